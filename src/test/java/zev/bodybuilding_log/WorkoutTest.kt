/*
 * Walks whole workouts through the app's activities under Robolectric, from picking a routine and
 * logging sets through resting, finishing, the summary, sharing, the rate prompt and ads. Each
 * test seeds the database with exercises, routines and sessions through small helpers. It then
 * builds activities with Robolectric controllers, clicks their views, and checks action bar
 * titles, view texts and rows read back with SQL. session() stores the new id as
 * current_session_id in the "tmp" preferences, so it must run before an ExerciseActivity is built
 * for that session. Results between activities are delivered by hand through result() and pass(),
 * because Robolectric does not return them by itself.
 */
package zev.bodybuilding_log

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import zev.bodybuilding_log.activity.*
import zev.bodybuilding_log.adapters.SessionExercisesRecyclerAdapter
import zev.bodybuilding_log.domain.entity.IncomingTrainingSession
import zev.bodybuilding_log.persist.DbTrainingSessionEditor
import zev.bodybuilding_log.service.TimerService

/** A workout through the screens as the app joins them: start, sets, rest, finish, and the ads on the way. */
@RunWith(RobolectricTestRunner::class)
class WorkoutTest {
    /**
     * Epoch seconds; the session offsets below use the same unit, so 1800 is half an hour and
     * 86400 is one day.
     */
    private fun now() = System.currentTimeMillis() / 1000

    /** The running session, started half an hour ago, as RoutineSelectActivity leaves it. */
    private fun session(routineId: Int) = DbTrainingSessionEditor(app).insert(IncomingTrainingSession(routineId, now() - 1800)).id
        .also { app.getSharedPreferences("tmp", 0).edit().putInt("current_session_id", it).commit() }

    /** A finished session of yesterday, 50 min long, with one 50 x 10 set per rest given. */
    private fun pastSession(routine: Routine, exercise: Exercise, vararg rests: Int) = db().use { db ->
        val id = DbTrainingSessionEditor(app).insert(IncomingTrainingSession(routine.id, now() - 86400)).id
        // Each rest value becomes one set, with order numbers counted from 1. For example, rests
        // 90, 120 give set 1 resting 90 and set 2 resting 120.
        for ((i, rest) in rests.withIndex()) ExerciseSet().apply {
            this.exercise = exercise; this.routine = routine; weight = 50f; reps = 10; order = (i + 1).toByte()
            restAfter = rest; trainingSessionId = id; insert(db)
        }
        // The sets are stamped at insert time, so they are moved back a day to match the session's
        // start; this is what makes the routine list read "1 days ago".
        db.execSQL("UPDATE logged_sets SET timestamp = timestamp - 86400 WHERE training_session_id = ?", arrayOf(id))
        // A duration of 3000 seconds is 50 minutes, so this session's 50 x 10 set gives a volume
        // of 500 and an intensity of 10 per minute, the baselines the finish summary compares
        // against.
        db.execSQL("UPDATE training_sessions SET isFinished = 1, isComplete = 1, duration = 3000 WHERE _id = ?", arrayOf(id))
    }

    /**
     * A free session (routine 0) holding a single 60 x 5 Squat set, opened on the finish screen;
     * the share, rate and ad tests start from it.
     */
    private fun finishScreen(): ActivityController<FinishActivity> {
        val id = session(0)
        db().use { ExerciseSet().apply { exercise = addExercise("Squat", 6); weight = 60f; reps = 5; trainingSessionId = id; insert(it) } }
        return Robolectric.buildActivity(FinishActivity::class.java).setup()
    }

    /**
     * Depth-first, each parent before its children, so texts() keeps the on-screen reading order
     * that row assertions compare against.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: listOf())
    private fun View.texts() = all().mapNotNull { (it as? TextView)?.text?.toString() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.title() = (this as AppCompatActivity).supportActionBar!!.title.toString()
    /**
     * Idles first so the adapter has laid out its rows; the !! throws if the row at that position
     * is not bound on screen.
     */
    private fun RecyclerView.row(position: Int): View { idle(); return findViewHolderForAdapterPosition(position)!!.itemView }

