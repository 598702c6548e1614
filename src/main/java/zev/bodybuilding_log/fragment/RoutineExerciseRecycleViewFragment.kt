/*
 * Shows one routine's exercises in a drag-to-reorder list backed by a database cursor. onCreate
 * opens the database, onAttach injects the presenter, onActivityCreated builds the Routine from
 * the fragment arguments and wires the drag handler, and onResume creates the cursor-backed
 * adapter. On a drop, the presenter decides whether the move is allowed; if it is not, the user
 * must agree to clear supersets before saveOrder writes the new order. Each save or resume
 * replaces the adapter with one over a fresh cursor and closes the old cursor. The public superset
 * methods act on the current adapter, so onResume must have run before they are called.
 */
package zev.bodybuilding_log.fragment

import android.app.AlertDialog
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.emtronics.dragsortrecycler.DragSortRecycler
import javax.inject.Inject
import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.R
import zev.bodybuilding_log.Routine
import zev.bodybuilding_log.RoutineExerciseEntity
import zev.bodybuilding_log.adapters.RoutineExercisesRecyclerAdapter
import zev.bodybuilding_log.presenter.routine_exercise_list.RoutineExerciseListPresenter

class RoutineExerciseRecycleViewFragment : Fragment() {

    /**
     * Set by the app graph in onAttach; used by the drag listener, saveOrder and every adapter
     * built here.
     */
    @Inject
    lateinit var presenter: RoutineExerciseListPresenter

    /**
     * Replaced on every onResume and saveOrder; the superset methods read whichever adapter is
     * current, and touching it before the first onResume throws because it is lateinit.
     */
    internal lateinit var adapter: RoutineExercisesRecyclerAdapter
    /**
     * Opened in onCreate and closed in onDestroy; the order update and every adapter cursor are
     * read through it.
     */
    private var db: SQLiteDatabase? = null
    private lateinit var routine: Routine
    /**
     * Top row that was fully visible before a save, scrolled back to once the new adapter is in
     * place.
     */
    private var firstVisiblePos: Int = 0


    companion object {

        const val ARG_ROUTINE_ID = "routine_id"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = DbOpenHelper(activity).writableDatabase
    }

    /**
     * Injection runs before super.onAttach, and the cast requires the application object to be a
     * CustomApp.
     */
    override fun onAttach(context: Context) {
        (activity?.applicationContext as CustomApp).appGraph.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_routine_exercises, container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the fragment has no arguments; a missing key yields getInt's default 0.
        val routineId = arguments!!.getInt(ARG_ROUTINE_ID)
        routine = Routine(routineId)

        setupReordering(view!!.findViewById<RecyclerView>(R.id.exercises))
    }

    private fun setupReordering(list: RecyclerView) {
        val dragSortRecycler = DragSortRecycler()
        // Drags start only from the view with id exercise_order inside each row.
        dragSortRecycler.setViewHandleId(R.id.exercise_order)

        // from and to are adapter positions; the presenter gets a lambda that maps any position to
        // its routine-exercise id in the adapter that still shows the order before the drop.
        dragSortRecycler.setOnItemMovedListener { from: Int, to: Int ->
            if (!presenter.allowReorder(from, to, { adapter.getItemId(it).toInt() })) {
                // A refused move is saved only if the user accepts that all supersets of the
                // routine are removed; cancel leaves the stored order unchanged.
                val dialog = AlertDialog.Builder(
                    ContextThemeWrapper(
                        context,
                        android.R.style.Theme_Dialog
                    )
                )
                dialog.setTitle(R.string.reset_supersets_confirmation_title)
                dialog.setMessage(R.string.reset_supersets_confirmation)
                dialog.setPositiveButton(R.string.ok) { _, _ ->
                    saveOrder(list, from, to, true)
                }

                dialog.setNegativeButton(
                    R.string.cancel
                ) { subDialog, _ -> subDialog.dismiss() }
                dialog.create().show()
            } else {
                saveOrder(list, from, to, false)
            }
        }

        list.itemAnimator = null
        // The same DragSortRecycler serves as decoration, touch listener and scroll listener of
        // the list.
        list.addItemDecoration(dragSortRecycler)
        list.addOnItemTouchListener(dragSortRecycler)
        list.setOnScrollListener(dragSortRecycler.scrollListener)
    }

    private fun saveOrder(list: RecyclerView, from: Int, to: Int, resetSupersets: Boolean) {
        val layoutManager = list.layoutManager as LinearLayoutManager
        // Read before the adapter swap so the list can be scrolled back to it afterwards.
        firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition()

        // The id is taken from the old adapter, whose rows still follow the pre-drag order.
        // Positions are stored 1-based: dragging the row at index 0 to index 2 writes 1 to 3.
        val routineExerciseId = adapter.getItemId(from).toInt()
        val routineExercise = RoutineExerciseEntity(routineExerciseId)
        routineExercise.updateOrder(db, from + 1, to + 1)

        if (resetSupersets) {
            // Stored supersets are dropped first, then the checked marks on the still-current
            // adapter are cleared.
            presenter.removeAllSupersets(routine.id)
            resetSupersets()
        }

        // A new cursor picks up the saved order; the adapter is rebuilt rather than moving items
        // in place.
        val cursor: Cursor = Exercise.createRoutineAdapterCursor(db, routine)
        adapter = RoutineExercisesRecyclerAdapter(
            cursor,
            RoutineExerciseEntity.RoutineExerciseStorage(DbOpenHelper(activity)),
            routine.id,
            presenter
        )
        val previous = list.adapter as RoutineExercisesRecyclerAdapter?
        list.adapter = adapter
        // The replaced adapter's cursor is read no more.
        previous?.cursor?.close()
        list.scrollToPosition(firstVisiblePos)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume so the list matches the database at that moment.
        val cursor: Cursor = Exercise.createRoutineAdapterCursor(db, routine)
        adapter = RoutineExercisesRecyclerAdapter(
            cursor,
            RoutineExerciseEntity.RoutineExerciseStorage(DbOpenHelper(activity)),
            routine.id,
            presenter
        )

        val view = this.view!!
        val list: RecyclerView = view.findViewById(R.id.exercises)
        list.layoutManager = LinearLayoutManager(activity)
        val previous = list.adapter as RoutineExercisesRecyclerAdapter?
        list.adapter = adapter
        // The replaced adapter's cursor is read no more.
        previous?.cursor?.close()

        // With no rows, the list is hidden and the empty-list view is shown; both are looked up
        // through the activity.
        if (adapter.itemCount == 0) {
            activity!!.findViewById<View>(R.id.exercises).visibility = View.GONE
            activity!!.findViewById<View>(R.id.empty_list).visibility = View.VISIBLE
        } else {
            activity!!.findViewById<View>(R.id.exercises).visibility = View.VISIBLE
            activity!!.findViewById<View>(R.id.empty_list).visibility = View.GONE
        }
    }

    fun toggleSupersetMode() {
        adapter.toggleSupersetMode()
    }

    fun resetSupersets() {
        adapter.uncheckSupersetPositions()
    }

    fun getCheckedSupersetRoutineExerciseIds(): List<Int> {
        return adapter.getCheckedSupersetRoutineExerciseIds()
    }

    override fun onDestroy() {
        // Closes only the fragment's own connection; each adapter's storage was given its own
        // DbOpenHelper.
        db!!.close()
        super.onDestroy()
    }
}
