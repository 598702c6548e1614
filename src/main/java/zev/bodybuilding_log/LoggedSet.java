/*
 * Models one logged exercise set and the storage that reads and updates rows of the logged_sets
 * table. LoggedSetStorage builds instances from cursor rows through initFromCursor and sums weight
 * times reps per training session. It also keeps best_logged_sets in step: after each update it
 * recomputes, for the exercise, the highest-onerm set of the day. Timestamps are seconds since the
 * epoch; they are multiplied by 1000 for Java dates and read with SQLite's 'unixepoch'. Only
 * weight, reps, onerm and timestamp are written back on update.
 */
package zev.bodybuilding_log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import zev.bodybuilding_log.persist.DbPersistable;
import zev.bodybuilding_log.persist.DbStorage;

public class LoggedSet implements DbPersistable, ILoggedSet {

    public static class LoggedSetStorage extends DbStorage<LoggedSet> {

        public LoggedSetStorage(SQLiteDatabase db) {
            super(db);
        }

        @Override
        protected String getTableName() {
            return "logged_sets";
        }

        @Override
        protected LoggedSet createFromCursor(Cursor c, int id) {
            LoggedSet instance = new LoggedSet(id);
            instance.initFromCursor(c);
            return instance;
        }

        /**
         * Maps every row of the builder's query to a LoggedSet, so its projection must include _id
         * and each column initFromCursor reads.
         */
        public ArrayList<LoggedSet> findWithCursorBuilder(ExerciseSetCursorBuilder builder) {
            ArrayList<LoggedSet> instances = new ArrayList<>();
            Cursor cursor = builder.query(db);
            while(cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                instances.add(this.createFromCursor(cursor, id));
            }
            cursor.close();
            return instances;
        }

        /**
         * Grouping by session and then keeping only the requested group leaves at most one row.
         * For example, sets of 100 x 5 and 80 x 10 give 500 + 800 = 1300. A session with no sets
         * returns 0.
         */
        public float calculateSessionTotalWeight(TrainingSessionEntity trainingSession) {
            String query = "SELECT SUM(weight * reps) AS total_weight FROM " + getTableName()
                    + " GROUP BY training_session_id"
                    + " HAVING training_session_id = ?";
            Cursor cursor = db.rawQuery(query, new String[] {
                    Integer.toString(trainingSession.getId())
            });
            if (cursor.moveToFirst()) {
                float totalWeight = cursor.getFloat(cursor.getColumnIndex("total_weight"));
                cursor.close();
                return totalWeight;
            }
            cursor.close();
            return 0.0f;
        }

        @Override
        public void update(LoggedSet instance) {
            // Read before the update: a set moved to another day (its session's date edited)
            // leaves that day, whose best set is then picked again too.
            LoggedSet old = find(instance.getId());
            super.update(instance);
            // The new day is recomputed first, then the old one. When the date did not change,
            // both calls rebuild the same day's entry with the same result.
            updateBestSet(instance);
            updateBestSet(old);
        }

        /**
         * Deletes the day's best entry for this set's exercise, then inserts the set with the
         * highest onerm that day, if there is one. SimpleDateFormat uses the device's default time
         * zone, which lines up the day string with SQLite's 'localtime' conversion.
         */
        private void updateBestSet(LoggedSet instance) {
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(instance.getTimestamp() * 1000));
            db.delete("best_logged_sets", "DATE(timestamp, 'unixepoch', 'localtime') = ? AND logged_set_id IN " +
                    "(SELECT _id  FROM " + getTableName() + " WHERE exercise_id = ?)", new String[]{
                            day,
                            Integer.toString(instance.getExerciseId())
                    });
            Cursor cursor = db.rawQuery("SELECT timestamp, _id FROM logged_sets WHERE " +
                    "DATE(timestamp, 'unixepoch', 'localtime') = ? AND exercise_id = ?" +
                    "ORDER BY onerm DESC LIMIT 1", new String[] {
                day,
                Integer.toString(instance.getExerciseId()),
            });
            if (cursor.moveToFirst()) {
                db.execSQL("INSERT INTO best_logged_sets (timestamp, logged_set_id) VALUES (?, ?)",
                        new String[]{
                                cursor.getString(cursor.getColumnIndex("timestamp")),
                                cursor.getString(cursor.getColumnIndex("_id"))
                        });
            }
            cursor.close();
        }

