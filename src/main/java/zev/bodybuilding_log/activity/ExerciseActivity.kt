/*
 * Runs the logging screen for one exercise in the current training session: it shows past sets,
 * takes the weight and reps for the next set, stores them, and then hands off to a rest screen,
 * the next exercise or the finish screen. The session id comes from the "tmp" preferences, and in
 * routine sessions the current exercise is whatever the session-exercise storage marks current.
 * onResume recomputes the next set order, the prefilled weight, the title and the button look from
 * that state, so many flows call it again after changing the current exercise. History is a list
 * of paged cursors merged for the adapter and extended by a scroll listener; refreshHistory
 * rebuilds it whenever the exercise or the filter preferences change. Results from the rest,
 * replacement and selection screens come back through onActivityResult, told apart by request
 * code.
 */
package zev.bodybuilding_log.activity

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MergeCursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.ContextMenu
import android.view.ContextMenu.ContextMenuInfo
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import org.acra.ACRA

import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.DynamicExerciseStorage
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.ExerciseSet
import zev.bodybuilding_log.ExerciseSetCursorBuilder
import zev.bodybuilding_log.LoggedSet
import zev.bodybuilding_log.R
import zev.bodybuilding_log.Routine
import zev.bodybuilding_log.TrainingSessionEntity
import zev.bodybuilding_log.TrainingSessionExerciseEntity
import zev.bodybuilding_log.activity.listener.ExerciseListScrollListener
import zev.bodybuilding_log.adapters.ExerciseHistoryAdapter
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator
import zev.bodybuilding_log.domain.TitleCreator
import zev.bodybuilding_log.fragment.TrainingNotesDialogFragment
import zev.bodybuilding_log.presenter.exercise.ExercisePresenter

class ExerciseActivity : AppCompatActivity(), TrainingNotesDialogFragment.DialogListener {

    /**
     * Adapter over the merged history cursors; it is created in initHistory and only gets new
     * cursors afterwards, so refreshHistory must not run before initHistory.
     */
    private var adapter: ExerciseHistoryAdapter? = null
    private var db: SQLiteDatabase? = null
    private var routine: Routine? = null
    /**
     * Reads the session's exercise rows and moves the "current" mark among them, which is how the
     * routine position outlives this activity.
     */
    private var sesExStorage: TrainingSessionExerciseEntity.TrainingSessionExerciseStorage? = null
    private var session: TrainingSessionEntity? = null
    /**
     * The set returned by the latest finishSet or finishExercise; goToRestSelection passes its id
     * so the rest screen can attach the rest time to it.
     */
    private var lastLoggedSet: ExerciseSet? = null
    /**
     * Exercise being logged; in sessions without a routine it is an in-memory entity that only
     * carries the exercise id.
     */
    var currentSessionExercise: TrainingSessionExerciseEntity? = null
    private var exStorage: Exercise.ExerciseStorage? = null
    /**
     * Page size for the normal history view; each history cursor holds at most this many rows, and
     * the scroll listener asks for the next page at the next offset.
     */
    private val SINGLE_LOAD_EXERCISE_LIMIT = 50
    private var trainingStorage: TrainingSessionEntity.TrainingSessionStorage? = null
    /**
     * One-based order of the set about to be logged, recomputed in onResume and deleteLastSet as
     * one more than the last stored order for this exercise in this session.
     */
    private var currentSetOrder: Byte = 1
    private var showSameRoutineOnly = false
    /**
     * Stays null until createCursor first reads the preference; initHistory and refreshHistory
     * unwrap it only after calling createCursor, which sets it.
     */
    private var showBestOnly: Boolean? = null
    /**
     * Pages of history loaded so far, shared with the scroll listener, which appends further
     * pages; every cursor here is closed on refresh and in onDestroy.
     */
    private val historyCursors = mutableListOf<Cursor>()
    /**
     * Notes and difficulty from the notes dialog wait here until the next set is logged and are
     * reset to empty and 0 once a set is stored.
     */
    private var currentSetNotes = ""
    private var currentSetDifficulty: Int? = 0

    @Inject lateinit var presenter: ExercisePresenter
    @Inject lateinit var titleCreator: TitleCreator
    @Inject lateinit var oneRmFormulaEvaluator: OneRmFormulaEvaluator

