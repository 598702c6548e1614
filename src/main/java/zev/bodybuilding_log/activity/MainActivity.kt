/*
 * Main menu screen that shows recent workouts and starts every other section of the app. onCreate
 * injects the intro manager and last-routines presenter and inflates the view binding. It also
 * registers notification channels, starts loading an interstitial ad for non-pro users, and
 * deletes database rows that point at exercises which no longer exist. Each onResume checks the
 * intro flag again: it either shows the menu and refreshes the recent-workout list, or hands off
 * to MainEmptyActivity and finishes. The goTo* click handlers each start one target activity.
 */
package zev.bodybuilding_log.activity

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import javax.inject.Inject

import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.R
import zev.bodybuilding_log.RoutineExerciseEntity
import zev.bodybuilding_log.databinding.MainBinding
import zev.bodybuilding_log.domain.intro.IntroManager
import zev.bodybuilding_log.presenter.main.LastRoutine
import zev.bodybuilding_log.presenter.main.LastRoutineType
import zev.bodybuilding_log.presenter.main.LastRoutinesPresenterContract

class MainActivity : Activity() {
    @Inject
    lateinit var introFlagManager: IntroManager
    @Inject
    lateinit var lastRoutinesPresenter: LastRoutinesPresenterContract
    private var interstitial: InterstitialAd? = null
    private lateinit var binding: MainBinding

    /**
     * Injection runs before super.onCreate, so the lateinit fields are set before any lifecycle
     * code reads them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as CustomApp).appGraph.inject(this@MainActivity)

        super.onCreate(savedInstanceState)

        // The binding is only inflated here; it becomes the content view in onResume, and only
        // when the intro is not due.
        binding = MainBinding.inflate(layoutInflater)

        createNotificationChannels()

        // The ad callbacks store the loaded ad both on this activity and on the application, where
        // other screens can reach it; a failed load clears both to null.
        if (!CustomApp.hasProVersion()) {
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    this@MainActivity.interstitial = null
                    (application as CustomApp).interstitial = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@MainActivity.interstitial = interstitialAd
                    (application as CustomApp).interstitial = interstitialAd
                }
            })
        }

        // The orphan cleanup runs on every creation of this activity, on its own writable
        // connection that is closed straight after.
        val db: SQLiteDatabase = DbOpenHelper(this).writableDatabase
        this.removeNotExistingExerciseReferences(db)
        db.close()
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, not just at creation, so the screen can still redirect after
        // the intro flag changes. finish() removes this activity, so Back does not return to it.
        if (!this.introFlagManager.shouldDisplayIntro()) {
            setContentView(binding.root)

            binding.version.text = "2.7.22"

            _setLastWorkoutsText()
        } else {
            startActivity(Intent(this, MainEmptyActivity::class.java))
            finish()
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The preferences menu entry is only offered when the layout has no preferences button of
        // its own and the start-training button is showing.
        if (binding.startTrainingButton.visibility == View.VISIBLE && binding.prefButton == null) {
            menuInflater.inflate(R.menu.main, menu)

            return true
        }

        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.edit_pref_menu) {
            goToPreferences(null)

            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Builds one text line per recent workout from the presenter, using the count stored as a
     * string under "pref_last_workouts". A missing or empty value is replaced by
     * DEFAULT_LAST_WORKOUT_COUNT and saved back, so later reads find it. The stored string is
     * parsed with toInt, which throws if it is not a whole number. Example: a SINGLE_EXERCISE
     * entry named Squat from 1 day ago gives the count, the R.string.day text and R.string.ago,
     * then ": [ Squat ]".
     */
    private fun _setLastWorkoutsText() {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        var workoutNumber: String = prefs.getString("pref_last_workouts", "")!!

        if (workoutNumber == "") {
            val defaultPrefsEditor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(this).edit()

            workoutNumber = MainActivity.DEFAULT_LAST_WORKOUT_COUNT
            defaultPrefsEditor.putString("pref_last_workouts", workoutNumber)
            defaultPrefsEditor.apply()
        }

        val lastWorkouts: List<LastRoutine> = this.lastRoutinesPresenter.getLastRoutines(workoutNumber.toInt())
        val lastWorkoutsTextView: TextView = binding.lastRoutines
        val label: TextView = binding.lastRoutinesLabel
        lastWorkoutsTextView.text = ""

        for (lastWorkout: LastRoutine in lastWorkouts) {
            // A null name means the routine no longer exists, so the workout_deleted string is
            // shown in its place.
            var workoutName: String = lastWorkout.name ?: getString(R.string.workout_deleted)

            if (lastWorkout.type == LastRoutineType.SINGLE_EXERCISE) {
                workoutName = "[ " + workoutName + " ]"
            } else if (lastWorkout.type === LastRoutineType.BODY_PARTS) {
                workoutName = "( " + workoutName + " )"
            }

            var thisWorkoutString = StringBuilder()
            val daysAgo: Int = lastWorkout.daysAgo
            thisWorkoutString.append(daysAgo.toString() + " ")
            // Only exactly 1 takes the singular word; 0 and every larger count use R.string.days.
            if (daysAgo == 1) {
                thisWorkoutString.append(getString(R.string.day))
            } else {
                thisWorkoutString.append(getString(R.string.days))
            }

            thisWorkoutString.append(" " + getString(R.string.ago))

            thisWorkoutString.append(": " + workoutName)

            // Each entry is appended with a trailing newline, so the entries stack one per line in
            // order.
            lastWorkoutsTextView.text = lastWorkoutsTextView.text.toString() + thisWorkoutString + "\n"
        }

        if (lastWorkoutsTextView.text === "") {
            label.text = ""
        } else {
            label.text = getString(R.string.last_workouts)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The goTo* handlers take a nullable View so they can be wired from layout click attributes
     * and also called directly with null, as onOptionsItemSelected does for preferences.
     */
    fun goToHistory(button: View?) {
        val intent = Intent(this, HistoryCalendarActivity::class.java)
        startActivity(intent)
    }

    fun goToExport(button: View?) {
        val intent = Intent(this, ExportActivity::class.java)
        startActivity(intent)
    }

    fun goToPreferences(button: View?) {
        val setPrefIntent = Intent(this, PreferencesActivity::class.java)
        startActivity(setPrefIntent)
    }

    fun goToRoutineList(button: View?) {
        val intent = Intent(this, RoutineListActivity::class.java)
        startActivity(intent)
    }

    fun goToRoutineSelection(button: View?) {
        val intent = Intent(this, RoutineSelectActivity::class.java)
        startActivity(intent)
    }

    fun goToBodyPartSelection(button: View?) {
        val intent = Intent(this, BodyPartListActivity::class.java)
        startActivity(intent)
    }

    fun goToShop(button: View?) {
        val intent = Intent(this, ShopActivity::class.java)
        startActivity(intent)
    }

    fun goToGraph(button: View?) {
        val intent = Intent(this, NavigatableExerciseSelectionActivity::class.java)
        startActivity(intent)
    }

    fun goToMeasurements(button: View?) {
        val intent = Intent(this, MeasurementTypesActivity::class.java)
        startActivity(intent)
    }

    /**
     * Registers two channels: CustomApp.NOTIF_CHANNEL_ID at high importance, and a silent,
     * low-importance channel under CustomApp.FOREGROUND_NOTIF_CHANNEL_ID. Re-creating a channel ID
     * that already exists does not add a second channel, so repeating this on each onCreate still
     * leaves these two.
     */
    private fun createNotificationChannels() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(CustomApp.NOTIF_CHANNEL_ID, this.getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH).apply {
                description = getString(R.string.channel_description)
            }
            // Register the channel with the system
            val notificationManager: NotificationManager = this.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(notificationChannel)

            val foregroundNotificationChannel = NotificationChannel(CustomApp.FOREGROUND_NOTIF_CHANNEL_ID, this.getString(R.string.foreground_channel_name), NotificationManager.IMPORTANCE_LOW).apply {
                description = getString(R.string.foreground_channel_description)
                setSound(null, null) // The foreground channel plays no sound
            }
            val foregroundNotificationManager: NotificationManager = this.getSystemService(NotificationManager::class.java)
            foregroundNotificationManager.createNotificationChannel(foregroundNotificationChannel)
        }
    }

