/*
 * Creates the app's SQLite database, named fitness_log, and migrates it. On first creation,
 * onCreate imports the schema script from assets and then a seed-data script chosen by the device
 * language. On an existing install with a lower stored version, onUpgrade runs every migration
 * block whose threshold is above the old version, in ascending order.
 * removeNotExistingExerciseReferences is a cleanup step shared by two of those blocks. The Context
 * given to the constructor is kept for reading assets and for the DbExecTask started in the
 * version 6 step.
 */
package zev.bodybuilding_log;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.Locale;

import javax.inject.Inject;

import org.acra.ACRA;

import zev.bodybuilding_log.async_tasks.DbExecTask;

public class DbOpenHelper extends SQLiteOpenHelper
{

    public static final String DB_NAME = "fitness_log";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version as
     * oldVersion. The last block checks oldVersion < 30, so a new block needs this value raised
     * past its threshold.
     */
    private static final int DATABASE_VERSION = 30;

    private Context context;

    @Inject
    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public void onCreate(SQLiteDatabase db) {
        SqlImporter sqlImporter = new SqlImporter();

        AssetManager assetManager = context.getAssets();

        try {
            InputStream inputStream = assetManager.open("structure.sql");

            sqlImporter.importStream(inputStream, db);

            inputStream.close();

            String dataFile = "data.sql";

            // Any language other than uk or ru falls back to data.sql; for example, a device set
            // to de loads data.sql.
            switch (Locale.getDefault().getLanguage()) {
                case "uk":
                    dataFile = "data-uk.sql";
                    break;
                case "ru":
                    dataFile = "data-ru.sql";
                    break;
            }

            inputStream = context.getAssets().open(dataFile);

            sqlImporter.importStream(inputStream, db);

            inputStream.close();
        } catch (Exception e) {
            // Failures are reported through ACRA and not rethrown, so onCreate returns normally
            // and the helper records the database as created at the current version.
            ACRA.getErrorReporter().handleSilentException(e);
        }
    }

