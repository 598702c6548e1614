/*
 * Lists logged sets with each set's estimated one-rep max. Each row's estimate comes from the
 * evaluator, using the reps and weight columns from getListColumns. The adapter keeps the best
 * estimate so far and the view that shows it across bindView calls, so the highlight depends on
 * the order rows are bound. For example, estimates bound as 100, 110, 105 first highlight the 100
 * row, then move the highlight to the 110 row, and leave the 105 row plain.
 */
package zev.bodybuilding_log.adapters

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.TextView
import java.text.DecimalFormat
import zev.bodybuilding_log.R
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator

class OneRmAdapter(
        context: Context?,
        cursor: Cursor?,
        private val oneRmFormulaEvaluator: OneRmFormulaEvaluator) :
        CursorAdapter(context, cursor, 0) {
    private var bestRm: Double = 0.0
    private var bestRmView: View? = null

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.one_rm_row, parent, false)
    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val date: TextView = view.findViewById<TextView>(R.id.history_date)
        val weightReps: TextView = view.findViewById<TextView>(R.id.history_weight_reps)
        val oneRm: TextView = view.findViewById<TextView>(R.id.one_rm)

        date.text = cursor.getString(cursor.getColumnIndex("formatted_date"))
        weightReps.text = cursor.getString(cursor.getColumnIndex("weight_reps"))
        val df = DecimalFormat("#.##")
        val repsOneRm: Double = oneRmFormulaEvaluator.calcOneRm(cursor.getInt(cursor.getColumnIndex("reps")), cursor.getFloat(cursor.getColumnIndex("weight")))
        oneRm.text = df.format(repsOneRm)

        // Highlight the row with the best one-rep max seen so far
        if (repsOneRm >= bestRm) {
            bestRmView?.setBackgroundColor(Color.TRANSPARENT)

            bestRm = repsOneRm
            bestRmView = view
            view.setBackgroundColor(Color.parseColor("#0099CC"))
        } else {
            // Rows are recycled, so a view that was highlighted before is reset when it is bound
            // to a lower estimate.
            view.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        @JvmStatic
        fun getListColumns(res: Resources): Array<String> {
            return arrayOf(
                    "logged_sets._id",
                    "date(logged_sets.timestamp, 'unixepoch', 'localtime') AS formatted_date",
                    "weight",
                    "reps",
                    "(ROUND(weight, 3) || ' x ' || reps) AS weight_reps")
        }
    }
}