    /**
     * Finds routine_exercises rows whose exercise_id is missing from exercises. Each one is
     * deleted through RoutineExerciseEntity, with both its _id and order_id read from the row. The
     * cursor is closed before logged_sets rows with missing exercises are removed in one
     * statement.
     */
    private fun removeNotExistingExerciseReferences(db: SQLiteDatabase) {
        val orphanCursor: Cursor = db.rawQuery("SELECT _id, order_id FROM routine_exercises WHERE exercise_id NOT IN (SELECT _id FROM exercises)", arrayOf())
        if (orphanCursor.moveToFirst()) {
            do {
                val orphanedRoutineExercise: RoutineExerciseEntity = RoutineExerciseEntity(orphanCursor.getInt(orphanCursor.getColumnIndex("_id")))
                // order_id is narrowed to Byte, so values outside -128..127 wrap; for example, 200
                // becomes -56.
                orphanedRoutineExercise.orderId = orphanCursor.getInt(orphanCursor.getColumnIndex("order_id")).toByte()
                orphanedRoutineExercise.delete(db)
            } while (orphanCursor.moveToNext())
        }
        orphanCursor.close()

        db.execSQL("DELETE FROM logged_sets WHERE exercise_id NOT IN (SELECT _id FROM exercises)")
    }

    companion object {
        /**
         * Kept as a string because the preference is written with putString and read with
         * getString, then parsed.
         */
        const val DEFAULT_LAST_WORKOUT_COUNT = "3"
    }
}
