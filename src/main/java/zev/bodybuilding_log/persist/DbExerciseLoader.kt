/*
 * Lists the exercises of one body part sorted by name, opening and closing its own database on
 * each call; an id with no exercises yields an empty list.
 */
package zev.bodybuilding_log.persist

import android.content.Context
import javax.inject.Inject
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.domain.port.ExerciseLoader

class DbExerciseLoader @Inject constructor(
    private val context: Context
) : ExerciseLoader {
    override suspend fun getForBodyPart(bodyPartId: Int): List<Exercise> {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val exs = db.rawQuery(
            "SELECT * FROM exercises WHERE body_part_id = ? ORDER BY name",
            arrayOf(bodyPartId.toString())
        )
        val result = mutableListOf<Exercise>()
        while (exs.moveToNext()) {
            // Exercise is built from the id alone; the name is assigned afterwards as a property.
            val ex = Exercise(exs.getInt(exs.getColumnIndexOrThrow("_id")))

            ex.name = exs.getString(exs.getColumnIndexOrThrow("name"))

            result.add(ex)
        }

        exs.close()
        db.close()
        return result
    }
}
