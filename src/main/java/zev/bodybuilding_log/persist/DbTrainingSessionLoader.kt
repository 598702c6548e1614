/*
 * Maps stored training sessions to domain sessions. The two list queries go through find, which
 * binds the row limit as a string and closes the cursor and connection before returning. findLast
 * hands the lookup to the entity's storage.
 */
package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.TrainingSessionEntity
import zev.bodybuilding_log.domain.entity.TrainingSession
import zev.bodybuilding_log.domain.port.TrainingSessionLoader

class DbTrainingSessionLoader @Inject constructor(
    private val context: Context
) : TrainingSessionLoader {
    /**
     * The newest finished sessions, newest first.
     */
    override fun findAllLast(count: Int): List<TrainingSession> = find(
        "SELECT * FROM training_sessions WHERE isFinished = 1 ORDER BY startTimestamp DESC LIMIT ?", count
    )

    override fun findLast(routineId: Int, offset: Int): TrainingSession? {
        val db = DbOpenHelper(context).writableDatabase
        val session = TrainingSessionEntity.TrainingSessionStorage(db).findPreviousRoutine(routineId, offset)
        db.close()
        // Null when the storage returns no session.
        return session?.createDomainObject()
    }

    /**
     * The newest session that is still unfinished, or null when there is none.
     */
    override fun findLastUnfinished(): TrainingSession? = find(
        "SELECT * FROM training_sessions WHERE isFinished = 0 ORDER BY startTimestamp DESC LIMIT ?", 1
    ).firstOrNull()

    private fun find(sql: String, limit: Int): List<TrainingSession> {
        val db = DbOpenHelper(context).writableDatabase
        val rows = db.rawQuery(sql, arrayOf(limit.toString()))
        val sessions = ArrayList<TrainingSession>()
        while (rows.moveToNext()) {
            // The id comes from _id, and initFromCursor is given the current row before
            // conversion.
            val session = TrainingSessionEntity(rows.getInt(rows.getColumnIndex("_id")))
            session.initFromCursor(rows)
            sessions.add(session.createDomainObject())
        }
        rows.close()
        db.close()
        return sessions
    }
}
