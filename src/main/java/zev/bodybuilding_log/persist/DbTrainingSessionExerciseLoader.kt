/*
 * Maps stored session exercises to domain objects. Both list queries run through find, which binds
 * its arguments as strings, builds one entity per row and closes the cursor and connection before
 * returning. get looks up a single row through the entity's storage class. List results are
 * ordered by orderId.
 */
package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.TrainingSessionExerciseEntity
import zev.bodybuilding_log.domain.entity.TrainingSessionExercise
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseLoader

class DbTrainingSessionExerciseLoader @Inject constructor(
    private val context: Context
) : TrainingSessionExerciseLoader {
    /**
     * A session with no rows yields an empty list.
     */
    override fun findBySession(trainingSessionId: Int): List<TrainingSessionExercise> = find(
        "SELECT * FROM training_session_exercises WHERE trainingSessionId = ? ORDER BY orderId",
        trainingSessionId.toString()
    )

    /**
     * Every session of a routine copies the routine's superset ids, so only the rows of the
     * running session, the one kept in the "tmp" preferences, are returned.
     */
    override fun findInSuperset(supersetId: Int): List<TrainingSessionExercise> = find(
        "SELECT * FROM training_session_exercises WHERE superset_id = ? AND trainingSessionId = ? ORDER BY orderId",
        supersetId.toString(),
        context.getSharedPreferences("tmp", Context.MODE_PRIVATE).getInt("current_session_id", 0).toString()
    )

    /**
     * Returns null when the storage finds no row for the id.
     */
    override fun get(id: Int): TrainingSessionExercise? {
        val db = DbOpenHelper(context).writableDatabase
        val entity = TrainingSessionExerciseEntity.TrainingSessionExerciseStorage(db).find(id)
        db.close()
        return entity?.let { createDomainObject(it) }
    }

    private fun find(sql: String, vararg args: String): List<TrainingSessionExercise> {
        val db = DbOpenHelper(context).writableDatabase
        val rows = db.rawQuery(sql, args)
        val result = ArrayList<TrainingSessionExercise>()
        while (rows.moveToNext()) {
            // The id is read from _id, and the rest is left to initFromCursor on the current row.
            val entity = TrainingSessionExerciseEntity(rows.getInt(rows.getColumnIndex("_id")))
            entity.initFromCursor(rows)
            result.add(createDomainObject(entity))
        }
        rows.close()
        db.close()
        return result
    }

    /**
     * orderId is converted with toInt to fit the domain object.
     */
    private fun createDomainObject(entity: TrainingSessionExerciseEntity) = TrainingSessionExercise(
        entity.id, entity.exerciseId, entity.orderId.toInt(), entity.supersetId
    )
}
