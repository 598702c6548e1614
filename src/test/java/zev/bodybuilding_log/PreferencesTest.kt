/*
 * Checks two settings paths under Robolectric. A short-rest value typed in the settings reaches
 * the rest choice screen and the rest timer it starts, and the screen opened with pref_type 1
 * stores a switch when tapped. tap finds a preference by its key, clicks it, and idles the looper
 * so its dialog or change is done.
 */
package zev.bodybuilding_log

import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper.getMainLooper
import android.preference.EditTextPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zev.bodybuilding_log.activity.MainActivity
import zev.bodybuilding_log.activity.PreferencesActivity
import zev.bodybuilding_log.activity.RestSelectionActivity

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private fun tap(screen: PreferenceActivity, key: String) {
        val list = screen.listView
        // Finds the list position whose item is a Preference with the key; first throws if none
        // matches.
        list.performItemClick(null, (0 until list.count).first { (list.adapter.getItem(it) as? Preference)?.key == key }, 0)
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun aRestPresetChangedInTheSettingsIsOfferedOnTheRestChoiceAndTheFiltersOpen() {
        val squat = addExercise("Squat", 6)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.pref_button).performClick()
        val settings: PreferencesActivity = next(home)
        // Tapping the short rest preference opens its text dialog, and the positive button stores
        // the typed 20.
        tap(settings, "pref_rest_short")
        (settings.findPreference("pref_rest_short") as EditTextPreference).editText.setText("20")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()

        // The rest choice screen is started directly for the squat.
        val intent = Intent(app, RestSelectionActivity::class.java).putExtra("zev.bodybuilding_log.activity.exercise_id", squat.id)
        val choice = Robolectric.buildActivity(RestSelectionActivity::class.java, intent).setup().get()
        val tile = choice.findViewById<LinearLayout>(R.id.short_rest)
        // The last child of the short rest tile reads the value plus the seconds suffix.
        assertEquals("20" + app.getString(R.string.seconds), (tile.getChildAt(tile.childCount - 1) as TextView).text)
        tile.performClick()
        // Clicking the tile starts the next screen with 20 as its rest time; 0 would mean the
        // extra is missing.
        assertEquals(20, shadowOf(choice).nextStartedActivity.getIntExtra("zev.bodybuilding_log.activity.rest_time", 0))

        val filters = Robolectric.buildActivity(PreferencesActivity::class.java,
            Intent(app, PreferencesActivity::class.java).putExtra("zev.bodybuilding_log.activity.pref_type", 1)).setup().get()
        // pref_type 1 shows a screen holding pref_show_best_only, and one tap changes it from its
        // default false to true.
        tap(filters, "pref_show_best_only")
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_show_best_only", false))
    }
}
