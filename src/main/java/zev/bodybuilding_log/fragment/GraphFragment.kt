/*
 * Shows a bar graph of estimated one-rep maxes over time for the exercise whose id arrives in the
 * fragment arguments. onCreateView inflates the layout and calls displayGraph. displayGraph opens
 * a database, reads the exercise's best sets through findBestSets, and adds either a BarGraphView
 * from buildGraphView or, when there are no sets, a text message. It closes the database in both
 * branches. The injected evaluator turns each set into a OneRmEntry, so the injection in onAttach
 * must come before view creation.
 */
package zev.bodybuilding_log.fragment

import android.app.Fragment
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.jjoe64.graphview.BarGraphView
import com.jjoe64.graphview.GraphView
import com.jjoe64.graphview.GraphViewSeries

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.ExerciseSet
import zev.bodybuilding_log.OneRmEntry
import zev.bodybuilding_log.R
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator

class GraphFragment : Fragment() {

    @Inject
    lateinit var oneRmFormulaEvaluator: OneRmFormulaEvaluator

    /**
     * Injection runs before super so oneRmFormulaEvaluator is set before findBestSets needs it.
     */
    override fun onAttach(context: Context?) {
        (activity?.applicationContext as CustomApp).appGraph.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bundle.getInt yields 0 when the key is absent.
        val exerciseId = arguments.getInt("exercise_id")
        val layout = inflater.inflate(R.layout.graph, container, false)
        displayGraph(exerciseId, layout)
        return layout
    }

    private fun displayGraph(exerciseId: Int, v: View) {
        val db = DbOpenHelper(activity).writableDatabase
        val exercise = Exercise(exerciseId)
        exercise.init(db)
        val maxesList = findBestSets(db, exercise)
        if (maxesList == null) {
            val emptyMsg = TextView(activity)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(20, 30, 20, 0)
            emptyMsg.layoutParams = params
            emptyMsg.text = String.format(resources.getString(R.string.graph_empty), exercise.name)
            val layout: LinearLayout = v.findViewById(R.id.graph_container)
            layout.addView(emptyMsg)
            db.close()
        } else {
            val layout: LinearLayout = v.findViewById(R.id.graph_container)
            layout.addView(buildGraphView(maxesList.toTypedArray(), exercise))
            db.close()
        }
    }

    private fun buildGraphView(oneRms: Array<OneRmEntry>, exercise: Exercise): GraphView {
        val series = GraphViewSeries(oneRms)

        val graphView = BarGraphView(activity, exercise.name + " (1 RM)")
        graphView.graphViewStyle.setVerticalLabelsWidth(130)
        graphView.graphViewStyle.setTextSize(resources.getDimension(R.dimen.graph_font_size))

        val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        // X values are timestamps in seconds
        graphView.setCustomLabelFormatter { value, isValueX ->
            if (isValueX) {
                // Timestamps are in seconds and Date wants milliseconds, so 1,500,000,000 becomes
                // 1,500,000,000,000 before it is printed as a yyyy-MM-dd day.
                dateFormat.format(Date(value.toLong() * 1000))
            } else {
                // Y labels keep at most two decimals, so 102.456 shows as 102.46 and 100.0 as 100.
                DecimalFormat("#.##").format(value)
            }
        }

        graphView.addSeries(series)

        return graphView
    }

    private fun findBestSets(db: SQLiteDatabase, exercise: Exercise): ArrayList<OneRmEntry>? {
        val cols = arrayOf("logged_sets._id", "logged_sets.weight", "logged_sets.reps", "logged_sets.timestamp")
        // Passes order "asc" where ProgressStatsFragment passes "desc". The columns are
        // table-qualified here, but the loop below reads them back by bare names such as "weight".
        val c = ExerciseSet.createMaxAdapterCursor(db, cols, exercise.id, null, "asc", 0, 0)
        val oneRmEntries = ArrayList<OneRmEntry>()
        // An empty cursor is closed and reported as null, so displayGraph shows the empty message
        // instead of a graph with no bars.
        if (c.moveToFirst()) {
            do {
                val set = ExerciseSet(c.getInt(c.getColumnIndex("_id")))
                set.weight = c.getFloat(c.getColumnIndex("weight"))
                set.reps = c.getShort(c.getColumnIndex("reps"))
                set.timestamp = c.getLong(c.getColumnIndex("timestamp"))
                // Each row becomes an ExerciseSet carrying its weight, reps and timestamp, then a
                // OneRmEntry computed with the injected evaluator.
                oneRmEntries.add(OneRmEntry(set, oneRmFormulaEvaluator))
            } while (c.moveToNext())
            c.close()
        } else {
            c.close()
            return null
        }
        return oneRmEntries
    }
}
