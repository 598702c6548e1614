package zev.bodybuilding_log.persist

import android.content.Context

import java.util.Date

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.domain.entity.RoutineExercise
import zev.bodybuilding_log.domain.entity.TrainingSession
import zev.bodybuilding_log.domain.port.RoutineExerciseLoader

/**
 * Each method opens its own database through DbOpenHelper and closes it before returning, so no
 * connection outlives a call.
 */
class DbRoutineExerciseLoader @Inject constructor(
    private val context: Context
) : RoutineExerciseLoader {
    /**
     * offset 0 gives the most recent finished session for the routine, 1 the one before it, and so
     * on. Returns null when fewer than offset + 1 finished sessions exist.
     */
    fun findLast(routineId: Int, offset: Int): TrainingSession? {
        var session: TrainingSession? = null
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val lastSessionCursor = db.rawQuery(
            "SELECT * FROM training_sessions WHERE isFinished = 1 AND routineId = ? ORDER BY startTimestamp DESC LIMIT 1 OFFSET $offset",
            arrayOf(routineId.toString())
        )
        if (lastSessionCursor.moveToFirst()) {
            session = TrainingSession(
                lastSessionCursor.getLong(lastSessionCursor.getColumnIndex("duration")),
                Date(lastSessionCursor.getLong(lastSessionCursor.getColumnIndex("startTimestamp"))),
                lastSessionCursor.getInt(lastSessionCursor.getColumnIndex("isFinished")) > 0,
                lastSessionCursor.getInt(lastSessionCursor.getColumnIndex("isComplete")) > 0,
                lastSessionCursor.getInt(lastSessionCursor.getColumnIndex("routineId")),
                lastSessionCursor.getInt(lastSessionCursor.getColumnIndex("_id"))
            )
        }
        lastSessionCursor.close()
        db.close()
        return session
    }

    override fun getAll(routineId: Int): List<RoutineExercise> {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        // order_id keeps the exercises in routine order. A routine with no rows yields an empty
        // list.
        val rows = db.rawQuery("SELECT * FROM routine_exercises WHERE routine_id = ? ORDER BY order_id", arrayOf(routineId.toString()))
        val routineExercises = ArrayList<RoutineExercise>()
        while (rows.moveToNext()) {
            routineExercises.add(RoutineExercise(
                rows.getInt(rows.getColumnIndex("exercise_id")),
                rows.getInt(rows.getColumnIndex("superset_id"))
            ))
        }
        rows.close()
        db.close()
        return routineExercises
    }

    override fun get(id: Int): RoutineExercise? {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val rows = db.rawQuery("SELECT * FROM routine_exercises WHERE _id = ?", arrayOf(id.toString()))
        // No row with this _id gives null, and the cursor and database are still closed first.
        if (!rows.moveToNext()) {
            rows.close()
            db.close()
            return null
        }
        val routineExercise = RoutineExercise(
            rows.getInt(rows.getColumnIndex("exercise_id")),
            rows.getInt(rows.getColumnIndex("superset_id"))
        )
        rows.close()
        db.close()
        return routineExercise
    }
}