    /**
     * Title depends on the set order and routine, so it is reset every time currentSetOrder
     * changes.
     */
    private fun setCurrentTitle(sessionExercise: TrainingSessionExerciseEntity?) {
        if(sessionExercise != null)
            supportActionBar?.title = titleCreator.create(sessionExercise, currentSetOrder.toInt(), routine)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as CustomApp).appGraph.inject(this)

        super.onCreate(savedInstanceState)
        val dbHelper = DbOpenHelper(this)
        db = dbHelper.writableDatabase
        val intentExtras = this.intent.extras

        setContentView(R.layout.exercise)
        val toolbar: Toolbar = findViewById(R.id.action_bar)
        setSupportActionBar(toolbar)

        val storage = DynamicExerciseStorage(this, DynamicExerciseStorage.DYN_EXERCISE_IDS_KEY)
        // The list of exercise ids that finishExercise fills starts empty each time this screen is
        // created.
        storage.clear()
        trainingStorage = TrainingSessionEntity.TrainingSessionStorage(db)
        exStorage = Exercise.ExerciseStorage(dbHelper)
        sesExStorage = TrainingSessionExerciseEntity.TrainingSessionExerciseStorage(db)
        val tmpPrefs = this.getSharedPreferences("tmp", Context.MODE_PRIVATE)
        // A missing id reads as 0; if no session has that id the user is sent back to the main
        // screen below.
        val sessionId = tmpPrefs.getInt("current_session_id", 0)
        session = trainingStorage!!.find(sessionId)

