/*
 * Lists exercise names in a RecyclerView. Items added in memory are shown first, newest on top,
 * and cursor rows follow. Positions below additionalItems.size read the list; later positions are
 * shifted down by that size into the cursor. Three modes are fixed at construction: editable
 * rename and delete when there is no click handler and no multiselect; a single tap that reports
 * the exercise id; or checkboxes that collect ids in selectedExerciseIds. Deleting or renaming
 * requeries the cursor, empties the in-memory list and rebinds every row.
 */
package zev.bodybuilding_log.adapters

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.Exercise.ExerciseStorage
import zev.bodybuilding_log.ListItem
import zev.bodybuilding_log.R
import zev.bodybuilding_log.fragment.ExerciseRecycleViewFragment.ExerciseSelectionHandler

class ExercisesRecyclerAdapter : RecyclerView.Adapter<ExercisesRecyclerAdapter.ViewHolder> {
    /**
     * Added at index 0 by addItem, so the newest addition is at position 0.
     */
    private val additionalItems: ArrayList<ListItem> = arrayListOf()
    private var cursor: Cursor
    private var storage: ExerciseStorage
    var isMultiselectable: Boolean
        private set
    var clickHandler: ExerciseSelectionHandler? = null
        private set
    /**
     * Holds exercise ids, not positions, so a selection stays right when rows move or are rebound.
     */
    var selectedExerciseIds: ArrayList<Int>
        private set

    class ViewHolder(v: View, adapter: ExercisesRecyclerAdapter, storage: ExerciseStorage) : RecyclerView.ViewHolder(v) {
        val editText: EditText
        val textView: TextView
        val checkbox: CheckBox

        fun presetCheckboxState(state: Boolean) {
            checkbox.isChecked = state
        }

