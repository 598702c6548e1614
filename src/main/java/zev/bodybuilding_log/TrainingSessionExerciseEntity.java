/*
 * Maps one exercise slot of a training session to a row of the training_session_exercises table
 * and keeps the slots of each session numbered in order. The entity carries the row values, and
 * its nested storage reads and writes them through DbStorage, renumbering sibling rows by orderId
 * when a slot is inserted, removed or moved. Rows are grouped by trainingSessionId, orderId ranks
 * them inside that group, and isCurrent flags one slot of a session. The navigation methods find
 * neighbours by comparing orderId values within the same session.
 */
package zev.bodybuilding_log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zev.bodybuilding_log.persist.DbPersistable;
import zev.bodybuilding_log.persist.DbStorage;

public class TrainingSessionExerciseEntity implements DbPersistable {
    private static final String TABLE_NAME = "training_session_exercises";

    private int id;

    /**
     * Position of the slot within its session, starting at 1 for the first inserted slot; the
     * storage's insert assigns it, overwriting whatever the caller set.
     */
    private byte orderId;
    private int trainingSessionId;
    private int exerciseId;
    private String comment;
    private boolean isCurrent;
    /**
     * Read from the superset_id column; there is no setter here, so this value only arrives
     * through initFromCursor.
     */
    private int supersetId;

    public TrainingSessionExerciseEntity() {
        id = 0;
    }

    public TrainingSessionExerciseEntity(int id) {
        this.id = id;
    }

