/*
 * Models a training routine stored in the routines table, with a name and a reuse_rest flag. An
 * instance is keyed by id: init loads the other fields, insert takes the new row id, and update
 * writes the fields back. delete first sets routine references in logged_sets and
 * training_sessions to 0, then removes the routine row and its routine_exercises. getNextExercise
 * steps through the routine's exercises by order_id. createAdapterCursor lists routines with the
 * most recently trained first.
 */
package zev.bodybuilding_log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;

public class Routine {

    private static final String TABLE_NAME = "routines";

    private int id;
    private String name;
    private boolean reuseRest;

    public Routine() {
        id = 0;
    }

    public Routine(int id) {
        this.id = id;
    }

    /**
     * Leaves name and reuseRest unchanged when no row has this id.
     */
    public void init(SQLiteDatabase db) {
        Cursor c = db.query(
                Routine.TABLE_NAME,
                null,
                "_id= " + Integer.toString(id),
                null,
                null,
                null,
                null
        );
        if (c.moveToFirst()) {
            name = c.getString(c.getColumnIndex("name"));
            reuseRest = c.getInt(c.getColumnIndex("reuse_rest")) > 0;
        }
        c.close();
    }

    /**
     * With no current exercise, the search starts above order 0 and so finds the first slot, which
     * is numbered 1. From order 2 it returns the lowest order_id above 2. It returns null after
     * the last slot. The result carries only its id, so the caller must call init.
     */
    public RoutineExerciseEntity getNextExercise(SQLiteDatabase db, RoutineExerciseEntity current) {
        byte currentOrderId = 0;
        if (current != null) {
            currentOrderId = current.getOrderId();
        }
        Cursor c = db.query(
                "routine_exercises",
                new String[] {
                        "_id",
                },
                "routine_id = ? AND order_id > ?",
                new String[] {
                        Integer.toString(id),
                        Integer.toString(currentOrderId)
                },
                null,
                null,
                "order_id ASC",
                "1"
        );
        if (c.moveToFirst()) {
            RoutineExerciseEntity instance = new RoutineExerciseEntity(c.getInt(c.getColumnIndex("_id")));
            c.close();
            return instance;
        }
        c.close();
        return null;
    }

    public static Cursor createAdapterCursor(SQLiteDatabase db, String defaultOption) {
        // Each routine is joined with its latest session through the per-routine MAX subquery.
        // Routines with no sessions get a NULL startTimestamp and are kept by the IS NULL test.
        // SQLite sorts NULLs lowest, so they come last under DESC.
        String joinString = "SELECT routines._id, routines.name FROM routines LEFT JOIN training_sessions ts ON routineId = routines._id " +
                "WHERE startTimestamp = (SELECT MAX(startTimestamp) FROM training_sessions tss WHERE tss.routineId = ts.routineId) OR startTimestamp IS NULL " +
                "ORDER BY startTimestamp DESC";
        Cursor c = db.rawQuery(joinString, null);
        if (defaultOption == null) {
            return c;
        }
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {
                "_id",
                "name"
        });
        // The optional default row uses _id -1 and is placed before all real routines.
        matrixCursor.addRow(new String[] { "-1", defaultOption });
        Cursor[] cursors = { matrixCursor, c };
        return new MergeCursor(cursors);
    }

    public void insert(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("reuse_rest", reuseRest);
        // SQLiteDatabase.insert returns -1 on failure, which then becomes the id.
        id = (int) db.insert(
                Routine.TABLE_NAME,
                null,
                values
        );
    }

    public void update(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("reuse_rest", reuseRest);
        db.update(
                Routine.TABLE_NAME,
                values,
                "_id = ?",
                new String[] { Integer.toString(id) }
        );
    }

    /**
     * References are cleared before the row goes, so logged sets and sessions remain but point at
     * routine 0.
     */
    public void delete(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("routine_id", 0);
        db.update(
                "logged_sets",
                values,
                "routine_id = ?",
                new String[] { Integer.toString(id) }
        );
        ContentValues ts_values = new ContentValues();
        ts_values.put("routineId", 0);
        db.update(
                "training_sessions",
                ts_values,
                "routineId = ?",
                new String[] { Integer.toString(id) }
        );
        db.delete(TABLE_NAME, "_id = ?", new String[] {
                Integer.toString(id)
        });
        db.delete("routine_exercises", "routine_id = ?", new String[] {
                Integer.toString(id)
        });

    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getReuseRest() { return reuseRest; }

    public void setName(String name) { this.name = name; }

    public void setReuseRest(boolean reuseRest) {
        this.reuseRest = reuseRest;
    }
}
