/*
 * Opens a writable connection when the fragment is created and keeps it until destroy, so the
 * adapter's cursor and the add button share it across view recreation. onCreateView queries the
 * body part's exercises, chooses the adapter variant from the arguments and wires the add box. The
 * add box inserts the exercise and appends it to the adapter.
 */
package zev.bodybuilding_log.fragment

import android.app.Fragment
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import zev.bodybuilding_log.BodyPartEntity
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Exercise
import zev.bodybuilding_log.ListItem
import zev.bodybuilding_log.adapters.ExercisesRecyclerAdapter
import zev.bodybuilding_log.databinding.FragmentExerciseRecycleViewBinding

/**
 * Lists the exercises of one body part. With pass_click a tap goes to the host, which must be an
 * ExerciseSelectionHandler; with multiselectable the rows get checkboxes; otherwise the rows can be
 * renamed and deleted in place. allow_add (true when absent) shows the box for a new exercise.
 */
class ExerciseRecycleViewFragment : Fragment() {

    /**
     * Implemented by the host activity when pass_click is set; it receives the tapped exercise's
     * id.
     */
    interface ExerciseSelectionHandler {
        fun onExerciseSelected(itemId: Int)
    }

    private var db: SQLiteDatabase? = null
    private var adapter: ExercisesRecyclerAdapter? = null

    /**
     * Reads the adapter built in onCreateView; before that, the !! throws.
     */
    val selectedExerciseIds: ArrayList<Int>
        get() = adapter!!.selectedExerciseIds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = DbOpenHelper(activity).writableDatabase
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentExerciseRecycleViewBinding.inflate(inflater, container, false)
        // A missing body_part_id reads as 0.
        val bodyPart = BodyPartEntity(arguments.getInt("body_part_id"))
        val cursor = Exercise.createBodyPartAdapterCursor(db, arrayOf("_id", "name"), bodyPart)
        val storage = Exercise.ExerciseStorage(DbOpenHelper(activity))
        // pass_click takes precedence, so multiselectable is ignored when both are set. A host
        // that is not an ExerciseSelectionHandler makes the cast throw.
        val adapter = if (arguments.getBoolean("pass_click")) {
            ExercisesRecyclerAdapter(cursor, storage, activity as ExerciseSelectionHandler)
        } else {
            ExercisesRecyclerAdapter(cursor, storage, arguments.getBoolean("multiselectable"))
        }
        this.adapter = adapter

        val layoutManager = LinearLayoutManager(activity)
        binding.exercises.layoutManager = layoutManager
        binding.exercises.adapter = adapter
        // A body part with no exercises shows the placeholder instead of the list.
        if (adapter.itemCount == 0) {
            binding.exercises.visibility = View.GONE
            binding.emptyList.visibility = View.VISIBLE
        }

        if (!arguments.getBoolean("allow_add", true)) {
            binding.newExerciseContainer.visibility = View.GONE
        }
        binding.addExercise.setOnClickListener {
            val name = binding.newExercise.text.toString()
            val exercise = Exercise()
            exercise.setName(name)
            exercise.insert(db, bodyPart)
            // The new row takes the id the exercise holds after insert, and the list is made
            // visible again in case it started empty.
            adapter.addItem(ListItem(exercise.id, name), layoutManager)
            binding.newExercise.setText("")
            binding.exercises.visibility = View.VISIBLE
            binding.emptyList.visibility = View.GONE
        }
        return binding.root
    }

    override fun onDestroy() {
        // The adapter's cursor reads through this connection, so it closes last.
        db!!.close()
        super.onDestroy()
    }
}
