package zev.bodybuilding_log.activity

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject
import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.ExerciseSetCursorBuilder
import zev.bodybuilding_log.LoggedSet
import zev.bodybuilding_log.R
import zev.bodybuilding_log.Routine
import zev.bodybuilding_log.TrainingSessionEntity
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator
import zev.bodybuilding_log.persist.DbPersistable

class HistoryEditActivity : AppCompatActivity() {
    @Inject
    lateinit var oneRmFormulaEvaluator: OneRmFormulaEvaluator
    var session: TrainingSessionEntity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that oneRmFormulaEvaluator is set before the save path reads it.
        // Reading an unset lateinit field throws.
        val app = applicationContext as CustomApp
        app.appGraph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_edit)
        val toolbar: Toolbar = findViewById(R.id.action_bar)
        setSupportActionBar(toolbar)
        // ABSOLUTELY do not forget to close
        val db = DbOpenHelper(this).writableDatabase
        // fill in the head
        val session = TrainingSessionEntity.TrainingSessionStorage(db).find(getIntent().getIntExtra("zev.bodybuilding_log.train_sess_id",
                0))
        this.session = session
        // A routineId of 0 or less means no routine, so the title shows only the date.
        val sessionName = if (session.routineId > 0) {
            val routine = Routine(session.routineId)
            routine.init(db)
            if (routine.name != null) {
                routine.name
            } else {
                ""
            }
        } else {
            ""
        }
        // epoch is seconds, and java deals in ms
        val timestamp = Date(session.startTimestamp * 1000)
        // kk is hour 1-24, so midnight shows as 24:mm. The save path parses with this same
        // pattern, so the two must stay identical.
        val sdf = SimpleDateFormat("yyyy-MM-dd kk:mm", Locale.getDefault())
        val dateString = sdf.format(timestamp)
        this.setTitle(dateString + " " + sessionName)
        val histDateText: EditText = findViewById(R.id.history_date)
        histDateText.setText(dateString)
        // The rows are copied into LoggedSet objects, so the cursor can be closed right after
        // grouping.
        val c = createHistoryCursor(db)
        // group sets by exercise
        val exerciseSetMap = groupSetsByExercise(c)
        c.moveToPosition(-1)
        c.close()
        // draw the sets to the screen
        // TODO THIS IS DUMB.  SERIOUSLY DUMB.  KILL THIS WITH FIRE.
        // ... so much fire
        val historyEditContainer: LinearLayout = findViewById(R.id.history_edit_container)
        // LinkedHashMap iteration lists the exercises in the order of their first set in the
        // session.
        for ((key, setList) in exerciseSetMap) {
            val ex = Exercise(key)
            ex.init(db)
            val exName = TextView(this)
            exName.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium)
            exName.text = ex.name
            historyEditContainer.addView(exName)
            val numSetsForExercise = setList.size
            var currentSet = 0
            for (set in setList) {
                currentSet++
                val setRow = LinearLayout(this)
                // add the set widgets
                // set formatting
                if (currentSet == numSetsForExercise) {
                    // unfortunately, this cannot be put in XML
                    // because the number of sets will not be known
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // TODO change the constant
                    val bottomMargin = (20f * resources.displayMetrics.density).toInt()
                    // Only the last row of each exercise gets a bottom margin, which separates the
                    // groups. 20dp at density 2.0 gives 40px.
                    params.setMargins(0, 0, 0, bottomMargin)
                    setRow.layoutParams = params
                }
                // The set id tag is how the save path maps each row back to its stored set.
                setRow.tag = set.id
                // weight
                val weight = EditText(this)
                // Both fields accept decimals, but reps are parsed with toShort, so a decimal reps
                // value fails on save.
                val inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                weight.inputType = inputType
                weight.isSingleLine = true
                weight.tag = "weight"
                weight.width = (100f * resources.displayMetrics.density).toInt()
                weight.setText(set.weight.toString())
                setRow.addView(weight)
                // x
                val timesLabel = TextView(this)
                timesLabel.text = "x"
                setRow.addView(timesLabel)
                // reps
                val reps = EditText(this)
                reps.isSingleLine = true
                reps.inputType = inputType
                reps.tag = "reps"
                reps.width = (50f * resources.displayMetrics.density).toInt()
                reps.setText(set.reps.toString())
                setRow.addView(reps)
                historyEditContainer.addView(setRow)
            }
        }
        // done displaying the set
        db.close()
    }

    /**
     * Create a cursor in the order by the time in ascending order
     *
     * @param db    An open DB
     * @return      A cursor
     */
    private fun createHistoryCursor(db: SQLiteDatabase): Cursor {
        val fieldsToSelect = arrayOf("_id",
                "weight",
                "reps", "rest_after",
                "exercise_id", "notes")
        val builder = ExerciseSetCursorBuilder(fieldsToSelect, false)
        builder.setTrainingSessionId(this.session!!.id)
        builder.setTimestampOrder(ExerciseSetCursorBuilder.Order.ASC)
        return builder.query(db)
    }

    /**
     * As a result of our query method, the sets are sorted by time in
     * an ascending way.  This method takes that set, and organizes
     * the sets by exercise.
     *
     * @param c A cursor.
     * @return  A more friendly version of the cursor
     */
    private fun groupSetsByExercise(c: Cursor): HashMap<Int, ArrayList<LoggedSet>> {
        // easy access to the set based on the exercise
        val exerciseSetMap = LinkedHashMap<Int, ArrayList<LoggedSet>>()
        while (c.moveToNext()) {
            var setList = exerciseSetMap[c.getInt(c.getColumnIndex("exercise_id"))]
            if (setList == null) {
                setList = ArrayList<LoggedSet>()
            }
            val set = LoggedSet()
            set.id = c.getInt(c.getColumnIndex("_id"))
            set.weight = c.getFloat(c.getColumnIndex("weight"))
            // toShort keeps only the low 16 bits, so 70000 becomes 4464.
            set.reps = c.getInt(c.getColumnIndex("reps")).toShort()
            set.restAfter = c.getInt(c.getColumnIndex("rest_after"))
            // TODO remove notes from logged sets
            setList.add(set)
            // Re-putting an existing key keeps its place in a LinkedHashMap, so first-seen order
            // holds.
            exerciseSetMap.put(c.getInt(c.getColumnIndex("exercise_id")),
                    setList)
        }
        return exerciseSetMap
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_history_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        // save the date and the sets
        if (id == R.id.action_save) {
            val db = DbOpenHelper(this).writableDatabase
            // Committed only when every row was written, so a rejected save changes nothing.
            db.beginTransaction()
            val timestamp: Date
            val shift: Long
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd kk:mm", Locale.getDefault())
                val histDateText: EditText = findViewById(R.id.history_date)
                // Text that doesn't match the display pattern throws ParseException, and then
                // nothing is saved.
                timestamp = sdf.parse(histDateText.text.toString())
                val sessionStorage = TrainingSessionEntity.TrainingSessionStorage(db)
                // Milliseconds are converted back to epoch seconds, for example 1500000000000
                // becomes 1500000000. The session row is written before any set.
                shift = timestamp.time / 1000 - this.session!!.startTimestamp
                this.session!!.startTimestamp = timestamp.time / 1000
                sessionStorage.update(session!!)
            } catch (pe: ParseException) {
                Toast.makeText(this, getString(R.string.log_set_number_fail),
                        Toast.LENGTH_SHORT).show()
                db.endTransaction()
                db.close()
                return true
            }
            // update the sets
            val setStorage = LoggedSet.LoggedSetStorage(db)
            val historyEditContainer: LinearLayout = findViewById(R.id.history_edit_container)
            val childCount = historyEditContainer.childCount
            for (i in 0..childCount - 1) {
                val child = historyEditContainer.getChildAt(i)
                // assume that everything else inside is junk
                if (child is LinearLayout) {
                    // Only set rows are LinearLayouts, so the exercise name TextViews are skipped.
                    // Each row's tag holds its set id.
                    val setId = child.getTag() as Int
                    val set = setStorage.find(setId)
                    // A bad number stops the loop, and the transaction is then rolled back.
                    try {
                        val weight: EditText = child.findViewWithTag("weight")
                        set.weight = weight.text.toString().toFloat()
                        val reps: EditText = child.findViewWithTag("reps")
                        set.reps = reps.text.toString().toShort()
                        // Every set moves by as much as the session's start time, so the sets keep
                        // their own times and order.
                        set.timestamp = set.timestamp + shift
                        // The one-rep max is recomputed from the edited reps and weight.
                        set.onerm = oneRmFormulaEvaluator.calcOneRm(set.reps.toInt(),
                                set.weight).toFloat()
                        setStorage.update(set)
                    } catch (nfe: NumberFormatException) {
                        Toast.makeText(this, getString(R.string.log_set_number_fail),
                                Toast.LENGTH_SHORT).show()
                        db.endTransaction()
                        db.close()
                        return true
                    }
                    // TODO coordinate unchecking
                }
            }
            // finished saving all exercises
            db.setTransactionSuccessful()
            db.endTransaction()
            db.close()
            // The activity closes only after every row has been saved.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
