/*
 * Drives the history screens end to end under Robolectric. Sessions and sets are stored first, and
 * the calendar reached from the home screen must mark only today; tapping that day leads to the
 * session view, its editor and deletion. The helpers share the today values and must be called in
 * order: tapToday before next, and edit only on an open history screen.
 */
package zev.bodybuilding_log

import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.roomorama.caldroid.CaldroidFragment
import hirondelle.date4j.DateTime
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import zev.bodybuilding_log.activity.*
import zev.bodybuilding_log.domain.entity.IncomingTrainingSession
import zev.bodybuilding_log.persist.DbTrainingSessionEditor

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * Epoch seconds of the local start of today. Sessions default to this start so the calendar
     * marks today, and offsets are taken from it, so midnight + 3600 is 01:00.
     */
    private val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
    /**
     * Today as a date4j value in the same default zone, the type the Caldroid map keys use, so the
     * two can be compared.
     */
    private val today = DateTime.today(TimeZone.getDefault())

    /**
     * Stores a session for the routine id and returns only its new id; routine 0 gives a session
     * with no routine name.
     */
    private fun session(routineId: Int, start: Long = midnight) =
        DbTrainingSessionEditor(app).insert(IncomingTrainingSession(routineId, start)).id

    /**
     * The Caldroid fragment hosted in the calendar container; the cast throws if another fragment
     * sits there.
     */
    private fun caldroid(calendar: HistoryCalendarActivity) = calendar.supportFragmentManager.findFragmentById(R.id.calendar) as CaldroidFragment

    /** Home → history → today's cell tapped; returns the calendar. */
    private fun tapToday(): ActivityController<HistoryCalendarActivity> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        viewWithText(home, app.getString(R.string.history)).performClick()
        val calendar = nextController<HistoryCalendarActivity>(home)
        val caldroid = caldroid(calendar.get())
        // Keys are cut to the day because a key may carry a time within it; exactly one day,
        // today, must be marked.
        assertEquals(setOf(today), caldroid.backgroundForDateTimeMap.keys.map { it.truncate(DateTime.Unit.DAY) }.toSet())
        // Caldroid reuses NUMBER_OF_PAGES page fragments in turn, so the shown pager item modulo
        // that count picks the page on screen.
        val page = caldroid.fragments[caldroid.dateViewPager.currentItem % CaldroidFragment.NUMBER_OF_PAGES]
        // Today's position in the grid's date list is also used as the child index, so the click
        // goes to the cell laid out at that position.
        val cell = page.gridAdapter.datetimeList.indexOfFirst { it.isSameDayAs(today) }
        page.gridView.performItemClick(page.gridView.getChildAt(cell), cell, 0)
        return calendar
    }

    private fun edit(history: HistoryActivity): HistoryEditActivity {
        // Selecting the edit action opens the editor, which next then returns.
        history.onOptionsItemSelected(RoboMenuItem(R.id.action_edit))
        return next(history)
    }

    /**
     * Row 1 holds the first logged set, as the weights checked after saving show.
     */
    private fun setRow(edit: HistoryEditActivity, row: Int) =
        edit.findViewById<LinearLayout>(R.id.history_edit_container).getChildAt(row)

    @Test
    fun aTrainingDayOpensItsSessionWhoseDateAndSetsAreEditedThenItIsDeleted() {
        val squat = addExercise("Squat", 6)
        val id = session(addRoutine("Legs", squat).id)
        val edited = logSet(squat, id, 100f, 5)
        logSet(squat, id, 90f, 8)

        val calendar = tapToday()
        val history: HistoryActivity = next(calendar.get())
        assertEquals("${LocalDate.now()} Legs", history.title)
        // 1220.0 is the volume 100 × 5 + 90 × 8 = 500 + 720, and the two sets follow in logged
        // order.
        assertEquals("Squat (1220.0)\n100.0x5 ·0s· 90.0x8", history.findViewById<TextView>(R.id.training_results).text.trim().toString())

        val edit = edit(history)
        edit.findViewById<EditText>(R.id.history_date).setText("2024-03-05 09:30")
        setRow(edit, 1).findViewWithTag<EditText>("weight").setText("110")
        edit.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertTrue(edit.isFinishing)
        // The typed date read as local time in the system zone, the value the session start must
        // now hold.
        val start = LocalDateTime.of(2024, 3, 5, 9, 30).atZone(ZoneId.systemDefault()).toEpochSecond()
        val sessions = TrainingSessionEntity.TrainingSessionStorage(db())
        assertEquals(start, sessions.find(id).startTimestamp)
        val set = LoggedSet.LoggedSetStorage(db()).find(edited.id)
        // The set moved with the session and kept its own time in it.
        assertEquals(listOf(110f, 123.75f, start + edited.timestamp - midnight), listOf(set.weight, set.onerm, set.timestamp))
        val best = ExerciseSet.createMaxAdapterCursor(db(), arrayOf("best_logged_sets.timestamp"), squat.id, null, "", 0, 0)
        // One row means the squat still has a single best set after its weight and day changed.
        assertEquals(1, best.count)

        // Deleting from the history screen closes it and removes the session together with its
        // sets.
        history.onOptionsItemSelected(RoboMenuItem(R.id.action_del))
        assertTrue(history.isFinishing)
        assertNull(sessions.find(id))
        assertNull(LoggedSet.LoggedSetStorage(db()).find(edited.id))
        // Pause then resume makes the calendar reload, after which no day is marked.
        calendar.pause().resume()
        assertEquals(0, caldroid(calendar.get()).backgroundForDateTimeMap.size)
    }

    @Test
    fun aDayOfSeveralSessionsOffersThemAndABadNumberIsNotSaved() {
        val squat = addExercise("Squat", 6)
        // A routine-less session at midnight and a Legs session an hour later put two sessions on
        // today.
        session(0)
        val id = session(addRoutine("Legs").id, midnight + 3600)
        val set = logSet(squat, id, 100f, 5)

        val calendar = tapToday()
        // The session picker is shown through the main looper, so the looper is run before the
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Each item is the start time, followed by the routine name if there is one; item 1 opens
        // the Legs session.
        assertEquals(listOf("00:00", "01:00 Legs"), picker.items.map { it.toString() })
        picker.clickOnItem(1)
        val edit = edit(next(calendar.get()))
        edit.findViewById<EditText>(R.id.history_date).setText("2024-03-05 09:30")
        // 5.5 is not a whole rep count, so the save must fail.
        setRow(edit, 1).findViewWithTag<EditText>("reps").setText("5.5")
        edit.onOptionsItemSelected(RoboMenuItem(R.id.action_save))

        // The failed save shows this toast, keeps the editor open and writes nothing. Reps stay 5
        // and the start stays at 01:00, even though the date field was changed too.
        assertEquals(app.getString(R.string.log_set_number_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertEquals(5.toShort(), LoggedSet.LoggedSetStorage(db()).find(set.id).reps)
        assertEquals(midnight + 3600, TrainingSessionEntity.TrainingSessionStorage(db()).find(id).startTimestamp)
    }
}
