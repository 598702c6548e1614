/*
 * Deletes all exercise rows that belong to a training session, matched by trainingSessionId. Only
 * the session's id is used, and the training_sessions row itself stays in place.
 */
package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.domain.entity.TrainingSession
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseEditor

class DbTrainingSessionExerciseEditor @Inject constructor(
    private val context: Context
) : TrainingSessionExerciseEditor {
    override fun removeAll(session: TrainingSession) {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val deleteExercisesCursor = db.rawQuery(
            "DELETE FROM training_session_exercises WHERE trainingSessionId = ?",
            arrayOf(session.id.toString())
        )
        // rawQuery only prepares the DELETE, and moving the cursor is what runs it.
        deleteExercisesCursor.moveToFirst()
        deleteExercisesCursor.close()
        db.close()
    }
}
