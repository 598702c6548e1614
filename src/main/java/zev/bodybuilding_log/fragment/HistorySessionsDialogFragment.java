/*
 * Shows a list dialog of one day's training sessions, each labelled with its start time and, when
 * it has a routine, the routine name; tapping an entry opens HistoryActivity for that session. The
 * session list travels in the fragment arguments, so it is still there when the dialog is
 * recreated, and the same list maps the tapped index back to a session id.
 */
package zev.bodybuilding_log.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.view.ContextThemeWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zev.bodybuilding_log.DbOpenHelper;
import zev.bodybuilding_log.R;
import zev.bodybuilding_log.Routine;
import zev.bodybuilding_log.TrainingSessionEntity;
import zev.bodybuilding_log.activity.HistoryActivity;

public class HistorySessionsDialogFragment extends DialogFragment {


	public static HistorySessionsDialogFragment newInstance(ArrayList<TrainingSessionEntity> daySessions) {
		HistorySessionsDialogFragment f = new HistorySessionsDialogFragment();

		Bundle args = new Bundle();
		args.putSerializable("day_sessions", daySessions);
		f.setArguments(args);

		return f;
	}

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        SQLiteDatabase db = new DbOpenHelper(getActivity()).getReadableDatabase();
		// The cast is unchecked, so the stored value must be the list put under this key by
		// newInstance.
		final ArrayList<TrainingSessionEntity> daySessions = (ArrayList<TrainingSessionEntity>) getArguments().getSerializable("day_sessions");
		ArrayList<String> sessionsStr = new ArrayList<String>();
		for (TrainingSessionEntity session : daySessions) {
			int routineId = session.getRoutineId();
			// Start timestamps are stored in seconds, so they are multiplied by 1000 for Date; for
			// example, 3600 becomes 3600000 ms, shown as hour and minute in the default time zone.
			String startTime = new SimpleDateFormat("HH:mm").format(new Date(1000L * session.getStartTimestamp()));
			// A routine id of zero or below skips the routine lookup, so that label is only the
			// time.
			if (routineId > 0) {
				Routine routine = new Routine(session.getRoutineId());
				routine.init(db);
				sessionsStr.add(startTime + " " +routine.getName());
			} else {
				sessionsStr.add(startTime);
			}
		}
        // The database is needed only to read routine names, so it is closed before the dialog is
        // built.
        db.close();
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Dialog));
		builder.setTitle(getActivity().getString(R.string.history_select_session))
		.setItems(sessionsStr.toArray(new CharSequence[sessionsStr.size()]), new DialogInterface.OnClickListener() {
			// Labels were added in daySessions order, so the clicked index picks the matching
			// session.
			public void onClick(DialogInterface dialog, int id) {
				// The 'id' argument contains the index position
				// of the selected item
				Intent intent = new Intent(getActivity(), HistoryActivity.class);
				// insert session ID to intent
				intent.putExtra("zev.bodybuilding_log.train_sess_id", daySessions.get(id).getId());
				startActivity(intent);
			}
		});
		return builder.create();
	}

}
