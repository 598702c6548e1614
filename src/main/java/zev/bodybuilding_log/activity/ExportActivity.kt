package zev.bodybuilding_log.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.documentfile.provider.DocumentFile
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.async_tasks.CSVExportTask

/**
 * Asks for a folder through the system's folder picker and writes every logged set there as
 * bodybuilding_log.csv. The export task shows its progress and result on this screen.
 */
class ExportActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), PICK_FOLDER_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val tree = data?.data
        if (requestCode != PICK_FOLDER_REQUEST_CODE || resultCode != RESULT_OK || tree == null) {
            finish()
            return
        }
        CSVExportTask(this, DocumentFile.fromTreeUri(this, tree)!!, DbOpenHelper(this).writableDatabase).execute()
    }

    companion object {
        private const val PICK_FOLDER_REQUEST_CODE = 1
    }
}
