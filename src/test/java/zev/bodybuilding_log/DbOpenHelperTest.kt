package zev.bodybuilding_log

import android.app.Application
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

        val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)
        val names = mutableSetOf<String>()
        while (tables.moveToNext()) names.add(tables.getString(0))
        assertTrue(names.containsAll(listOf("exercises", "body_parts", "routines", "routine_exercises", "supersets",
            "training_sessions", "training_session_exercises", "logged_sets", "best_logged_sets", "measurements", "trials")))

        val parts = db.rawQuery("SELECT _id, color FROM body_parts ORDER BY _id", null)
        assertEquals(8, parts.count)
        parts.moveToFirst()
        assertEquals(1, parts.getInt(0))
        assertEquals("8D2B16", parts.getString(1))
        db.close()
    }
}
