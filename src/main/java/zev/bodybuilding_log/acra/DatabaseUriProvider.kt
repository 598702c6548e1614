/*
 * ACRA attachment provider that copies the app's SQLite database file to "db.copy" in filesDir and
 * returns one content URI for that copy under the package's ".acra" authority, so crash reports
 * can carry the database. Any IOException while copying yields an empty list, so the report goes
 * out with no attachment.
 */
package zev.bodybuilding_log.acra

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import org.acra.attachment.AttachmentUriProvider
import org.acra.config.CoreConfiguration
import zev.bodybuilding_log.DbOpenHelper

class DatabaseUriProvider : AttachmentUriProvider {
    override fun getAttachments(context: Context, configuration: CoreConfiguration): List<Uri> {
        return try {
            val dbFile = File(context.filesDir, "db.copy")
            if (!dbFile.exists()) {
                dbFile.createNewFile()
            }
            val database = context.getDatabasePath(DbOpenHelper.DB_NAME)
            // overwrite = true replaces the copy left by an earlier report with the current
            // database.
            database.copyTo(dbFile, true)
            mutableListOf(Uri.parse("content://" + context.packageName + ".acra/files/db.copy"))
        } catch (e: IOException) {
            ArrayList()
        }
    }
}
