/*
 * Writes training sessions. insert adds a new unfinished session and, for a routine id above 0,
 * copies that routine's exercises into the session and marks the first one as current. update
 * overwrites the duration, flags and routine id of an existing session row matched by its id. The
 * TrainingSession that insert returns is built from the values it just wrote rather than read
 * back.
 */
package zev.bodybuilding_log.persist

import android.content.ContentValues
import android.content.Context

import java.util.Date

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.domain.entity.IncomingTrainingSession
import zev.bodybuilding_log.domain.entity.TrainingSession
import zev.bodybuilding_log.domain.port.TrainingSessionEditor

class DbTrainingSessionEditor @Inject constructor(
    private val context: Context
) : TrainingSessionEditor {
    override fun update(session: TrainingSession) {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val values = ContentValues()
        values.put("duration", session.duration)
        values.put("isFinished", session.isFinished)
        values.put("isComplete", session.isComplete)
        values.put("routineId", session.routineId)
        // startTimestamp is not among the values, so it keeps what insert stored.
        db.update("training_sessions", values, "_id = ?", arrayOf(session.id.toString()))
        db.close()
    }

    override fun insert(session: IncomingTrainingSession): TrainingSession {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase

        val values = ContentValues()
        values.put("duration", 0)
        values.put("startTimestamp", session.startTimestampSeconds)
        values.put("isFinished", false)
        values.put("isComplete", false)
        values.put("routineId", session.routineId)
        val newSessionId = db.insert("training_sessions", null, values)

        // A routine id of 0 or below gives a session with no exercise rows.
        if (session.routineId > 0) {
            // copy exercises
            db.execSQL(
                "INSERT INTO training_session_exercises (trainingSessionId, exerciseId, orderId, superset_id, comment) " +
                        "SELECT ?, exercise_id, order_id, superset_id, comment FROM routine_exercises WHERE routine_id = ?",
                arrayOf(newSessionId.toString(), session.routineId.toString())
            )

            // The subquery picks the one row with the smallest orderId in the new session, and
            // only that row gets isCurrent = 1.
            db.execSQL(
                "UPDATE training_session_exercises SET isCurrent = 1 WHERE _id IN " +
                        "(SELECT _id FROM training_session_exercises WHERE trainingSessionId = ? ORDER BY orderId LIMIT 1)",
                arrayOf(newSessionId.toString())
            )
        }
        db.close()
        // The id is the row id from the insert above, and duration and both flags match the values
        // written.
        return TrainingSession(
            0L,
            Date(session.startTimestampSeconds),
            isFinished = false,
            isComplete = false,
            session.routineId,
            newSessionId.toInt()
        )
    }
}