        init {
            editText = v.findViewById<EditText>(R.id.exercise_name)
            textView = v.findViewById<TextView>(R.id.exercise_name_static)
            checkbox = v.findViewById<CheckBox>(R.id.exercise_select)

            // Each holder reads the mode when it is created. The mode and the click handler can
            // only be set in the constructors, so every holder sees the same mode.
            if (!adapter.isMultiselectable && adapter.clickHandler == null) {
                val delButton: ImageButton = v.findViewById<ImageButton>(R.id.exercise_del)
                val saveButton: ImageButton = v.findViewById<ImageButton>(R.id.exercise_save)
                editText.visibility = View.VISIBLE
                textView.visibility = View.GONE
                // Gaining focus saves the current name in the tag. Losing focus puts the tag's
                // name back, so an edit made without saving is undone.
                editText.onFocusChangeListener = View.OnFocusChangeListener { _: View, focus: Boolean ->
                    if (!focus) {
                        delButton.visibility = View.INVISIBLE
                        saveButton.visibility = View.GONE
                        if (editText.tag != null) {
                            editText.setText(editText.tag.toString())
                        }
                    } else {
                        delButton.visibility = View.VISIBLE
                        saveButton.visibility = View.VISIBLE
                        editText.tag = editText.text.toString()
                    }
                }

                delButton.setOnClickListener {
                    if (position != RecyclerView.NO_POSITION) {
                        // The tag is cleared before focus is dropped, so the focus-loss handler
                        // has no name to put back on a row that is being removed.
                        editText.tag = null
                        editText.clearFocus()
                        adapter.removeItem(position)
                    }
                }

                saveButton.setOnClickListener {
                    val exercise: Exercise = Exercise(adapter.getItemId(position).toInt())
                    exercise.setName(editText.text.toString())
                    storage.update(exercise)
                    // The tag takes the new name before focus is dropped, so the focus-loss
                    // handler puts back the saved name and not the old one.
                    editText.tag = editText.text.toString()
                    editText.clearFocus()
                    // The list's source is read again, as in removeItem, so rebound rows show the
                    // new name.
                    adapter.cursor.requery()
                    adapter.additionalItems.clear()
                    adapter.notifyDataSetChanged()
                }
            }

            if (adapter.isMultiselectable) {
                checkbox.visibility = View.VISIBLE
                // The listener changes the selection by exercise id through markSelected and
                // unmarkSelected. It also fires when onBindViewHolder presets the checkbox to a
                // different state.
                checkbox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                    if (isChecked) {
                        adapter.markSelected(position)
                    } else {
                        adapter.unmarkSelected(position)
                    }
                }
            } else if (adapter.clickHandler != null) {
                // Passes the exercise id for the tapped row, whether it comes from the in-memory
                // list or the cursor.
                v.setOnClickListener { adapter.clickHandler!!.onExerciseSelected(adapter.getItemId(position).toInt()) }
            }
        }
    }

    constructor(cursor: Cursor, storage: ExerciseStorage, clickHandler: ExerciseSelectionHandler?) {
        this.cursor = cursor
        this.storage = storage
        isMultiselectable = false
        this.clickHandler = clickHandler
        selectedExerciseIds = ArrayList<Int>()
    }

    constructor(cursor: Cursor, storage: ExerciseStorage, multiselectable: Boolean) {
        this.cursor = cursor
        this.storage = storage
        isMultiselectable = multiselectable
        selectedExerciseIds = ArrayList<Int>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.exercise_row, parent, false)
        return ViewHolder(v, this, storage)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var name: String?
        if (additionalItems.isNotEmpty() && position < additionalItems.size) {
            name = additionalItems.get(position).name!!
        } else {
            cursor.moveToPosition(position - additionalItems.size)
            name = cursor.getString(cursor.getColumnIndex("name"))!!
        }

        // Focus is dropped before the new name is set. The focus-loss handler may write the tag's
        // name back, and setText then overwrites it with this row's name.
        holder.editText.clearFocus()
        holder.editText.setText(name)
        holder.textView.text = name
        if (isMultiselectable) {
            // Checks the box only if this row's id was selected before, so a recycled row does not
            // keep another row's check.
            holder.presetCheckboxState(selectedExerciseIds.contains(getItemId(position).toInt()))
        }
    }

    override fun getItemCount(): Int {
        return cursor.getCount() + additionalItems.size
    }

    /**
     * Uses the same position mapping as onBindViewHolder: ids come from ListItem.id for in-memory
     * items and from the _id column for cursor rows.
     */
    override fun getItemId(position: Int): Long {
        val exerciseId: Int
        if (additionalItems.isNotEmpty() && position < additionalItems.size) {
            exerciseId = additionalItems.get(position).id
        } else {
            cursor.moveToPosition(position - additionalItems.size)
            exerciseId = cursor.getInt(cursor.getColumnIndex("_id"))
        }

        return exerciseId.toLong()
    }

    fun addItem(newItem: ListItem, layoutManager: LinearLayoutManager) {
        additionalItems.add(0, newItem)
        notifyItemInserted(0)
        // The list scrolls to the new item only if the user was already at the top; otherwise the
        // current scroll position is kept.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            layoutManager.scrollToPosition(0)
        }
    }

    /**
     * The in-memory items are cleared after the requery, leaving only what the fresh cursor
     * returns.
     */
    fun removeItem(position: Int) {
        storage.remove(getItemId(position).toInt())
        cursor.requery()
        additionalItems.clear()
        notifyDataSetChanged()
    }

    /**
     * The contains check keeps ids unique, even if the checkbox listener fires more than once.
     */
    fun markSelected(position: Int) {
        val itemId: Int = getItemId(position).toInt()
        if (!selectedExerciseIds.contains(itemId)) {
            selectedExerciseIds.add(itemId)
        }
    }

    fun unmarkSelected(position: Int) {
        // Removes the id as a value, not as an index; an id that is not in the list leaves it
        // unchanged.
        selectedExerciseIds.remove(getItemId(position).toInt())
    }
}
