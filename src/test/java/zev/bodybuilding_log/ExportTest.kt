/*
 * Runs the export from the home screen against a documents provider registered in the test, then
 * reads the dialog message and the written file. The export helper opens the export screen and
 * answers its folder-tree picker with a tree URI for the given authority. It then idles the looper
 * and returns the text of the latest dialog. Folder serves every document as one temp file, so the
 * CSV can be read back directly. An authority with no provider must end in the failure message.
 * AsyncTasks run inline before each test, so the export has finished by the time the looper idles.
 */
package zev.bodybuilding_log

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.os.CancellationSignal
import android.os.Looper.getMainLooper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import android.view.View
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import zev.bodybuilding_log.activity.ExportActivity
import zev.bodybuilding_log.activity.MainActivity

/** The picked folder's provider: it makes the document and opens it as [file] in the mode asked. */
class Folder : DocumentsProvider() {
    /**
     * The test sets this before exporting; if a document is opened before then, lateinit throws.
     */
    companion object { lateinit var file: File }
    override fun onCreate() = true
    override fun isChildDocument(parent: String, id: String) = true
    /**
     * The document id returned is just the display name the exporter asked for.
     */
    override fun createDocument(parent: String, mime: String, name: String) = name
    override fun queryRoots(projection: Array<String>?): Cursor? = null
    override fun queryDocument(id: String, projection: Array<String>?): Cursor? = null
    override fun queryChildDocuments(id: String, projection: Array<String>?, sort: String?): Cursor? = null
    /**
     * The mode the exporter asks for is passed through unchanged, so it alone decides whether old
     * contents are cut.
     */
    override fun openDocument(id: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
}

@RunWith(RobolectricTestRunner::class)
class ExportTest {
    @Before
    fun runTasksInline() = ShadowPausedAsyncTask.overrideExecutor { it.run() }

    private fun export(authority: String): String {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.export_button).performClick()
        val screen: ExportActivity = next(home)
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.action)
        // The picked tree's root document is Download, and the exporter creates its file under it.
        shadowOf(screen).receiveResult(pick, RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri(authority, "Download")))
        shadowOf(getMainLooper()).idle()
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    }

    @Test
    fun everyLoggedSetIsWrittenToTheCsvInThePickedFolder() {
        // Registers Folder under the authority "folders", guarded by the document-manager
        // permission as a documents provider must be.
        Robolectric.buildContentProvider(Folder::class.java).create(ProviderInfo().apply {
            authority = "folders"; exported = true; grantUriPermissions = true
            readPermission = android.Manifest.permission.MANAGE_DOCUMENTS; writePermission = readPermission
        })
        // The file is pre-filled with twenty older lines, longer than the export, so any leftover
        // bytes would show in the text read back.
        Folder.file = File.createTempFile("bodybuilding_log", ".csv").apply { writeText("an older, longer export\n".repeat(20)) }
        val squat = addExercise("Squat", 6)
        val legs = addRoutine("Legs", squat)
        val db = db()
        // This is set 1, 100 x 5 with rest 90 inside Legs. Set 2, inserted next, is 60 x 10 with
        // no routine.
        ExerciseSet().apply { exercise = squat; weight = 100f; reps = 5; restAfter = 90; routine = legs; order = 1; insert(db) }
        ExerciseSet().apply { exercise = squat; weight = 60f; reps = 10; order = 2; insert(db) }
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date())

        assertEquals(app.getString(R.string.export_complete), export("folders"))
        // Set 2 comes first. The set with no routine exports rest 0 and an empty Routine column.
        // Weights keep their float form.
        assertEquals("""
            "Date","Exercise","Set","Weight","Reps","Rest","Routine"
            "$day","Squat","2","60.0","10","0",""
            "$day","Squat","1","100.0","5","90","Legs"
            """.trimIndent() + "\n", Folder.file.readText())
    }

    @Test
    fun aFolderThatCannotTakeTheFileShowsTheFailure() {
        addExercise("Squat", 6)
        // No provider serves "gone", so creating the document fails and the failure message shows.
        assertEquals(app.getString(R.string.export_failed), export("gone"))
    }
}