        /**
         * Picks the single set with the highest onerm for the exercise, with ties going to more
         * reps. It can be narrowed to a routine and bounded by maxDate, which is passed in
         * seconds. Returns null when no set matches.
         */
        public LoggedSet findOnermSet(int exerciseId, Routine routine, Date maxDate) {
            ExerciseSetCursorBuilder builder = new ExerciseSetCursorBuilder(new String[] {"*"}, false);
            if (routine != null) {
                builder.setRoutine(routine);
            }
            builder.setExerciseId(exerciseId);
            builder.setOnermOrder(ExerciseSetCursorBuilder.Order.DESC);
            builder.setRepsOrder(ExerciseSetCursorBuilder.Order.DESC);
            builder.setLimit(1);
            if (maxDate != null) {
                builder.setTimestamp(maxDate.getTime() / 1000, 0L);
            }
            LoggedSetStorage storage = new LoggedSetStorage(db);
            ArrayList<LoggedSet> sets = storage.findWithCursorBuilder(builder);

            if (sets.size() > 0) {
                return sets.get(0);
            }
            return null;
        }

        /**
         * Same search with no date bound.
         */
        public LoggedSet findOnermSet(int exerciseId, Routine routine) {
            return findOnermSet(exerciseId, routine, null);
        }
    }

    private int exerciseId;
    private short reps;
    private float weight;
    private float onerm;
    /**
     * Seconds since the epoch, matching the SQL 'unixepoch' conversions above.
     */
    private Long timestamp;
    private int trainingSessionId;
    private int id;
    private int difficulty = 0;
    private byte orderId;
    private String notes;
    private int routineId;
    private int restAfter;
    private int supersetId;

    public LoggedSet() {
        id = 0;
    }

    public LoggedSet(int id) {
        this.id = id;
    }

    @Override
    public ContentValues getInsertFields() {
        return null;
    }

    /**
     * Only these four columns are written by update; notes, difficulty, order, rest and links keep
     * their stored values.
     */
    @Override
    public ContentValues getUpdateFields() {
        ContentValues values = new ContentValues();
        values.put("weight", weight);
        values.put("reps", reps);
        values.put("onerm", onerm);
        values.put("timestamp", timestamp);
        return values;
    }

    /**
     * The cursor must sit on a row that holds all these columns. order_id is narrowed to a byte,
     * so stored values outside -128..127 wrap.
     */
    @Override
    public void initFromCursor(Cursor c) {
        notes = c.getString(c.getColumnIndex("notes"));
        difficulty = c.getInt(c.getColumnIndex("difficulty"));
        timestamp = c.getLong(c.getColumnIndex("timestamp"));
        orderId = (byte) c.getInt(c.getColumnIndex("order_id"));
        reps = c.getShort(c.getColumnIndex("reps"));
        weight = c.getFloat(c.getColumnIndex("weight"));
        onerm = c.getFloat(c.getColumnIndex("onerm"));
        trainingSessionId = c.getInt(c.getColumnIndex("training_session_id"));
        exerciseId = c.getInt(c.getColumnIndex("exercise_id"));
        routineId = c.getInt(c.getColumnIndex("routine_id"));
        restAfter = c.getInt(c.getColumnIndex("rest_after"));
        supersetId = c.getInt(c.getColumnIndex("superset_id"));
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    @Override
    public int getId() {
        return id;
    }

    public float getOnerm() {
        return onerm;
    }

    @Override
    public short getReps() {
        return reps;
    }

    public int getRestAfter() {
        return restAfter;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public float getWeight() {
        return weight;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setOnerm(float onerm) {
        this.onerm = onerm;
    }

    public void setReps(short reps) {
        this.reps = reps;
    }

    public void setRestAfter(int restAfter) {
        this.restAfter = restAfter;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
