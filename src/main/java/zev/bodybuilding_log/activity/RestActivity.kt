/*
 * Shows a countdown for the rest between sets, together with the exercise's logged-set history and
 * its best one-rep-max set. onCreate acquires a wake lock, starts and binds TimerService, and
 * posts two handler tasks: one counts rest seconds and the other shows total session time in the
 * action bar. History rows come from SQLite cursors kept in historyCursors, merged into one list,
 * and rebuilt by onResume when filter preferences change or the session's current exercise
 * changes. Leaving through Next or auto-continue records the actual rest through the presenter.
 * exitRestScreen then releases the lock, stops the timer and removes both tasks, and onDestroy
 * runs it if nothing else did.
 */
package zev.bodybuilding_log.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.database.Cursor
import android.database.MergeCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.ExerciseSet
import zev.bodybuilding_log.LoggedSet
import zev.bodybuilding_log.R
import zev.bodybuilding_log.Routine
import zev.bodybuilding_log.TrainingSessionEntity
import zev.bodybuilding_log.TrainingSessionExerciseEntity
import zev.bodybuilding_log.activity.listener.ExerciseListScrollListener
import zev.bodybuilding_log.adapters.ExerciseHistoryAdapter
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator
import zev.bodybuilding_log.presenter.rest.RestPresenter
import zev.bodybuilding_log.service.TimerService

class RestActivity : AppCompatActivity() {

    @Inject
    lateinit var presenter: RestPresenter

    @Inject
    lateinit var oneRmFormulaEvaluator: OneRmFormulaEvaluator

    private var db: SQLiteDatabase? = null
    private var exercise: Exercise? = null
    /**
     * Set by exitRestScreen and checked in onDestroy, so the release and stop steps run once per
     * screen.
     */
    private var exitProcessed = false
    private var session: TrainingSessionEntity? = null
    /**
     * Rest length in seconds from the intent; it is both the countdown target and the run length
     * passed to TimerService.
     */
    private var restTime = 0
    /**
     * Taken from elapsedRealtime, which is monotonic, so wall-clock changes do not disturb the
     * countdown; it is also handed to the presenter when leaving.
     */
    private var startTime = 0L
    /**
     * Wall-clock milliseconds, compared against currentTimeMillis because the session stores its
     * start as epoch seconds.
     */
    private var trainingStartTime = 0L
    /**
     * Assigned only once onServiceConnected runs, which is why exitRestScreen checks isInitialized
     * before using it.
     */
    private lateinit var timerService: TimerService
    var wakeLock: PowerManager.WakeLock? = null
    private var adapter: ExerciseHistoryAdapter? = null

    private val SINGLE_LOAD_EXERCISE_LIMIT = 50
    private var routine: Routine? = null
    /**
     * Null until the first _createCursor call fills it from preferences; the !! reads later in the
     * class depend on that call having happened.
     */
    private var showBestOnly: Boolean? = null
    private var showSameRoutineOnly = false

