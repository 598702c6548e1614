package zev.bodybuilding_log.acra

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import org.acra.attachment.AttachmentUriProvider
import org.acra.config.CoreConfiguration

class DatabaseUriProvider : AttachmentUriProvider {
    /**
     * Any IOException, including a missing database file, yields an empty list, and the report is
     * sent without the attachment.
     */
    override fun getAttachments(context: Context, configuration: CoreConfiguration): List<Uri> {
        return try {
            val dbFile = File(context.filesDir, "db.copy")
            if (!dbFile.exists()) {
                dbFile.createNewFile()
            }
            val database = context.getDatabasePath("fitness_log")
            // Overwrites the previous copy so each report carries the current data.
            database.copyTo(dbFile, true)
            val uri = Uri.parse("content://" + context.packageName + ".acra/files/db.copy")
            mutableListOf(uri)
        } catch (e: IOException) {
            ArrayList()
        }
    }
}
