/*
 * Shows the summary at the end of a workout for the session whose id was left in the "tmp"
 * preferences, or in saved state after recreation. It marks that session finished, then fills in
 * the time, the total weight with intensity, and the record rows, comparing with the previous run
 * of the same routine where there is one. A readable database opened in onCreate is shared by
 * these display helpers and closed at the end of _displayRecords, so the helpers must run in that
 * order. The share menu item draws the summary rows into a JPEG in the cache and passes it to a
 * chooser through a FileProvider URI. onResume either offers to save the dynamic exercises as a
 * routine or clears them and tries the rating prompt, and the ad view follows the activity
 * lifecycle.
 */
package zev.bodybuilding_log.activity

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.kopfgeldjaeger.ratememaybe.RateMeMaybe

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.time.Duration
import java.util.Random

import javax.inject.Inject

import org.acra.ACRA

import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.DynamicExerciseStorage
import zev.bodybuilding_log.EmulatorDetector
import zev.bodybuilding_log.LoggedSet
import zev.bodybuilding_log.R
import zev.bodybuilding_log.TrainingSessionEntity
import zev.bodybuilding_log.TrainingSessionEntity.TrainingSessionStorage
import zev.bodybuilding_log.presenter.finish.FinishPresenterContract
import zev.bodybuilding_log.util.DurationFormatter

class FinishActivity : AppCompatActivity() {
    @Inject
    lateinit var presenter: FinishPresenterContract

    @Inject
    lateinit var durationFormatter: DurationFormatter
    /**
     * Assigned only when the session is found, so the lifecycle methods check it for null.
     */
    private var adView: AdView? = null

    /**
     * Opened readable in onCreate and closed either right away when the session is missing or at
     * the end of _displayRecords.
     */
    private var db: SQLiteDatabase? = null

    /**
     * Stays 0 if neither the saved state nor the preferences hold an id; it is saved again in
     * onSaveInstanceState and passed on by saveDynamic.
     */
    private var sessionId: Int = 0

