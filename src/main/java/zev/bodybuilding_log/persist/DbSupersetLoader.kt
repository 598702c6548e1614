/*
 * Rebuilds supersets from the database in two forms. For a routine, each supersets row becomes a
 * Superset whose members are the routine_exercises rows that carry its id. For a session there is
 * no supersets lookup: the session's exercise rows with a superset_id above 0 are grouped by that
 * id. Each call opens and closes its own database.
 */
package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.domain.entity.SessionSuperset
import zev.bodybuilding_log.domain.entity.Superset
import zev.bodybuilding_log.domain.port.SupersetLoader

class DbSupersetLoader @Inject constructor(
    private val context: Context
) : SupersetLoader {
    override fun findForRoutine(routineId: Int): List<Superset> {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val supersetRows = db.rawQuery(
            "SELECT * FROM supersets WHERE routine_id = ?",
            arrayOf(routineId.toString())
        )

        val supersets = ArrayList<Superset>()
        // moveToFirst is false when the routine has no supersets, and then the do-while body is
        // skipped.
        if (supersetRows.moveToFirst()) {
            do {
                val supersetId = supersetRows.getInt(
                    supersetRows.getColumnIndex("_id")
                )
                // A second cursor is opened for every superset and closed before moving on, while
                // the outer cursor stays open on the same database.
                val routineExerciseRows = db.rawQuery(
                    "SELECT * FROM routine_exercises WHERE superset_id = ? ORDER BY order_id",
                    arrayOf(supersetId.toString())
                )

                val routineExerciseIds = ArrayList<Int>()
                // A superset that no routine exercise points at still yields a Superset, with an
                // empty id list.
                if (routineExerciseRows.moveToFirst()) {
                    do {
                        routineExerciseIds.add(
                            routineExerciseRows.getInt(
                                routineExerciseRows.getColumnIndex("_id")
                            )
                        )
                    } while (routineExerciseRows.moveToNext())
                }
                routineExerciseRows.close()
                supersets.add(Superset(
                    routineId,
                    routineExerciseIds,
                    supersetId
                ))
            } while (supersetRows.moveToNext())
        }

        supersetRows.close()
        db.close()
        return supersets
    }

    override fun findForSession(sessionId: Int): List<SessionSuperset> {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val supersets = ArrayList<SessionSuperset>()

        val cursor = db.rawQuery(
            "SELECT * FROM training_session_exercises WHERE trainingSessionId = ? AND superset_id > 0 ORDER BY orderId",
            arrayOf(sessionId.toString())
        )
        // LinkedHashMap keeps the supersets in the order each first shows up by orderId, and each
        // list holds member _id values in orderId order.
        val memberIdsBySupersetId = LinkedHashMap<Int, MutableList<Int>>()
        while (cursor.moveToNext()) {
            val supersetId = cursor.getInt(cursor.getColumnIndex("superset_id"))
            // Example: rows (orderId 1, superset 5, _id 10), (2, 3, 11), (3, 5, 12) give
            // [SessionSuperset([10, 12], 5), SessionSuperset([11], 3)].
            val memberIds = memberIdsBySupersetId[supersetId] ?: mutableListOf()
            memberIds.add(cursor.getInt(cursor.getColumnIndex("_id")))
            // Writing the list back is needed only when it was just created, since an existing
            // list is changed in place.
            memberIdsBySupersetId[supersetId] = memberIds
        }

        for ((supersetId, memberIds) in memberIdsBySupersetId)
            supersets.add(SessionSuperset(memberIds, supersetId))

        cursor.close()
        db.close()

        return supersets
    }
}
