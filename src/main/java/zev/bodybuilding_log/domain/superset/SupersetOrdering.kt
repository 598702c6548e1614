/*
 * Decides whether a row may be dragged between two list positions by comparing the superset ids (0
 * meaning ungrouped) of exercises fetched through idRetriever and the loader.
 */
package zev.bodybuilding_log.domain.superset

import android.database.CursorIndexOutOfBoundsException

import javax.inject.Inject

import zev.bodybuilding_log.domain.entity.PerformedExercise
import zev.bodybuilding_log.domain.port.PerformedExerciseLoader

class SupersetOrdering @Inject constructor() {

    fun allowReorder(loader: PerformedExerciseLoader, from: Int, to: Int, idRetriever: (Int) -> Int): Boolean {
        val fromItem = loader.get(idRetriever(from))!!
        val toItem = loader.get(idRetriever(to))!!

        if (fromItem.supersetId == toItem.supersetId) {
            return true
        } else if (fromItem.supersetId == 0 && toItem.supersetId > 0) {
            if (from <= to) {
                val beyondToRow: PerformedExercise
                try {
                    beyondToRow = loader.get(idRetriever(to + 1)) ?: return true
                } catch (ignored: CursorIndexOutOfBoundsException) {
                    return true
                }

                if (beyondToRow.supersetId != toItem.supersetId) return true
            } else {
                if (to == 0) return true
                val beforeToRow = loader.get(idRetriever(to - 1))!!
                if (beforeToRow.supersetId != toItem.supersetId) return true
            }
        }

        // The ids differ by this point, so for non-negative ids one of these clauses matches and
        // the result is false.
        return !(fromItem.supersetId > 0 && toItem.supersetId > 0 && fromItem.supersetId != toItem.supersetId) &&
            !(fromItem.supersetId > 0 && toItem.supersetId == 0) &&
            !(fromItem.supersetId == 0 && toItem.supersetId > 0)
    }
}