    override fun onCreate(savedState: Bundle?) {
        (applicationContext as CustomApp).appGraph.inject(this)
        super.onCreate(savedState)
        setContentView(R.layout.finish)
        setSupportActionBar(findViewById<Toolbar>(R.id.action_bar))
        val interstitial = (application as CustomApp).interstitial
        if (!CustomApp.hasProVersion() && interstitial != null) {
            interstitial.show(this)
        }
        findViewById<View>(R.id.save_dynamic).visibility = View.INVISIBLE
        db = DbOpenHelper(this).readableDatabase
        val sessionStorage = TrainingSessionStorage(db)
        val preferences = getSharedPreferences("tmp", Context.MODE_PRIVATE)
        // After recreation the id must come from the bundle, because the preference key is removed
        // below on the first run; a missing key falls back to 0.
        sessionId = if (savedState != null) {
            savedState.getInt("current_session_id")
        } else {
            preferences.getInt("current_session_id", 0)
        }
        val session = sessionStorage.find(sessionId)

        // no need to keep the tmp value anymore
        val editor = preferences.edit()
        editor.remove("current_session_id")
        editor.commit()
        // Removes every notification this app has posted.
        NotificationManagerCompat.from(this).cancelAll()
        if (session != null) {
            // The session is marked finished before any summary reads it.
            sessionStorage.finish(session, true)
            _displayTrainingTime(session)
            _displayTrainingWeight(session, sessionStorage)
            // _displayRecords closes db, so it has to stay after _displayTrainingWeight, which
            // still queries through it.
            _displayRecords(session)
            adView = findViewById(R.id.ad_view)
            // Ads are set up only without the pro version; otherwise the ad view is disabled and
            // removed from layout.
            if (!CustomApp.hasProVersion()) {
                MobileAds.initialize(this) { }
                val random = Random()
                val configuration = RequestConfiguration.Builder()
                    .setTestDeviceIds(listOf("B3EEABB8EE11C2BE770B684D95219ECB"))
                    .build()
                MobileAds.setRequestConfiguration(configuration)
                val adRequest = AdRequest.Builder().build()
                adView!!.loadAd(adRequest)
            } else {
                adView!!.isEnabled = false
                adView!!.visibility = View.GONE
            }
        } else {
            val error = Exception("Could not find session on the finish screen." +
                    " Sesson ID: $sessionId"
            )
            // The missing session is reported without crashing, and db is closed here because
            // _displayRecords, which closes it otherwise, is not reached.
            ACRA.getErrorReporter().handleSilentException(error)
            db!!.close()
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Without this, a recreated activity would read 0, since the preference copy of the id has
        // already been removed.
        bundle.putInt("current_session_id", sessionId)
    }


    /**
     * Returns the written JPEG, or null after reporting the error silently when the file cannot be
     * written.
     */
    private fun createSummaryScreenshot(): File? {
        val content = findViewById<LinearLayout>(R.id.summary_rows)
        val bitmap = Bitmap.createBitmap(
            content.width,
            content.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Draws the rows as currently laid out, so the bitmap size comes from the view's measured
        // width and height.
        content.draw(canvas)
        val paint = Paint()
        paint.color = Color.WHITE
        paint.strokeWidth = 12f
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        // The text baseline sits 150 px from the right edge and 8 px above the bottom of the
        // image.
        canvas.drawText(
            "www.liftjournal.example",
            content.width.toFloat() - 150,
            content.height.toFloat() - 8,
            paint
        )
        val summaries = File(cacheDir, "summaries")
        var result: File?
        if (!summaries.exists()) {
            summaries.mkdirs()
        }
        // The same name is reused, so each share overwrites the previous image.
        val summary = File(summaries, "summary.jpg")
        val fos: OutputStream
        try {
            fos = FileOutputStream(summary)
            // The file is closed also when a write fails.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.flush()
            } finally {
                fos.close()
            }
            result = summary
        } catch (e: FileNotFoundException) {
            ACRA.getErrorReporter().handleSilentException(e)
            result = null
        } catch (e: IOException) {
            ACRA.getErrorReporter().handleSilentException(e)
            result = null
        }
        return result
    }

    private fun openShareDialog() {
        val summaryPic = createSummaryScreenshot()
        if (summaryPic != null) {
            // Turns the cache file into a content URI so another app can open it; the
            // read-permission flag added below grants that access with this intent.
            val uri = FileProvider.getUriForFile(
                this,
                "zev.bodybuilding_log.fileprovider",
                summaryPic
            )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.setDataAndType(uri, contentResolver.getType(uri))
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_dialog_title)))
        }
    }

    /**
     * Takes milliseconds and returns zero-padded HH:MM:SS with hours not wrapped at 24; 3,725,000
     * ms gives 1 h, 2 min, 5 s, i.e. "01:02:05", and 100 hours gives "100:00:00".
     */
    private fun _formatDuration(duration: Long): String {
        val seconds = duration / 1000 % 60
        val minutes = duration / (1000 * 60) % 60
        val hours = duration / (1000 * 3600)
        var strSeconds: String? = null
        var strMinutes: String? = null
        var strHours: String? = null

        if (hours == 0L) {
            strHours = "00"
        } else if (hours < 10) {
            strHours = "0$hours"
        } else {
            strHours = hours.toString()
        }

        if (minutes == 0L) {
            strMinutes = "00"
        } else if (minutes < 10) {
            strMinutes = "0$minutes"
        } else {
            strMinutes = minutes.toString()
        }

        if (seconds == 0L) {
            strSeconds = "00"
        } else if (seconds < 10) {
            strSeconds = "0$seconds"
        } else {
            strSeconds = seconds.toString()
        }

        return strHours + ":" + strMinutes + ":" + strSeconds
    }

    private fun _showRateMe() {
        // On an emulator the stored prompt data is reset and all minimums are zero with no Play
        // Store needed, so the dialog can appear on every run.
        if (EmulatorDetector.isEmulator()) {
            RateMeMaybe.resetData(this)
        }

        val rateMe = RateMeMaybe(this)

        if (EmulatorDetector.isEmulator()) {
            rateMe.setPromptMinimums(0, 0, 0, 0)
            rateMe.setRunWithoutPlayStore(true)
        } else {
            rateMe.setPromptMinimums(3, 3, 0, 7)
            rateMe.setRunWithoutPlayStore(false)
        }

        rateMe.setDialogMessage(getString(R.string.rateme_content))
        rateMe.setDialogTitle(getString(R.string.rateme_title))
        rateMe.setPositiveBtn(getString(R.string.rateme_yes))
        rateMe.setNegativeBtn(getString(R.string.rateme_never))
        rateMe.setNeutralBtn(getString(R.string.rateme_later))
        rateMe.run()
    }

    /**
     * Displays training length (total worked out time)
     */
    private fun _displayTrainingTime(session: TrainingSessionEntity) {
        // Duration is in seconds, hence the multiplication by 1000 for _formatDuration; a
        // non-positive value hides the whole time row.
        if (session.duration > 0) {
            val lbl = findViewById<TextView>(R.id.summary_time)
            lbl.text = (getString(R.string.training_time) + " "
                    + _formatDuration(session.duration * 1000))
        } else {
            findViewById<View>(R.id.container_time).visibility = View.GONE
        }
    }

    /**
     * Displays total weight moved in this training, and also weight moved per minute (called
     * intensity)
     */
    private fun _displayTrainingWeight(
        session: TrainingSessionEntity,
        sessionStorage: TrainingSessionStorage
    ) {
        // Weight and intensity are shown only for a positive duration; otherwise the weight
        // container is hidden.
        if (session.duration > 0) {
            val loggedSetStorage = LoggedSet.LoggedSetStorage(db)
            val totalWeight = loggedSetStorage.calculateSessionTotalWeight(session)

            var prevSession: TrainingSessionEntity? = null
            // Only sessions of a routine (id above 0) get a previous session to compare with.
            if (session.routineId > 0) {
                prevSession = sessionStorage.findPreviousRoutine(session.routineId, 1)
            }

            var prevSessionTotalWeight = 0f
            var relPercentageWeightChange = ""
            var prevSessionIntensity: Float? = null

            if (prevSession != null) {
                prevSessionTotalWeight = loggedSetStorage.calculateSessionTotalWeight(prevSession)

                // A previous total of 0 gives no change, as there is nothing to compare with.
                val percentageChange = if (prevSessionTotalWeight == 0f) 0.0 else
                    (totalWeight - prevSessionTotalWeight) / prevSessionTotalWeight * 100.0

                if (percentageChange > 0 && percentageChange >= 0.1) {
                    val changeFormatted = String.format("%.1f", percentageChange)
                    relPercentageWeightChange = " (<font color=\"#99CC00\">+" +
                            changeFormatted + "%</font>)"
                } else if (percentageChange < 0 && percentageChange <= -0.1) {
                    val changeFormatted = String.format("%.1f", percentageChange)
                    relPercentageWeightChange = " (<font color=\"#FF4444\">" +
                            changeFormatted + "%</font>)"
                }

                // Integer division gives whole minutes, and needing more than 60 seconds keeps the
                // divisor at 1 or above; 3700 s gives 61 minutes, so a total of 6100 gives 100 per
                // minute.
                if (prevSession.duration > 60) {
                    prevSessionIntensity = prevSessionTotalWeight
                            .div(prevSession.duration / 60)
                }
            }

            val lbl = findViewById<TextView>(R.id.summary_weight)
            val htmlText = "${getString(R.string.training_weight)} $totalWeight" +
                    relPercentageWeightChange
            // fromHtml renders the font color tags of the change text.
            lbl.text = Html.fromHtml(htmlText)

            if (session.duration > 60) {
                var relativeIntensityPercentageChange = ""
                val intensity = totalWeight / (session.duration / 60)

                // Compared only when the previous intensity exists and is nonzero, so the division
                // is never by zero.
                if (prevSessionIntensity != null && prevSessionIntensity != 0f) {
                    val intensityChange = (intensity - prevSessionIntensity) /
                            prevSessionIntensity * 100.0

                    if (intensityChange > 0 && intensityChange >= 0.1) {
                        val changeFormatted = String.format("%.1f", intensityChange)
                        relativeIntensityPercentageChange = " (<font color=\"#99CC00\">+" +
                                changeFormatted + "%</font>)"
                    } else if (intensityChange < 0 && intensityChange <= -0.1) {
                        relativeIntensityPercentageChange = " (<font color=\"#FF4444\">" +
                                String.format("%.1f", intensityChange) + "%</font>)"
                    }
                }

                val intensityLbl = findViewById<TextView>(R.id.summary_intensity)

                val intensityHtmlText = "${String.format("%.1f", intensity)}" +
                        "${getString(R.string.weight_per_min)}" + relativeIntensityPercentageChange
                intensityLbl.text = Html.fromHtml(intensityHtmlText)
            } else {
                findViewById<View>(R.id.container_intensity).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.container_weight).visibility = View.GONE
        }
    }

    /**
     * @param session The current training
     */
    private fun _displayRecords(session: TrainingSessionEntity) {
        val allTimeRecordsLayout = findViewById<LinearLayout>(R.id.all_time_records)
        val periodRecordsLayout = findViewById<LinearLayout>(R.id.period_records)

        // The pair holds all-time records first and records from the last 360 days second; the
        // warm-up preference is passed along to the presenter.
        val records = presenter.getRecords(
            this,
            session.id,
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "pref_warmup_sets_no_difficulty", false),
            Duration.ofDays(360)
        )
        if (records.first.isEmpty()) {
            allTimeRecordsLayout.visibility = View.GONE
        }
        for (rec in records.first) {
            val row = layoutInflater
                .inflate(R.layout.inc_summary_row, allTimeRecordsLayout, false) as LinearLayout
            row.findViewById<ImageView>(R.id.summary_img).setImageResource(rec.icon)
            row.findViewById<TextView>(R.id.summary_txt).text = rec.text
            allTimeRecordsLayout.addView(row)
        }
        if (records.second.isEmpty()) {
            periodRecordsLayout.visibility = View.GONE
        } else {
            val periodRecordsLabel = findViewById<TextView>(R.id.period_records_label)
            // The period label is built from 12 months by durationFormatter.
            periodRecordsLabel.text = getString(R.string.period_records,
                durationFormatter.formatMonths(12, this))
        }
        for (rec in records.second) {
            val row = layoutInflater
                .inflate(R.layout.inc_summary_row, periodRecordsLayout, false) as LinearLayout
            row.findViewById<ImageView>(R.id.summary_img).setImageResource(rec.icon)
            row.findViewById<TextView>(R.id.summary_txt).text = rec.text
            periodRecordsLayout.addView(row)
        }
        // The last use of db on this screen; it is closed here after both record lists are built.
        db!!.close()
    }

    fun saveDynamic(v: View) {
        // Opens the routine editor with the save-dynamic flag and this session's id.
        val intent = Intent(this, RoutineEditActivity::class.java)
        intent.putExtra("zev.bodybuilding_log.activity.save_dynamic", true)
        intent.putExtra("zev.bodybuilding_log.activity.session_id", sessionId)
        startActivity(intent)
    }

    fun goToMain(v: View) {
        // Routes through onBackPressed, so the button and the back key lead to the same place.
        onBackPressed()
    }

    override fun onResume() {
        // The button is hidden on every resume and shown again only under the condition below.
        findViewById<View>(R.id.save_dynamic).visibility = View.GONE
        val dynamicExerciseStorage = DynamicExerciseStorage(
            this,
            DynamicExerciseStorage.DYN_EXERCISE_IDS_KEY
        )

        // With the offer_routine_save extra, the button appears only when dynamic exercises are
        // stored. Otherwise the storage is cleared and the rating prompt is tried. This runs on
        // every resume, for example after the share chooser closes.
        if (intent.getBooleanExtra("zev.bodybuilding_log.activity.offer_routine_save", false)) {
            if (!dynamicExerciseStorage.isEmpty) {
                findViewById<View>(R.id.save_dynamic).visibility = View.VISIBLE
            }
        } else {
            // On the normal path the storage is cleared and the rating prompt is tried.
            dynamicExerciseStorage.clear() // after we are done with the current session, no need to track this

            _showRateMe()
        }

        if (adView != null) {
            adView!!.resume()
        }
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.finish, menu)
        return true
    }

    override fun onOptionsItemSelected(mi: MenuItem): Boolean {
        if (mi.itemId == R.id.share_menu) {
            openShareDialog()
            return true
        }
        return super.onOptionsItemSelected(mi)
    }

    override fun onPause() {
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it,
        // and finish ends this screen.
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
