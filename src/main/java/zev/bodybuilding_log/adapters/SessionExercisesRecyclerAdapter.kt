/*
 * Shows the exercises of one training session in a RecyclerView, reading each row from a shared
 * database cursor, marking the current exercise and tinting a superset icon for exercises that
 * belong to a superset. Binding and getItemId both move the same cursor to the requested position
 * before reading the name, isCurrent or _id column. Row clicks go through the ViewHolder back to
 * the adapter. Tapping a name makes that exercise current in storage and finishes the activity.
 * Tapping delete removes the entity, notifies the removal and requeries the cursor.
 */
package zev.bodybuilding_log.adapters

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import zev.bodybuilding_log.R
import zev.bodybuilding_log.TrainingSessionExerciseEntity
import zev.bodybuilding_log.domain.entity.SessionSuperset
import zev.bodybuilding_log.presenter.session_exercise_list.SessionExerciseListPresenter

class SessionExercisesRecyclerAdapter(val cursor: Cursor,
                                      private val storage: TrainingSessionExerciseEntity.TrainingSessionExerciseStorage,
	private val activity: Activity,
                                      private val presenter: SessionExerciseListPresenter,
                                      val sessionId: Int) : RecyclerView.Adapter<SessionExercisesRecyclerAdapter.ViewHolder>() {

	/**
	 * Loaded once when the adapter is built, so the superset icons show the groupings as they were
	 * at construction.
	 */
	private var supersets: List<SessionSuperset> = presenter.getSupersets(sessionId)

    /**
     * The holder keeps the adapter so its click listeners can hand the holder's position to
     * adapter methods, which turn it into an entity id.
     */
    class ViewHolder(v: View, adapter: SessionExercisesRecyclerAdapter) : RecyclerView.ViewHolder(v) {

        val context: Context = v.context
        val textView: TextView = v.findViewById(R.id.routine_exercise_name)
        val supersetIcon: AppCompatImageView = v.findViewById(R.id.superset_icon)
        private val delButton: ImageButton = v.findViewById(R.id.exercise_del)

        fun hideDelButton() {
            delButton.visibility = View.GONE
        }

        fun showDelButton() {
            delButton.visibility = View.VISIBLE
        }

        init {
            // set the onClick listener on the textView
            textView.setOnClickListener {
                // The position is read when the click happens, not when the listener is attached,
                // so a recycled holder still resolves to the row it currently shows.
                adapter.setCurrentExercise(position)
            }

            // set the onClick listener on the delete button
            delButton.setOnClickListener { adapter.removeItem(position) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.session_exercise_row, parent, false)
        return ViewHolder(v, this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // get exercise at this position from the cursor
        cursor.moveToPosition(position)
        holder.textView.text = cursor.getString(cursor.getColumnIndex("name"))

        // if it is the current exercise color it differently
        if (cursor.getInt(cursor.getColumnIndex("isCurrent")) == 1) {
            // The current exercise gets a fixed highlight and no delete button, so it cannot be
            // removed from this list.
            holder.itemView.setBackgroundColor(Color.parseColor("#0099CC"))
            holder.hideDelButton()
        } else {
            // A recycled holder may have shown the current exercise.
            holder.itemView.background = null
            holder.showDelButton()
        }

	    // Hidden first because holders are recycled; it is shown again only if some superset
	    // contains this row's _id.
	    holder.supersetIcon.visibility = View.GONE
	    val id = cursor.getInt(cursor.getColumnIndex("_id"))

	    // superset colors are numbered 1 to 5; later supersets reuse the last one
	    supersets.forEachIndexed { i, superset ->
		    val colorNumber = if (i > 4) 5 else i + 1
		    // If an id appears in several supersets, the last match sets the tint, because each
		    // match overwrites the previous one.
		    if (superset.sessionExerciseIds.contains(id)) {
			    holder.supersetIcon.visibility = View.VISIBLE
			    // Builds the colour resource name from the index, e.g. the third superset (i = 2)
			    // gives "superset3" and the seventh (i = 6) is capped to "superset5".
			    val colorId = holder.context.resources.getIdentifier("superset${colorNumber}", "color", holder.context.packageName)
			    val color = ContextCompat.getColor(holder.context, colorId)
			    ImageViewCompat.setImageTintList(holder.supersetIcon, ColorStateList.valueOf(color))
		    }
	    }
    }

    fun removeItem(position: Int) {
        // getItemId moves the cursor and returns the row's _id, so the lookup must happen before
        // the requery changes the cursor's rows.
        val item = storage.find(this.getItemId(position).toInt())
        storage.remove(item)
        notifyItemRemoved(position)
        this.cursor.requery()
    }

    fun setCurrentExercise(position: Int) {
        val item = storage.find(this.getItemId(position).toInt())
        storage.makeCurrent(item)
	    // Making an exercise current also closes this screen.
	    activity.finish()
    }

    override fun getItemCount(): Int  = cursor.count

    /**
     * This read moves the shared cursor as a side effect, just as binding does.
     */
    override fun getItemId(position: Int): Long {
        cursor.moveToPosition(position)
        return cursor.getInt(cursor.getColumnIndex("_id")).toLong()
    }
}
