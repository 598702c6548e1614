/*
 * Drives the routine screens: creating and editing a routine, adding exercises through the body
 * part and exercise pickers, and reordering rows by dragging a handle. It also covers commenting
 * and deleting rows, and grouping rows into supersets, which needs the pro flag. The shared list
 * field holds the exercises RecyclerView and must be set before touch or drag runs. The last test
 * calls SupersetOrdering directly with a fake loader to check which moves are allowed.
 */
package zev.bodybuilding_log

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import zev.bodybuilding_log.activity.*
import zev.bodybuilding_log.adapters.RoutineExercisesRecyclerAdapter
import zev.bodybuilding_log.domain.entity.RoutineExercise
import zev.bodybuilding_log.domain.port.PerformedExerciseLoader
import zev.bodybuilding_log.domain.superset.SupersetOrdering

@RunWith(RobolectricTestRunner::class)
class RoutinesTest {
    /**
     * The exercises list of the routine screen in use; addExercises and the superset test set it.
     */
    private lateinit var list: RecyclerView

    private fun touch(action: Int, x: Float, y: Float) =
        SystemClock.uptimeMillis().let { list.dispatchTouchEvent(MotionEvent.obtain(it, it, action, x, y, 0)) }

    /** Drags row [from] by its handle until its middle passes row [to]'s. */
    private fun drag(from: Int, to: Int) {
        idle()
        val handle = list.getChildAt(from).findViewById<View>(R.id.exercise_order)
        // The handle's bounds in the list's coordinates, where the touch points are given.
        val r = Rect().also { handle.getDrawingRect(it); list.offsetDescendantRectToMyCoords(handle, it) }
        fun middle(i: Int) = list.getChildAt(i).let { (it.top + it.bottom) / 2f }
        touch(MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY())
        // The finger is lifted at the handle's centre, moved by the gap between the two rows'
        // middles plus one pixel more. For rows 100 high, dragging 0 to 2 lifts it 201 below the
        // start.
        touch(MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY() + middle(to) - middle(from) + (if (to > from) 1 else -1))
        idle()
    }

    /**
     * One string per row in order, as name:comment:superset, with an empty comment and superset 0
     * where the column is null.
     */
    private fun routineExercises() = rows("SELECT name || ':' || IFNULL(comment, '') || ':' || IFNULL(superset_id, 0) " +
        "FROM routine_exercises JOIN exercises e ON e._id = exercise_id ORDER BY order_id")

    private fun contextMenu(rows: ListView, item: Int) {
        idle()
        // Only the first row is long-pressed; item picks the menu entry, where 0 edits and 1
        // deletes.
        rows.getChildAt(0).performLongClick()
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(item)
    }

    /** Goes from the routine's exercise list through the body parts to the legs exercises, lets [choose] act there, and back. */
    private fun addExercises(screen: ActivityController<RoutineExerciseListActivity>, choose: (ExerciseSelectionActivity) -> Unit) {
        pick(screen.get(), R.id.add_exercises)
        val parts = nextController<BodyPartSelectionActivity>(screen.get())
        // Position 5 of the body part list is clicked, with its own item id.
        parts.get().findViewById<ListView>(android.R.id.list).apply { performItemClick(null, 5, getItemIdAtPosition(5)) }
        val picker: ExerciseSelectionActivity = next(parts.get())
        choose(picker)
        // The routine screen's list is read again here, so later drags act on the screen shown
        // after the pickers close.
        list = backTo(screen, backTo(parts, picker)).findViewById(R.id.exercises)
    }

