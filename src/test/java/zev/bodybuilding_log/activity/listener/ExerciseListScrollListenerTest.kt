/*
 * Checks that ExerciseListScrollListener asks its loader for further history pages at offsets that
 * are multiples of the page size. A history adapter is built on one empty cursor, and the loader
 * lambda records each offset it is given and returns another empty cursor.
 */
package zev.bodybuilding_log.activity.listener

import android.app.Application
import android.database.Cursor
import android.database.MatrixCursor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import zev.bodybuilding_log.adapters.ExerciseHistoryAdapter
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator
import zev.bodybuilding_log.domain.port.OneRmFormulaLoader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExerciseListScrollListenerTest {
    @Test
    fun eachPageStartsWherePagesOfTheGivenSizeEnd() {
        val firstPage = MatrixCursor(arrayOf("_id"))
        val cursors = mutableListOf<Cursor>(firstPage)
        val evaluator = OneRmFormulaEvaluator(object : OneRmFormulaLoader { override fun get() = "w" })
        val adapter = ExerciseHistoryAdapter(RuntimeEnvironment.getApplication(), firstPage, evaluator)
        val offsets = mutableListOf<Int>()
        // The lambda's second argument is the offset of the page asked for; 30 is the page size
        // the offsets step by.
        val listener = ExerciseListScrollListener(cursors, adapter, 1, 30) { _, offset ->
            offsets.add(offset)
            MatrixCursor(arrayOf("_id"))
        }

        // Each downward scroll that reaches the end loads the next page of best sets.
        listener.onScroll(null, 20, 10, 30)
        listener.onScroll(null, 50, 10, 60)

        // 20 + 10 visible rows reach the 30 total, giving offset 30; 50 + 10 reach 60, giving
        // offset 60.
        assertEquals(listOf(30, 60), offsets)
    }
}
