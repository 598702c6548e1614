/*
 * Shows a dialog for editing training notes and picking a difficulty from five rating buttons,
 * then reports back to the host activity through DialogListener, handing over the fragment itself
 * so selectedDifficulty can be read. newInstance packs the starting notes and difficulty into the
 * arguments. onAttach binds the listener. onCreateDialog builds the view, presets the starting
 * rating and opens the keyboard on the notes field. Tapping a rating saves and closes at once,
 * just like the save button, while cancel closes without notifying anyone.
 */
package zev.bodybuilding_log.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import zev.bodybuilding_log.R

class TrainingNotesDialogFragment : DialogFragment() {

    /**
     * Set in onAttach from the host context; both save paths dereference it, so the fragment must
     * be attached to a host that implements DialogListener.
     */
    var listener: DialogListener? = null
    /**
     * Becomes 1..5 when a rating button is clicked, including the preset click made in
     * onCreateDialog; stays null if no rating was touched.
     */
    var selectedDifficulty: Int? = null
    /**
     * Must match the number of rating1..ratingN ids in dialog_notes, since each button is looked
     * up by that name.
     */
    private val difficultyOptionCount: Int = 5

    interface DialogListener {
        fun onTrainingNotesPositiveClick(dialog: TrainingNotesDialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(ContextThemeWrapper(this.activity, android.R.style.Theme_Material_Dialog))
        val inflater = requireActivity().getLayoutInflater()

        val content = inflater.inflate(R.layout.dialog_notes, null)

        val notes: EditText = content.findViewById(R.id.notes)
        // newInstance always stores this key, possibly with a null value.
        notes.setText(requireArguments().getString("initial_notes"))

        var keyboard = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Runs 200 ms later so the focus request and keyboard show come after the dialog has had
        // time to appear; the same InputMethodManager is reused by the button handlers to hide the
        // keyboard.
        notes.postDelayed(Runnable {
            notes.requestFocus()
            keyboard.showSoftInput(notes, 0)
        }, 200)

        builder.setView(content)
            .setPositiveButton(requireActivity().getString(R.string.save), DialogInterface.OnClickListener { dialog, _ ->
                keyboard.hideSoftInputFromWindow(notes.getWindowToken(), 0);
                // Passes the fragment so the listener can read selectedDifficulty.
                listener!!.onTrainingNotesPositiveClick(this)
            }).setNegativeButton(requireActivity().getString(R.string.cancel), DialogInterface.OnClickListener {
                // Cancel only hides the keyboard and cancels; the listener is not called, so
                // nothing is reported.
                dialogInterface, _ -> keyboard.hideSoftInputFromWindow(notes.getWindowToken(), 0); dialogInterface.cancel();
            })
        
        for (i in 1..difficultyOptionCount) {
            // Looks up rating1..rating5 by resource name, e.g. i = 3 finds the view with id
            // rating3.
            val ratingBtn: ImageButton = content.findViewById(resources.getIdentifier("rating" + i, "id", requireActivity().getPackageName()))
            ratingBtn.setOnClickListener {
                selectedDifficulty = i

                // Clears every button's tint so that only the clicked one ends up highlighted.
                for (ii in 1..difficultyOptionCount) {
                    val otherBtn: ImageButton = content.findViewById(resources.getIdentifier("rating" + ii, "id", requireActivity().getPackageName()))

                    otherBtn.setColorFilter(null)
                }

                // Close immediately
                if (this.dialog != null) {
                    // While onCreateDialog is still running the fragment has no dialog yet, so the
                    // preset click skips this block and only highlights; a later tap reports to
                    // the listener and dismisses.
                    keyboard.hideSoftInputFromWindow(notes.getWindowToken(), 0);
                    listener!!.onTrainingNotesPositiveClick(this)
                    dialog!!.dismiss()
                }

                // Highlight selection
                ratingBtn.setColorFilter(Color.WHITE)
            }
        }

        // 0 when newInstance got a null difficulty, so nothing is preset; e.g. 4 clicks rating4,
        // which sets selectedDifficulty to 4.
        val initRating = requireArguments().getInt("initial_difficulty", 0)
        if (initRating > 0) {
            val ratingBtn: ImageButton = content.findViewById(resources.getIdentifier("rating" + initRating, "id", requireActivity().getPackageName()))
            ratingBtn.performClick()
        }

        return builder.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Replaces the cast failure with a message naming the host that lacks DialogListener.
            this.listener = context as DialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement TrainingNotesDialogFragment.DialogListener")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(initialNotes: String?, initialDifficulty: Int?): TrainingNotesDialogFragment {
            val fragment = TrainingNotesDialogFragment()
            val args = Bundle()
            args.putString("initial_notes", initialNotes)
            // A null difficulty leaves the key out, which onCreateDialog reads back as 0.
            if (initialDifficulty != null) {
                args.putInt("initial_difficulty", initialDifficulty)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
