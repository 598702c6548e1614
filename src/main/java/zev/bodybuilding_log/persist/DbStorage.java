/*
 * Generic SQLite table access with an id-keyed in-memory cache. Subclasses supply the table name
 * and how a row becomes an object; insert, update and delete go through the `_id` column. find
 * checks the cache before querying, but only find(id, true) stores a result in it, and remove
 * clears the matching entry.
 */
package zev.bodybuilding_log.persist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public abstract class DbStorage <T extends DbPersistable>
{
    protected SQLiteDatabase db;
    /**
     * Keyed by row id; filled only by find(id, true) and emptied entry by entry in remove.
     */
    private HashMap<Integer, T> cache;

    public DbStorage(SQLiteDatabase db)
    {
        this.db = db;
        this.cache = new HashMap<Integer, T>();
    }

    protected abstract String getTableName();
    protected abstract T createFromCursor(Cursor c, int id);




    public void insert(T obj)
    {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so a failed insert
        // leaves the object with id -1; the object is not cached here.
        int id = (int)db.insert(getTableName(), null, obj.getInsertFields());
        obj.setId(id);
    }

    public void update(T obj)
    {
        // Only the database row changes; any cached object under this id stays as it is.
        db.update(getTableName(), obj.getUpdateFields(), "_id = ?", new String[]{Integer.toString(obj.getId())});
    }

    public void remove(T obj)
    {
        db.delete(getTableName(), "_id = ?", new String[]{Integer.toString(obj.getId())});
        cache.remove(obj.getId());
    }

    public void remove(int id)
    {
        db.delete(getTableName(), "_id = ?", new String[]{Integer.toString(id)});
        cache.remove(id);
    }

    public T find(int id)
    {
        // A cache hit skips the query entirely, so a row changed in the database after caching is
        // not reread.
        if(cache.get(id) != null)
        {
            return cache.get(id);
        }

        T result = null;

        // Selects every column of the row with this id; if no row matches, moveToFirst is false
        // and null is returned.
        Cursor c = db.query(getTableName(), null, "_id= " + Integer.toString(id), null, null, null, null);

        if(c.moveToFirst())
        {
            result = createFromCursor(c, id);
        }

        c.close();
        return result;

    }

    /**
     * For example, find(5, true) with row 5 present caches it, so a later find(5) returns the same
     * object without a query.
     */
    public T find(int id, boolean addToCache)
    {
        T result = find(id);

        if(addToCache && result != null)
        {
            cache.put(result.getId(), result);
        }

        return result;
    }

}