    /**
     * The default button logs one set; passing finish_exercise_button logs it and also ends the
     * exercise.
     */
    private fun Activity.log(weight: String, reps: String, button: Int = R.id.finish_set_button) {
        findViewById<EditText>(R.id.weight).setText(weight)
        findViewById<EditText>(R.id.reps).setText(reps)
        findViewById<View>(button).performClick()
    }

    /** Comes back to the activity from the screen it started for a result. */
    private fun ActivityController<out Activity>.result(from: Class<*>, code: Int = Activity.RESULT_CANCELED) {
        // The pause before and the resume after make the activity take the result as it would when
        // returning to the foreground. The result intent only names `from`. The code defaults to
        // cancelled, and replace_exercise reads an exercise id from it.
        pause(); shadowOf(get()).receiveResult(Intent(get(), from), code, null); resume()
    }

    /**
     * Forwards whatever `from` set with setResult into `to`'s onActivityResult; `to` must have
     * started an activity of from's class for the request to match.
     */
    private fun pass(from: Activity, to: Activity) =
        shadowOf(to).receiveResult(Intent(to, from.javaClass), shadowOf(from).resultCode, shadowOf(from).resultIntent)

    @Test
    fun pickingARoutineStartsItsSessionOnTheFirstExercise() {
        // Bench is added under body part 1 and Squat under 6, which the routine row shows as
        // "Chest" and "Legs".
        val bench = addExercise("Bench", 1)
        val push = addRoutine("Push", bench, addExercise("Squat", 6))
        pastSession(push, bench, 0)
        val select = Robolectric.buildActivity(RoutineSelectActivity::class.java).setup().get()
        val routines = select.findViewById<RecyclerView>(R.id.routines)
        // Row 0 is always the dynamic-routine entry, so saved routines start at row 1.
        assertEquals(app.getString(R.string.dynamic_routine), routines.row(0).texts()[0])
        assertEquals(listOf("Push", "1 days ago", "Exercises: 2", "Chest", "Legs"), routines.row(1).texts())

        routines.row(1).performClick()
        // Titles read position/count, then "#" with the next set number, then the exercise name.
        assertEquals("1/2#1 Bench", next<ExerciseActivity>(select).title())
        val id = app.getSharedPreferences("tmp", 0).getInt("current_session_id", 0)
        assertEquals(listOf("${push.id}, 0"), rows("SELECT routineId, isFinished FROM training_sessions WHERE _id = ?", id))
        // The routine's exercises are copied into the session in routine order, with only the
        // first marked current.
        assertEquals(listOf("Bench, 1, 1", "Squat, 2, 0"), rows("SELECT name, orderId, isCurrent FROM training_session_exercises" +
                " JOIN exercises ON exercises._id = exerciseId WHERE trainingSessionId = ? ORDER BY orderId", id))
    }

    @Test
    fun anEmptyRoutineOpensItsExercisesAndTheFreeRowPicksAnExercise() {
        // The exercise sits in body part 6 so that the picker below has something to choose.
        addExercise("Squat", 6)
        val empty = addRoutine("Empty")
        var select = Robolectric.buildActivity(RoutineSelectActivity::class.java).setup().get()
        select.findViewById<RecyclerView>(R.id.routines).row(1).performClick()
        // A routine without exercises opens its exercise list instead of starting a session, so no
        // session row exists.
        assertEquals(empty.id, next<RoutineExerciseListActivity>(select).intent.getIntExtra("zev.bodybuilding_log.activity.routine_id", 0))
        assertEquals(listOf<String>(), rows("SELECT _id FROM training_sessions"))

        // A fresh select screen, because the first one has already moved on to the routine's list.
        select = Robolectric.buildActivity(RoutineSelectActivity::class.java).setup().get()
        select.findViewById<RecyclerView>(R.id.routines).row(0).performClick()
        val dynamic: DynamicExerciseSelectionActivity = next(select)
        val bodyParts: BodyPartSelectionActivity = next(dynamic)
        idle()
        val list = bodyParts.findViewById<ListView>(android.R.id.list)
        // The position is looked up by item id 6, the body part Squat was added under, not assumed
        // from list order.
        shadowOf(list).performItemClick((0 until list.count).first { list.getItemIdAtPosition(it) == 6L })
        val exercises: ExerciseSelectionActivity = next(bodyParts)
        exercises.findViewById<RecyclerView>(R.id.exercises).row(0).performClick()
        // The choice travels back up the chain: exercise list to body parts to the dynamic screen,
        // each forwarding the result it got.
        pass(exercises, bodyParts)
        pass(bodyParts, dynamic)
        assertEquals("#1 Squat", next<ExerciseActivity>(dynamic).title())
        // routineId 0 marks the free session the dynamic entry creates.
        assertEquals(listOf("0, 0"), rows("SELECT routineId, isFinished FROM training_sessions"))
    }

