/*
 * Writes the rest actually taken after a set back to that set's database record.
 */
package zev.bodybuilding_log.presenter.rest

import android.content.Context
import android.os.SystemClock

import javax.inject.Inject

import kotlin.math.min

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.ExerciseSet

class RestPresenter @Inject constructor(
    private val context: Context
) {

    fun updateActualRestTime(
        previousSetId: Int, selectedRestTimeSeconds: Int, startTimestampMs: Long
    ) {
        // A previous set id of zero or below means there is nothing to update.
        if (previousSetId > 0) {
            val db = DbOpenHelper(context).readableDatabase
            val previousSet = ExerciseSet(previousSetId)
            // The start timestamp must come from elapsedRealtime. Elapsed seconds are capped at
            // the chosen rest, so 95 seconds against a 90-second choice stores 90.
            previousSet.restAfter = min(
                ((SystemClock.elapsedRealtime() - startTimestampMs) / 1000).toInt(),
                selectedRestTimeSeconds
            )
            previousSet.updateRestAfter(db)
            db.close()
        }
    }
}