    private val handler = Handler()
    /**
     * Pages of history, each a separate query; the list is handed to ExerciseListScrollListener
     * with a cursor factory, and every cursor in it is closed in _refreshHistory and onDestroy.
     */
    private val historyCursors = mutableListOf<Cursor>()
    private var title = ""

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(
            className: ComponentName,
            service: IBinder
        ) {
            // Bound to TimerService, cast the IBinder and get the TimerService instance
            val binder = service as TimerService.LocalBinder
            timerService = binder.getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    private val timerUpdateTask = object : Runnable {
        override fun run() {
            // Whole seconds since startTime, truncated: 4.9 s shows as 4.
            val elapsedSeconds = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
            val timerText = findViewById<TextView>(R.id.timer)
            timerText.text = elapsedSeconds.toString()
            if (elapsedSeconds < restTime) {
                // Waits until the next whole second of elapsedRealtime, so ticks do not drift; if
                // the clock reads …300 ms, the delay is 700 ms.
                handler.postDelayed(this, 1000 - SystemClock.elapsedRealtime() % 1000)
            } else {
                // Not reposted here, so the countdown stops once elapsed reaches restTime.
                timerText.setTextColor(Color.RED)
                // Auto-Continue Feature
                if (PreferenceManager.getDefaultSharedPreferences(this@RestActivity)
                        .getBoolean("pref_auto_continue", false)
                ) {
                    // Auto-continue leaves without stopping the service.
                    leave(false)
                } else if (wakeLock!!.isHeld) {
                    // Without auto-continue the screen stays open, but the CPU lock is dropped
                    // since the countdown is over.
                    wakeLock!!.release()
                }
            }
        }
    }

    private val totalTimeUpdateTask = object : Runnable {
        override fun run() {
            // Split into minutes and seconds: 125 s gives minutes 2 and seconds 5.
            var elapsedSeconds = ((System.currentTimeMillis() - trainingStartTime) / 1000).toInt()
            val minutes = elapsedSeconds / 60
            elapsedSeconds %= 60

            val actionBar: ActionBar? = supportActionBar
            actionBar?.let {
                it.title = title

                // Pads seconds to two digits, so 2 and 5 display as "2:05" and not "2:5".
                var timeString = if (elapsedSeconds < 10) {
                    getString(R.string.training_time) + " " + minutes + ":0" + elapsedSeconds
                } else {
                    getString(R.string.training_time) + " " + minutes + ":" + elapsedSeconds
                }

                actionBar.subtitle = timeString
            }

            // Reposted every half second with no end condition; only exitRestScreen removes it.
            handler.postDelayed(this, 500)
        }
    }

    override fun onCreate (savedInstanceState: Bundle?) {

        (this.applicationContext as CustomApp).appGraph.inject(this)

        // Injection runs before super.onCreate so presenter and evaluator exist before anything
        // uses them.
        super.onCreate(savedInstanceState)


        setContentView (R.layout.rest)
        setSupportActionBar(findViewById<Toolbar>(R.id.action_bar))

        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = pm.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "bodybuilding_workout_log:timer")
        // Held until the countdown ends without auto-continue or exitRestScreen releases it.
        wakeLock!!.acquire()

        // The intent must carry extras; a start without them fails here.
        val extras = intent.extras!!
        restTime = extras.getInt("zev.bodybuilding_log.activity.rest_time")
        title = extras.getString("zev.bodybuilding_log.activity.title", "")
        findViewById<TextView>(R.id.timer_total).text = " / " + restTime.toString() + getString(R.string.seconds)

        // Service
        val timerServiceIntent = Intent(this, TimerService::class.java)
        timerServiceIntent.putExtra("secondsToRun", restTime.toLong())
        // On Android O and later a service started this way must promote itself to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(timerServiceIntent)
        } else {
            startService(timerServiceIntent)
        }
        // Bind to TimerService
        bindService(timerServiceIntent, connection, Context.BIND_AUTO_CREATE)

        // The countdown starts from here, after the service start request.
        startTime = SystemClock.elapsedRealtime()
        // Removing before posting keeps a single copy of the task queued.
        handler.removeCallbacks(timerUpdateTask)
        handler.postDelayed(timerUpdateTask, 100)

        db = DbOpenHelper(this).readableDatabase
        // Reads the active session id from the "tmp" preferences, with 0 when unset; the !! below
        // requires a session to be found.
        session = TrainingSessionEntity.TrainingSessionStorage(db)
            .find(getSharedPreferences("tmp", Context.MODE_PRIVATE).getInt("current_session_id", 0))
        // Session start is stored in seconds.
        trainingStartTime = session!!.startTimestamp * 1000L // Convert to ms

        handler.removeCallbacks(totalTimeUpdateTask)
        handler.postDelayed(totalTimeUpdateTask, 100)

        // Load exercise, data and history
        exercise = Exercise(extras.getInt("zev.bodybuilding_log.activity.exercise_id"))
        exercise!!.init(db)

        // An id of 0 means no routine, which disables the routine overview menu item and the
        // same-routine filter.
        val routineId = extras.getInt("zev.bodybuilding_log.activity.routine_id", 0)
        if (routineId > 0) {
            routine = Routine(routineId)
        }

        val nextExerciseView = findViewById<TextView>(R.id.next_exercise)
        nextExerciseView.text = exercise!!.getName()

        // Needs exercise to be initialised, since the history query uses its id.
        _initHistory()

