package zev.bodybuilding_log.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import zev.bodybuilding_log.R
import zev.bodybuilding_log.fragment.SessionExerciseRecycleViewFragment

/**
 * The overview of the running workout: its exercises can be reordered or deleted, and a tap makes
 * one current and returns to the workout.
 */
class SessionExerciseListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.action_bar))
        if (savedInstanceState == null) {
            val fragment = SessionExerciseRecycleViewFragment()
            fragment.arguments = Bundle().apply {
                putInt(
                    SessionExerciseRecycleViewFragment.ARG_SESSION_ID,
                    intent.getIntExtra("zev.bodybuilding_log.activity.session_id", 0)
                )
            }
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
    }
}
