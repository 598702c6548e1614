/*
 * Checks that opening the finish screen with no session files a silent ACRA report and attaches a
 * copy of the database. ACRA loads KeptReports as a sender and each send records the report with
 * the attachments that the report's config provides. The records go into one shared list, which
 * the test clears first and then expects to hold exactly one entry.
 */
package zev.bodybuilding_log

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import org.acra.ReportField
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zev.bodybuilding_log.activity.FinishActivity

/** A sender for ACRA's plugin loader (META-INF/services): keeps each report with its config's attachments. */
class KeptReports : ReportSenderFactory {
    /**
     * ACRA passes the active config here, and the sender reads attachments through that config at
     * send time.
     */
    override fun create(context: Context, config: CoreConfiguration) = object : ReportSender {
        override fun requiresForeground() = true
        override fun send(context: Context, report: CrashReportData) {
            kept.add(report to config.attachmentUriProvider().newInstance().getAttachments(context, config))
        }
    }

    /**
     * One list is shared by every sender instance, so a test clears it before relying on its
     * contents.
     */
    companion object { val kept = ArrayList<Pair<CrashReportData, List<Uri>>>() }
}

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @Test
    fun aFinishWithoutSessionIsReportedSilentlyWithACopyOfTheDatabase() {
        KeptReports.kept.clear()
        val finish = Robolectric.buildActivity(FinishActivity::class.java).setup().get()

        // The missing session is reported, but the screen stays open instead of finishing.
        assertFalse(finish.isFinishing)
        val (report, attachments) = KeptReports.kept.single()
        assertTrue(report.getString(ReportField.STACK_TRACE)!!.contains("Could not find session on the finish screen"))
        assertEquals("true", report.getString(ReportField.IS_SILENT))
        // The attachment's size, read through its content provider, must equal the database file's
        // length, so the whole file was copied.
        val size = app.contentResolver.query(attachments.single(), null, null, null, null)!!.use {
            it.moveToFirst(); it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
        }
        assertEquals(app.getDatabasePath(DbOpenHelper.DB_NAME).length(), size)
    }
}
