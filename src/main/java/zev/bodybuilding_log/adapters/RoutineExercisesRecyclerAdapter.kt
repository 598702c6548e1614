/*
 * Shows a routine's exercises from a cursor read by position (columns "_id", "name" and "comment")
 * and lets the user edit a row's comment, delete a row, or pick adjacent rows for a superset. At
 * most one row is open for editing at a time, and the adapter tracks it in currentView: clicking a
 * row opens its comment editor and delete button and closes the row that was open before, while
 * saving, removing or rebinding that row clears it. Superset mode swaps each row's order handle
 * for a checkbox. Checked rows are held as adapter positions in a set that is kept contiguous.
 * Exercises already in a superset show a colored icon instead of a checkbox. Saves and removals
 * are written through storage, and a removal also requeries the cursor.
 */
package zev.bodybuilding_log.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import zev.bodybuilding_log.R
import zev.bodybuilding_log.RoutineExerciseEntity
import zev.bodybuilding_log.RoutineExerciseEntity.RoutineExerciseStorage
import zev.bodybuilding_log.domain.entity.Superset
import zev.bodybuilding_log.presenter.routine_exercise_list.RoutineExerciseListPresenter

class RoutineExercisesRecyclerAdapter(val cursor: Cursor, private val storage: RoutineExerciseStorage, private val routineId: Int, private val presenter: RoutineExerciseListPresenter)
    : RecyclerView.Adapter<RoutineExercisesRecyclerAdapter.ViewHolder>() {

    /**
     * The row whose comment editor and delete button are showing, or null when no row is open.
     */
    var currentView: View? = null
    private var isSupersetMode = false
    /**
     * Holds adapter positions, not exercise ids; getCheckedSupersetRoutineExerciseIds turns them
     * into ids.
     */
    private val checkedSupersetPositions: MutableSet<Int> = mutableSetOf()
    /**
     * Loaded at construction and reloaded only by toggleSupersetMode. A superset's index in this
     * list picks its icon color.
     */
    private var supersets: List<Superset> = presenter.getSupersets(routineId)

    /**
     * Listeners are attached once per holder and read layoutPosition or adapterPosition when they
     * fire, so they act on whatever row the holder shows at that moment.
     */
    class ViewHolder(v: View, adapter: RoutineExercisesRecyclerAdapter, storage: RoutineExerciseStorage)
        : RecyclerView.ViewHolder(v) {
        val context: Context = v.context
        val textView: TextView
        val savedCommentView: TextView
        val supersetCheckBoxView: AppCompatCheckBox
        val orderHandle: ImageButton
        val supersetIcon: AppCompatImageView

        init {
            val exerciseDeleteView = v.findViewById<ImageButton>(R.id.exercise_del)
            textView = v.findViewById(R.id.routine_exercise_name)
            savedCommentView = v.findViewById(R.id.saved_comment)
            supersetCheckBoxView = v.findViewById(R.id.routine_exercise_superset)
            orderHandle = v.findViewById(R.id.exercise_order)
            supersetIcon = v.findViewById(R.id.superset_icon)

            // A click on the row that is already open does nothing. Any other click opens this row
            // and then closes the one that was open.
            v.setOnClickListener {
                if (adapter.currentView != null) {
                    if (adapter.currentView == it) {
                        return@setOnClickListener
                    }
                }

                // The editor is refilled from the saved comment, so text typed but not saved
                // earlier is dropped.
                val comment = v.findViewById<EditText>(R.id.routine_exercise_comment)
                comment.setText(savedCommentView.text)
                comment.visibility = View.VISIBLE
                comment.requestFocus()
                exerciseDeleteView.visibility = View.VISIBLE
                v.findViewById<View>(R.id.saved_comment).visibility = View.GONE

                //close currently opened textbox if there is any
                if (adapter.currentView != null) {
                    // The previous row's saved comment only comes back if it is non-empty,
                    // matching how onBindViewHolder hides empty comments.
                    adapter.currentView!!.findViewById<View>(R.id.exercise_del).visibility = View.GONE
                    adapter.currentView!!.findViewById<View>(R.id.routine_exercise_comment).visibility = View.GONE
                    val view: TextView = adapter.currentView!!.findViewById(R.id.saved_comment)
                    if (view.text.toString().isNotEmpty()) {
                        view.visibility = View.VISIBLE
                    }
                }
                adapter.currentView = v
            }

            exerciseDeleteView.setOnClickListener {
                adapter.removeItem(layoutPosition)
            }

            val commentEditText = v.findViewById<EditText>(R.id.routine_exercise_comment)
            val saveView = v.findViewById<ImageButton>(R.id.comment_save)
            // Losing focus hides the save button and puts the saved text back into the editor, so
            // only the save button can persist an edit.
            commentEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    saveView.visibility = View.GONE
                    commentEditText.setText(savedCommentView.text.toString())
                } else {
                    saveView.visibility = View.VISIBLE
                }
            }

            saveView.setOnClickListener {
                // The entity is built from the row's id with the edited comment and handed to
                // storage.update.
                val id = adapter.getItemId(layoutPosition).toInt()
                val routineExercise = RoutineExerciseEntity(id)
                routineExercise.comment = commentEditText.text.toString()

                storage.update(routineExercise)

                savedCommentView.text = routineExercise.comment
                commentEditText.setText(routineExercise.comment)
                commentEditText.visibility = View.GONE
                exerciseDeleteView.visibility = View.GONE
                if (routineExercise.comment.isNotEmpty()) {
                    savedCommentView.visibility = View.VISIBLE
                }
                // With no row open, the next click on any row, this one included, opens an editor
                // again.
                adapter.currentView = null
            }

            // The isPressed check filters out the callback fired when onBindViewHolder sets
            // isChecked on a reused holder.
            supersetCheckBoxView.setOnCheckedChangeListener { buttonView, isChecked ->
                // Bail if not actually checked by the user
                if (!buttonView.isPressed) return@setOnCheckedChangeListener
                val idx = adapterPosition
                if (isChecked) {
                    adapter.checkSupersetPosition(idx)
                } else {
                    adapter.uncheckSupersetPosition(idx)
                }
                // Every row is rebound because whether each checkbox is enabled depends on the
                // whole checked set.
                adapter.notifyDataSetChanged()
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.routine_exercise_row, parent, false)
        return ViewHolder(layout, this, storage)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cursor is shared with getItemId, which also moves it, so the column reads below must
        // follow this move directly.
        cursor.moveToPosition(position)

        holder.textView.text = cursor.getString(cursor.getColumnIndex("name"))
        // A recycled holder may still show the open editor of the row it held before.
        if (holder.itemView == currentView) currentView = null
        holder.itemView.findViewById<View>(R.id.routine_exercise_comment).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.exercise_del).visibility = View.GONE
        val comment = cursor.getString(cursor.getColumnIndex("comment"))
        if (comment != null && comment.isNotEmpty()) {
            holder.savedCommentView.visibility = View.VISIBLE
            holder.savedCommentView.text = comment
        } else {
            holder.savedCommentView.visibility = View.GONE
        }

        // In superset mode the checkbox replaces the order handle, so rows cannot be reordered
        // while selecting.
        holder.supersetCheckBoxView.visibility = if (isSupersetMode) View.VISIBLE else View.GONE
        holder.orderHandle.visibility = if (isSupersetMode) View.GONE else View.VISIBLE

        // Disable checkbox if one is already clicked and this is not an adjacent position
        holder.supersetCheckBoxView.isEnabled = checkedSupersetPositions.isEmpty()
                || checkedSupersetPositions.contains(position + 1)
                || checkedSupersetPositions.contains(position - 1)
                || checkedSupersetPositions.contains(position)

        // The enabled rule keeps a selection contiguous. For example, with positions 3 and 4
        // checked, rows 2 to 5 stay enabled and all others are disabled. The checked state is set
        // on every bind because holders are reused.
        holder.supersetCheckBoxView.isChecked = checkedSupersetPositions.contains(position)

        // The row's id is matched against each superset's routine exercise ids.
        val routineExerciseId = cursor.getInt(cursor.getColumnIndex("_id"))
        holder.supersetIcon.visibility = View.GONE
        // Each superset index maps to a color resource named superset1 to superset5. Index 0 gives
        // superset1, and index 4 and above all give superset5.
        for ((i, s) in supersets.withIndex()) {
            // Fall back to last color if there are more than 5
            val colorNumber = if (i > 4) 5 else i + 1
            // A row already in a superset hides its checkbox even in superset mode, so it cannot
            // be picked again.
            if (s.routineExerciseIds.contains(routineExerciseId)) {
                holder.supersetCheckBoxView.visibility = View.GONE
                holder.supersetIcon.visibility = View.VISIBLE

                holder.context.resources.apply {
                    val supersetColorResId = getIdentifier("superset$colorNumber", "color", holder.context.packageName)
                    ImageViewCompat.setImageTintList(
                            holder.supersetIcon,
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            holder.context,
                                            supersetColorResId
                                    )
                            )
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return cursor.count
    }

    /**
     * The entity is looked up by the id at this position before anything changes. The cursor is
     * requeried afterwards so later binds read the rows without the deleted one.
     */
    fun removeItem(position: Int) {
        val entity = storage.find(getItemId(position).toInt())
        storage.remove(entity)
        // Only the open row shows its delete button, so no row is open any more.
        currentView = null
        notifyItemRemoved(position)

        cursor.requery()
    }

    /**
     * Supersets are reloaded so the ones saved since the last load get icons. Selections are
     * dropped on both entering and leaving the mode.
     */
    fun toggleSupersetMode() {
        isSupersetMode = !isSupersetMode
        supersets = presenter.getSupersets(routineId)
        checkedSupersetPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns -1 for a position the cursor cannot reach. The cursor is left at that position as a
     * side effect.
     */
    override fun getItemId(position: Int): Long {
        return if (cursor.moveToPosition(position)) {
            val index = cursor.getColumnIndex("_id")
            cursor.getInt(index).toLong()
        } else {
            -1
        }
    }

    fun checkSupersetPosition(position: Int) {
        checkedSupersetPositions.add(position)
    }

    /**
     * For example, unchecking 3 from {2,3,4} also removes 4 (5 is not checked) and 2 (1 is not
     * checked), which leaves an empty set. Unchecking 3 from {2,3,4,5} removes 2 but keeps 4,
     * because 5 is still checked, which leaves {4,5}.
     */
    fun uncheckSupersetPosition(position: Int) {
        checkedSupersetPositions.remove(position);

        // A checked neighbour is unchecked as well unless it still has a checked
        // box on its far side, so no single checked box is left behind.
        if (checkedSupersetPositions.contains(position + 1)
                && !checkedSupersetPositions.contains(position + 2)) {
            checkedSupersetPositions.remove(position + 1)
        }

        if (checkedSupersetPositions.contains(position - 1)
                && !checkedSupersetPositions.contains(position - 2)) {
            checkedSupersetPositions.remove(position - 1)
        }
    }

    /**
     * Does not notify the adapter, so the caller must refresh the rows itself.
     */
    fun uncheckSupersetPositions() {
        checkedSupersetPositions.clear()
    }

    fun getCheckedSupersetRoutineExerciseIds(): List<Int> {
        // The ids come in the set's insertion order, that is the order rows were checked in, which
        // need not be row order.
        return checkedSupersetPositions.map { getItemId(it).toInt() }
    }
}
