package zev.bodybuilding_log

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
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

/** Launches the activity that [from] started last, with its intent. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> next(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
}
