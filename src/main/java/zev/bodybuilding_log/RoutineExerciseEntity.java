/*
 * Models one exercise slot in a routine, a row of routine_exercises holding the exercise, rest
 * time, comment and position (order_id). Within a routine, positions form the run 1..n. insert
 * appends after the current maximum. updateOrder shifts the rows between the old and new position
 * by one. delete closes the gap and then removes supersets that no row refers to.
 * RoutineExerciseStorage is an injected DbStorage that also counts a routine's slots, and it
 * routes remove through delete so the run stays unbroken. Related Exercise and Routine objects are
 * made from ids only and are not loaded.
 */
package zev.bodybuilding_log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import javax.inject.Inject;

import zev.bodybuilding_log.domain.port.RoutineExerciseCounter;
import zev.bodybuilding_log.persist.DbPersistable;
import zev.bodybuilding_log.persist.DbStorage;

public class RoutineExerciseEntity implements DbPersistable {

    public static class RoutineExerciseStorage extends DbStorage<RoutineExerciseEntity> implements RoutineExerciseCounter {

        /**
         * Opens the helper's writable database once, at construction.
         */
        @Inject
        public RoutineExerciseStorage(DbOpenHelper helper) {
            super(helper.getWritableDatabase());
        }

        @Override
        public void remove(RoutineExerciseEntity entry) {
            entry.delete(db);
        }

        /**
         * COUNT(*) always yields one row, so the unchecked moveToFirst is enough. An empty routine
         * gives 0.
         */
        @Override
        public int getCount(Routine routine) {
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " WHERE routine_id = ?",
                    new String[]{Integer.toString(routine.getId())});
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }

        @Override
        protected RoutineExerciseEntity createFromCursor(Cursor cursor, int id) {
            RoutineExerciseEntity instance = new RoutineExerciseEntity(id);
            instance.initFromCursor(cursor);
            return instance;
        }

