/*
 * Reads the exercises of a routine from the routine_exercises table and turns each row into a
 * RoutineExercise built from its exercise_id and superset_id columns. getAll returns every row of
 * one routine, sorted by order_id, and get looks up a single row by its _id. Each call opens its
 * own database through DbOpenHelper and closes the cursor and the database before returning, so
 * the calls need no set-up and share no state.
 */
package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.domain.entity.RoutineExercise
import zev.bodybuilding_log.domain.port.RoutineExerciseLoader

class DbRoutineExerciseLoader @Inject constructor(
    private val context: Context
) : RoutineExerciseLoader {
    override fun getAll(routineId: Int): List<RoutineExercise> {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val rows = db.rawQuery("SELECT * FROM routine_exercises WHERE routine_id = ? ORDER BY order_id", arrayOf(routineId.toString()))
        val routineExercises = ArrayList<RoutineExercise>()
        // An unknown routine id gives no rows, so the loop is skipped and an empty list is
        // returned.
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
        // No row with this _id: the cursor and database are closed here too, since the early
        // return skips the closing code below.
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
