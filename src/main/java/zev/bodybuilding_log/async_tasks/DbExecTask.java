/*
 * Runs one SQL statement on a background thread while a spinner dialog covers the screen.
 * onPreExecute builds and shows the dialog on the UI thread, doInBackground executes the query,
 * and onPostExecute dismisses the dialog.
 */
package zev.bodybuilding_log.async_tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import zev.bodybuilding_log.R;

public class DbExecTask extends AsyncTask<Void,Integer,Boolean>
{
	SQLiteDatabase db;
	ProgressDialog progress;
	String query;
	Context context;
	
	public DbExecTask(Context context, SQLiteDatabase db, String query)
	{
		this.query = query;
		this.db = db;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute()
	{
		progress = new ProgressDialog
			(
				this.context
			);

		progress.setTitle(R.string.db_update_progress_title);
		progress.setMessage(context.getText(R.string.db_update_message));
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog cannot be cancelled, so the user cannot dismiss it early; onPostExecute is
		// the only place that removes it.
		progress.setCancelable(false);

		progress.setIndeterminate(true);
		progress.show();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		db.execSQL(query);
		// The result is always true, and onPostExecute only passes it on to super.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);

		progress.dismiss();
	}
}
