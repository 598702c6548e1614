/*
 * Walks the exercise editor from the home screen. It opens the body part list, then one part's
 * exercises, and there adds, renames and deletes an exercise. After each step it checks both the
 * rows on screen and the database. Data is written before the home screen starts, and list loaders
 * run inline, so the lists are full once the looper idles. The test then checks that deleting an
 * exercise also removes its routine entries and logged sets. It also checks that the exercise
 * storage forgets a removed exercise, and that a rotation leaves one list fragment per screen.
 */
package zev.bodybuilding_log

import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zev.bodybuilding_log.activity.BodyPartListActivity
import zev.bodybuilding_log.activity.ExerciseListActivity
import zev.bodybuilding_log.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class ExerciseLibraryTest {
    @Test
    fun aBodyPartsExercisesAreListedAddedRenamedAndDeleted() {
        // Squat is under body part 6 and Curl under 3, so only Squat should appear on the part
        // opened below.
        val squat = addExercise("Squat", 6)
        val curl = addExercise("Curl", 3)
        addRoutine("Legs", squat)
        db().use { ExerciseSet().apply { exercise = squat; weight = 100f; reps = 5; insert(it) } }
        loadListsAtOnce()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.edit_exercises_button).performClick()
        val partsShown = nextController<BodyPartListActivity>(home)
        val parts = partsShown.get()
        val partList = parts.findViewById<ListView>(android.R.id.list)
        assertEquals(8, partList.count)
        // The sixth row opens the part that holds Squat; the exercise added next is stored under
        // body part 6.
        partList.performItemClick(null, 5, partList.getItemIdAtPosition(5))

        val shown = nextController<ExerciseListActivity>(parts)
        val screen = shown.get()
        val list = screen.findViewById<RecyclerView>(R.id.exercises)
        fun row(i: Int) = list.getChildAt(i)
        // names idles first so pending adapter updates land, then reads the visible rows top to
        // bottom.
        fun names(): List<String> { idle(); return List(list.childCount) { row(it).findViewById<EditText>(R.id.exercise_name).text.toString() } }
        assertEquals(listOf("Squat"), names())
        screen.findViewById<EditText>(R.id.new_exercise).setText("Lunge")
        screen.findViewById<View>(R.id.add_exercise).performClick()
        // The list is sorted by name, so Lunge comes before Squat.
        assertEquals(listOf("Lunge", "Squat"), names())
        assertEquals(listOf("6"), rows("SELECT body_part_id FROM exercises WHERE name = 'Lunge'"))

        row(0).findViewById<EditText>(R.id.exercise_name).apply { requestFocus(); setText("Walking lunge") }
        row(0).findViewById<View>(R.id.exercise_save).performClick()
        assertEquals(listOf("Squat", "Walking lunge"), names())
        // After the rename, Squat sorts first, so row 0 is Squat and the delete removes it.
        row(0).findViewById<EditText>(R.id.exercise_name).requestFocus()
        row(0).findViewById<View>(R.id.exercise_del).performClick()
        assertEquals(listOf("Walking lunge"), names())
        assertEquals(listOf("Curl", "Walking lunge"), rows("SELECT name FROM exercises ORDER BY name"))
        // Squat's entry in the Legs routine and its 100 x 5 set were both removed along with it.
        assertEquals(listOf("0", "0"), rows("SELECT COUNT(*) FROM routine_exercises UNION ALL SELECT COUNT(*) FROM logged_sets"))
        // The exercise screen keeps what it loads; a removed exercise is no longer found.
        val storage = Exercise.ExerciseStorage(DbOpenHelper(screen))
        // Curl is loaded first, so the removal must drop the kept copy as well as the row.
        storage.find(curl.id, true)
        storage.remove(curl.id)
        assertEquals(null, storage.find(curl.id))
        // After a rotation the restored list is the only one.
        for (controller in listOf(shown, partsShown))
            // Each recreated screen must hold exactly one fragment in fragment_container, not a
            // restored one plus a new one.
            assertEquals(1, controller.recreate().get().fragmentManager.fragments.count { it.id == R.id.fragment_container })
    }
}
