/*
 * Checks DbOpenHelper on a fresh database and on an upgrade from an older one, running under a
 * plain Application rather than the app's own. The first test opens a new database and checks its
 * version, its table names and the seeded body parts. The second test writes a minimal version 18
 * file by hand and then opens it through the helper. It checks that the existing session rows keep
 * their ids and timestamps.
 */
package zev.bodybuilding_log

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbOpenHelperTest {
    @Test
    fun freshDatabaseHasTheVersion30SchemaAndTheBodyParts() {
        val db = DbOpenHelper(RuntimeEnvironment.getApplication()).readableDatabase
        assertEquals(30, db.version)

        // The check uses containsAll rather than equality, because sqlite_master also lists
        // internal tables such as android_metadata.
        val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)
        val names = mutableSetOf<String>()
        while (tables.moveToNext()) names.add(tables.getString(0))
        assertTrue(names.containsAll(listOf("exercises", "body_parts", "routines", "routine_exercises", "supersets",
            "training_sessions", "training_session_exercises", "logged_sets", "best_logged_sets", "measurements", "trials")))

        val parts = db.rawQuery("SELECT _id, color FROM body_parts ORDER BY _id", null)
        // The fresh database is seeded with eight body parts. The first has id 1 and a colour
        // stored as six hex digits without a hash.
        assertEquals(8, parts.count)
        parts.moveToFirst()
        assertEquals(1, parts.getInt(0))
        assertEquals("8D2B16", parts.getString(1))
        db.close()
    }

    @Test
    fun upgradingFromVersion18KeepsTheSessionIdsThatSetsPointAt() {
        val app = RuntimeEnvironment.getApplication()
        // mkdirs is needed because the databases folder does not exist until something has opened
        // a database there.
        val file = app.getDatabasePath(DbOpenHelper.DB_NAME).apply { parentFile!!.mkdirs() }
        // The tables hold only the columns this test uses. `use` closes the raw handle before the
        // helper opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            for (table in listOf("exercises (_id INTEGER PRIMARY KEY)", "body_parts (_id INTEGER PRIMARY KEY)",
                    "routine_exercises (_id INTEGER PRIMARY KEY, exercise_id INTEGER, order_id INTEGER)",
                    "logged_sets (_id INTEGER PRIMARY KEY, exercise_id INTEGER, training_session_id INTEGER)",
                    "training_sessions (_id INTEGER PRIMARY KEY, duration INTEGER, startTimestamp INTEGER, isFinished INTEGER, isComplete INTEGER, routineId INTEGER)"))
                old.execSQL("CREATE TABLE $table")
            old.execSQL("INSERT INTO training_sessions (_id, startTimestamp) VALUES (3, 100), (7, 200)")
            // A stored version of 18 makes the helper's open run its upgrade from 18 up to 30.
            old.version = 18
        }

        val db = DbOpenHelper(app).readableDatabase
        val sessions = db.rawQuery("SELECT _id, startTimestamp FROM training_sessions ORDER BY _id", null)
        // Each row reads as "id timestamp". Ids 3 and 7 must come through unchanged, not
        // renumbered, because sets point at them.
        assertEquals(listOf("3 100", "7 200"), List(sessions.count) { sessions.moveToPosition(it); "${sessions.getInt(0)} ${sessions.getInt(1)}" })
        db.close()
    }
}
