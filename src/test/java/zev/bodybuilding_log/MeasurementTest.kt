/*
 * Runs the measurement screens against seeded and entered data. Values are stored at most once per
 * type and day, shown in the type list and the per-type history, and a history row can be deleted
 * from its context menu. The local open helper enters values from the type list and returns the
 * entry screen's root view, whose history list is inspected afterwards.
 */
package zev.bodybuilding_log

import android.app.AlertDialog
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import zev.bodybuilding_log.MeasurementType.BICEPS
import zev.bodybuilding_log.MeasurementType.NECK
import zev.bodybuilding_log.activity.MeasurementTypesActivity

@RunWith(RobolectricTestRunner::class)
class MeasurementTest {
    @Test
    fun measurementsAreKeptOnePerDayListedAndDeletedFromTheHistory() {
        // AsyncTasks run inline on the calling thread, so lists are loaded before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val now = System.currentTimeMillis() / 1000
        db().use { it.execSQL("INSERT INTO measurements (type, measureTimestamp, sizeRight, sizeLeft) VALUES (?, ?, 34, NULL), (?, ?, 33, 32)",
            arrayOf(BICEPS.id, now - 86400, BICEPS.id, now - 2 * 86400)) }
        val types = Robolectric.buildActivity(MeasurementTypesActivity::class.java).setup()
        val list = types.get().findViewById<ListView>(R.id.measurement_types)
        // The type list has one row for each MeasurementType value.
        assertEquals(MeasurementType.values().size, list.count)
        fun open(type: MeasurementType, vararg values: Pair<Int, String>): View {
            // The row is clicked at the type's ordinal, with the type's id as the item id.
            list.performItemClick(null, type.ordinal, type.id.toLong())
            val entry = next<android.app.Activity>(types.get())
            for ((id, text) in values) entry.findViewById<EditText>(id).setText(text)
            entry.findViewById<View>(R.id.save_measurement).performClick()
            return entry.window.decorView
        }
        fun shown(type: MeasurementType, id: Int) =
            list.adapter.getView(type.ordinal, null, list).findViewById<TextView>(id).text.toString()

        open(NECK, R.id.measurement to "40")
        // A second neck value on the same day replaces the first, so the list later shows 41.0 and
        // the history keeps one row.
        open(NECK, R.id.measurement to "41")
        val biceps = open(BICEPS, R.id.measurement_right to "35.5", R.id.measurement_left to "35").findViewById<ListView>(R.id.measurement_history)
        // A row that hid an empty left value is reused for one that has it.
        val reused = biceps.adapter.getView(1, biceps.adapter.getView(0, null, biceps), biceps).findViewById<TextView>(R.id.measurement_size_left)
        assertEquals(View.VISIBLE to "L 32", reused.visibility to reused.text.toString())
        // Pausing and resuming reloads the type list with the new values.
        types.pause().resume()
        assertEquals("41.0", shown(NECK, R.id.last_measurement_right))
        // A two-sided type prefixes R and L, while neck, with a single value, shows the number
        // alone.
        assertEquals("R 35.5", shown(BICEPS, R.id.last_measurement_right))
        assertEquals("L 35.0", shown(BICEPS, R.id.last_measurement_left))
        // A row view made for neck, which has no left value, is reused for biceps; its left field
        // must be visible again.
        val fromUnpaired = list.adapter.getView(BICEPS.ordinal, list.adapter.getView(NECK.ordinal, null, list), list)
        assertEquals(View.VISIBLE, fromUnpaired.findViewById<View>(R.id.last_measurement_left).visibility)

        // "4l" holds a letter l, so the save is refused with a toast and nothing new is stored.
        val history = open(NECK, R.id.measurement to "4l")
        assertEquals(app.getString(R.string.invalid_measure_format), ShadowToast.getTextOfLatestToast())
        val rows = history.findViewById<ListView>(R.id.measurement_history)
        assertEquals(1, rows.count)
        // Long-pressing the only row opens its context menu, whose first item deletes the row; the
        // looper is idled so the delete completes.
        assertTrue(rows.showContextMenuForChild(rows.getChildAt(0)))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        shadowOf(getMainLooper()).idle()
        assertEquals(0, rows.count)
        val stored = Measurement.MeasurementStorage(db())
        // Neck has no stored value left, while biceps is untouched.
        assertNull(stored.findLastForType(NECK.id))
        assertNotNull(stored.findLastForType(BICEPS.id))
    }
}
