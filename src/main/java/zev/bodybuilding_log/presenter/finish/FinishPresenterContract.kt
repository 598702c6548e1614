/*
 * Contract for computing post-session records as two lists: all-history records and
 * alternate-period records.
 */
package zev.bodybuilding_log.presenter.finish

import android.content.Context
import java.time.Duration

interface FinishPresenterContract {
    fun getRecords(
        context: Context,
        sessionId: Int,
        onlyCompleted: Boolean,
        altPeriod: Duration
    ): Pair<List<RoutineRecord>, List<RoutineRecord>>
}
