/*
 * Shows one training session's exercises in a drag-to-reorder list read from the database.
 * onCreate opens the database, onAttach injects the presenter, onCreateView hides the new-exercise
 * controls of the layout, and onActivityCreated builds the session from the fragment arguments and
 * wires dragging. The presenter checks each drop, and a refused move is saved only after the user
 * agrees to remove the session's supersets. Both saveOrder and onResume replace the adapter with
 * one over a fresh cursor and close the old cursor. Returning from a started activity reloads the
 * list through onResume.
 */
package zev.bodybuilding_log.fragment

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.emtronics.dragsortrecycler.DragSortRecycler
import javax.inject.Inject
import android.app.AlertDialog
import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.R
import zev.bodybuilding_log.TrainingSessionEntity
import zev.bodybuilding_log.TrainingSessionExerciseEntity
import zev.bodybuilding_log.adapters.SessionExercisesRecyclerAdapter
import zev.bodybuilding_log.presenter.session_exercise_list.SessionExerciseListPresenter

class SessionExerciseRecycleViewFragment : Fragment() {

    @Inject
    lateinit var presenter: SessionExerciseListPresenter

    /**
     * Null until the first onResume; the drag listener and saveOrder dereference it with !!.
     */
    internal var adapter: SessionExercisesRecyclerAdapter? = null
    private var db: SQLiteDatabase? = null
    /**
     * Set in onActivityCreated from the arguments; onResume and saveOrder need it set.
     */
    private var session: TrainingSessionEntity? = null


    companion object {
        const val ARG_SESSION_ID = "session_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same connection is handed to every adapter's storage and to the order updates, so it
        // must stay open until onDestroy.
        db = DbOpenHelper(activity).writableDatabase
    }

    override fun onAttach(context: Context?) {
        (activity?.applicationContext as CustomApp).appGraph.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_exercise_recycle_view, container,false)
        val newExerciseContainer = view.findViewById<LinearLayout>(R.id.new_exercise_container)
        // This list does not use the layout's add-exercise area, so it is hidden.
        newExerciseContainer.visibility = View.GONE

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing key yields getInt's default 0.
        val sessionId = arguments.getInt(ARG_SESSION_ID)
        session = TrainingSessionEntity(sessionId)

        val view = this.view!!
        val list: RecyclerView = view.findViewById(R.id.exercises)

        val dragSortRecycler = DragSortRecycler()
        dragSortRecycler.setViewHandleId(R.id.exercise_order)

        dragSortRecycler.setOnItemMovedListener { from: Int, to: Int ->
            if (!presenter.allowReorder(from, to, { adapter!!.getItemId(it).toInt() })) {
                // If the presenter refuses the move, it is saved only after the user accepts that
                // all supersets of the session are removed; cancel saves nothing.
                val dialog = AlertDialog.Builder(
                    ContextThemeWrapper(
                        activity,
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
        // One DragSortRecycler serves as decoration, touch listener and scroll listener.
        list.addItemDecoration(dragSortRecycler)
        list.addOnItemTouchListener(dragSortRecycler)
        list.setOnScrollListener(dragSortRecycler.scrollListener)
    }

    private fun saveOrder(list: RecyclerView, from: Int, to: Int, resetSupersets: Boolean) {
        val storage = TrainingSessionExerciseEntity.TrainingSessionExerciseStorage(db)
        // The dragged row's entity is looked up by its id in the old adapter, and then its order
        // moves between 1-based positions: index 1 dropped at index 4 writes 2 to 5.
        storage.updateOrder(storage.find(adapter!!.getItemId(from).toInt()), from + 1, to + 1)

        if (resetSupersets) {
            // Only the stored supersets are removed; the adapter is rebuilt from the database
            // right after.
            presenter.removeAllSupersets(session!!.id)
        }

        // The new cursor carries the saved order; no scroll position is restored here.
        val cursor: Cursor = Exercise.createSessionAdapterCursor(db, session)
        adapter = SessionExercisesRecyclerAdapter(
            cursor,
            TrainingSessionExerciseEntity.TrainingSessionExerciseStorage(db),
            activity,
            presenter,
            session!!.id
        )
        val previous = list.adapter as SessionExercisesRecyclerAdapter?
        list.adapter = adapter
        // The replaced adapter's cursor is read no more.
        previous?.cursor?.close()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the database; onActivityResult also calls this method.
        val cursor: Cursor = Exercise.createSessionAdapterCursor(db, session)
        adapter = SessionExercisesRecyclerAdapter(
            cursor,
            TrainingSessionExerciseEntity.TrainingSessionExerciseStorage(db),
            activity,
            presenter,
            session!!.id
        )

        val view = this.view!!
        val list: RecyclerView = view.findViewById(R.id.exercises)

        list.layoutManager = LinearLayoutManager(activity)
        val previous = list.adapter as SessionExercisesRecyclerAdapter?
        list.adapter = adapter
        // The replaced adapter's cursor is read no more.
        previous?.cursor?.close()

        // An empty result hides the list and shows the empty-list view, both found through the
        // activity.
        if (adapter!!.itemCount == 0) {
            activity.findViewById<View>(R.id.exercises).visibility = View.GONE
            activity.findViewById<View>(R.id.empty_list).visibility = View.VISIBLE
        } else {
            activity.findViewById<View>(R.id.exercises).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.empty_list).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the list after any returning activity, whatever the request or result code.
        onResume()
    }

    override fun onDestroy() {
        // This also ends the connection shared by the current adapter's storage.
        db!!.close()
        super.onDestroy()
    }
}
