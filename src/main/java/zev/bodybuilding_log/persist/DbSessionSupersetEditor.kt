/*
 * Takes every exercise of one training session out of its superset by setting superset_id to 0 on
 * all of that session's training_session_exercises rows.
 */
package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.domain.port.SessionSupersetEditor

class DbSessionSupersetEditor @Inject constructor(
    private val context: Context
) : SessionSupersetEditor {
    override fun removeAll(sessionId: Int) {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val removeSupersetsCursor = db.rawQuery(
            "UPDATE training_session_exercises SET superset_id = 0 WHERE trainingSessionId = ?",
            arrayOf(sessionId.toString())
        )
        // rawQuery only prepares the statement, and moving the cursor is what makes the UPDATE
        // run.
        removeSupersetsCursor.moveToFirst()
        removeSupersetsCursor.close()
        db.close()
    }
}
