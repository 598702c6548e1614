package zev.bodybuilding_log.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.view.ContextThemeWrapper;

import zev.bodybuilding_log.R;

/**
 * Asks whether to resume an unfinished training or start a new one, and reports the choice to the
 * host activity.
 */
public class UnfinishedTrainingDialogFragment extends DialogFragment {

	public static interface DialogListener {
		public void onResumeTrainingClick(DialogFragment dialog);
		public void onCancelTrainingClick(DialogFragment dialog);
	}

	/* The activity that creates an instance of this dialog fragment must
	 * implement this interface in order to receive event callbacks.
	 * Each method passes the DialogFragment in case the host needs to query it. */
	DialogListener listener;

	// Override the Fragment.onAttach() method to instantiate the DialogListener
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the DialogListener so we can send events to the host
			listener = (DialogListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement UnfinishedTrainingDialogFragment.DialogListener");
		}
	}

	/**
	 * Styled with the platform Theme_Dialog whatever the activity theme is.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Dialog));
		// Only the two buttons notify the host. Dismissing the dialog any other way calls neither
		// listener method.
		builder.setMessage(getActivity().getString(R.string.unfinished_training))
				.setPositiveButton(getActivity().getString(R.string.unfinished_training_resume), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Send the positive button event back to the host activity
						listener.onResumeTrainingClick(UnfinishedTrainingDialogFragment.this);
					}
				})
				.setNegativeButton(getActivity().getString(R.string.unfinished_training_new), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Send the negative button event back to the host activity
						listener.onCancelTrainingClick(UnfinishedTrainingDialogFragment.this);
						// Cancels after notifying the host. This also reaches the fragment's
						// cancel handling, which the resume button does not trigger.
						dialog.cancel();
					}
				});
		// Create the AlertDialog object and return it
		return builder.create();
	}
	
	
}
