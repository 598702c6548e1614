package zev.bodybuilding_log.activity

import android.app.ActionBar
import android.app.Activity
import android.app.Fragment
import android.app.FragmentTransaction
import android.os.Bundle
import zev.bodybuilding_log.R
import zev.bodybuilding_log.fragment.GraphFragment
import zev.bodybuilding_log.fragment.ProgressStatsFragment

class GraphActivity : Activity() {
    // TODO should this be an instance field?
    private var exerciseId = 0
    /**
     * The id comes from saved state on recreation, otherwise from the launching intent. A missing
     * key in either yields 0.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // get the exercise
        var exerciseId: Int = if (savedInstanceState != null) {
            savedInstanceState.getInt(EXERCISE_ID_PRESERVE_KEY)
        }
        else {
            val extras = intent.extras
            if (extras != null) {
                extras.getInt(EXERCISE_ID_PRESERVE_KEY)
            } else {
                0
            }
        }
        // Ids of 0 or below show no tabs. The field then stays 0, and 0 is what gets saved.
        if (exerciseId > 0) {
            // TODO have the activity handle whether or not to have the action bar
            displayGraph(exerciseId)
        }
    }

    /**
     * Displays the exercise's graph
     * Assumes that the id is good
     *
     * @param requestedExerciseId    The id of the exercise
     */
    // TODO fix deprecated ActionBar
    private fun displayGraph(requestedExerciseId: Int) {
        // This must be set before the tabs are added. Adding the first tab selects it, and the
        // listener reads this field when it creates the fragment.
        exerciseId = requestedExerciseId
        // This throws if the activity has no action bar.
        val actionBar = getActionBar()!!
        // Tab navigation mode is set before the tabs are added so that they appear as tabs.
        actionBar.navigationMode = ActionBar.NAVIGATION_MODE_TABS
        actionBar.setDisplayShowTitleEnabled(true)
        // Create tabs
        actionBar.addTab(actionBar
                .newTab()
                .setText(getString(R.string.progress_graph))
                .setTabListener(TabListener<GraphFragment>(
                    this, "graph", GraphFragment::class.java)))
        actionBar.addTab(actionBar
                .newTab()
                .setText(getString(R.string.progress_data))
                .setTabListener(TabListener<ProgressStatsFragment>(
                    this, "data", ProgressStatsFragment::class.java)))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id is saved under the same key that onCreate reads, so a recreated activity rebuilds
        // the tabs.
        outState.putInt(EXERCISE_ID_PRESERVE_KEY, exerciseId)
    }


    /*
     * Creates the tab's fragment on first selection and attaches or
     * detaches it as the tab is selected or unselected.
     */
    private inner class TabListener< T : Fragment >
        internal constructor (
                private val parentActivity: Activity,
                private val fragmentTag:    String,
                private val fragmentClass : Class<T>
        ) : ActionBar.TabListener {
            // After recreation the fragment manager has restored the tab's fragment; it is
            // taken over, detached until its tab is selected.
            private var fragment: Fragment? = parentActivity.fragmentManager.findFragmentByTag(fragmentTag)

            init {
                if (fragment?.isDetached == false)
                    parentActivity.fragmentManager.beginTransaction().detach(fragment).commit()
            }

            override fun onTabSelected(
                tab: ActionBar.Tab,
                fragmentTransaction: FragmentTransaction
            ) {
                /* Check if the fragment is already initialized. If not,
                 * instantiate it and add it to the activity. If it is
                 * already initialized, attach it.
                 */
                if (fragment == null) {
                    // Each tab creates its fragment only once. Later selections reattach the same
                    // instance, so its arguments keep the id from the first selection.
                    fragment = Fragment.instantiate(parentActivity, fragmentClass.name)
                    val args = Bundle()
                    args.putInt(EXERCISE_ID_PRESERVE_KEY, exerciseId)
                    fragment!!.arguments = args
                    // The fragment goes into the activity's content root under the tab's tag.
                    fragmentTransaction.add(android.R.id.content, fragment,
                            fragmentTag)
                } else {
                    fragmentTransaction.attach(fragment)
                }
            }

            override fun onTabUnselected(
                tab  : ActionBar.Tab,
                fragmentTransaction: FragmentTransaction
            ) {
                // does not destroy the fragment, but detach it from the UI.
                if (fragment != null) {
                    // Detach keeps the instance and its state so that onTabSelected can reattach
                    // it.
                    fragmentTransaction.detach(fragment)
                }
            }

            override fun onTabReselected(
                    tab: ActionBar.Tab,
                    fragmentTransaction: FragmentTransaction
            ) { }

        }

    /**
     * One key is shared by the intent extra, the saved state and the fragment arguments.
     */
    companion object {
        /**
         * Used to pass data from parent activity to child when exercise id
         * is involved
         */
        private val EXERCISE_ID_PRESERVE_KEY = "exercise_id"
    }
}