    /**
     * Only session, exercise, comment and position go into an insert; isCurrent and supersetId are
     * not included.
     */
    @Override
    public ContentValues getInsertFields() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("trainingSessionId", trainingSessionId);
        contentValues.put("exerciseId", exerciseId);
        contentValues.put("comment", comment);
        contentValues.put("orderId", orderId);
        return contentValues;
    }

    /**
     * exerciseId is the only update field, so swapping the exercise in a slot keeps its session,
     * position and comment as stored.
     */
    @Override
    public ContentValues getUpdateFields() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("exerciseId", exerciseId);
        return contentValues;
    }

    /**
     * Fills every field except id and isCurrent; this method does not read _id, which is why
     * createFromCursor passes the id to the constructor.
     */
    @Override
    public void initFromCursor(Cursor cursor) {
        orderId = (byte) cursor.getInt(cursor.getColumnIndex("orderId"));
        trainingSessionId = cursor.getInt(cursor.getColumnIndex("trainingSessionId"));
        exerciseId = cursor.getInt(cursor.getColumnIndex("exerciseId"));
        comment = cursor.getString(cursor.getColumnIndex("comment"));
        supersetId = cursor.getInt(cursor.getColumnIndex("superset_id"));
    }

    public String getComment() {
        return comment;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    @Override
    public int getId() {
        return id;
    }

    public byte getOrderId() {
        return orderId;
    }

    public int getSupersetId() {
        return supersetId;
    }

    public int getTrainingSessionId() {
        return trainingSessionId;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(byte orderId) {
        this.orderId = orderId;
    }

    public void setTrainingSessionId(int trainingSessionId) {
        this.trainingSessionId = trainingSessionId;
    }

    public static class TrainingSessionExerciseStorage extends DbStorage<TrainingSessionExerciseEntity> {

        public TrainingSessionExerciseStorage(SQLiteDatabase db) {
            super(db);
        }

        @Override
        protected String getTableName() {
            return TABLE_NAME;
        }

        @Override
        protected TrainingSessionExerciseEntity createFromCursor(Cursor cursor, int id) {
            TrainingSessionExerciseEntity entity = new TrainingSessionExerciseEntity(id);
            entity.initFromCursor(cursor);
            return entity;
        }

        /**
         * Before storing, reads the session's highest orderId (sorted descending, limit 1) and
         * adds one, or uses 1 when the session has no rows yet. For example, a session holding
         * positions 1, 2 and 3 gives the new slot 4.
         */
        @Override
        public void insert(TrainingSessionExerciseEntity entity) {
            Cursor cursor = db.query(
                    getTableName(),
                    new String[] { "orderId" },
                    "trainingSessionId = ?",
                    new String[] { Integer.toString(entity.getTrainingSessionId()) },
                    null,
                    null,
                    "orderId DESC",
                    "1"
            );

            if (cursor.moveToFirst()) {
                entity.setOrderId((byte) (cursor.getInt(cursor.getColumnIndex("orderId")) + 1));
            } else {
                entity.setOrderId((byte) 1);
            }

            cursor.close();

            super.insert(entity);
        }

        /**
         * Closes the gap left by the removed slot before deleting it: every later slot of the same
         * session moves up by one, so removing position 2 of 1..4 turns 3 and 4 into 2 and 3. It
         * reads the entity's own orderId, so that must still hold the stored position.
         */
        @Override
        public void remove(TrainingSessionExerciseEntity entity) {
            Cursor cursor = db.rawQuery("UPDATE " + getTableName()
                            + " SET orderId = orderId - 1"
                            + " WHERE orderId > ? AND trainingSessionId = ?",
                    new String[] { Integer.toString(entity.getOrderId()), Integer.toString(entity.getTrainingSessionId()) }
            );
            // rawQuery only runs the UPDATE when the cursor is stepped, so this move is what
            // applies the shift.
            cursor.moveToFirst();
            cursor.close();

            super.remove(entity);
        }

        /**
         * Moves a slot from position from to position to and shifts the slots in between to make
         * room; equal positions change nothing.
         */
        public void updateOrder(TrainingSessionExerciseEntity entity, int from, int to) {
            if (to==from) return;
            // Moving down the list: slots after from, up to and including to, each move up one.
            // With from 2 and to 5, positions 3, 4, 5 become 2, 3, 4, freeing 5.
            if (from<to) {
                db.execSQL("UPDATE training_session_exercises"
                                +" SET orderId = orderId - 1"
                                +" WHERE trainingSessionId = ? AND orderId <= ? AND orderId > ?",
                        new String[]{Integer.toString(entity.getTrainingSessionId()), Integer.toString(to), Integer.toString(from)}
                );
            } else {
                // Moving up the list: slots from to up to just before from each move down one.
                // With from 5 and to 2, positions 2, 3, 4 become 3, 4, 5, freeing 2.
                db.execSQL("UPDATE training_session_exercises"
                                +" SET orderId = orderId + 1"
                                +" WHERE trainingSessionId = ? AND orderId >= ? AND orderId < ?",
                        new String[]{Integer.toString(entity.getTrainingSessionId()), Integer.toString(to), Integer.toString(from)}
                );
            }

            // Both range bounds exclude the slot at from itself, so it is untouched by the shift
            // and is now set to the freed position by its _id.
            ContentValues contentValues = new ContentValues();
            contentValues.put("orderId", to);

            db.update(
                    "training_session_exercises",
                    contentValues,
                    "_id = ?",
                    new String[]{Integer.toString(entity.getId())}
            );
        }

        /**
         * Clears isCurrent on every slot of the session first and then sets it on this one,
         * leaving this slot as the only flagged one. In the reverse order, the clear would also
         * unset the new slot.
         */
        public void makeCurrent(TrainingSessionExerciseEntity entity) {
            db.execSQL(
                    "UPDATE training_session_exercises SET isCurrent = 0 WHERE trainingSessionId = ?",
                    new String[] { Integer.toString(entity.getTrainingSessionId()) }
            );
            db.execSQL(
                    "UPDATE training_session_exercises SET isCurrent = 1 WHERE _id = ?",
                    new String[] { Integer.toString(entity.getId()) }
            );
        }

        /**
         * Returns the slot with the smallest orderId above this one in the same session, or null
         * when this is the last slot.
         */
        public TrainingSessionExerciseEntity findNext(TrainingSessionExerciseEntity entity) {
            Cursor cursor = db.rawQuery(
                "SELECT * FROM training_session_exercises"
                +" WHERE trainingSessionId = ? AND orderId > ?"
                +" ORDER BY orderId" +
                " LIMIT 1",
                new String[] {Integer.toString(entity.getTrainingSessionId()), Byte.toString(entity.getOrderId())}
            );

            TrainingSessionExerciseEntity next = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                next = createFromCursor(cursor, id);
            }
            cursor.close();

            return next;
        }

        /**
         * Mirror of findNext: the slot with the largest orderId below this one, or null at the
         * first slot.
         */
        public TrainingSessionExerciseEntity findPrev(TrainingSessionExerciseEntity entity) {
            Cursor cursor = db.rawQuery(
                "SELECT * FROM training_session_exercises"
                + " WHERE trainingSessionId = ? AND orderId < ?"
                + " ORDER BY orderId DESC" +
                " LIMIT 1",
                new String[] {Integer.toString(entity.getTrainingSessionId()), Byte.toString(entity.getOrderId())}
            );

            TrainingSessionExerciseEntity prev = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                prev = createFromCursor(cursor, id);
            }
            cursor.close();

            return prev;
        }

        /**
         * Looks up by the session's id, not a slot's. If several rows were flagged, only the first
         * row returned is used; null comes back when none is flagged.
         */
        public TrainingSessionExerciseEntity findCurrent(TrainingSessionEntity session) {
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM training_session_exercises"
                            + " WHERE trainingSessionId = ? AND isCurrent = 1",
                    new String[] {Integer.toString(session.getId())}
            );
            TrainingSessionExerciseEntity current = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                current = createFromCursor(cursor, id);
            }
            cursor.close();

            return current;
        }
    }
}
