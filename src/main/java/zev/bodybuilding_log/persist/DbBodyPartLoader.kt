/*
 * Reads rows of the body_parts table into BodyPart objects, either one by id or all of them in id
 * order. Each call opens its own database through DbOpenHelper, reads every column by name, and
 * closes the cursor and database before returning.
 */
package zev.bodybuilding_log.persist

import android.content.Context
import android.graphics.Color
import javax.inject.Inject
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.domain.entity.BodyPart
import zev.bodybuilding_log.domain.port.BodyPartLoader

class DbBodyPartLoader @Inject constructor(
    private val context: Context
) : BodyPartLoader {
    /**
     * Throws when no row has this id.
     */
    override fun get(id: Int): BodyPart {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val c = db.rawQuery("SELECT * FROM body_parts WHERE _id = ? LIMIT 1", arrayOf(id.toString()))
        if (!c.moveToFirst()) {
            throw Exception("A body part could not be found by ID $id")
        }

        // The color column holds hex digits without the '#', so "FF0000" is parsed as "#FF0000";
        // text that Color.parseColor cannot read makes it throw.
        val result = BodyPart(
            c.getInt(c.getColumnIndexOrThrow("_id")),
            c.getString(c.getColumnIndexOrThrow("name")),
            Color.parseColor("#" + c.getString(c.getColumnIndexOrThrow("color")))
        )

        c.close()
        db.close()
        return result
    }

    override suspend fun getAll(): List<BodyPart> {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        // An empty table yields an empty list.
        val parts = db.rawQuery("SELECT * FROM body_parts ORDER BY _id", arrayOf<String>())
        val result = mutableListOf<BodyPart>()
        while (parts.moveToNext()) {
            result.add(
                BodyPart(
                    parts.getInt(parts.getColumnIndexOrThrow("_id")),
                    parts.getString(parts.getColumnIndexOrThrow("name")),
                    Color.parseColor("#" + parts.getString(parts.getColumnIndexOrThrow("color")))
                )
            )
        }

        parts.close()
        db.close()
        return result
    }
}
