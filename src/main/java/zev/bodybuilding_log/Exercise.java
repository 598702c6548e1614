/*
 * Maps rows of the exercises table to Exercise objects and back, and builds cursors that join
 * exercises with routine and training-session link tables for list adapters. The nested
 * ExerciseStorage plugs into the generic DbStorage base by supplying the table name and the
 * cursor-to-object mapping. Its removal cascades to dependent rows before the base deletes the
 * exercise itself. An Exercise gets its fields from init (a lookup by its own id), from
 * initFromCursor (a row the caller has already positioned), or from insert, which also takes the
 * generated row id. createDomainObject turns a loaded Exercise into a TrainingExercise.
 */
package zev.bodybuilding_log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Inject;

import zev.bodybuilding_log.domain.entity.TrainingExercise;
import zev.bodybuilding_log.domain.port.ExerciseSearcher;
import zev.bodybuilding_log.persist.DbPersistable;
import zev.bodybuilding_log.persist.DbStorage;

public class Exercise implements DbPersistable {
    /**
     * Storage reached through dependency injection; every query runs on the one database handle
     * opened in the constructor.
     */
    public static class ExerciseStorage extends DbStorage<Exercise> implements ExerciseSearcher {

        @Inject
        public ExerciseStorage(DbOpenHelper dbOpenHelper) {
            super(dbOpenHelper.getWritableDatabase());
        }

        @Override
        protected Exercise createFromCursor(Cursor cursor, int id) {
            // The base class supplies the id; the cursor supplies name and body part.
            Exercise exercise = new Exercise(id);
            exercise.initFromCursor(cursor);
            return exercise;
        }

        @Override
        public void remove(int id) {
            // Routine links and logged sets referring to this exercise are deleted first, so no
            // rows are left pointing at the removed id.
            for (RoutineExerciseEntity routineExercise: RoutineExerciseEntity.findByExerciseId(this.db, id)) {
                routineExercise.delete(this.db);
            }

            this.db.delete("logged_sets",
                "exercise_id = ?",
                new String[]{Integer.toString(id)});

            super.remove(id);
        }

        @Override
        public void remove(Exercise exercise) {
            // Goes through the id-based overload so the same cascade applies.
            remove(exercise.getId());
        }

        @Override
        public Exercise getById(int id) {
            Exercise exercise = find(id);

            // Unlike find, which can return null, a missing id is turned into an exception here.
            if (exercise == null) {
                throw new RuntimeException("Could not get exercise by id "+id);
            }

            return exercise;
        }

        @Override
        public boolean atLeastOneExists() {
            // Only whether any row exists matters, so LIMIT 1 fetches at most one id; the cursor
            // is closed on both branches.
            Cursor cursor = this.db.rawQuery(
                "SELECT _id FROM " + Exercise.TABLE_NAME + " LIMIT 1",
                new String[]{}
            );

            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        }

        @Override
        protected String getTableName() {
            return Exercise.TABLE_NAME;
        }
    }

    private static final String TABLE_NAME = "exercises";

    /**
     * Zero until insert stores the row id returned by SQLite; init and update use it in their
     * WHERE clauses.
     */
    private int id = 0;
    private String name;
    /**
     * Null until init, initFromCursor or insert sets it, and createDomainObject dereferences it.
     */
    private BodyPartEntity bodyPart;

    public Exercise() {
    }

    public TrainingExercise createDomainObject() {
        return new TrainingExercise(this.name, this.bodyPart.getId(), this.id);
    }

    /**
     * If no row has this id, name and bodyPart keep their previous values.
     */
    public void init(SQLiteDatabase db) {
        Cursor cursor = db.query(
            TABLE_NAME,
            null,
            "_id= "+Integer.toString(this.id),
            null,
            null,
            null,
            null
        );

        if (cursor.moveToFirst()) {
            this.setName(cursor.getString(cursor.getColumnIndex("name")));
            this.bodyPart = new BodyPartEntity(cursor.getInt(cursor.getColumnIndex("body_part_id"))
            );
        }

        cursor.close();
    }

