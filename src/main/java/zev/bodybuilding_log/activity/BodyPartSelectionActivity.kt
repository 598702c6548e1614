/*
 * First step of a two-step picker. It lists body parts, starts ExerciseSelectionActivity for a
 * result with its own extras plus the chosen part's id, then passes that result back to its own
 * caller and finishes. An optional finish-training button, shown only when the launching intent
 * asks for it, ends the flow by opening FinishActivity.
 */
package zev.bodybuilding_log.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import zev.bodybuilding_log.R
import zev.bodybuilding_log.fragment.BodyPartListFragment
import zev.bodybuilding_log.fragment.ListLoaderFragment

class BodyPartSelectionActivity : AppCompatActivity(), ListLoaderFragment.ListFragmentClickHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.body_part_list)
        val toolbar: Toolbar = findViewById(R.id.action_bar)
        setSupportActionBar(toolbar)
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = BodyPartListFragment()
        // After recreation the fragment manager restores the list, so it is added only once.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.fragment_container, fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Visibility is decided again on every resume from the launching intent. A missing extra
     * defaults to false, which hides the button.
     */
    override fun onResume() {
        super.onResume()
        if (intent.getBooleanExtra("zev.bodybuilding_log.activity.show_finish_training", false)) {
            findViewById<View>(R.id.finish_training).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.finish_training).visibility = View.GONE
        }
    }

    /**
     * The View parameter is not read. finish() removes this picker, so backing out of
     * FinishActivity does not return here.
     */
    fun finishTraining(button: View?) {
        val intent = Intent(this, FinishActivity::class.java)
        intent.putExtra("zev.bodybuilding_log.activity.offer_routine_save", true)
        startActivity(intent)
        finish()
    }

    /**
     * Example: if exercise 42 is picked, the result code 42 is passed on unchanged. A multi-select
     * pick comes back with data and is passed on too. Pressing back gives RESULT_CANCELED (0),
     * which becomes NO_EXERCISE_RESULT_CODE (-1).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If nothing was selected no result code is supplied. Set NO_EXERCISE_RESULT_CODE to avoid
        // that this is sent as the "new" exercise id.
        if (resultCode == RESULT_CANCELED) {
            setResult(NO_EXERCISE_RESULT_CODE)
        } else {
            setResult(resultCode, data)
        }
        finish()
    }

    override fun onItemSelected(itemId: Long, listId: String?) {
        val intent = Intent(this, ExerciseSelectionActivity::class.java)
        // Copying every extra forwards the caller's multiselectable and allow-add flags, and the
        // show-finish flag, to the exercise list.
        intent.putExtras(getIntent())
        intent.putExtra(ExerciseSelectionActivity.ARG_BODY_PART_ID, itemId.toInt())
        startActivityForResult(intent, EXERCISE_SELECT_REQUEST_CODE)
    }

    companion object {
        private const val EXERCISE_SELECT_REQUEST_CODE = 1
        /**
         * Result code sent to this activity's caller when the exercise step ended without a
         * choice.
         */
        const val NO_EXERCISE_RESULT_CODE = -1
    }
}
