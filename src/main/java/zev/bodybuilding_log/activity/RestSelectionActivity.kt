/*
 * Reads the next exercise's name from the database, builds one tile per preset showing the seconds
 * it will start, and wires the custom button to the typed value. Both paths end in startRest.
 * startRest copies every incoming extra onto the rest screen's intent, adds the chosen seconds,
 * passes the pending result along and closes this screen, so the rest screen answers whoever
 * opened the selection.
 */
package zev.bodybuilding_log.activity

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.R

/**
 * Picks the rest before the next set: one of six presets from the preferences or a number of
 * seconds typed in. The rest screen opened from here hands its result on to ExerciseActivity.
 */
class RestSelectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rest_selection)
        setSupportActionBar(findViewById<Toolbar>(R.id.action_bar))
        supportActionBar?.title = intent.getCharSequenceExtra(EXTRA_TITLE)

        val db = DbOpenHelper(this).readableDatabase
        // A missing exercise id reads as 0.
        val exercise = Exercise(intent.getIntExtra("zev.bodybuilding_log.activity.exercise_id", 0))
        exercise.init(db)
        // The connection closes as soon as init returns; the code after this point uses only the
        // exercise object.
        db.close()
        findViewById<TextView>(R.id.next_exercise).text = exercise.name

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        for ((tileId, key, default) in PRESETS) {
            // A stored empty string falls back to the default, so "" yields 30 for the first tile;
            // stored text that is not a whole number makes toInt throw.
            val seconds = preferences.getString(key, default)!!.ifEmpty { default }.toInt()
            val tile = findViewById<LinearLayout>(tileId)
            tile.addView(TextView(this).apply { text = seconds.toString() + getString(R.string.seconds) })
            tile.setOnClickListener { startRest(seconds) }
        }
        findViewById<View>(R.id.custom_rest_button).setOnClickListener {
            // Empty or non-numeric input parses to null, and the tap then does nothing.
            findViewById<EditText>(R.id.current_rest).text.toString().toIntOrNull()?.let { startRest(it) }
        }
    }

    private fun startRest(seconds: Int) {
        val intent = Intent(this, RestActivity::class.java)
        intent.putExtras(this.intent)
        intent.putExtra("zev.bodybuilding_log.activity.rest_time", seconds)
        // RestActivity reads the title with getString.
        intent.putExtra(EXTRA_TITLE, this.intent.getCharSequenceExtra(EXTRA_TITLE)?.toString())
        // With this flag the rest screen's result goes to this screen's caller. It has to be
        // paired with startActivity rather than startActivityForResult, and finish removes this
        // screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        finish()
    }

    companion object {
        private const val EXTRA_TITLE = "zev.bodybuilding_log.activity.title"

        /** Each tile with its preference key and the default of preferences.xml, in seconds. */
        private val PRESETS = listOf(
            Triple(R.id.short_rest, "pref_rest_short", "30"),
            Triple(R.id.short_rest2, "pref_rest_short2", "45"),
            Triple(R.id.medium_rest, "pref_rest_medium", "60"),
            Triple(R.id.medium_rest2, "pref_rest_medium2", "90"),
            Triple(R.id.long_rest, "pref_rest_long", "120"),
            Triple(R.id.long_rest2, "pref_rest_long2", "180")
        )
    }
}
