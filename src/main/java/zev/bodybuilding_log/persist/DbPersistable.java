/*
 * Contract for rows handled by DbStorage: an integer id, filling from a cursor, and column values
 * for insert and update.
 */
package zev.bodybuilding_log.persist;

import android.content.ContentValues;
import android.database.Cursor;

public interface DbPersistable
{
    public int getId();
    public void setId(int id);

    public void initFromCursor(Cursor cursor);
    public ContentValues getInsertFields();
    public ContentValues getUpdateFields();
}