        // Keep screen on during rest period
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Optional preference to show this screen over the lock screen.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_lock_off", false)
        ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }

        displayBestOnermSet(exercise!!)

        // Discard all notifications
        val manager = NotificationManagerCompat.from(this)
        // Clears every notification this app has posted.
        manager.cancelAll()

        // Ad view
        val adView: AdView = findViewById(R.id.ad_view)

        // Ads are loaded only without the pro version; otherwise the view is disabled and removed
        // from layout.
        if (!CustomApp.hasProVersion()) {
            MobileAds.initialize(this) {}
            MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(
                listOf("YOUR_TEST_DEVICE_ID")
            ).build())
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } else {
            adView.isEnabled = false
            adView.visibility = View.GONE
        }
    }

    /**
     * Builds the first page of history and hooks up paging for the rest.
     */
    private fun _initHistory() {
        val listView = findViewById<ListView>(R.id.rest_history)

        // This call also fills showBestOnly, which the page size below reads.
        historyCursors.add(_createCursor(exercise!!.getId(), 0))

        adapter = ExerciseHistoryAdapter(
            this,
            MergeCursor(historyCursors.toTypedArray()),
            oneRmFormulaEvaluator
        )
        listView.adapter = adapter

        // The page size given to the listener matches the query limit in _createCursor:
        // BEST_SET_LIMIT in best-only mode, otherwise 50.
        listView.setOnScrollListener(
            ExerciseListScrollListener(
                historyCursors,
                adapter!!,
                exercise!!.getId(),
                if (showBestOnly!!) ExerciseSet.BEST_SET_LIMIT else SINGLE_LOAD_EXERCISE_LIMIT
            ) { exerciseId: Int, offset: Int -> _createCursor(exerciseId, offset) })
    }

    /**
     * Rereads both filter preferences on each call and stores them in fields, so onResume can
     * later tell whether they changed.
     */
    private fun _createCursor(exerciseId: Int, offset: Int): Cursor {
        this.showBestOnly =
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_show_best_only", false)
        this.showSameRoutineOnly = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("pref_show_same_routine_only", false)
        // The routine filter applies only when the preference is on and a routine id was passed
        // in.
        val routine = if (this.showSameRoutineOnly) this.routine else null
        // Best-only queries sort descending and use BEST_SET_LIMIT; the plain query pages 50 rows
        // at a time.
        return if (this.showBestOnly!!)
            ExerciseSet.createMaxAdapterCursor(
                this.db, ExerciseHistoryAdapter.getListColumns(
                    resources
                ), exerciseId, routine, "desc", ExerciseSet.BEST_SET_LIMIT, offset
            )
        else
            ExerciseSet.createAdapterCursor(
                this.db, ExerciseHistoryAdapter.getListColumns(
                    resources
                ), exerciseId, SINGLE_LOAD_EXERCISE_LIMIT, offset, routine
            )
    }

    /**
     * Replaces all pages with a fresh first page, for a changed exercise or filter.
     */
    private fun _refreshHistory() {
        val nextExerciseView = findViewById<TextView>(R.id.next_exercise)
        nextExerciseView.text = exercise!!.getName()

        // Old pages are closed and dropped before the new first page is queried.
        for (cursor in historyCursors) {
            cursor.close()
        }
        historyCursors.clear()
        historyCursors.add(_createCursor(exercise!!.getId(), 0))

        val cursor = MergeCursor(historyCursors.toTypedArray())
        adapter!!.changeCursor(cursor)

        val listView = findViewById<ListView>(R.id.rest_history)
        // A new listener is needed because the exercise id and page size may both have changed.
        listView.setOnScrollListener(
            ExerciseListScrollListener(
                historyCursors,
                adapter!!,
                exercise!!.getId(),
                if (showBestOnly!!) ExerciseSet.BEST_SET_LIMIT else SINGLE_LOAD_EXERCISE_LIMIT
            ) { exerciseId: Int, offset: Int -> _createCursor(exerciseId, offset) })

        displayBestOnermSet(exercise!!)
    }

    /**
     * Shows the set with the best one-rep max, filtered by routine when the same-routine
     * preference is on.
     */
    private fun displayBestOnermSet(exercise: Exercise) {
        val routine = if (showSameRoutineOnly) this.routine else null
        val bestOnermSet = LoggedSet.LoggedSetStorage(db).findOnermSet(exercise.getId(), routine)
        if (bestOnermSet != null) {
            findViewById<TextView>(R.id.best_onerm).visibility = View.VISIBLE
            // Stored timestamps are seconds; Date takes milliseconds.
            val date = Date(bestOnermSet.timestamp!! * 1000)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val onermNumber = oneRmFormulaEvaluator
                .calcOneRm(bestOnermSet.reps.toInt(), bestOnermSet.weight)
            // At most two decimals with trailing zeros dropped: 102.456 gives "102.46", 100.0
            // gives "100".
            val onerm = DecimalFormat("#.##").format(onermNumber)
            // The estimate is wrapped in a grey span, which the CSS-colours option lets fromHtml
            // apply.
            val onermText = "${bestOnermSet.weight} x ${bestOnermSet.reps.toInt()} <span style=\"color: #777777\">($onerm)</span>"
            findViewById<TextView>(R.id.best_onerm).text = HtmlCompat.fromHtml(
                "${getString(R.string.current_bestonerm)}: $onermText" +
                        " (${dateFormat.format(date)})",
                HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
            )
        } else {
            // INVISIBLE keeps the line's space, so the layout does not shift.
            findViewById<TextView>(R.id.best_onerm).visibility = View.INVISIBLE
        }
    }

    /**
     * Catches changes made while another screen was open, such as the log filter or the routine
     * overview.
     */
    override fun onResume () {
        super.onResume()
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val dbHelper = DbOpenHelper(this)
        // A changed filter preference forces a rebuild; otherwise only a change of the session's
        // current exercise does.
        if (prefs.getBoolean("pref_show_best_only", false) !=
            this.showBestOnly ||
            prefs.getBoolean("pref_show_same_routine_only", false) !=
            this.showSameRoutineOnly
        ) {
            this._refreshHistory()
        }
        else {
            // A separate connection that is closed at the end of this branch; the activity's own
            // db stays open.
            val db = dbHelper.writableDatabase
            val sessionExerciseStorage: TrainingSessionExerciseEntity.TrainingSessionExerciseStorage =
                TrainingSessionExerciseEntity.TrainingSessionExerciseStorage(db)
            val sessionExercise = sessionExerciseStorage.findCurrent(this.session)
            sessionExercise?.let {
                // The exercise changes only when the current session exercise moved to a different
                // one in another screen.
                if (it.exerciseId != this@RestActivity.exercise?.getId()) {
                    this@RestActivity.exercise = Exercise(it.exerciseId)
                    this@RestActivity.exercise!!.init(db)

                    _refreshHistory()
                }
            }

            db.close()
        }
        val adView: AdView = findViewById(R.id.ad_view)
        adView.resume()
    }

    /**
     * Shared teardown for leave and onDestroy; the stopService flag decides whether the timer
     * service is stopped too.
     */
    private fun exitRestScreen(stopService: Boolean) {
        exitProcessed = true

        if (wakeLock!!.isHeld) {
            wakeLock!!.release()
        }

        if (stopService) {
            // Before the connection has come, the started service is stopped by its intent.
            if (::timerService.isInitialized) timerService.stopTimer()
            else stopService(Intent(this, TimerService::class.java))
        }

        handler.removeCallbacks(timerUpdateTask)
        handler.removeCallbacks(totalTimeUpdateTask)
    }

    /**
     * Leaving by Next stops the timer service, unlike auto-continue.
     */
    fun goToNext(view: View) = leave(true)

    /** Both ways on, Next and the countdown's end with auto-continue, record the rest taken. */
    private fun leave(stopService: Boolean) {
        val extras = intent.extras!!
        // Identifies the set just logged, so the rest recorded belongs to it; 0 when absent.
        val setId = extras.getInt("zev.bodybuilding_log.activity.prev_set_id")
        presenter.updateActualRestTime(setId, restTime, startTime)
        exitRestScreen(stopService)
        finish()
    }

    /**
     * Reuses the exercise menu but hides the items that act on a logged set or switch exercises.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = this.menuInflater
        inflater.inflate(R.menu.exercise_options, menu)

        menu.findItem(R.id.edit_notes).isVisible = false
        menu.findItem(R.id.log_del_last).isVisible = false
        menu.findItem(R.id.prev_exercise).isVisible = false
        menu.findItem(R.id.next_exercise).isVisible = false
        menu.findItem(R.id.replace_exercise).isVisible = false
        // Disabled when no routine id was passed in.
        menu.findItem(R.id.routine_overview).isEnabled = routine != null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        when (item.itemId) {
            R.id.routine_overview -> {
                val routinePlanRun = Intent(this, SessionExerciseListActivity::class.java)
                // The overview is opened for this rest's session, read from the "tmp" preference
                // in onCreate.
                routinePlanRun.putExtra("zev.bodybuilding_log.activity.session_id", this.session!!.id)
                startActivity(routinePlanRun)
            }
            R.id.log_filter -> {
                val preferencesIntent = Intent(this, PreferencesActivity::class.java)
                // Opens the log filter preferences; onResume notices changes on return and
                // rebuilds the history.
                preferencesIntent.putExtra("zev.bodybuilding_log.activity.pref_type", PreferencesActivity.PREF_TYPE_LOG)
                startActivity(preferencesIntent)
            }
            else -> result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onDestroy () {
        // Reached without leave, for example by Back: the timer is stopped but no rest time is
        // recorded.
        if (!exitProcessed) {
            exitRestScreen(true)
        }
        for (historyCursor in this.historyCursors) {
            historyCursor.close()
        }
        db!!.close()
        // Unbinds the connection made in onCreate; the activity's db is closed just above.
        unbindService(connection)
        val adView: AdView = findViewById(R.id.ad_view)
        adView.destroy()
        super.onDestroy()
    }

    override fun onPause () {
        // Pauses the ad view along with the activity; onResume resumes it.
        val adView: AdView = findViewById(R.id.ad_view)
        adView.pause()
        super.onPause()
    }
}
