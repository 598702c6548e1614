/*
 * Lets the user pick a routine and starts, resumes or cancels a training session to match.
 * onCreate injects the presenter and may ask for the notification permission. It then opens a
 * writable database and calls removeNotStarted on the session storage. If the presenter reports an
 * unfinished session it shows a resume dialog, and it fills the list with the presenter's sorted
 * routines. Each path that starts or resumes a session writes its id to preferences before the
 * next activity opens.
 */
package zev.bodybuilding_log.activity

import android.Manifest
import android.app.DialogFragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlin.math.max
import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.R
import zev.bodybuilding_log.TrainingSessionEntity
import zev.bodybuilding_log.adapters.RoutinesRecyclerViewAdapter
import zev.bodybuilding_log.domain.entity.TrainingSession
import zev.bodybuilding_log.fragment.UnfinishedTrainingDialogFragment
import zev.bodybuilding_log.presenter.routine_select.RoutineSelectPresenterContract

/**
 * Implements the dialog's listener, so the resume and cancel buttons of
 * UnfinishedTrainingDialogFragment call back into this activity.
 */
class RoutineSelectActivity : AppCompatActivity(), UnfinishedTrainingDialogFragment.DialogListener {
    @Inject
    lateinit var presenter: RoutineSelectPresenterContract

    private lateinit var recyclerView: RecyclerView
    private lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: RecyclerView.LayoutManager
    private var db: SQLiteDatabase? = null
    private var trainingStorage: TrainingSessionEntity.TrainingSessionStorage? = null
    /**
     * Ties the permission request in onCreate to its answer in onRequestPermissionsResult; results
     * with any other code go to the superclass.
     */
    private val permissionsRequestCode = 11

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionsRequestCode) {
            // A denial or an empty result shows a toast only on Android 13 and later; below that
            // nothing is shown.
            if ((grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Toast.makeText(
                    this,
                    getString(R.string.notifications_unavailable),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (this.applicationContext as CustomApp).getAppGraph().inject(this)
        super.onCreate(savedInstanceState)
        // While POST_NOTIFICATIONS is not granted, it is requested on each creation from API 23
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), permissionsRequestCode)
        }
        setContentView(R.layout.activity_routine_select)
        setSupportActionBar(findViewById<Toolbar>(R.id.action_bar))

        db = DbOpenHelper(this).writableDatabase
        trainingStorage = TrainingSessionEntity.TrainingSessionStorage(db)
        trainingStorage!!.removeNotStarted()

        // Its buttons lead to onResumeTrainingClick or onCancelTrainingClick.
        if (presenter.getLastUnfinishedSession() != null) {
            UnfinishedTrainingDialogFragment().show(getFragmentManager(), "TrainingNotesDialogFragment")
        }

        viewManager = LinearLayoutManager(this)
        viewAdapter = RoutinesRecyclerViewAdapter(
            presenter.getSortedRoutines(this)
        ) { routineId -> navigateOnSelected(routineId) }
        recyclerView = findViewById<RecyclerView>(R.id.routines).apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    /**
     * Routes a picked routine to one of three screens and always finishes this activity
     * afterwards. For -1, startTrainingSession clamps the id to 0 through max, so the presenter
     * gets 0 and free exercise selection opens. If the presenter allows the routine to open
     * directly, a session starts with that id and ExerciseActivity opens. Otherwise no session is
     * started here, and RoutineExerciseListActivity receives the id in the routine_id extra.
     */
    private fun navigateOnSelected(routineId: Int) {
        // -1 stands for a session without a predefined routine
        if (routineId == -1) {
            startTrainingSession(-1)
            val intent = Intent(this, DynamicExerciseSelectionActivity::class.java)
            startActivity(intent)
        } else if (presenter.navigateToSelectedRoutineDirectly(routineId)) {
            startTrainingSession(routineId)
            resumeRoutine()
        } else {
            val intent = Intent(this, RoutineExerciseListActivity::class.java)
            intent.putExtra("zev.bodybuilding_log.activity.routine_id", routineId)
            startActivity(intent)
        }
        finish()
    }

    private fun resumeRoutine() {
        val intent = Intent(this, ExerciseActivity::class.java)
        startActivity(intent)
    }

    override fun onResumeTrainingClick(dialog: DialogFragment) {
        // The !! throws if the presenter no longer returns a session. A routineId above 0 opens
        // ExerciseActivity and finishes this activity; 0 or below opens free exercise selection
        // and leaves this activity on the back stack.
        val trainingSession = presenter.getLastUnfinishedSession()!!
        resumeTrainingSession(trainingSession)
        if (trainingSession.routineId > 0) {
            resumeRoutine()
            finish()
        } else {
            val intent = Intent(this, DynamicExerciseSelectionActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onCancelTrainingClick(dialog: DialogFragment) {
        presenter.cancelLastUnfinishedSession()
        dialog.getDialog().cancel()
    }

    /**
     * Marks the session as current by storing its id under current_session_id in the private
     * preferences file tmp. commit writes synchronously, so the id is stored before the caller
     * starts the next activity.
     */
    private fun resumeTrainingSession(trainingSession: TrainingSession) {
        val appSettings = this.getSharedPreferences(
            "tmp",
            Context.MODE_PRIVATE
        )
        val editor = appSettings.edit()
        editor.putInt("current_session_id", trainingSession.id)
        editor.commit()
    }

    private fun startTrainingSession(routineId: Int) {
        val trainingSession = presenter.startTrainingSession(max(0, routineId))
        resumeTrainingSession(trainingSession)
    }

    override fun onDestroy() {
        // Closes the database opened in onCreate, which the session storage was built on.
        db!!.close()
        super.onDestroy()
    }
}
