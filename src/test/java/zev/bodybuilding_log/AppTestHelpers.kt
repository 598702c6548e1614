package zev.bodybuilding_log

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPausedAsyncTask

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
fun <T : Activity> next(from: Activity): T = nextController<T>(from).get()

/** Like [next], but hands back the controller, for a screen that goes to the back and returns. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> nextController(from: Activity): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
}

/** Gives [caller] the result [done] finished with and brings it back to the front, as the system does. */
fun <T : Activity> backTo(caller: ActivityController<T>, done: Activity): T {
    caller.pause().stop()
    shadowOf(caller.get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    return caller.restart().resume().get()
}

/** Runs the list loaders' queries at once, so the lists are filled when the main looper idles. */
@Suppress("DEPRECATION")
fun loadListsAtOnce() = ShadowPausedAsyncTask.overrideExecutor { it.run() }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Picks an item of the screen's toolbar menu as a tap does: a disabled item does nothing and gives false. */
fun pick(activity: Activity, itemId: Int): Boolean {
    idle()
    return activity.findViewById<Toolbar>(R.id.action_bar).menu.performIdentifierAction(itemId, 0)
}

/** Taps the view that shows the text [textId], for buttons without an id. */
fun tapText(activity: Activity, textId: Int) = viewWithText(activity, activity.getString(textId)).performClick()

/** The rows [sql] selects, each with its columns joined by ", ". */
fun rows(sql: String, vararg args: Any): List<String> = db().use { db ->
    db.rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { c ->
        List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) }.joinToString() }
    }
}