    @Test
    fun anUnfinishedSessionIsResumedOrClosed() {
        val squat = addExercise("Squat", 6)
        val id = session(addRoutine("Legs", squat).id)
        db().use { ExerciseSet().apply { exercise = squat; weight = 60f; reps = 5; order = 1; trainingSessionId = id; insert(it) } }
        // With current_session_id gone, only the database still shows the session as open, and the
        // select screen asks about it in a dialog.
        app.getSharedPreferences("tmp", 0).edit().clear().commit()

        var select = Robolectric.buildActivity(RoutineSelectActivity::class.java).setup().get()
        idle()
        // Resuming opens the session on its next set, #2 after the one logged, and closes the
        // select screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("1/1#2 Squat", next<ExerciseActivity>(select).title())
        assertTrue(select.isFinishing)

        select = Robolectric.buildActivity(RoutineSelectActivity::class.java).setup().get()
        idle()
        // Declining marks the session finished but not complete, drops its exercise list, and
        // keeps the select screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(select.isFinishing)
        assertEquals(listOf("1, 0"), rows("SELECT isFinished, isComplete FROM training_sessions"))
        assertEquals(listOf<String>(), rows("SELECT _id FROM training_session_exercises"))
    }

    @Test
    fun aSetIsLoggedWithItsNumberOneRmAndNotesAndShownByTheFilters() {
        val bench = addExercise("Bench", 1)
        val push = addRoutine("Push", bench)
        // A set in another routine's past session, which only the same-routine filter hides.
        pastSession(addRoutine("Other", bench), bench, 0)
        val id = session(push.id)
        val controller = Robolectric.buildActivity(ExerciseActivity::class.java).setup()
        val exercise = controller.get()
        pick(exercise, R.id.edit_notes)
        idle()
        // The notes and rating entered here are stored on the next logged set.
        ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.notes).setText("easy"); findViewById<View>(R.id.rating3).performClick() }
        // The comma-written 62,5 leaves no row; only the 100 x 5 set is stored, as set 1, carrying
        // the notes and rating 3.
        exercise.log("62,5", "5")
        exercise.log("100", "5")

        assertEquals(listOf("100, 5, 1, easy, 3, 112.5"),
            rows("SELECT weight, reps, order_id, notes, difficulty, onerm FROM logged_sets WHERE training_session_id = ?", id))
        // Coming back from the rest choice with nothing picked leaves the screen on the next set,
        // #2.
        controller.result(RestSelectionActivity::class.java)
        assertEquals("1/1#2 Bench", exercise.title())
        val history = exercise.findViewById<ListView>(R.id.history)
        // Two entries: today's session and the other routine's past one. The header's 500 is 100 x
        // 5.
        assertEquals(2, history.count)
        // Today's header adds up today's set only, not the first set of the session before.
        assertEquals("500 " + app.getString(R.string.total_volume), history.adapter.getView(0, null, history).findViewById<TextView>(R.id.history_volume).text)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_show_same_routine_only", true).commit()
        // The pause and resume reload the history with the new preference, so the other routine's
        // session drops out.
        controller.pause().resume()
        assertEquals(1, history.count)
    }

    @Test
    fun aBadNumberShowsTheToastAndLogsNothing() {
        session(addRoutine("Push", addExercise("Bench", 1)).id)
        val exercise = Robolectric.buildActivity(ExerciseActivity::class.java).setup().get()
        // "1..5" does not parse, so besides the toast no set is stored and no rest screen starts.
        exercise.log("1..5", "5")
        assertEquals(app.getString(R.string.log_set_number_fail), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<String>(), rows("SELECT _id FROM logged_sets"))
        assertNull(shadowOf(exercise).nextStartedActivity)
    }

    @Test
    fun theMenusFillTheWeightAndDeleteMoveAndReplaceWithinTheSession() {
        val bench = addExercise("Bench", 1)
        val squat = addExercise("Squat", 6)
        val push = addRoutine("Push", bench, squat)
        pastSession(push, bench, 0)
        val id = session(push.id)
        val controller = Robolectric.buildActivity(ExerciseActivity::class.java).setup()
        val exercise = controller.get()
        // No set has been logged in this session yet, so the delete item reports false; after the
        // set below it reports true.
        assertFalse(pick(exercise, R.id.log_del_last))
        exercise.findViewById<EditText>(R.id.weight).performLongClick()
        idle()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // The first choice in the long-press list fills the weight field with 56.25.
        assertEquals("56.25", exercise.text(R.id.weight))

        exercise.log("60", "5")
        controller.result(RestSelectionActivity::class.java)
        assertTrue(pick(exercise, R.id.log_del_last))
        // Only today's 60 is removed; the past session's 50 x 10 stays.
        assertEquals(listOf("50"), rows("SELECT weight FROM logged_sets"))
        // Next and previous move the current exercise, which the title's position follows: 2/2,
        // then back to 1/2.
        pick(exercise, R.id.next_exercise)
        assertEquals("2/2#1 Squat", exercise.title())
        pick(exercise, R.id.prev_exercise)
        assertEquals("1/2#1 Bench", exercise.title())
        pick(exercise, R.id.replace_exercise)
        // The result code carries the chosen exercise id. Squat takes Bench's slot, and the
        // current flag stays on order 1.
        controller.result(BodyPartSelectionActivity::class.java, squat.id)
        assertEquals("1/2#1 Squat", exercise.title())
        assertEquals(listOf("${squat.id}, 1", "${squat.id}, 0"),
            rows("SELECT exerciseId, isCurrent FROM training_session_exercises WHERE trainingSessionId = ? ORDER BY orderId", id))
    }

    @Test
    fun theOverviewReordersDeletesAndMakesCurrent() {
        session(addRoutine("Legs", addExercise("A", 6), addExercise("B", 6), addExercise("C", 6)).id)
        val controller = Robolectric.buildActivity(ExerciseActivity::class.java).setup()
        pick(controller.get(), R.id.routine_overview)
        val overview: SessionExerciseListActivity = next(controller.get())
        val list = overview.findViewById<RecyclerView>(R.id.exercises)
        // The drag starts on the handle of row 0 (A), since DragSortRecycler only takes touches
        // that begin inside the handle.
        val handle = list.row(0).findViewById<View>(R.id.exercise_order)
        val from = handle.top + handle.height / 2f
        // Five pixels past the third row's middle, so the dragged copy's middle passes C's and the
        // drop lands on position 2.
        val to = list.row(2).top + list.row(2).height / 2f + 5
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to))
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, handle.left + handle.width / 2f, y, 0))
        val order = "SELECT name, orderId, isCurrent FROM training_session_exercises JOIN exercises ON exercises._id = exerciseId ORDER BY orderId"
        // The moved A keeps its current flag, and the order ids are renumbered 1 to 3.
        assertEquals(listOf("B, 1, 0", "C, 2, 0", "A, 3, 1"), rows(order))
        // The current row's holder, reused for another row, shows that row as it is.
        val holder = list.getChildViewHolder(list.row(2)) as SessionExercisesRecyclerAdapter.ViewHolder
        (list.adapter as SessionExercisesRecyclerAdapter).onBindViewHolder(holder, 1)
        // A null background with the delete button visible is how a non-current row is drawn, so a
        // holder first bound to the current row must clear that look.
        assertEquals(null to View.VISIBLE, holder.itemView.background to holder.itemView.findViewById<View>(R.id.exercise_del).visibility)

        // Deletes B, then taps the name of the row now first, C, which makes C current and closes
        // the overview.
        list.row(0).findViewById<View>(R.id.exercise_del).performClick()
        list.row(0).findViewById<View>(R.id.routine_exercise_name).performClick()
        assertEquals(listOf("C, 1, 1", "A, 2, 0"), rows(order))
        assertTrue(overview.isFinishing)
        // Resuming reloads the session from the database, now on C.
        controller.pause().resume()
        assertEquals("1/3#1 C", controller.get().title())
    }

    @Test
    fun aPickedRestCountsDownInTheForegroundAndStoresTheActualRest() {
        session(addRoutine("Push", addExercise("Bench", 1), addExercise("Squat", 6)).id)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_rest_short", "").commit()
        val controller = Robolectric.buildActivity(ExerciseActivity::class.java).setup()
        // Ending the exercise here leads to the rest choice, and the rest screen then names Squat
        // as next.
        controller.get().log("100", "5", R.id.finish_exercise_button)
        val selection: RestSelectionActivity = next(controller.get())
        val presets = listOf(R.id.short_rest, R.id.short_rest2, R.id.medium_rest, R.id.medium_rest2, R.id.long_rest, R.id.long_rest2)
        // Each preset button's last text is its duration.
        assertEquals(listOf("30s", "45s", "60s", "90s", "120s", "180s"), presets.map { selection.findViewById<View>(it).texts().last() })
        selection.findViewById<View>(R.id.medium_rest).performClick()

        val service = Robolectric.buildService(TimerService::class.java)
        // Robolectric connects a bindService call only to a binder registered this way, so the
        // rest screen binds to this hand-built service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), service.get().onBind(Intent()))
        val rest: RestActivity = next(selection)
        // The service is run with the start intent the rest screen sent, and it goes to the
        // foreground on the foreground channel.
        service.withIntent(shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertEquals(CustomApp.FOREGROUND_NOTIF_CHANNEL_ID, shadowOf(service.get()).lastForegroundNotification.channelId)
        // medium_rest is the 60 s preset.
        assertEquals(" / 60s", rest.text(R.id.timer_total))
        assertEquals("Squat", rest.text(R.id.next_exercise))
        // After 75 s, past the 60 s rest, the timer reads 60 and a single rest-over notification
        // has been posted on the ordinary channel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75))
        assertEquals("60", rest.text(R.id.timer))
        assertEquals("1/2#1 Bench", rest.title())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf(CustomApp.NOTIF_CHANNEL_ID to app.getString(R.string.rest_over)),
            notifications.map { it.channelId to it.extras.getString("android.title") })

        rest.findViewById<View>(R.id.button1).performClick()
        // Next stores 60 as the set's rest_after.
        assertEquals(listOf("60"), rows("SELECT rest_after FROM logged_sets"))
        assertTrue(rest.isFinishing)
        controller.result(RestSelectionActivity::class.java)
        // The exercise was finished before resting, so coming back moves the screen on to Squat.
        assertEquals("2/2#1 Squat", controller.get().title())
    }

    @Test
    fun nextBeforeTheTimerHasConnectedStopsIt() {
        session(addRoutine("Push", addExercise("Bench", 1)).id)
        val exercise = Robolectric.buildActivity(ExerciseActivity::class.java).setup().get()
        exercise.log("100", "5")
        val selection: RestSelectionActivity = next(exercise)
        selection.findViewById<View>(R.id.short_rest).performClick()
        // The connection never comes, as on a phone where Next is faster than the binding.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, TimerService::class.java))
        // nextController keeps the controller so the screen can be destroyed after it finishes.
        val rest = nextController<RestActivity>(selection)
        rest.get().findViewById<View>(R.id.button1).performClick()
        assertTrue(rest.get().isFinishing)
        // With no connection, Next still stops the timer service through stopService.
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        rest.destroy()
    }

    @Test
    fun withAutoContinueTheRestEndsByItselfAndStoresTheRest() {
        session(addRoutine("Push", addExercise("Bench", 1)).id)
        // With auto-continue on, a 30 s short rest idled for 40 s ends without any click and
        // stores 30.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_auto_continue", true).commit()
        val exercise = Robolectric.buildActivity(ExerciseActivity::class.java).setup().get()
        exercise.log("100", "5")
        val selection: RestSelectionActivity = next(exercise)
        selection.findViewById<View>(R.id.short_rest).performClick()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java),
            Robolectric.buildService(TimerService::class.java).get().onBind(Intent()))
        val rest: RestActivity = next(selection)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        assertTrue(rest.isFinishing)
        assertEquals(listOf("30"), rows("SELECT rest_after FROM logged_sets"))
    }

    @Test
    fun aReuseRestRoutineRestsAsThePreviousSession() {
        val bench = addExercise("Bench", 1)
        // With reuseRest, each set rests as the same-numbered set of the previous session.
        val push = addRoutine("Push", bench, reuseRest = true)
        pastSession(push, bench, 90, 120)
        val id = session(push.id)
        val exercise = Robolectric.buildActivity(ExerciseActivity::class.java).setup().get()
        exercise.log("100", "5")
        // Logging skips the rest choice and starts RestActivity directly, with 90 from the past
        // set 1 (not 120 from set 2), which is also stored on the new set.
        val rest = shadowOf(exercise).nextStartedActivity
        assertEquals(RestActivity::class.java.name, rest.component!!.className)
        assertEquals(90, rest.getIntExtra("zev.bodybuilding_log.activity.rest_time", 0))
        assertEquals(listOf("90"), rows("SELECT rest_after FROM logged_sets WHERE training_session_id = ?", id))
    }

    @Test
    fun finishingTheLastExerciseSumsUpTheSessionOnce() {
        val squat = addExercise("Squat", 6)
        val legs = addRoutine("Legs", squat)
        pastSession(legs, squat, 0)
        val id = session(legs.id)
        val exercise = Robolectric.buildActivity(ExerciseActivity::class.java).setup().get()
        exercise.log("60", "10", R.id.finish_exercise_button)
        // Built from the intent ExerciseActivity started, so its extras reach the finish screen.
        val controller = Robolectric.buildActivity(FinishActivity::class.java, shadowOf(exercise).nextStartedActivity).setup()

        // The duration is set at finish, about 1800 s after the session's start, so it is read
        // back instead of fixed; single() requires exactly one finished row for this id.
        val duration = rows("SELECT duration FROM training_sessions WHERE _id = ? AND isFinished = 1", id).single().toInt()
        // Hours are written as 00 because the duration is under an hour.
        assertEquals("Training time: 00:%02d:%02d".format(duration / 60, duration % 60), controller.get().text(R.id.summary_time))
        // 60 x 10 = 600 against the past 500 is +20.0%; 600 over about 30 minutes is 20 per
        // minute, against the past 500 / 50 = 10, which is +100.0%.
        assertEquals("Total weight: 600.0 (+20.0%)", controller.get().text(R.id.summary_weight))
        assertEquals("20.0 per minute (+100.0%)", controller.get().text(R.id.summary_intensity))
        // 60 x 10 beats the past 50 x 10 on 1RM, volume and weight, giving one record line each
        // under the heading.
        assertEquals(listOf("All-time records", "Squat: new 1RM record", "Squat: new volume record", "Squat: new weight record"),
            controller.get().findViewById<View>(R.id.all_time_records).texts())
        // Recreating after the stored duration is changed shows 25:00, and the stored value stays
        // 1500, so the sum is not redone.
        db().use { it.execSQL("UPDATE training_sessions SET duration = 1500 WHERE _id = ?", arrayOf(id)) }
        controller.recreate()
        assertEquals("Training time: 00:25:00", controller.get().text(R.id.summary_time))
        assertEquals(listOf("1500"), rows("SELECT duration FROM training_sessions WHERE _id = ?", id))
    }

    @Test
    fun aFreeWorkoutIsSavedAsARoutine() {
        val squat = addExercise("Squat", 6)
        session(0)
        // The exercise id extra opens the free session directly on Squat.
        val intent = Intent(app, ExerciseActivity::class.java).putExtra("zev.bodybuilding_log.activity.exercise_id", squat.id)
        val exercise = Robolectric.buildActivity(ExerciseActivity::class.java, intent).setup().get()
        exercise.log("60", "5", R.id.finish_exercise_button)
        // In a free session, ending an exercise leads to the dynamic screen and then the body-part
        // picker.
        val bodyParts: BodyPartSelectionActivity = next(next<DynamicExerciseSelectionActivity>(exercise))
        bodyParts.findViewById<View>(R.id.finish_training).performClick()
        val finish: FinishActivity = next(bodyParts)
        // The save button is shown only on the finish screen of a free session.
        assertTrue(finish.findViewById<View>(R.id.save_dynamic).isShown)
        finish.findViewById<View>(R.id.save_dynamic).performClick()

        val edit: RoutineEditActivity = next(finish)
        edit.findViewById<EditText>(R.id.name).setText("Legs")
        // The save action is found by its text among all the window's views, not by id.
        edit.window.decorView.all().first { it is TextView && it.text.toString() == app.getString(R.string.save) }.performClick()
        val routine: RoutineExerciseListActivity = next(edit)
        idle()
        assertEquals("Routine \"Legs\" saved", ShadowToast.getTextOfLatestToast())
        assertTrue("Squat" in routine.window.decorView.texts())
        // Saving links the finished session to the new routine.
        assertEquals(listOf("Legs"), rows("SELECT name FROM routines JOIN training_sessions ON routineId = routines._id"))
    }

    @Test
    fun shareWritesTheSummaryImageForTheFileProvider() {
        val finish = finishScreen().get()
        pick(finish, R.id.share_menu)
        val chooser = shadowOf(finish).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The image is shared through the file provider's content URI for summaries/summary.jpg,
        // and the file in the cache directory must hold data.
        assertEquals("content://zev.bodybuilding_log.fileprovider/summaries/summary.jpg", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        assertTrue(File(app.cacheDir, "summaries/summary.jpg").length() > 0)
    }

    @Test
    fun theRatePromptRunsByItsMinimums() {
        // With the store package installed and the default brand, the first finish screen shows no
        // dialog; after the brand is set to "generic", the next one shows the rate dialog.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        finishScreen()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        ShadowBuild.setBrand("generic")
        finishScreen()
        assertEquals(app.getString(R.string.rateme_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun adsAreRequestedOnlyWithoutPro() {
        addExercise("Bench", 1)
        // A fake interstitial that only counts show calls.
        val ad = object : InterstitialAd() { var shown = 0; override fun show(activity: Activity) { shown++ } }
        for (pro in listOf(false, true)) {
            CustomApp.setHasProVersion(pro)
            ShadowLog.clear()
            // Preset before each MainActivity start: without pro it is cleared to null, and with
            // pro it is left as it was.
            app.interstitial = ad
            Robolectric.buildActivity(MainActivity::class.java).setup()
            idle()
            assertEquals(if (pro) ad else null, app.interstitial)
            val finish = finishScreen().get()
            // The finish screen shows no interstitial in either case.
            assertEquals(0, ad.shown)
            assertEquals(pro, finish.findViewById<View>(R.id.ad_view).visibility == View.GONE)
            // Without pro, the banner's AdView writes to the log, which stands for a request; with
            // pro the banner is gone and nothing is logged.
            assertEquals(!pro, ShadowLog.getLogsForTag("AdView").isNotEmpty())
        }
    }
}