    public Exercise(int id) {
        this.id = id;
    }

    @Override
    public ContentValues getUpdateFields() {
        ContentValues cv = new ContentValues();
        cv.put("name", this.name);

        return cv;
    }

    @Override
    public ContentValues getInsertFields() {
        return null;
    }

    @Override
    public void initFromCursor(Cursor cursor) {
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.bodyPart = new BodyPartEntity(
            cursor.getInt(cursor.getColumnIndex("body_part_id"))
        );
    }

    /**
     * Same check as ExerciseStorage.atLeastOneExists, for callers that hold a raw SQLiteDatabase.
     */
    public static boolean atLeastOneExists(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
            "SELECT _id FROM " + TABLE_NAME + " LIMIT 1",
            new String[]{}
        );

        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * The given body part is kept on the object as well as written, so createDomainObject works
     * right after insert; Android's insert returns the new row id, or -1 on error, and that
     * becomes this.id.
     */
    public void insert(SQLiteDatabase db, BodyPartEntity bodyPart) {
        this.bodyPart = bodyPart;
        ContentValues cv = new ContentValues();
        cv.put("name", this.name);
        cv.put("body_part_id", bodyPart.getId());

        this.id = (int) db.insert(Exercise.TABLE_NAME, null, cv);
    }

    /**
     * Renames the row with this.id; the body part column is left as stored.
     */
    public void update(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("name", this.name);

        db.update(
            Exercise.TABLE_NAME,
            cv,
            "_id = ?",
            new String[]{Integer.toString(this.id)}
        );
    }

    public static Cursor createSessionAdapterCursor(
        SQLiteDatabase db,
        TrainingSessionEntity trainingSession
    ) {
        // The link table's _id is selected, so adapter item ids identify session entries, not
        // exercises.
        String[] adapterSelData = {
            "training_session_exercises._id",
            "name",
            "isCurrent"
        };

        // Rows of the given session joined to their exercise names, in the session's orderId
        // sequence; isCurrent comes from the link table.
        return db.rawQuery(
            "SELECT " +
                ArrayHelper.implode(adapterSelData, ",") +
                " FROM " +
                Exercise.TABLE_NAME +
                ", " +
                "training_session_exercises" +
                " WHERE " +
                "trainingSessionId" +
                " = ? AND " +
                "exerciseId" +
                " = "+Exercise.TABLE_NAME +
                '.' +
                "_id" +
                " ORDER BY " +
                "orderId",
            new String[]{Integer.toString(trainingSession.getId())}
        );
    }

    public static Cursor createRoutineAdapterCursor(
        SQLiteDatabase db,
        Routine routine
    ) {
        // As with sessions, _id here is the routine_exercises row, and comment is that link's
        // note.
        String[] selectData = {
            "routine_exercises._id",
            "name",
            "comment"
        };

        return db.rawQuery(
            "SELECT " +
                ArrayHelper.implode(selectData, ",") +
                " FROM " +
                Exercise.TABLE_NAME +
                ", " +
                "routine_exercises" +
                " WHERE " +
                "routine_id" +
                " = ? AND " +
                "exercise_id" +
                " = "+Exercise.TABLE_NAME +
                '.' +
                "_id" +
                " ORDER BY " +
                "order_id",
            new String[]{Integer.toString(routine.getId())}
        );
    }

    public static Cursor createBodyPartAdapterCursor(
        SQLiteDatabase db,
        String[] columns,
        BodyPartEntity bodyPart
    ) {
        // The caller chooses the columns; rows are limited to one body part and sorted by name.
        return db.query(
            Exercise.TABLE_NAME,
            columns,
            "body_part_id = ?",
            new String[]{Integer.toString(bodyPart.getId())},
            null,
            null,
            "name"
        );
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return this.name;
    }

    public BodyPartEntity getBodyPart() {
        return bodyPart;
    }

    @Override
    public void setId(int id) {
    }

    public void setName(String name) {
        this.name = name;
    }
}
