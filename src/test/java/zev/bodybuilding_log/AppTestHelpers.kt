package zev.bodybuilding_log

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared by the screen tests: app data written through the app's own classes, and the way from
// one screen to the next taken as the system takes it.

val app: CustomApp get() = RuntimeEnvironment.getApplication() as CustomApp

fun db(): SQLiteDatabase = DbOpenHelper(app).writableDatabase

fun addExercise(name: String, bodyPartId: Int): Exercise {
    val db = db()
    val exercise = Exercise().apply { this.name = name; insert(db, BodyPartEntity(bodyPartId)) }
    db.close()
    return exercise
}

fun addRoutine(name: String, vararg exercises: Exercise, reuseRest: Boolean = false): Routine {
    val db = db()
    val routine = Routine().apply { this.name = name; this.reuseRest = reuseRest; insert(db) }
    for (exercise in exercises) RoutineExerciseEntity().apply { this.exercise = exercise }.insert(db, routine)
    db.close()
    return routine
}

/** A set as the exercise screen logs it: no notes, 1RM by the default formula. */
fun logSet(exercise: Exercise, sessionId: Int, weight: Float, reps: Short): ExerciseSet {
    val db = db()
    val set = ExerciseSet().apply {
        this.exercise = exercise; this.weight = weight; this.reps = reps; trainingSessionId = sessionId
        notes = ""; onerm = weight * (1 + 0.025f * reps); insert(db)
    }
    db.close()
    return set
}

/** The view that shows [text] on the activity's screen, e.g. a button without an id. */
fun viewWithText(activity: Activity, text: String): View =
    ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }[0]

/** Launches the activity that [from] started last, with its intent. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> next(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
}