        @Override
        protected String getTableName() {
            return TABLE_NAME;
        }
    }

    private static final String TABLE_NAME = "routine_exercises";

    private int id;
    private Routine routine;
    private Exercise exercise;
    private Long restTime;
    private byte orderId;
    private String comment;

    public RoutineExerciseEntity() {
        id = 0;
    }

    public RoutineExerciseEntity(int id) {
        this.id = id;
    }

    /**
     * Fills fields from the row with this id. Nothing changes when the row is absent.
     */
    public void init(SQLiteDatabase db) {
        Cursor c = db.query(
                RoutineExerciseEntity.TABLE_NAME,
                null,
                "_id= " + Integer.toString(id),
                null,
                null,
                null,
                null
        );
        if (c.moveToFirst()) {
            setExercise(new Exercise(c.getInt(c.getColumnIndex("exercise_id"))));
            setRoutine(new Routine(c.getInt(c.getColumnIndex("routine_id"))));
            setRestTime(c.getLong(c.getColumnIndex("rest_time")));
            setOrderId((byte) c.getInt(c.getColumnIndex("order_id")));
            comment = c.getString(c.getColumnIndex("comment"));
        }
        c.close();
    }

    @Override
    public ContentValues getInsertFields() {
        return null;
    }

    /**
     * Updates through the storage write only the comment.
     */
    @Override
    public ContentValues getUpdateFields() {
        ContentValues values = new ContentValues();
        values.put("comment", comment);
        return values;
    }

    @Override
    public void initFromCursor(Cursor c) {
        setExercise(new Exercise(c.getInt(c.getColumnIndex("exercise_id"))));
        setRoutine(new Routine(c.getInt(c.getColumnIndex("routine_id"))));
        setRestTime(c.getLong(c.getColumnIndex("rest_time")));
        setOrderId((byte) c.getInt(c.getColumnIndex("order_id")));
        comment = c.getString(c.getColumnIndex("comment"));
    }

    /**
     * Takes the highest order_id in the routine and adds 1, so with a maximum of 4 the new slot
     * gets 5, and an empty routine starts at 1.
     */
    public void insert(SQLiteDatabase db, Routine routine) {
        this.routine = routine;
        ContentValues values = new ContentValues();
        values.put("exercise_id", exercise.getId());
        values.put("rest_time", restTime);
        values.put("routine_id", routine.getId());
        Cursor c = db.query(
                TABLE_NAME,
                new String[] {"order_id"},
                "routine_id = ?",
                new String[] {Integer.toString(routine.getId())},
                null,
                null,
                "order_id DESC",
                "1"
        );
        if (c.moveToFirst()) {
            orderId = (byte) (c.getInt(c.getColumnIndex("order_id")) + 1);
        } else {
            orderId = 1;
        }
        c.close();
        values.put("order_id", orderId);
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * init runs first because the shift queries need routine. oldOrder comes from the caller and
     * must be the row's current position. For example, moving 2 to 5 makes 3, 4 and 5 into 2, 3
     * and 4; moving 5 to 2 makes 2, 3 and 4 into 3, 4 and 5. This row is then set to newOrder.
     */
    public void updateOrder(SQLiteDatabase db, int oldOrder, int newOrder) {
        init(db);
        if (newOrder == oldOrder) {
            return;
        }
        Cursor c;
        if (oldOrder < newOrder) {
            c = db.rawQuery("UPDATE "
                            + RoutineExerciseEntity.TABLE_NAME
                            + " SET order_id"
                            + " = order_id"
                            + " - 1 WHERE routine_id"
                            + " = ? AND order_id"
                            + " <= ? AND order_id"
                            + " > ?",
                    new String[] {
                            Integer.toString(routine.getId()),
                            Integer.toString(newOrder),
                            Integer.toString(oldOrder)
                    }
            );
        } else {
            c = db.rawQuery("UPDATE "
                            + RoutineExerciseEntity.TABLE_NAME
                            + " SET order_id"
                            + " = order_id"
                            + " + 1 WHERE routine_id"
                            + " = ? AND order_id"
                            + " >= ? AND order_id"
                            + " < ?",
                    new String[] {
                            Integer.toString(routine.getId()),
                            Integer.toString(newOrder),
                            Integer.toString(oldOrder)
                    }
            );
        }
        // An UPDATE run through rawQuery executes only when the cursor is stepped, so moveToFirst
        // is what applies it.
        c.moveToFirst();
        c.close();
        ContentValues cv = new ContentValues();
        cv.put("order_id", newOrder);
        db.update(TABLE_NAME, cv, "_id = ?", new String[] {
                Integer.toString(id)
        });
    }

    /**
     * init loads orderId and routine for the shift. Deleting position 3 of 5 renumbers 4 and 5 to
     * 3 and 4.
     */
    public void delete(SQLiteDatabase db) {
        init(db);
        Cursor c = db.rawQuery("UPDATE "
                        + RoutineExerciseEntity.TABLE_NAME
                        + " SET order_id"
                        + " = order_id"
                        + " - 1 WHERE order_id"
                        + " > ? AND routine_id"
                        + " = ?",
                new String[] {
                        Integer.toString(orderId),
                        Integer.toString(routine.getId())
                }
        );
        // As in updateOrder, stepping the cursor is what runs the UPDATE; the same holds for the
        // DELETE below.
        c.moveToFirst();
        c.close();
        db.delete(TABLE_NAME, "_id = ?", new String[] { Integer.toString(id) });
        Log.d("zev", "DELETING");
        // Removes supersets that no routine exercise refers to any more. NULL superset_ids are
        // left out, as NOT IN would match nothing against them.
        Cursor orphanSupersetsCursor = db.rawQuery("DELETE FROM supersets"
                + " WHERE _id NOT IN"
                + " (SELECT superset_id FROM " + RoutineExerciseEntity.TABLE_NAME + " WHERE superset_id IS NOT NULL)",
                new String[] { });
        orphanSupersetsCursor.moveToFirst();
        orphanSupersetsCursor.close();
    }

    /**
     * Returns id-only entities across all routines, and callers need init for the other fields.
     */
    public static ArrayList<RoutineExerciseEntity> findByExerciseId(SQLiteDatabase db, int exerciseId) {
        ArrayList<RoutineExerciseEntity> entities = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT _id FROM routine_exercises WHERE exercise_id = ?",
                new String[] { Integer.toString(exerciseId)});
        if (c.moveToFirst()) {
            do {
                RoutineExerciseEntity instance = new RoutineExerciseEntity(
                        c.getInt(c.getColumnIndex("_id"))
                );
                entities.add(instance);
            } while (c.moveToNext());
        }
        c.close();
        return entities;
    }

    /**
     * Covers every routine at once, sorted by order_id alone. Only id, exercise and rest time are
     * set.
     */
    public static ArrayList<RoutineExerciseEntity> getAll(SQLiteDatabase db) {
        Cursor c = db.query(TABLE_NAME, new String[] {
                "_id",
                "exercise_id",
                "rest_time"
        }, null, null, null, null, "order_id");
        ArrayList<RoutineExerciseEntity> entries = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                RoutineExerciseEntity instance = new RoutineExerciseEntity(
                        c.getInt(c.getColumnIndex("_id"))
                );
                instance.setExercise(new Exercise(c.getInt(c.getColumnIndex("exercise_id"))));
                instance.setRestTime(c.getLong(c.getColumnIndex("rest_time")));
                entries.add(instance);
            } while (c.moveToNext());
        }
        c.close();
        return entries;
    }

    public String getComment() {
        return comment;
    }

    public Exercise getExercise() {
        return exercise;
    }

    @Override
    public int getId() {
        return id;
    }

    public byte getOrderId() {
        return orderId;
    }

    public Long getRestTime() {
        return restTime;
    }

    public Routine getRoutine() {
        return routine;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(byte orderId) {
        this.orderId = orderId;
    }

    public void setRestTime(Long restTime) {
        this.restTime = restTime;
    }

    public void setRoutine(Routine routine) {
        this.routine = routine;
    }
}