        // finish() does not stop this method, so the rest of the setup is guarded by the null
        // check on currentSession.
        if (session == null) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
        val currentSession = session
        if (currentSession != null) {
            // With a routine, the exercise comes from the session's current mark and the routine
            // is loaded for titles, rest reuse and history filtering.
            if (currentSession.routineId > 0) {
                currentSessionExercise = sesExStorage!!.findCurrent(session)
                routine = Routine(currentSession.routineId)
                routine!!.init(db)
                initHistory(currentSessionExercise!!.exerciseId)
            } else {
                // Without a routine there is no stored current mark, so an id saved by
                // onSaveInstanceState wins over the launching intent's extra; 0 means nothing was
                // saved.
                val preserveExerciseId = savedInstanceState?.getInt(EXERCISE_ID_PRESERVE_KEY)
                        ?: 0
                val exerciseId = if (preserveExerciseId == 0) intentExtras!!.getInt(
                        "zev.bodybuilding_log.activity.exercise_id"
                ) else preserveExerciseId
                val exercise = Exercise(exerciseId)
                exercise.init(db)
                currentSessionExercise = TrainingSessionExerciseEntity()
                currentSessionExercise!!.exerciseId = exercise.id
                initHistory(exercise.id)
            }
            // Both display options come from user preferences and default to off.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_screen_on", false)
            )
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_lock_off", false)
            )
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only needed for sessions without a routine; routine sessions rebuild their current
        // exercise from storage in onCreate.
        outState.putInt(EXERCISE_ID_PRESERVE_KEY, currentSessionExercise?.exerciseId ?: 0)
    }

    private val prepopWeight: Float?
        get() {
            val previousSet = findPreviousSessionSet(currentSetOrder)
            if (previousSet != null) {
                if (currentSetOrder == 1.toByte()) {
                    return previousSet.weight
                } else {
                    val previousPreviousSet = findPreviousSessionSet(
                            (currentSetOrder - 1).toByte()
                    )
                    if (previousPreviousSet != null && previousPreviousSet.weight != previousSet.weight) {
                        return previousSet.weight
                    }
                }
            }
            return null
        }

    override fun onResume() {
        super.onResume()
        // The session may be gone if onCreate could not find it; this stops the rest of onResume
        // from unwrapping a null session.
        if (session == null) {
            startActivity(Intent(this, RoutineListActivity::class.java))
            finish()
            return
        }
        // Any notifications are cleared five seconds after the screen comes back, from the main
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.cancelAll()
        }, 5000)
        val currentExerciseChanged: Boolean
        val sessionExercise: TrainingSessionExerciseEntity
        if (session!!.routineId > 0) {
            // A routine session without a current exercise is reported silently to ACRA and the
            // screen closes instead of going on with no exercise.
            sessionExercise = sesExStorage!!.findCurrent(session)
                    ?: try {
                throw Exception("Missing current exercise for session with id = " + session!!.id)
            } catch (e: Exception) {
                ACRA.getErrorReporter().handleSilentException(e)
                finish()
                return
            }
            // Another screen may have moved the current mark, for example the routine overview;
            // when it did, the history must be reloaded for the new exercise.
            currentExerciseChanged = currentSessionExercise!!.id != sessionExercise.id
        } else {
            currentExerciseChanged = false
            sessionExercise = currentSessionExercise!!
        }
        // Next order is one past the stored maximum for this exercise in this session; for
        // example, after sets 1 to 3 the next set is 4.
        currentSetOrder = (1 + ExerciseSet.getLastSetOrder(db, sessionExercise.exerciseId, session!!.id)).toByte()
        val currentPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The cached flags are set by createCursor, so a filter changed in the preferences screen
        // shows up here as a mismatch and forces a reload.
        if (currentPreferences.getBoolean("pref_show_best_only", false) != showBestOnly || currentPreferences.getBoolean("pref_show_same_routine_only", false) != showSameRoutineOnly || currentExerciseChanged
        ) {
            refreshHistory(sessionExercise.exerciseId)
        }
        currentSessionExercise = sessionExercise
        setCurrentTitle(sessionExercise)
        val comment: TextView = findViewById(R.id.routine_exercise_comment)
        if (currentSessionExercise!!.comment != null && currentSessionExercise!!.comment!!.isNotEmpty()) {
            comment.text = currentSessionExercise!!.comment
            comment.visibility = View.VISIBLE
        } else {
            comment.visibility = View.GONE
        }
        val weight: EditText = findViewById(R.id.weight)
        // When no suggestion exists, the field is cleared only before the first set, so a weight
        // typed for the previous set stays for the next.
        val prepopWeight = prepopWeight
        if (prepopWeight != null) {
            weight.setText(prepopWeight.toString())
        } else if (currentSetOrder.toInt() == 1) {
            weight.setText("")
        }
        // Long-pressing the weight field offers percentages of an estimated one-rep max.
        weight.setOnCreateContextMenuListener { menu: ContextMenu, _: View?, _: ContextMenuInfo? ->
            for (percent in byteArrayOf(90, 80, 70, 60)) {
                val menuItem = menu.add(
                        "1RM " + percent.toString() + "%"
                )
                menuItem.setOnMenuItemClickListener {
                    // Takes the newest set of this exercise from any session, by descending
                    // timestamp and a limit of 1, and estimates the max from its reps and weight.
                    val exerciseSetCursorBuilder = ExerciseSetCursorBuilder(arrayOf("weight", "reps"), true)
                    exerciseSetCursorBuilder.setTimestampOrder(ExerciseSetCursorBuilder.Order.DESC)
                    exerciseSetCursorBuilder.setExerciseId(currentSessionExercise!!.exerciseId)
                    exerciseSetCursorBuilder.setLimit(1)
                    val cursor = exerciseSetCursorBuilder.query(db)
                    if (cursor.moveToFirst()) {
                        val oneRm = oneRmFormulaEvaluator.calcOneRm(
                                cursor.getShort(cursor.getColumnIndex("reps")).toInt(),
                                cursor.getFloat(cursor.getColumnIndex("weight"))
                        )
                        // Example: an estimated max of 100 at 80 gives 80 in the field.
                        val percentWeight = oneRm * percent / 100
                        weight.setText(percentWeight.toString())
                    }
                    cursor.close()
                    // Returning false leaves the click unconsumed by this listener.
                    false
                }
            }
        }
        // Menu items depend on the set order and current exercise just computed, so the menu is
        // rebuilt.
        invalidateOptionsMenu()
        val finishExerciseButton: Button = findViewById(R.id.finish_exercise_button)
        val finishSetButton: Button = findViewById(R.id.finish_set_button)
        // A positive superset id switches both buttons to the superset label and icons.
        if (currentSessionExercise!!.supersetId > 0) {
            finishExerciseButton.text = getString(R.string.finish_superset)
            finishExerciseButton.setCompoundDrawablesWithIntrinsicBounds(
                    this.resources.getDrawable(R.drawable.ic_super),
                    null,
                    this.resources.getDrawable(R.drawable.ic_forward),
                    null
            )
            finishSetButton.setCompoundDrawablesWithIntrinsicBounds(
                    this.resources.getDrawable(R.drawable.ic_super),
                    null,
                    this.resources.getDrawable(R.drawable.ic_next),
                    null
            )
        } else {
            finishExerciseButton.text = getString(R.string.finish_exercise)
            finishExerciseButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    this.resources.getDrawable(R.drawable.ic_forward),
                    null
            )
            finishSetButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    this.resources.getDrawable(R.drawable.ic_next),
                    null
            )
        }
    }

    /**
     * The picker is opened single-select; the chosen exercise id comes back as the result code in
     * onActivityResult.
     */
    fun replaceExercise() {
        val intent = Intent(this, BodyPartSelectionActivity::class.java)
        intent.putExtra("zev.bodybuilding_log.activity.multiselectable", false)
        startActivityForResult(intent, REPLACE_EXERCISE_REQUEST_CODE)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = this.menuInflater
        inflater.inflate(R.menu.exercise_options, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val lastSet = ExerciseSet.findLastSet(db, currentSessionExercise!!.exerciseId)
        // Only a set of this session may go: before set 2 the last set is from an earlier workout.
        val canDeleteLastSet = lastSet != null && currentSetOrder > 1
        val deleteLastSetItem = menu.findItem(R.id.log_del_last)
        deleteLastSetItem.isEnabled = canDeleteLastSet
        val replaceExItem = menu.findItem(R.id.replace_exercise)
        // Replacing is allowed only before the first set of this exercise is logged in this
        // session.
        replaceExItem.isEnabled = currentSetOrder.toInt() <= 1
        val prevExerciseItem = menu.findItem(R.id.prev_exercise)
        // Previous and next exercise exist only in a routine, and only when storage finds a
        // neighbour of the current row.
        val canSeePrevExercise = routine != null && sesExStorage!!.findPrev(
                currentSessionExercise
        ) != null
        prevExerciseItem.isEnabled = canSeePrevExercise
        val nextExerciseItem = menu.findItem(R.id.next_exercise)
        val canSeeNextExercise = routine != null && sesExStorage!!.findNext(
                currentSessionExercise
        ) != null
        nextExerciseItem.isEnabled = canSeeNextExercise
        val overviewItem = menu.findItem(R.id.routine_overview)
        if (routine != null) {
            overviewItem.isEnabled = true
        } else {
            overviewItem.isEnabled = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Removes the newest stored set of this exercise, then reloads history and moves the set order
     * and title back.
     */
    private fun deleteLastSet() {
        val lastSet = ExerciseSet.findLastSet(db, currentSessionExercise!!.exerciseId)
        if (lastSet != null) {
            lastSet.delete(db)
            refreshHistory(currentSessionExercise!!.exerciseId)
            currentSetOrder = (1 + ExerciseSet.getLastSetOrder(
                    db, currentSessionExercise!!.exerciseId,
                    session!!.id
            )).toByte()
            setCurrentTitle(currentSessionExercise)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.routine_overview -> {
                val intent = Intent(this, SessionExerciseListActivity::class.java)
                intent.putExtra("zev.bodybuilding_log.activity.session_id", session!!.id)
                startActivity(intent)
            }
            R.id.replace_exercise -> this.replaceExercise()
            R.id.log_del_last -> this.deleteLastSet()
            R.id.log_filter -> {
                val preferencesIntent = Intent(this, PreferencesActivity::class.java)
                preferencesIntent.putExtra(
                        "zev.bodybuilding_log.activity.pref_type", PreferencesActivity.PREF_TYPE_LOG
                )
                startActivity(preferencesIntent)
            }
            // The new neighbour is stored as current first, the weight cleared, and onResume run
            // again so the order, title, comment and buttons follow the new exercise.
            R.id.prev_exercise -> {
                currentSessionExercise = sesExStorage!!.findPrev(currentSessionExercise)
                sesExStorage!!.makeCurrent(currentSessionExercise)
                refreshHistory(currentSessionExercise!!.exerciseId)
                val weight: EditText = findViewById(R.id.weight)
                weight.setText("")
                onResume()
            }
            R.id.next_exercise -> {
                currentSessionExercise = sesExStorage!!.findNext(currentSessionExercise)
                sesExStorage!!.makeCurrent(currentSessionExercise)
                refreshHistory(currentSessionExercise!!.exerciseId)
                val weight: EditText = findViewById(R.id.weight)
                weight.setText("")
                onResume()
            }
            R.id.edit_notes -> {
                // The dialog opens with any notes and difficulty already entered for the pending
                // set; they come back through onTrainingNotesPositiveClick.
                val trainingNotesFragment = TrainingNotesDialogFragment.newInstance(currentSetNotes, currentSetDifficulty)
                trainingNotesFragment.show(supportFragmentManager, "TrainingNotesDialogFragment")
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reps are cleared for every returning screen so the next set starts with an empty reps
        // field.
        findViewById<EditText>(R.id.reps).setText("")
        if (requestCode == REPLACE_EXERCISE_REQUEST_CODE) {
            // The picker reports the chosen exercise id as the result code, so any positive code
            // is taken as an id and stored on the session row.
            if (resultCode > 0) {
                currentSessionExercise!!.exerciseId = resultCode
                sesExStorage!!.update(currentSessionExercise)
                refreshHistory(currentSessionExercise!!.exerciseId)
            }
        } else if (requestCode == REST_REQUEST_CODE) {
            refreshHistory(currentSessionExercise!!.exerciseId)
        } else if (requestCode == SELECT_EXERCISE_REQUEST_CODE) {
            // Cancelling selection without a routine ends logging and returns to the main screen;
            // any other code is the id of the next exercise.
            if (resultCode == RESULT_CANCELED) {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            } else {
                currentSessionExercise!!.exerciseId = resultCode
                goToRestSelection(currentSessionExercise)
            }
        }
    }

    /**
     * Loads the first history page at offset 0 and attaches a scroll listener that adds pages
     * through createCursor, sized by the best-only setting.
     */
    private fun initHistory(exerciseId: Int) {
        val historyList: ListView = findViewById(R.id.history)
        historyCursors.add(createCursor(exerciseId, 0))
        // MergeCursor over a copy of the page list, so later pages need a new MergeCursor handed
        // to the adapter.
        adapter = ExerciseHistoryAdapter(this, MergeCursor(historyCursors.toTypedArray()), oneRmFormulaEvaluator)
        historyList.adapter = adapter
        historyList.setOnScrollListener(
                ExerciseListScrollListener(historyCursors, adapter!!, exerciseId, if (showBestOnly!!) ExerciseSet.BEST_SET_LIMIT else SINGLE_LOAD_EXERCISE_LIMIT) { ex: Int, offset: Int -> createCursor(ex, offset) }
        )
        displayBestOnermSet(exerciseId)
    }

    private fun refreshHistory(exerciseId: Int) {
        // Old pages are closed and dropped before the first page is loaded again, so the list
        // starts from the top of the new exercise or filter.
        historyCursors.forEach { it.close() }
        historyCursors.clear()
        historyCursors.add(createCursor(exerciseId, 0))
        adapter!!.changeCursor(MergeCursor(historyCursors.toTypedArray()))
        val historyList: ListView = findViewById(R.id.history)
        historyList.setOnScrollListener(
                ExerciseListScrollListener(historyCursors, adapter!!, exerciseId, if (showBestOnly!!) ExerciseSet.BEST_SET_LIMIT else SINGLE_LOAD_EXERCISE_LIMIT) { ex: Int, offset: Int -> createCursor(ex, offset) }
        )
        displayBestOnermSet(exerciseId)
    }

    /**
     * Shows the set with the best one-rep max, limited to the current routine when
     * same-routine-only is on, or hides the line when there is none.
     */
    private fun displayBestOnermSet(exerciseId: Int) {
        val set = LoggedSet.LoggedSetStorage(db).findOnermSet(
                exerciseId, if (showSameRoutineOnly) routine else null
        )
        val view: TextView = findViewById(R.id.best_onerm)
        if (set != null) {
            view.visibility = View.VISIBLE
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(Date(set.timestamp * 1000))
            // Two decimal places at most, so an estimate of 102.5 shows as "102.5".
            val onerm = DecimalFormat("#.##").format(
                    oneRmFormulaEvaluator.calcOneRm(set.reps.toInt(), set.weight)
            )
            view.text = HtmlCompat.fromHtml(
                    getString(R.string.current_bestonerm) + ": " +
                            set.weight + " x " + set.reps +
                            " <span style=\"color: #777777\">(" + onerm + ")</span> (" + date + ")", HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
            )
        } else {
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Also refreshes the cached filter flags, which onResume compares with the preferences to
     * decide whether to reload.
     */
    fun createCursor(exerciseId: Int, offset: Int): Cursor {
        showBestOnly = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_show_best_only", false)
        showSameRoutineOnly = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_show_same_routine_only", false)
        val routineToShow = if (showSameRoutineOnly) routine else null
        // Best-only mode uses the max query sorted descending with its own limit; otherwise sets
        // come in pages of SINGLE_LOAD_EXERCISE_LIMIT starting at the offset.
        return if (showBestOnly!!) {
            ExerciseSet.createMaxAdapterCursor(
                    db, ExerciseHistoryAdapter.getListColumns(resources), exerciseId, routineToShow, "desc", ExerciseSet.BEST_SET_LIMIT, offset
            )!!
        } else {
            ExerciseSet.createAdapterCursor(
                    db, ExerciseHistoryAdapter.getListColumns(resources), exerciseId, SINGLE_LOAD_EXERCISE_LIMIT, offset, routineToShow
            )!!
        }
    }

    fun finishSet(button: View) {
        // A null result means the numbers could not be parsed and nothing more happens; the
        // pending notes are cleared once a set comes back.
        lastLoggedSet = logSet(currentSessionExercise!!, routine)
        if (lastLoggedSet != null) {
            currentSetNotes = ""
            currentSetDifficulty = 0
            // In a superset the next exercise of the superset becomes current, and the rest screen
            // is then opened for it through goToRestSelection.
            if (currentSessionExercise!!.supersetId > 0) {
                val nextExercise = presenter.getNextSupersetSessionExercise(
                        currentSessionExercise!!.supersetId, currentSessionExercise!!.orderId
                )
                if (nextExercise != null) {
                    val view: EditText = findViewById(R.id.weight)
                    view.setText("")
                    currentSessionExercise = sesExStorage!!.find(nextExercise.id)
                }
            } else if (routine != null && routine!!.reuseRest) {
                // Rest from last time is reused only if the previous session had a later set at
                // this point, since mustBeLast is false here.
                val previousSessionRest = getPreviousSessionRest(false)
                if (previousSessionRest != null) {
                    lastLoggedSet!!.restAfter = previousSessionRest
                    lastLoggedSet!!.updateRestAfter(db)
                    // A positive rest starts the rest timer directly; a zero rest skips resting
                    // and reloads this screen at once.
                    if (previousSessionRest > 0) {
                        val intent = Intent(this, RestActivity::class.java)
                        intent.putExtra("zev.bodybuilding_log.activity.rest_time", previousSessionRest)
                        intent.putExtra("zev.bodybuilding_log.activity.exercise_id", currentSessionExercise!!.exerciseId)
                        intent.putExtra("zev.bodybuilding_log.activity.routine_id", routine!!.id)
                        intent.putExtra("zev.bodybuilding_log.activity.title", supportActionBar?.title?.toString())
                        startActivityForResult(intent, REST_REQUEST_CODE)
                    } else {
                        onResume()
                        refreshHistory(currentSessionExercise!!.exerciseId)
                    }
                    return
                }
            }
            goToRestSelection(currentSessionExercise)
        }
    }

    /**
     * Logs the set, records the exercise in the dynamic list, then moves to the next exercise, the
     * finish screen or exercise selection.
     */
    fun finishExercise(button: View) {
        lastLoggedSet = logSet(currentSessionExercise!!, routine)
        if (lastLoggedSet != null) {
            currentSetNotes = ""
            currentSetDifficulty = 0
            DynamicExerciseStorage(
                    this, DynamicExerciseStorage.DYN_EXERCISE_IDS_KEY
            ).addId(currentSessionExercise!!.exerciseId)
            if (routine != null) {
                // Jumping to the last exercise of the superset makes findNext return the first
                // exercise after the whole superset.
                if (currentSessionExercise!!.supersetId > 0) {
                    val lastSuperSetExercise = presenter.getLastSupersetSessionExercise(
                            currentSessionExercise!!.supersetId
                    )
                    if (lastSuperSetExercise != null) {
                        currentSessionExercise = sesExStorage!!.find(lastSuperSetExercise.id)
                    }
                }
                val nextSessionExercise = sesExStorage!!.findNext(currentSessionExercise)
                // No further exercise in the routine ends the session at the finish screen.
                if (nextSessionExercise == null) {
                    startActivity(Intent(this, FinishActivity::class.java))
                    finish()
                } else if (routine!!.reuseRest) {
                    // Passing true reuses last time's rest only when the set at this order was the
                    // last one of that exercise last time.
                    val previousSessionRest = getPreviousSessionRest(true)
                    if (previousSessionRest != null) {
                        lastLoggedSet!!.restAfter = previousSessionRest
                        lastLoggedSet!!.updateRestAfter(db)
                        // The next exercise is made current before the rest screen opens, so
                        // onResume on return shows it.
                        currentSessionExercise = nextSessionExercise
                        sesExStorage!!.makeCurrent(currentSessionExercise)
                        if (previousSessionRest > 0) {
                            val intent = Intent(this, RestActivity::class.java)
                            intent.putExtra("zev.bodybuilding_log.activity.rest_time", previousSessionRest)
                            intent.putExtra("zev.bodybuilding_log.activity.exercise_id", nextSessionExercise.exerciseId)
                            intent.putExtra("zev.bodybuilding_log.activity.routine_id", routine!!.id)
                            intent.putExtra("zev.bodybuilding_log.activity.title", supportActionBar?.title?.toString())
                            startActivityForResult(intent, REST_REQUEST_CODE)
                        } else {
                            onResume()
                            findViewById<EditText>(R.id.reps).setText("")
                            refreshHistory(nextSessionExercise.exerciseId)
                        }
                    } else {
                        goToRestSelection(nextSessionExercise)
                    }
                } else {
                    goToRestSelection(nextSessionExercise)
                }
            } else {
                // Without a routine the user picks the next exercise; the id comes back under
                // SELECT_EXERCISE_REQUEST_CODE.
                val intent = Intent(this, DynamicExerciseSelectionActivity::class.java)
                startActivityForResult(intent, SELECT_EXERCISE_REQUEST_CODE)
            }
        }
    }

    /**
     * Finds the set with the given order and this exercise in the previous session of the same
     * routine; sessions without a routine always give null.
     */
    private fun findPreviousSessionSet(setOrder: Byte): LoggedSet? {
        if (session!!.routineId > 0) {
            // previous session with the same routine
            val previousSession = trainingStorage!!.findPreviousRoutine(session!!.routineId, 0)
            if (previousSession != null) {
                val storage = LoggedSet.LoggedSetStorage(db)
                val builder = ExerciseSetCursorBuilder(null, false)
                builder.setTrainingSessionId(previousSession.id)
                builder.setExerciseId(currentSessionExercise!!.exerciseId)
                builder.setOrderId(setOrder)
                builder.setLimit(1)
                val sets = storage.findWithCursorBuilder(builder)
                if (sets.isNotEmpty()) {
                    return sets[0]
                }
            }
        }
        return null
    }

    /**
     * Returns the rest stored after last time's set at the current order, but only when whether a
     * set followed it matches mustBeLast. Example: last time had sets 1 to 3 and currentSetOrder
     * is 3; with mustBeLast true there is no set 4, so set 3's rest is returned, while with false
     * the result is null.
     */
    private fun getPreviousSessionRest(mustBeLast: Boolean): Int? {
        val previousSet = findPreviousSessionSet(currentSetOrder)
        if (previousSet != null) {
            val nextSet = findPreviousSessionSet((currentSetOrder + 1).toByte())
            if (mustBeLast != (nextSet != null)) {
                return previousSet.restAfter
            }
        }
        return null
    }

    /**
     * Makes the given exercise current, both in memory and in storage, before the rest screen
     * starts, so the next onResume and a recreated activity see it.
     */
    private fun goToRestSelection(nextExercise: TrainingSessionExerciseEntity?) {
        val intent = Intent(this, RestSelectionActivity::class.java)
        currentSessionExercise = nextExercise
        sesExStorage!!.makeCurrent(currentSessionExercise)
        intent.putExtra("zev.bodybuilding_log.activity.exercise_id", currentSessionExercise!!.exerciseId)
        intent.putExtra("zev.bodybuilding_log.activity.title", supportActionBar?.title)
        if (lastLoggedSet != null) {
            intent.putExtra("zev.bodybuilding_log.activity.prev_set_id", lastLoggedSet!!.id)
        }
        if (routine != null) {
            intent.putExtra("zev.bodybuilding_log.activity.routine_id", routine!!.id)
        }
        startActivityForResult(intent, REST_REQUEST_CODE)
    }

    /**
     * Stores a set only when weight and reps are both non-blank after trimming; a parse failure
     * shows a toast and returns null so callers stop.
     */
    private fun logSet(
            currentSessionExercise: TrainingSessionExerciseEntity, currentRoutine: Routine?
    ): ExerciseSet? {
        val exercise = exStorage!!.find(currentSessionExercise.exerciseId, true)
        val weightField: EditText = findViewById(R.id.weight)
        val repsField: EditText = findViewById(R.id.reps)
        val weight = weightField.text.toString()
        val reps = repsField.text.toString()
        val exerciseSet = ExerciseSet()
        // The trim predicate removes spaces and control characters at both ends.
        var isNonEmptySet = weight.trim { it <= ' ' }.isNotEmpty()
        if (isNonEmptySet) {
            isNonEmptySet = reps.trim { it <= ' ' }.isNotEmpty()
            if (isNonEmptySet) {
                try {
                    exerciseSet.weight = weight.toFloat()
                    // Numbers that do not fit a Short or Float end in the NumberFormatException
                    // branch below.
                    exerciseSet.reps = reps.toShort()
                    exerciseSet.order = currentSetOrder
                    exerciseSet.routine = currentRoutine
                    exerciseSet.exercise = exercise
                    exerciseSet.notes = currentSetNotes
                    exerciseSet.setDifficulty(currentSetDifficulty!!)
                    exerciseSet.trainingSessionId = session!!.id
                    // The one-rep max estimate is computed once at logging time and stored with
                    // the set.
                    exerciseSet.onerm = oneRmFormulaEvaluator.calcOneRm(reps.toInt(), weight.toFloat()).toFloat()
                    exerciseSet.supersetId = currentSessionExercise.supersetId
                    exerciseSet.insert(db)
                    val commentIconAdded = findViewById<View>(R.id.comment_added)
                    // The notes marker is hidden because the pending notes now belong to the
                    // stored set.
                    commentIconAdded.visibility = View.GONE
                } catch (e: NumberFormatException) {
                    Toast.makeText(this, getString(R.string.log_set_number_fail), Toast.LENGTH_SHORT)
                            .show()
                    return null
                }
            }
        }
        return exerciseSet
    }

    override fun onDestroy() {
        // Cursors are closed before the database they read from.
        historyCursors.forEach { it.close() }
        if (db != null) {
            db!!.close()
        }
        super.onDestroy()
    }

    /**
     * Keeps the dialog's notes and difficulty for the next set; a missing difficulty becomes 0 and
     * the marker shows only for non-empty notes.
     */
    override fun onTrainingNotesPositiveClick(dialog: TrainingNotesDialogFragment) {
        val notesView: EditText = dialog.dialog!!.findViewById(R.id.notes)
        currentSetNotes = notesView.text.toString()
        currentSetDifficulty = dialog.selectedDifficulty ?: 0
        if (currentSetNotes.isNotEmpty()) {
            val commentIconAdded = findViewById<View>(R.id.comment_added)
            commentIconAdded.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Request codes tell onActivityResult which screen returned.
         */
        private const val REPLACE_EXERCISE_REQUEST_CODE = 1
        private const val REST_REQUEST_CODE = 2
        private const val SELECT_EXERCISE_REQUEST_CODE = 3
        private const val DURATION_SESSION_OVERVIEW_TRIAL: Long = 5184000
        /**
         * Bundle key for the exercise id saved in onSaveInstanceState and read back in onCreate.
         */
        private const val EXERCISE_ID_PRESERVE_KEY = "exercise_id"
    }

}
