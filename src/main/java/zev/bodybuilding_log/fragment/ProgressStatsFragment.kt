/*
 * Shows an exercise's max sets as a list through OneRmAdapter, which receives the injected
 * one-rep-max evaluator. onActivityCreated builds the Exercise from the "exercise_id" argument and
 * sets listCols and the adapter. The loader's query reads these values, so onActivityCreated must
 * run before onCreateLoader.
 */
package zev.bodybuilding_log.fragment

import android.content.Context
import android.content.Loader
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.ExerciseSet
import zev.bodybuilding_log.R
import zev.bodybuilding_log.adapters.OneRmAdapter
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator

class ProgressStatsFragment : ListLoaderFragment() {
    private var exercise: Exercise? = null

    @Inject
    lateinit var oneRmFormulaEvaluator: OneRmFormulaEvaluator

    /**
     * Injected before super so the evaluator is ready when onActivityCreated hands it to
     * OneRmAdapter.
     */
    override fun onAttach(context: Context?) {
        (activity?.applicationContext as CustomApp).appGraph.inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val exerciseId = arguments.getInt("exercise_id")
        exercise = Exercise(exerciseId)

        listCols = OneRmAdapter.getListColumns(resources)
        adapter = OneRmAdapter(activity, null, oneRmFormulaEvaluator)
        listAdapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.progress_stats, container, false)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return LoaderManagerCursorLoader(activity) {
            try {
                // exercise!! throws if onActivityCreated has not run. The query gets "desc" and
                // MAX_PROGRESS_ROWS, and an IllegalStateException from it yields a null cursor.
                ExerciseSet.createMaxAdapterCursor(db, listCols, exercise!!.id, null, "desc", MAX_PROGRESS_ROWS, 0)
            } catch (e: IllegalStateException) {
                null
            }
        }
    }

    companion object {
        private const val MAX_PROGRESS_ROWS = 100
    }
}
