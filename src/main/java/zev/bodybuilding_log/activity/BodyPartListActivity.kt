/*
 * Screen that hosts BodyPartListFragment and acts as its click handler. Choosing a body part opens
 * ExerciseListActivity for that part's id.
 */
package zev.bodybuilding_log.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import zev.bodybuilding_log.R
import zev.bodybuilding_log.fragment.BodyPartListFragment
import zev.bodybuilding_log.fragment.ListLoaderFragment

class BodyPartListActivity : AppCompatActivity(), ListLoaderFragment.ListFragmentClickHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        val toolbar: Toolbar = findViewById(R.id.action_bar)
        setSupportActionBar(toolbar)
        // fragmentManager is the framework android.app manager, not the support one, so the list
        // fragment added here must be a framework fragment.
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = BodyPartListFragment()
        // After recreation the fragment manager restores the list, so it is added only once.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.fragment_container, fragment)
        // On recreation the transaction is empty and commits nothing. commitAllowingStateLoss
        // keeps a commit after saved state from throwing.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onItemSelected(itemId: Long, listId: String?) {
        val intent = Intent(this, ExerciseListActivity::class.java)
        // The list reports a Long id but the extra is an Int, so toInt() keeps only the low 32
        // bits.
        intent.putExtra(ExerciseListActivity.ARG_BODY_PART_ID, itemId.toInt())
        startActivity(intent)
    }
}
