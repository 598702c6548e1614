package zev.bodybuilding_log.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import zev.bodybuilding_log.R
import zev.bodybuilding_log.fragment.ListLoaderFragment
import zev.bodybuilding_log.fragment.RoutineListFragment

/**
 * Lists the routines for editing. A tap opens the routine's exercises, the add action creates a
 * routine, and the list's context menu edits or deletes one.
 */
class RoutineListActivity : AppCompatActivity(), ListLoaderFragment.ListFragmentClickHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.action_bar))
        // The fragment manager restores the list after recreation.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                .add(R.id.fragment_container, RoutineListFragment.newInstance(false))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.routine_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.add_routine) {
            // Without a routine id the edit screen creates a new routine.
            startActivity(Intent(this, RoutineEditActivity::class.java))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onItemSelected(itemId: Long, listId: String?) {
        val intent = Intent(this, RoutineExerciseListActivity::class.java)
        intent.putExtra("zev.bodybuilding_log.activity.routine_id", itemId.toInt())
        startActivity(intent)
    }
}
