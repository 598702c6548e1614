/*
 * Second step of the picker. It shows ExerciseRecycleViewFragment for one body part and returns
 * the choice to its caller. In single-select mode the chosen exercise id itself is the result
 * code. In multi-select mode a menu action returns the selected ids in an extra with RESULT_OK.
 * The mode, body part and add permission come from intent extras on first launch and from saved
 * state after recreation.
 */
package zev.bodybuilding_log.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import zev.bodybuilding_log.R
import zev.bodybuilding_log.fragment.ExerciseRecycleViewFragment

class ExerciseSelectionActivity : AppCompatActivity(), ExerciseRecycleViewFragment.ExerciseSelectionHandler {
    /**
     * 0 means "not yet set". It makes onCreate fall back to the intent extras.
     */
    private var bodyPartId = 0
    var fragment: ExerciseRecycleViewFragment? = null
    private var multiselectable = false
    private var allowAdd = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins. If bodyPartId is still 0 afterwards, whether on first launch or with a
        // saved 0, all three values are read again from the intent.
        if (savedInstanceState != null) {
            bodyPartId = savedInstanceState.getInt(BODYPART_ID_PRESERVE_KEY)
            multiselectable = savedInstanceState.getBoolean(MULTISELECTABLE_PRESERVE_KEY)
            allowAdd = savedInstanceState.getBoolean(ALLOW_ADD_PRESERVE_KEY)
        }
        if (bodyPartId == 0) {
            // extras!! throws if the activity was started without extras. A missing body part id
            // reads as 0, and missing flags default to true.
            bodyPartId = intent.extras!!.getInt(ARG_BODY_PART_ID)
            multiselectable = intent.extras!!.getBoolean(ARG_MULTISELECTABLE, true)
            allowAdd = intent.extras!!.getBoolean(ARG_ALLOW_ADD, true)
        }
        setContentView(R.layout.fragment_container)
        val toolbar: Toolbar = findViewById(R.id.action_bar)
        setSupportActionBar(toolbar)
        // After recreation the framework has already restored the fragment in the container, so it
        // is looked up before creating a new one. A fragment of another type there would make this
        // cast throw.
        fragment = fragmentManager.findFragmentById(R.id.fragment_container) as ExerciseRecycleViewFragment?
        if (fragment == null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragment = ExerciseRecycleViewFragment()
            // These plain string keys must match the ones ExerciseRecycleViewFragment reads from
            // its arguments. "pass_click" is set only in single-select mode.
            val fragmentArguments = Bundle()
            fragmentArguments.putInt("body_part_id", bodyPartId)
            fragmentArguments.putBoolean("allow_add", allowAdd)
            fragmentArguments.putBoolean("multiselectable", multiselectable)
            if (!multiselectable) {
                fragmentArguments.putBoolean("pass_click", true)
            }
            fragment!!.setArguments(fragmentArguments)
            fragmentTransaction.add(R.id.fragment_container, fragment!!)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(BODYPART_ID_PRESERVE_KEY, bodyPartId)
        outState.putBoolean(MULTISELECTABLE_PRESERVE_KEY, multiselectable)
        outState.putBoolean(ALLOW_ADD_PRESERVE_KEY, allowAdd)
    }

    /**
     * The add_selected action exists only in multi-select mode, so onOptionsItemSelected can only
     * see it there.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (multiselectable) {
            val inflater = menuInflater
            inflater.inflate(R.menu.exercise_selection, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.add_selected) {
            val intent = Intent()
            // fragment is non-null here because onCreate either found or created it before any
            // menu could show.
            val selected = fragment!!.selectedExerciseIds
            intent.putExtra("zev.bodybuilding_log.selected_exercises", selected)
            setResult(RESULT_OK, intent)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Example: tapping exercise 17 calls setResult(17), so the caller gets resultCode 17 with no
     * data intent.
     */
    override fun onExerciseSelected(itemId: Int) {
        setResult(itemId)
        finish()
    }

    companion object {
        const val ARG_ALLOW_ADD = "zev.bodybuilding_log.activity.allow_add"
        const val ARG_BODY_PART_ID = "zev.bodybuilding_log.activity.body_part_id"
        const val ARG_MULTISELECTABLE = "zev.bodybuilding_log.activity.multiselectable"
        /**
         * The preserve keys are private and separate from the ARG keys that callers put on the
         * launching intent.
         */
        private const val ALLOW_ADD_PRESERVE_KEY = "allow_add"
        private const val BODYPART_ID_PRESERVE_KEY = "body_part_id"
        private const val MULTISELECTABLE_PRESERVE_KEY = "multiselectable"
    }
}
