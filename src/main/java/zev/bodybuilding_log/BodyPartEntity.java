package zev.bodybuilding_log;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of body_parts, known by its id only. DbBodyPartLoader maps the full rows for the domain.
 */
public class BodyPartEntity {

    private static final String TABLE_NAME = "body_parts";

    private int id;

    public BodyPartEntity(int id) {
        this.id = id;
    }

    /**
     * The caller picks the columns, which must include _id for a CursorAdapter. Rows follow _id.
     */
    public static Cursor createAdapterCursor(SQLiteDatabase db, String[] columns) {
        return db.query(TABLE_NAME, columns, null, null, null, null, "_id");
    }

    public int getId() {
        return id;
    }
}