    /**
     * The blocks are independent ifs, not else-ifs. An install at version 21 runs the <22, <23,
     * <24 through <30 blocks in that order, and one at version 1 runs all of them; newVersion is
     * not consulted.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (oldVersion < 2) {
            db.execSQL("DELETE FROM logged_sets WHERE exercise_id = 0");
            db.execSQL("DELETE FROM routine_exercises WHERE exercise_id = 0");
        }

        if (oldVersion < 4) {
            db.execSQL("CREATE INDEX exercise ON logged_sets (exercise_id)");
            db.execSQL("CREATE TABLE IF NOT EXISTS best_logged_sets (_id INTEGER PRIMARY KEY, logged_set_id INTEGER, timestamp INTEGER)");
        }

        if (oldVersion < 5) {
            this.removeNotExistingExerciseReferences(db);
        }

        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE logged_sets ADD COLUMN onerm REAL");

            // This fills the one-rep-max estimate for existing rows: weight 100 with 10 reps gives
            // 100 * (1 + 0.025 * 10) = 125. The update is handed to DbExecTask instead of being
            // run through execSQL here.
            DbExecTask task = new DbExecTask(context, db, "UPDATE logged_sets SET onerm = weight * (1 + 0.025 * reps)");

            task.execute();
        }

        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE logged_sets ADD COLUMN notes TEXT");
        }

        if (oldVersion < 8) {
            db.execSQL("CREATE TABLE IF NOT EXISTS training_sessions (_id INTEGER PRIMARY KEY, duration INTEGER, totalWeight REAL, startTimestamp INTEGER, isFinished INTEGER, isComplete INTEGER, routineId INTEGER)");
            db.execSQL("ALTER TABLE logged_sets ADD COLUMN training_session_id INTEGER");
            db.execSQL("CREATE INDEX training_session ON logged_sets (training_session_id)");
        }

        if (oldVersion < 11) {
            // Recreating training_sessions discards its rows, so every logged set's
            // training_session_id is cleared and no set points at a session that no longer exists.
            db.execSQL("DROP TABLE IF EXISTS training_sessions");
            db.execSQL("CREATE TABLE IF NOT EXISTS training_sessions (_id INTEGER PRIMARY KEY, duration INTEGER, totalWeight REAL, startTimestamp INTEGER, isFinished INTEGER, isComplete INTEGER, routineId INTEGER)");
            db.execSQL("UPDATE logged_sets SET training_session_id = NULL");
        }

        if (oldVersion < 13)
            db.execSQL("CREATE TABLE IF NOT EXISTS measurements (_id INTEGER PRIMARY KEY, type INTEGER, measureTimestamp INTEGER, sizeRight REAL, sizeLeft REAL)");

        if (oldVersion < 14){
            // Add reuse rest timers
            db.execSQL("ALTER TABLE routines ADD COLUMN reuse_rest INTEGER");
        }

        if (oldVersion < 15){
            db.execSQL("ALTER TABLE routine_exercises ADD COLUMN comment VARCHAR");
        }

        if (oldVersion < 19){
            db.execSQL("CREATE TABLE IF NOT EXISTS training_session_exercises (" +
                           "_id INTEGER PRIMARY KEY, " +
                           "exerciseId INTEGER, " +
                           "trainingSessionId INTEGER, " +
                           "orderId INTEGER)");

            // This CREATE UNIQUE INDEX has no IF NOT EXISTS, so the error raised when the index
            // already exists is swallowed and the migration continues.
            try {
                db.execSQL("CREATE UNIQUE INDEX training_session_exercise ON training_session_exercises(exerciseId, trainingSessionId)");
            } catch (SQLiteException ignored) {}

            // SQLite's ALTER TABLE cannot turn _id into AUTOINCREMENT, so the table is rebuilt
            // under a temporary name: rows are copied, the old table is dropped and the copy is
            // renamed.
            db.execSQL("CREATE TABLE IF NOT EXISTS training_sessions2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, duration INTEGER, totalWeight REAL, startTimestamp INTEGER, isFinished INTEGER, isComplete INTEGER, routineId INTEGER)");

            try {
                // The copy below selects totalWeight, so the column is added in case it is
                // missing; when it already exists, the duplicate-column error is ignored.
                db.execSQL("ALTER TABLE training_sessions ADD COLUMN totalWeight REAL");
            } catch (SQLiteException ignored) {}

            db.execSQL("INSERT INTO training_sessions2 (_id, duration, totalWeight, startTimestamp, isFinished, isComplete, routineId) SELECT _id, duration, totalWeight, startTimestamp, isFinished, isComplete, routineId FROM training_sessions");
            db.execSQL("DROP TABLE training_sessions");
            db.execSQL("ALTER TABLE training_sessions2 RENAME TO training_sessions");
        }

        if (oldVersion < 20){
            db.execSQL("ALTER TABLE training_session_exercises ADD COLUMN comment VARCHAR");
        }

        if (oldVersion < 21) {
            db.execSQL("ALTER TABLE training_session_exercises ADD COLUMN isCurrent INTEGER DEFAULT 0");
        }

        if (oldVersion < 22) {
            db.execSQL("CREATE TABLE IF NOT EXISTS trials (_id INTEGER PRIMARY KEY AUTOINCREMENT, endTimestamp INTEGER)");
        }

        if (oldVersion < 23) {
            // The unique (exerciseId, trainingSessionId) index is replaced by a plain one on
            // trainingSessionId, which lifts the rule that an exercise appears only once per
            // session.
            db.execSQL("DROP INDEX IF EXISTS training_session_exercise");
            db.execSQL("CREATE INDEX exercise_training_session ON training_session_exercises(trainingSessionId)");
        }

        if (oldVersion < 24) {
            removeNotExistingExerciseReferences(db);
        }

        // Body part names for ids 1 to 8 are rewritten only when the default language is uk at
        // upgrade time; other installs keep their stored names.
        if (oldVersion < 25 && Locale.getDefault().getLanguage().equals("uk")) {
            db.execSQL("UPDATE body_parts SET name = 'Груди' WHERE _id = 1");
            db.execSQL("UPDATE body_parts SET name = 'Спина' WHERE _id = 2");
            db.execSQL("UPDATE body_parts SET name = 'Біцепс' WHERE _id = 3");
            db.execSQL("UPDATE body_parts SET name = 'Трицепс' WHERE _id = 4");
            db.execSQL("UPDATE body_parts SET name = 'Плечі' WHERE _id = 5");
            db.execSQL("UPDATE body_parts SET name = 'Ноги' WHERE _id = 6");
            db.execSQL("UPDATE body_parts SET name = 'Прес' WHERE _id = 7");
            db.execSQL("UPDATE body_parts SET name = 'Інше' WHERE _id = 8");
        }

        if (oldVersion < 26) {
            db.execSQL("ALTER TABLE logged_sets ADD COLUMN difficulty INTEGER");
        }

        if (oldVersion < 27) {
            db.execSQL("ALTER TABLE body_parts ADD COLUMN color INTEGER");
            db.execSQL("UPDATE body_parts SET color = '8D2B16' WHERE _id = 1");
            db.execSQL("UPDATE body_parts SET color = '8D8816' WHERE _id = 2");
            db.execSQL("UPDATE body_parts SET color = '558D16' WHERE _id = 3");
            db.execSQL("UPDATE body_parts SET color = '168D8A' WHERE _id = 4");
            db.execSQL("UPDATE body_parts SET color = '16468D' WHERE _id = 5");
            db.execSQL("UPDATE body_parts SET color = '59168D' WHERE _id = 6");
            db.execSQL("UPDATE body_parts SET color = '8D1653' WHERE _id = 7");
            db.execSQL("UPDATE body_parts SET color = 'B4C71F' WHERE _id = 8");
        }

        if (oldVersion < 29) {
            // The superset_id columns are added without NOT NULL, so existing rows in these
            // tables, and in logged_sets at version 30, hold null.
            db.execSQL("CREATE TABLE IF NOT EXISTS supersets (_id INTEGER PRIMARY KEY AUTOINCREMENT, routine_id INTEGER NOT NULL)");
            db.execSQL("CREATE INDEX superset_routine ON supersets(routine_id)");
            db.execSQL("ALTER TABLE routine_exercises ADD COLUMN superset_id INTEGER");
            db.execSQL("ALTER TABLE training_session_exercises ADD COLUMN superset_id INTEGER");
        }

        if (oldVersion < 30) {
            db.execSQL("ALTER TABLE logged_sets ADD COLUMN superset_id INTEGER");
        }
    }

    /**
     * Removes routine exercises and logged sets whose exercise_id has no matching row in
     * exercises. Routine exercises are deleted one by one through RoutineExerciseEntity.delete,
     * with _id and order_id loaded into the entity first. Logged sets are removed in a single
     * statement. With no orphans the cursor is empty, moveToFirst returns false and only the final
     * DELETE runs.
     */
    private void removeNotExistingExerciseReferences(SQLiteDatabase db) {
        String query = "SELECT _id, order_id FROM routine_exercises WHERE exercise_id NOT IN (SELECT _id FROM exercises)";

        Cursor cursor = db.rawQuery(query, new String[] {});

        if (cursor.moveToFirst()) {
            do {
                RoutineExerciseEntity routineExerciseEntity = new RoutineExerciseEntity(cursor.getInt(cursor.getColumnIndex("_id")));

                routineExerciseEntity.setOrderId((byte) cursor.getInt(cursor.getColumnIndex("order_id")));

                routineExerciseEntity.delete(db);
            } while (cursor.moveToNext());
        }

        cursor.close();

        db.execSQL("DELETE FROM logged_sets WHERE exercise_id NOT IN (SELECT _id FROM exercises)");
    }
}
