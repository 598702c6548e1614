/*
 * Checks how the home screen starts. With no exercises it finishes and hands on to the intro,
 * which either imports the bundled exercises or starts empty; with data, it lists the last
 * finished workouts up to the count set in preferences.
 */
package zev.bodybuilding_log

import android.preference.PreferenceManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zev.bodybuilding_log.activity.MainActivity
import zev.bodybuilding_log.activity.MainEmptyActivity
import zev.bodybuilding_log.domain.entity.IncomingTrainingSession
import zev.bodybuilding_log.persist.DbTrainingSessionEditor

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun exerciseCount() = db().rawQuery("SELECT _id FROM exercises", null).count

    @Test
    fun importingTheBundledExercisesFillsTheLibraryAndLandsHome() {
        val home = start()
        assertTrue(home.isFinishing)
        val intro: MainEmptyActivity = next(home)
        intro.findViewById<TextView>(R.id.import_exercises_button).performClick()

        // More than 40 rows shows the bundled library was imported.
        assertTrue(exerciseCount() > 40)
        val nextHome: MainActivity = next(intro)
        assertFalse(nextHome.isFinishing)
    }

    @Test
    fun startingEmptyLandsHomeAndTheIntroStaysAway() {
        val intro: MainEmptyActivity = next(start())
        intro.findViewById<TextView>(R.id.create_exercises_button).performClick()

        assertFalse(next<MainActivity>(intro).isFinishing)
        // Even with zero exercises a later start keeps the home screen, so the empty choice is
        // remembered.
        assertFalse(start().isFinishing)
        assertEquals(0, exerciseCount())
    }

    @Test
    fun theHomeScreenListsTheLastWorkoutsByThePreferredCount() {
        addExercise("Squat", 6)
        val storage = TrainingSessionEntity.TrainingSessionStorage(db())
        val now = System.currentTimeMillis() / 1000
        for ((i, routine) in listOf("Push", "Pull", "Legs").withIndex()) {
            // Push, Pull and Legs sessions start 2, 1 and 0 seconds before now, and each is
            // finished.
            val id = DbTrainingSessionEditor(app).insert(IncomingTrainingSession(addRoutine(routine).id, now - 2 + i)).id
            storage.finish(storage.find(id), true)
        }
        // The preference is stored as a string; 2 keeps only the newest two, Legs then Pull.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_last_workouts", "2").commit()

        val home = start()
        assertEquals("0 days ago: Legs\n0 days ago: Pull\n", home.findViewById<TextView>(R.id.lastRoutines).text.toString())
        assertEquals(app.getString(R.string.last_workouts), home.findViewById<TextView>(R.id.lastRoutinesLabel).text)
        assertFalse(home.isFinishing)
    }
}
