/*
 * Creates and removes a routine's supersets. insert adds a supersets row and writes its generated
 * id into the superset_id column of each member row in routine_exercises. removeAll first sets
 * superset_id back to 0 on all of the routine's exercises and then deletes the routine's supersets
 * rows.
 */
package zev.bodybuilding_log.persist

import android.content.ContentValues
import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.domain.port.SupersetEditor

class DbSupersetEditor @Inject constructor(
    private val context: Context,
) : SupersetEditor {
    override fun insert(routineId: Int, routineExerciseIds: List<Int>) {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase

        val values = ContentValues()
        values.put("routine_id", routineId)
        // The row id returned here is the value that the member rows store to point at this
        // superset.
        val supersetId = db.insert("supersets", null, values)

        // An empty list still leaves a new supersets row, only with no exercises pointing at it.
        for (routineExerciseId in routineExerciseIds) {
            val memberValues = ContentValues()
            memberValues.put("superset_id", supersetId)
            db.update("routine_exercises", memberValues, "_id = ?", arrayOf(routineExerciseId.toString()))
        }

        db.close()
    }

    override fun removeAll(routineId: Int) {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase

        // detach the routine's exercises before deleting its supersets
        val removeSupersetsCursor = db.rawQuery(
            "UPDATE routine_exercises SET superset_id = 0 WHERE routine_id = ?",
            arrayOf(routineId.toString())
        )
        // Moving the cursor is what runs the UPDATE prepared by rawQuery, and the same holds for
        // the DELETE below.
        removeSupersetsCursor.moveToFirst()
        removeSupersetsCursor.close()

        val deleteSupersetsCursor = db.rawQuery(
            "DELETE FROM supersets WHERE routine_id = ?",
            arrayOf(routineId.toString())
        )
        deleteSupersetsCursor.moveToFirst()
        deleteSupersetsCursor.close()

        db.close()
    }
}
