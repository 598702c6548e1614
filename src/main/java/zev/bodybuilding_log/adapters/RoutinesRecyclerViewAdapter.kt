/*
 * Shows a fixed list of routines. Each row has its name, last training, exercise count and a
 * wrapping group of colored body-part chips. Tapping a row passes that routine's id to the
 * navigate callback.
 */
package zev.bodybuilding_log.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import zev.bodybuilding_log.R
import zev.bodybuilding_log.presenter.RoutineListItem

class RoutinesRecyclerViewAdapter(private val routines: List<RoutineListItem>,
                                  private val navigate: (Int) -> Unit):
RecyclerView.Adapter<RoutinesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Only the row is kept, so child views are looked up again on every bind.
     */
    class ViewHolder(val rowView: LinearLayout) : RecyclerView.ViewHolder(rowView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_routine, parent, false) as LinearLayout
        return ViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return routines.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.rowView.findViewById<TextView>(R.id.routine_name).text = routines[position].name
        holder.rowView.findViewById<TextView>(R.id.routine_last_training).text = routines[position].lastTraining
        holder.rowView.findViewById<TextView>(R.id.routine_exercise_count).text = routines[position].exerciseCountText
        // The listener is replaced on each bind, so it always navigates to the routine now bound
        // to the row.
        holder.rowView.setOnClickListener {
            navigate(routines[position].id)
        }

        val layout = holder.rowView.findViewById<FlexboxLayout>(R.id.routine_body_parts)
        if (routines[position].bodyParts.isNotEmpty()) {
            layout.visibility = View.VISIBLE
            // Chips from the routine this recycled row showed before are removed before new ones
            // are added.
            layout.removeAllViews()
            // One LayoutParams object is shared by every chip in the row. The margins and padding
            // are raw pixel values.
            val lyParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
            lyParams.setMargins(0, 0, 10, 5)

            for (bodyPart in routines[position].bodyParts) {
                val container = TextView(holder.rowView.context)
                container.text = bodyPart.name
                container.setPadding(15, 0, 15, 0)
                container.layoutParams = lyParams
                container.setBackgroundResource(R.drawable.shape_body_part_container)

                // The chip background comes from a drawable resource, and each chip tints it with
                // its body part's color.
                container.background.setTint(bodyPart.color)
                layout.addView(container)
            }
        }
        else {
            // Routines with no body parts hide the chip area rather than clearing it.
            layout.visibility = View.GONE
        }
    }
}
