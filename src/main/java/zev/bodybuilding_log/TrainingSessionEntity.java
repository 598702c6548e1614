package zev.bodybuilding_log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import zev.bodybuilding_log.domain.entity.TrainingSession;
import zev.bodybuilding_log.persist.DbPersistable;
import zev.bodybuilding_log.persist.DbStorage;

/**
 * One row of training_sessions. startTimestamp and duration are in seconds; routineId 0 marks a
 * free session. Serializable so that a day's sessions can travel in a Bundle.
 */
public class TrainingSessionEntity implements DbPersistable, Serializable {

    public static class TrainingSessionStorage extends DbStorage<TrainingSessionEntity> {

        public TrainingSessionStorage(SQLiteDatabase db) {
            super(db);
        }

        @Override
        protected String getTableName() {
            return TABLE_NAME;
        }

        @Override
        protected TrainingSessionEntity createFromCursor(Cursor cursor, int id) {
            TrainingSessionEntity session = new TrainingSessionEntity(id);
            session.initFromCursor(cursor);
            return session;
        }

        /**
         * Removes the session together with its sets, their best-set rows and its exercises, so
         * that none of them stays in an exercise's history.
         */
        @Override
        public void remove(TrainingSessionEntity session) {
            String[] args = new String[] { Integer.toString(session.getId()) };
            db.delete("best_logged_sets",
                    "logged_set_id IN (SELECT _id FROM logged_sets WHERE training_session_id = ?)", args);
            db.delete("logged_sets", "training_session_id = ?", args);
            db.delete("training_session_exercises", "trainingSessionId = ?", args);
            super.remove(session);
        }

        /**
         * Marks the session finished and stores its duration, counted from its start until now. A
         * session that is already finished keeps its values, so showing the finish screen again
         * does not stretch the duration.
         */
        public void finish(TrainingSessionEntity session, boolean isComplete) {
            if (session.isFinished) {
                return;
            }
            session.isFinished = true;
            session.isComplete = isComplete;
            session.duration = System.currentTimeMillis() / 1000 - session.startTimestamp;
            update(session);
        }

        /**
         * Removes the unfinished sessions in which no set was logged, with their exercises.
         */
        public void removeNotStarted() {
            String notStarted = "isFinished = 0 AND NOT EXISTS"
                    + " (SELECT 1 FROM logged_sets WHERE training_session_id = training_sessions._id)";
            db.delete("training_session_exercises",
                    "trainingSessionId IN (SELECT _id FROM training_sessions WHERE " + notStarted + ")", null);
            db.delete(TABLE_NAME, notStarted, null);
        }

        /**
         * The sessions that started on the local calendar day of the given date, earliest first.
         */
        public ArrayList<TrainingSessionEntity> findByDate(Date day) {
            String dayText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day);
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
                            + " WHERE DATE(startTimestamp, 'unixepoch', 'localtime') = ? ORDER BY startTimestamp",
                    new String[] { dayText });
            ArrayList<TrainingSessionEntity> sessions = new ArrayList<>();
            while (cursor.moveToNext()) {
                sessions.add(createFromCursor(cursor, cursor.getInt(cursor.getColumnIndex("_id"))));
            }
            cursor.close();
            return sessions;
        }

        /**
         * Maps each session's start (seconds) to its routine id, earliest first.
         */
        public Map<Long, Integer> findAllDates() {
            Cursor cursor = db.rawQuery("SELECT startTimestamp, routineId FROM " + TABLE_NAME
                    + " ORDER BY startTimestamp", null);
            Map<Long, Integer> dates = new LinkedHashMap<>();
            while (cursor.moveToNext()) {
                dates.put(cursor.getLong(0), cursor.getInt(1));
            }
            cursor.close();
            return dates;
        }

        /**
         * offset 0 gives the most recent finished session for the routine, 1 the one before it, and
         * so on. Returns null when fewer than offset + 1 finished sessions exist.
         */
        public TrainingSessionEntity findPreviousRoutine(int routineId, int offset) {
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM training_sessions WHERE isFinished = 1 AND routineId = ? ORDER BY startTimestamp DESC LIMIT 1 OFFSET " + offset,
                    new String[] { Integer.toString(routineId) });
            TrainingSessionEntity session = null;
            if (cursor.moveToFirst()) {
                session = createFromCursor(cursor, cursor.getInt(cursor.getColumnIndex("_id")));
            }
            cursor.close();
            return session;
        }
    }

    private static final String TABLE_NAME = "training_sessions";

    private int id;
    private long duration;
    private long startTimestamp;
    private boolean isFinished;
    private boolean isComplete;
    private int routineId;

    public TrainingSessionEntity() {
        id = 0;
    }

    public TrainingSessionEntity(int id) {
        this.id = id;
    }

    public TrainingSession createDomainObject() {
        // The domain keeps the start in seconds too.
        return new TrainingSession(duration, new Date(startTimestamp), isFinished, isComplete, routineId, id);
    }

    @Override
    public ContentValues getInsertFields() {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        values.put("startTimestamp", startTimestamp);
        values.put("isFinished", isFinished);
        values.put("isComplete", isComplete);
        values.put("routineId", routineId);
        return values;
    }

    @Override
    public ContentValues getUpdateFields() {
        return getInsertFields();
    }

    @Override
    public void initFromCursor(Cursor cursor) {
        duration = cursor.getLong(cursor.getColumnIndex("duration"));
        startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"));
        isFinished = cursor.getInt(cursor.getColumnIndex("isFinished")) > 0;
        isComplete = cursor.getInt(cursor.getColumnIndex("isComplete")) > 0;
        routineId = cursor.getInt(cursor.getColumnIndex("routineId"));
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getRoutineId() {
        return routineId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setRoutineId(int routineId) {
        this.routineId = routineId;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
