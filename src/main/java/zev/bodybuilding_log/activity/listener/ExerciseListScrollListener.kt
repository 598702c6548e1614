package zev.bodybuilding_log.activity.listener

import android.database.Cursor
import android.database.MergeCursor
import android.widget.AbsListView
import zev.bodybuilding_log.adapters.ExerciseHistoryAdapter

class ExerciseListScrollListener(
        private val historyCursors: MutableList<Cursor>,
        private val adapter: ExerciseHistoryAdapter,
        private val exerciseId: Int,
        private val pageSize: Int,
        private val createCursorCallback: (exerciseId: Int, offset: Int) -> Cursor
) : AbsListView.OnScrollListener {
    private var previousFirstVisibleItem = 0

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

    override fun onScroll(
            view: AbsListView?,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int) {
        // Only downward scrolls can load more; an upward scroll just records the new first row so
        // a later downward scroll compares against it.
        if (firstVisibleItem > previousFirstVisibleItem) {
            previousFirstVisibleItem = firstVisibleItem
            // Load the next page of history once the end of the list is reached
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                // The offset is pages loaded times the page size, so with 2 pages of 50 already held
                // the next query starts at row 100.
                historyCursors.add(createCursorCallback(exerciseId, historyCursors.size * pageSize))
                // The adapter gets one MergeCursor over every page loaded so far, in load order.
                adapter.swapCursor(MergeCursor(historyCursors.toTypedArray()))
            }
        } else {
            previousFirstVisibleItem = firstVisibleItem
        }
    }
}
