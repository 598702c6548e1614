/*
 * Exports every logged exercise set as a CSV file named bodybuilding_log.csv in a chosen document
 * directory, running as an AsyncTask. On the UI thread, onPreExecute shows a horizontal progress
 * dialog that cannot be cancelled. doInBackground then builds every row in memory, publishing one
 * progress step per set, and afterwards writes the whole file at once. Exercise and routine names
 * are cached by id so that each one is loaded from the database only once. The boolean result
 * decides whether onPostExecute shows a success or a failure dialog.
 */
package zev.bodybuilding_log.async_tasks

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask
import android.util.SparseArray

import androidx.appcompat.view.ContextThemeWrapper
import androidx.documentfile.provider.DocumentFile

import au.com.bytecode.opencsv.CSVWriter

import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.acra.ACRA

import zev.bodybuilding_log.Encryptor
import zev.bodybuilding_log.ExerciseSet
import zev.bodybuilding_log.R

class CSVExportTask
    (var parentActivity: Activity, var directory: DocumentFile, var db: SQLiteDatabase) : AsyncTask<Void, Int, Boolean>() {

    // Created in onPreExecute; the later methods dereference it with !! and depend on that call
    // order.
    var progress: ProgressDialog? = null

    override fun onPreExecute() {
        progress = ProgressDialog(parentActivity)
        progress!!.setTitle(R.string.export_progress_title)
        progress!!.setMessage(parentActivity.getText(R.string.export_message))
        progress!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progress!!.setCancelable(false)
        progress!!.show()
    }

    override fun doInBackground(vararg params: Void): Boolean? {
        val allSets = ExerciseSet.getAll(db)
        // The maximum is the number of sets, so with one increment per set the bar is full when
        // all rows are built; with no sets the header is still written.
        progress!!.max = allSets.size
        // Every row is held in memory before the file is opened.
        val data = ArrayList<Array<String?>>()

        // add header line to the file data
        data.add(arrayOf(parentActivity.getString(R.string.csv_head_date), parentActivity.getString(R.string.csv_head_exercise), parentActivity.getString(R.string.csv_head_set), parentActivity.getString(R.string.csv_head_weight), parentActivity.getString(R.string.csv_head_reps), parentActivity.getString(R.string.csv_head_rest), parentActivity.getString(R.string.csv_head_routine)))

        // Only the date is exported, formatted in the device's default locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val exNames = SparseArray<String>()
        val routineNames = SparseArray<String>()

        // add data from database to the file data
        for (set in allSets) {
            // A null from the cache means the name has not been fetched yet.
            var exerciseName = exNames.get(set.exercise.id)

            // if we have not already fetched the exercise name from the database fetch it
            if (exerciseName == null) {
                // init loads the exercise's fields from the database, which fills in the name.
                set.exercise.init(db)
                exerciseName = set.exercise.name
                exNames.put(set.exercise.id, exerciseName)
            }

            var routineName: String?
            val routine = set.routine

            if (routine != null) {
                routineName = routineNames.get(routine.id)

                if (routineName == null) {
                    // The name of a commonly used routine would be requested multiple times
                    // when requesting it each time from the database performance suffers
                    // store this in an array to enhance performance.
                    routine.init(db)
                    routineName = routine.name
                    routineNames.put(routine.id, routineName)
                }
            } else {
                // Sets without a routine get an empty routine column rather than null.
                routineName = ""
            }

            // Timestamps are stored in seconds, and Date expects milliseconds, e.g. 86400 becomes
            // 86 400 000 ms, one day after the epoch. The column order matches the header row.
            data.add(arrayOf(dateFormat.format(Date(set.timestamp * 1000)), exerciseName, set.order.toString(), set.weight.toString(), set.reps.toString(), set.restAfter.toString(), routineName))
            // The value passed is ignored; each call simply advances the bar by one.
            publishProgress(0)
        }  // end for exercise


        try {

            // attempt to open the file
            var csv: DocumentFile? = directory.findFile("bodybuilding_log.csv")
            // An earlier export file is reused if present, otherwise a new one is created.
            if (csv == null)
                csv = directory.createFile("text/csv", "bodybuilding_log.csv")
            if (csv == null)
                // If the file can neither be found nor created, the task reports failure without
                // throwing.
                return false
            // Mode "wt" opens for writing and truncates, so a reused file is overwritten rather
            // than appended to.
            val fileStream = parentActivity.contentResolver.openOutputStream(csv.uri, "wt")

            // create the CSVWriter with UTF-8 encoding
            val writer = CSVWriter(OutputStreamWriter(fileStream, "UTF-8"))

            // echo the data to file
            writer.writeAll(data)
            // Closing the writer flushes the buffered CSV text through the UTF-8 encoder into the
            // stream.
            writer.close()
            fileStream?.close()
        } catch (e: IOException) {
            // Write errors are reported silently to ACRA and become false, which the user sees as
            // the failure dialog; the two Encryptor exceptions below are handled the same way.
            ACRA.getErrorReporter().handleSilentException(e)
            return false
        } catch (e: Encryptor.InvalidKeyLengthException) {
            ACRA.getErrorReporter().handleSilentException(e)
            return false
        } catch (e: Encryptor.StrongEncryptionNotAvailableException) {
            ACRA.getErrorReporter().handleSilentException(e)
            return false
        }

        return true
    }

    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)
        // Runs on the UI thread, one step for each set published from the background loop.
        progress!!.incrementProgressBy(1)
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        // The progress dialog is dismissed first, so only the result dialog remains.
        progress!!.dismiss()

        if (result) {
            // Both branches build the same dialog and differ only in the message text.
            val builder = AlertDialog.Builder(ContextThemeWrapper(parentActivity, android.R.style.Theme_Dialog))
            builder.setMessage(R.string.export_complete).setTitle(R.string.export_result)
            builder.setPositiveButton(R.string.close
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            builder.create().show()
        } else {
            val builder = AlertDialog.Builder(ContextThemeWrapper(parentActivity, android.R.style.Theme_Dialog))
            builder.setMessage(R.string.export_failed).setTitle(R.string.export_result)
            builder.setPositiveButton(R.string.close
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            builder.create().show()
        }
    }
}
