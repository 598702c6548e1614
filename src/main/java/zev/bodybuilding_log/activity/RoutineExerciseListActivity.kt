/*
 * Hosts one routine's exercise list fragment and runs two flows through the options menu. Adding
 * exercises starts body-part selection for a result and inserts one routine exercise per returned
 * id. Superset mode is a toggle held in isSupersetMode. Entering it switches the fragment to
 * checkboxes; leaving it passes the checked ids to the presenter and then resets the fragment.
 * Each change rebuilds the menu from the flag.
 */
package zev.bodybuilding_log.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.R
import zev.bodybuilding_log.Routine
import zev.bodybuilding_log.RoutineExerciseEntity
import zev.bodybuilding_log.fragment.RoutineExerciseRecycleViewFragment
import zev.bodybuilding_log.presenter.routine_exercise_list.RoutineExerciseListPresenter

/**
 * Edits the exercises of one routine: adds exercises picked in multi-select mode and groups
 * adjacent ones into supersets, which are a pro feature; the fragment reorders, comments and
 * deletes them.
 */
class RoutineExerciseListActivity : AppCompatActivity() {
    @Inject
    lateinit var presenter: RoutineExerciseListPresenter

    /**
     * Either restored by the fragment manager or created in onCreate, so it is set before any menu
     * action reaches it.
     */
    private lateinit var fragment: RoutineExerciseRecycleViewFragment
    /**
     * Read from the intent; it is 0 when the extra is absent.
     */
    private var routineId = 0
    /**
     * Decides which menu items and titles show; it starts false on each creation of the activity.
     */
    private var isSupersetMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as CustomApp).appGraph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.action_bar))

        routineId = intent.getIntExtra("zev.bodybuilding_log.activity.routine_id", 0)
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second one. The toast is likewise shown only on the first creation.
        val existing = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (existing != null) {
            fragment = existing as RoutineExerciseRecycleViewFragment
        } else {
            fragment = RoutineExerciseRecycleViewFragment()
            fragment.arguments = Bundle().apply { putInt(RoutineExerciseRecycleViewFragment.ARG_ROUTINE_ID, routineId) }
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
            intent.getStringExtra("zev.bodybuilding_log.activity.toast")?.let {
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.routine_exercise_list, menu)
        // Adding exercises is hidden while the checkboxes show, and the superset item's title
        // tells whether the next tap starts the mode or saves the superset.
        menu.findItem(R.id.add_exercises).isVisible = !isSupersetMode
        menu.findItem(R.id.superset).setTitle(if (isSupersetMode) R.string.save_superset else R.string.superset)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_exercises -> {
                // No multiselectable extra: the exercise list defaults to multi-select.
                startActivityForResult(Intent(this, BodyPartSelectionActivity::class.java), ADD_EXERCISES_REQUEST_CODE)
            }
            R.id.superset -> {
                // Without pro the shop opens as a dialog and the mode stays unchanged.
                if (!CustomApp.hasProVersion()) {
                    startActivity(Intent(this, ShopActivity::class.java).putExtra(ShopActivity.INTENT_EXTRA_MODE_DIALOG, true))
                } else {
                    // The first tap shows the checkboxes; the second stores the checked exercises
                    // as one superset and leaves the mode.
                    if (isSupersetMode) {
                        val ids = fragment.getCheckedSupersetRoutineExerciseIds()
                        // A superset needs two or more exercises. With only one checked, nothing
                        // is stored, yet the checks are still cleared and the mode is left.
                        if (ids.size > 1) {
                            presenter.insertSuperset(routineId, ids)
                        }
                        fragment.resetSupersets()
                    }
                    isSupersetMode = !isSupersetMode
                    fragment.toggleSupersetMode()
                    // Rebuilds the menu so that onCreateOptionsMenu reads the flipped flag.
                    invalidateOptionsMenu()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick also arrives as RESULT_OK, but without data.
        if (requestCode != ADD_EXERCISES_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val ids = data.getSerializableExtra("zev.bodybuilding_log.selected_exercises") as ArrayList<Int>
        val db = DbOpenHelper(this).writableDatabase
        val routine = Routine(routineId)
        // One row is inserted per id, in list order; an id returned twice is inserted twice.
        for (id in ids) {
            val routineExercise = RoutineExerciseEntity()
            routineExercise.exercise = Exercise(id)
            routineExercise.insert(db, routine)
        }
        // The connection closes only after every insert has run.
        db.close()
    }

    companion object {
        private const val ADD_EXERCISES_REQUEST_CODE = 1
    }
}
