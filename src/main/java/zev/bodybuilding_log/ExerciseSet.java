/*
 * Stores one logged set in logged_sets and keeps best_logged_sets up to date, which marks for each
 * exercise and calendar day the heaviest set, with reps breaking ties. insert writes the row
 * stamped with the current time in Unix seconds, looks up that day's existing marker and, through
 * _logBestSet, replaces it only when the new set beats it. delete removes both the set and any
 * marker pointing at it. The static helpers build cursors for list adapters and answer questions
 * about a training session: its performed exercises, its last routine exercise, the last set
 * order, and the most reps at a weight outside it.
 */
package zev.bodybuilding_log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ExerciseSet implements ILoggedSet {
    private int id = 0;
    private Routine routine;
    private float weight;
    private short reps;
    /**
     * Unix seconds, not milliseconds, as SQLite's 'unixepoch' modifier expects.
     */
    private Long timestamp;
    private int restAfter;
    private byte orderId;
    private float onerm;
    private Exercise exercise;
    private String notes;
    private int difficulty = 0;
    /**
     * Written on insert and matched by the session queries below.
     */
    private int trainingSessionId;
    private int supersetId;

    static private final int SET_LIMIT = 50;
    public static final int BEST_SET_LIMIT = 30;

    static final private String TABLE_NAME = "logged_sets";

    public ExerciseSet() {
    }

    public ExerciseSet(int id) {
        this.id = id;
    }

    public void insert(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        // Seconds are stored; the date lookup below multiplies by 1000 again to build a Java Date.
        this.timestamp = System.currentTimeMillis()/1000;
        cv.put("timestamp", this.timestamp);
        // With no routine, routine_id is left out of the row; getAll attaches a Routine only when
        // routine_id is positive.
        if (this.routine != null) {
            cv.put("routine_id", this.routine.getId());
        }
        cv.put("exercise_id", this.exercise.getId());
        cv.put("order_id", this.orderId);
        cv.put("reps", this.reps);
        cv.put("weight", this.weight);
        cv.put("onerm", this.onerm);
        cv.put("rest_after", this.restAfter);
        cv.put("notes", this.notes);
        cv.put("difficulty", this.difficulty);
        cv.put("training_session_id", this.trainingSessionId);
        cv.put("superset_id", this.supersetId);

        // The id has to be known before _logBestSet, which stores it as logged_set_id.
        this.id = (int) db.insert(ExerciseSet.TABLE_NAME, null, cv);

        // Formatted in the device's default time zone to match SQLite's 'localtime' conversion in
        // the query below.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date(this.timestamp * 1000L);

        // The best set of this exercise logged on the same day, if any
        Cursor cursor = db.query(
            "logged_sets, best_logged_sets",
            new String[]{
                "best_logged_sets._id",
                "weight",
                "reps"
            },
            "exercise_id = ? " +
            "AND date(" +
                "best_logged_sets.timestamp, 'unixepoch', 'localtime') = ?" +
            " AND " +
            "logged_set_id = " +ExerciseSet.TABLE_NAME+ '.'
                +"_id",
            new String[]{Integer.toString(this.exercise.getId()), df.format(date)},
            "",
            "",
            "",
            "0, 1"
        );

        // No marker yet for this exercise today, so this set becomes the best without deleting
        // anything.
        if (!cursor.moveToFirst()) {
            _logBestSet(db, false, null);
        } else {
            float bestWeight = cursor.getFloat(
                cursor.getColumnIndex("weight")
            );

            // Heavier always wins. With 100 x 5 already marked, 100 x 6 replaces the marker, while
            // 100 x 5 or 95 x 10 leave it in place.
            if (bestWeight < this.weight) {
                _logBestSet(
                    db,
                    true,
                    cursor.getInt(cursor.getColumnIndex("_id"))
                );
            } else if (bestWeight == this.weight && cursor.getInt(
                cursor.getColumnIndex("reps")) < this.reps
            )  {
                _logBestSet(
                    db,
                    true,
                    cursor.getInt(cursor.getColumnIndex("_id"))
                );
            }
        }

        cursor.close();
    }

    public void updateRestAfter(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("rest_after", this.restAfter);

        db.update(
            ExerciseSet.TABLE_NAME,
            cv,
            "_id = ?",
            new String[] {Integer.toString(this.id)}
        );
    }

    /**
     * When clearWeak is true and an id is given, the beaten marker is deleted first, keeping one
     * marker per exercise and day; the new marker reuses this set's timestamp so the day lookup
     * finds it.
     */
    private void _logBestSet(SQLiteDatabase db, boolean clearWeak, Integer weakBestSetId) {
        if (clearWeak && weakBestSetId != null) {
            db.delete(
                "best_logged_sets",
                "_id = ?",
                new String[]{Integer.toString(weakBestSetId)}
            );
        }

        ContentValues cv = new ContentValues();
        cv.put("timestamp", this.timestamp);
        cv.put("logged_set_id", this.id);

        db.insert("best_logged_sets", null, cv);
    }

    /**
     * True as soon as any logged set exists; the table is not scanned further.
     */
    static public boolean loggedExist(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
            "SELECT * FROM "+ TABLE_NAME+ " LIMIT 1",
            new String[]{}
        );

        boolean moved = cursor.moveToFirst();
        cursor.close();

        return moved;
    }

    /**
     * The set's best marker is removed with it; no other set of that day is promoted in its place.
     */
    public void delete(SQLiteDatabase db) {
        db.delete(
            TABLE_NAME,
            "_id = ?",
            new String[]{Integer.toString(this.id)}
        );

        db.delete(
            "best_logged_sets",
            "logged_set_id = ?",
            new String[]{Integer.toString(this.id)}
        );
    }

    /**
     * Builds objects that carry only ids for exercise and routine, plus order, weight, reps, rest
     * and timestamp; notes, onerm, difficulty, session and superset are not read.
     */
    public static ArrayList<ExerciseSet> getAll(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
            "SELECT * FROM "+ TABLE_NAME+ " ORDER BY "
                +"exercise_id ASC, "
                +"routine_id ASC, "
                +"timestamp ASC",
            new String[]{}
        );

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        ArrayList<ExerciseSet> data = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            ExerciseSet set = new ExerciseSet(cursor.getInt(cursor.getColumnIndex("_id")));
            int routineId = cursor.getInt(cursor.getColumnIndex("routine_id"));
            if (routineId > 0) {
                set.setRoutine(new Routine(routineId));
            }

            // order_id is narrowed to a byte, as the field is declared.
            set.setOrder((byte) cursor.getInt(cursor.getColumnIndex("order_id")));
            set.setExercise(
                new Exercise(cursor.getInt(cursor.getColumnIndex("exercise_id")))
            );
            set.setWeight(
                cursor.getFloat(cursor.getColumnIndex("weight"))
            );
            set.setReps(
                cursor.getShort(cursor.getColumnIndex("reps"))
            );
            set.setRestAfter(
                cursor.getInt(cursor.getColumnIndex("rest_after"))
            );
            set._setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
            data.add(set);

            cursor.moveToNext();
        }

        cursor.close();

        return data;
    }

    /**
     * Returns logged sets of one exercise that carry a best marker, optionally limited to one
     * routine, sorted by the marker's timestamp; order is appended as raw text, so it must be
     * "ASC" or "DESC".
     */
    public static Cursor createMaxAdapterCursor(SQLiteDatabase db, String[] columns, int exerciseId, Routine routine, String order, int limit, int offset) {
        String whereCond;
        String[] whereArgs;

        if (routine != null) {
            whereArgs = new String[]{Integer.toString(exerciseId), Integer.toString(routine.getId())};
            whereCond = "exercise_id = ? AND routine_id = ?";
        } else {
            whereArgs = new String[]{Integer.toString(exerciseId)};
            whereCond = "exercise_id = ?";
        }

        String query =
            "SELECT "+ ArrayHelper.implode(columns, ",")+ " FROM " + TABLE_NAME + ", best_logged_sets WHERE " +
                whereCond +
                " AND " +
                "logged_set_id = " +TABLE_NAME+ '.' +"_id"+
                " ORDER BY best_logged_sets.timestamp " +order;

        // A limit of zero or less returns every row and ignores offset; for example, limit 10 with
        // offset 20 appends " LIMIT 10 OFFSET 20".
        if (limit > 0) {
            query += " LIMIT "+limit+" OFFSET "+offset;
        }

        return db.rawQuery(
            query,
            whereArgs
        );
    }

    /**
     * Pages through every logged set of an exercise, newest first; sets with the same second are
     * ordered by order_id, highest first, and unlike createMaxAdapterCursor the LIMIT clause is
     * always added.
     */
    public static Cursor createAdapterCursor(SQLiteDatabase db, String[] cols, int exerciseId, int limit, int offset, Routine routine) {
        String whereCond;
        String[] whereArgs;

        if (routine != null) {
            whereArgs = new String[]{Integer.toString(exerciseId), Integer.toString(routine.getId())};
            whereCond = "exercise_id = ? AND routine_id = ?";
        } else {
            whereArgs = new String[]{Integer.toString(exerciseId)};
            whereCond = "exercise_id = ?";
        }

        return db.rawQuery(
            "SELECT "+ TextUtils.join(",", cols)+ " FROM "+ TABLE_NAME+ " WHERE " +whereCond+" ORDER BY "+
                "timestamp DESC, order_id"+
                " DESC"+
                " LIMIT "+limit+" OFFSET "+offset,
            whereArgs
        );
    }

    /**
     * Returns an ExerciseSet holding only the id of the most recent set of the exercise, or null
     * when it has none.
     */
    public static ExerciseSet findLastSet(SQLiteDatabase db, int exerciseId) {
        Cursor lastSetCursor = db.rawQuery(
            "SELECT _id, weight FROM " +
                TABLE_NAME + " WHERE exercise_id = ? ORDER BY " +
                "timestamp DESC LIMIT 1",
            new String[] {Integer.toString(exerciseId)}
        );

        if (!lastSetCursor.moveToFirst()) {
            lastSetCursor.close();
            return null;
        }

        ExerciseSet lastSet = new ExerciseSet(lastSetCursor.getInt(lastSetCursor.getColumnIndex("_id")));
        lastSetCursor.close();

        return lastSet;
    }

    /**
     * Joins on both exercise and routine, so only sets logged against a routine match; the
     * routine_exercises id with the highest order_id wins, and 0 means no match.
     */
    public static int getLastPerformedRoutineExerciseId(SQLiteDatabase db, int trainingSessionId) {
        Cursor cursor = db.rawQuery(
            "SELECT routine_exercises._id FROM " + TABLE_NAME +
                " JOIN routine_exercises ON routine_exercises.exercise_id = " + TABLE_NAME
                + ".exercise_id" +
                " AND routine_exercises.routine_id = " + TABLE_NAME + ".routine_id" +
                " WHERE training_session_id = ?" +
                " ORDER BY routine_exercises.order_id DESC",
            new String[]{Integer.toString(trainingSessionId)}
        );

        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }

        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();

        return id;
    }

    /**
     * Gives the highest order_id logged for this exercise in this session, narrowed to a byte.
     */
    public static byte getLastSetOrder(SQLiteDatabase db, int exerciseId, int trainingSessionId) {
        Cursor cursor = db.rawQuery(
            "SELECT MAX(order_id) AS order_id FROM " + TABLE_NAME +
                " WHERE exercise_id = ? AND " +
                "training_session_id = ?",
            new String[] {Integer.toString(exerciseId), Integer.toString(trainingSessionId)}
        );

        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }

        byte orderId = (byte) cursor.getInt(cursor.getColumnIndex("order_id"));
        cursor.close();

        return orderId;
    }

    public static ArrayList<Integer> getPerformedExerciseIds(SQLiteDatabase db, int trainingSessionId) {
        Cursor cursor = db.rawQuery(
            "SELECT DISTINCT exercise_id FROM " + TABLE_NAME +
                " WHERE training_session_id = ?",
            new String[] {Integer.toString(trainingSessionId)}
        );

        ArrayList<Integer> ids = new ArrayList<>();
        // A new cursor sits before the first row, so moveToNext reads every row; no rows give an
        // empty list.
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("exercise_id")));
        }

        cursor.close();

        return ids;
    }

    /**
     * Returns the most reps logged for this exercise at this weight in other sessions, leaving out
     * editedSet so its stored value does not count; editedSet must not be null.
     */
    public static short getMaxRepsForWeight(SQLiteDatabase db, float weight, Exercise exercise, ExerciseSet editedSet, int trainingSessionId) {
        Cursor cursor = db.rawQuery(
            "SELECT MAX(reps) AS max_reps FROM " + TABLE_NAME +
                " WHERE exercise_id = ? AND " +
                "_id <> ? AND " +
                "ROUND(weight, 2) = ROUND(?, 2) AND " +
                "(training_session_id != ? OR " +
                    "training_session_id IS NULL)",
            new String[] {Integer.toString(exercise.getId()),
                Integer.toString(editedSet.getId()),
                Float.toString(weight),
                Integer.toString(trainingSessionId)
            }
        );

        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }

        short maxReps = cursor.getShort(cursor.getColumnIndex("max_reps"));
        cursor.close();

        return maxReps;
    }

    private void _setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public int getId() {
        return this.id;
    }

    public String getNotes() {
        return this.notes;
    }

    public float getOnerm() {
        return onerm;
    }

    public byte getOrder() {
        return orderId;
    }

    @Override
    public short getReps() {
        return reps;
    }

    public int getRestAfter() {
        return restAfter;
    }

    public Routine getRoutine() {
        return this.routine;
    }

    public int getSupersetId() {
        return supersetId;
    }

    @Override
    public Long getTimestamp() {
        return this.timestamp;
    }

    public int getTrainingSessionId() {
        return this.trainingSessionId;
    }

    @Override
    public float getWeight() {
        return this.weight;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOnerm(float onerm) {
        this.onerm = onerm;
    }

    public void setOrder(byte order) {
        this.orderId = order;
    }

    public void setReps(short reps) {
        this.reps = reps;
    }

    public void setRestAfter(int restAfter) {
        this.restAfter = restAfter;
    }

    public void setRoutine(Routine routine) {
        this.routine = routine;
    }

    public void setSupersetId(int supersetId) {
        this.supersetId = supersetId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrainingSessionId(int trainingSessionId) {
        this.trainingSessionId = trainingSessionId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