    @Test
    fun aRoutineIsCreatedFilledReorderedCommentedThenEditedAndDeletedFromTheList() {
        listOf("Squat", "Lunge", "Deadlift").forEach { addExercise(it, 6) }
        loadListsAtOnce()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tapText(home, R.string.routines)
        val routines = nextController<RoutineListActivity>(home)
        pick(routines.get(), R.id.add_routine)
        val create: RoutineEditActivity = next(routines.get())
        create.findViewById<EditText>(R.id.name).setText("Legs")
        // Ticking reuse rest stores 1 in reuse_rest.
        create.findViewById<View>(R.id.reuse_rest).performClick()
        tapText(create, R.string.save)
        assertEquals(listOf("Legs:1"), rows("SELECT name || ':' || reuse_rest FROM routines"))

        addExercises(nextController(create)) { picker ->
            picker.findViewById<RecyclerView>(R.id.exercises).apply {
                // Every row laid out in the picker is selected, so all three exercises are added,
                // in the order checked below.
                for (i in 0 until childCount) getChildAt(i).findViewById<View>(R.id.exercise_select).performClick()
            }
            pick(picker, R.id.add_selected)
        }
        assertEquals(listOf("Deadlift::0", "Lunge::0", "Squat::0"), routineExercises())

        // Dragging row 0 to 2 gives Lunge, Squat, Deadlift. Lunge then gets the comment, and
        // Squat, now row 1, is deleted.
        drag(0, 2)
        list.getChildAt(0).apply {
            performClick()
            findViewById<EditText>(R.id.routine_exercise_comment).setText("slow")
            findViewById<View>(R.id.comment_save).performClick()
        }
        list.getChildAt(1).apply { performClick(); findViewById<View>(R.id.exercise_del).performClick() }
        assertEquals(listOf("Lunge:slow:0", "Deadlift::0"), routineExercises())
        // The open row's holder, reused for another row, shows no editor of the row before.
        list.getChildAt(0).performClick()
        val holder = list.getChildViewHolder(list.getChildAt(0)) as RoutineExercisesRecyclerAdapter.ViewHolder
        (list.adapter as RoutineExercisesRecyclerAdapter).onBindViewHolder(holder, 1)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.routine_exercise_comment, R.id.exercise_del).map { holder.itemView.findViewById<View>(it).visibility })

        // A full stop and restart makes the routine list reload.
        val rows = routines.pause().stop().restart().resume().get().findViewById<ListView>(android.R.id.list)
        contextMenu(rows, 0)
        val edit: RoutineEditActivity = next(routines.get())
        edit.findViewById<EditText>(R.id.name).apply { assertEquals("Legs", text.toString()); setText("Legs B") }
        // Clicking reuse rest again clears it, so the rename stores 0.
        edit.findViewById<View>(R.id.reuse_rest).performClick()
        tapText(edit, R.string.save)
        assertEquals(listOf("Legs B:0"), rows("SELECT name || ':' || reuse_rest FROM routines"))
        // Menu item 1 deletes the routine, and the query shows its exercises are gone with it.
        contextMenu(rows, 1)
        idle()
        assertEquals(0, rows.count)
        assertEquals(listOf<String>(), rows("SELECT _id FROM routines UNION ALL SELECT _id FROM routine_exercises"))
    }

    @Test
    fun supersetsOpenTheShopWithoutProAndWithProAreStoredThenResetByABreakingMove() {
        val legs = addRoutine("Legs", addExercise("Squat", 6), addExercise("Lunge", 6), addExercise("Deadlift", 6))
        loadListsAtOnce()
        val routines = Robolectric.buildActivity(RoutineListActivity::class.java).setup().get()
        routines.findViewById<ListView>(android.R.id.list).performItemClick(null, 0, legs.id.toLong())
        val screen: RoutineExerciseListActivity = next(routines)
        pick(screen, R.id.superset)
        // Without pro, the superset action opens the shop in dialog mode instead.
        val shop = shadowOf(screen).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, shop.component!!.className)
        assertTrue(shop.getBooleanExtra(ShopActivity.INTENT_EXTRA_MODE_DIALOG, false))

        // Sets the pro flag app-wide for the rest of the test.
        CustomApp.setHasProVersion(true)
        pick(screen, R.id.superset)
        idle()
        list = screen.findViewById(R.id.exercises)
        // Rows 0 and 1 are marked as one superset; each click is made while the view is pressed,
        // and the looper is idled after it.
        for (i in 0..1) list.getChildAt(i).findViewById<View>(R.id.routine_exercise_superset).apply { isPressed = true; performClick(); isPressed = false; idle() }
        // Choosing the action again ends the selection and stores Squat and Lunge as superset 1.
        pick(screen, R.id.superset)
        assertEquals(listOf("Squat::1", "Lunge::1", "Deadlift::0"), routineExercises())

        // Dragging Squat past Deadlift takes it out of its superset, so a dialog asks first.
        // Confirming moves it and clears every superset, leaving the table empty.
        drag(0, 2)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("Lunge::0", "Deadlift::0", "Squat::0"), routineExercises())
        assertEquals(listOf<String>(), rows("SELECT _id FROM supersets"))
    }

    @Test
    fun aCancelledPickAddsNothing() {
        addExercise("Squat", 6)
        val intent = Intent(app, RoutineExerciseListActivity::class.java).putExtra("zev.bodybuilding_log.activity.routine_id", addRoutine("Legs").id)
        loadListsAtOnce()
        // The picker is finished without a choice, so returning adds no row.
        addExercises(Robolectric.buildActivity(RoutineExerciseListActivity::class.java, intent).setup()) { it.finish() }
        assertEquals(listOf<String>(), routineExercises())
    }

    @Test
    fun aMoveMayNotLandInsideASupersetNorTakeAMemberOut() {
        // The superset number of each position: 0–1 are in 1, 3–4 in 2, 6–7 in 3, and 2 and 5
        // stand alone.
        val supersetOfRow = listOf(1, 1, 0, 2, 2, 0, 3, 3)
        val loader = object : PerformedExerciseLoader {
            // Returns a row carrying the position's number, or null past the end.
            override fun get(id: Int) = supersetOfRow.getOrNull(id)?.let { RoutineExercise(0, it) }
        }
        // Moving a lone row beside a group is allowed (2 to 0, 5 to 3, 2 to 4, 5 to 7), and so is
        // a swap inside a group (0 to 1). Landing between members (2 to 1, 2 to 3) or moving a
        // member out (1 to 2, 1 to 3) is refused. The last lambda maps a position to itself as its
        // id.
        val moves = listOf(2 to 0, 2 to 1, 5 to 3, 2 to 4, 2 to 3, 5 to 7, 0 to 1, 1 to 2, 1 to 3)
        assertEquals(listOf(true, false, true, true, false, true, true, false, false),
            moves.map { (from, to) -> SupersetOrdering().allowReorder(loader, from, to) { it } })
    }
}
