/*
 * Base list fragment that fills a SimpleCursorAdapter from a cursor loaded in the background
 * through loader 0. Subclasses supply onCreateLoader, typically a LoaderManagerCursorLoader
 * wrapping a LoaderManagerCursorCreator that queries the shared db field. The database is opened
 * in onCreate and closed in onDestroy, and the adapter is created in onActivityCreated. The loader
 * restarts on every resume, so the list shows edits made while the fragment was hidden. Item
 * clicks go to the host activity when it implements ListFragmentClickHandler.
 */
package zev.bodybuilding_log.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;

import zev.bodybuilding_log.DbOpenHelper;
import zev.bodybuilding_log.adapters.SimpleCursorAdapter;
import zev.bodybuilding_log.loader.SimpleCursorLoader;

public abstract class ListLoaderFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	public static interface ListFragmentClickHandler {
		public void onItemSelected(long id, String additionalData);
	}
	
	protected String[] listCols;
	protected SQLiteDatabase db;
	protected CursorAdapter adapter;
	protected boolean hasContextMenu;
	private ListFragmentClickHandler selectHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DbOpenHelper helper = new DbOpenHelper(getActivity());
		db = helper.getWritableDatabase();
	}

	@Override
	public void onListItemClick(ListView l, View v, int pos, long id) {
		// Hosts that do not implement the handler get no callback, and additionalData is always
		// null from this path.
		if (selectHandler != null)
			selectHandler.onItemSelected(id, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        listCols = SimpleCursorAdapter.getListColumns();
        adapter = new SimpleCursorAdapter(getActivity(), null);
		setListAdapter(adapter);
        getLoaderManager().initLoader(0, null, this);
    }

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		if (act instanceof ListFragmentClickHandler)
			selectHandler = (ListFragmentClickHandler) act;
	}

	@Override
	public void onResume() {
		super.onResume();
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// An IllegalStateException from swapping the cursor or fetching the list view is
		// swallowed, so a load that finishes when the view cannot take it leaves the list
		// unchanged.
		try {
            adapter.changeCursor(cursor);
			if (hasContextMenu)
				registerForContextMenu(getListView());
		} catch (IllegalStateException e) { }
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// changeCursor closes the previous cursor, so passing null releases it when the loader is
		// reset.
		adapter.changeCursor(null);
	}


	@Override
	public void onDestroy() {
		db.close();
		super.onDestroy();
	}

    protected interface LoaderManagerCursorCreator {
        Cursor createAdapterCursor();
    }

    protected static final class LoaderManagerCursorLoader extends SimpleCursorLoader {
        private LoaderManagerCursorCreator cursorCreator;

        public LoaderManagerCursorLoader(Context context, LoaderManagerCursorCreator cursorCreator) {
            super(context);
            this.cursorCreator = cursorCreator;
        }

        @Override
        public Cursor loadInBackground() {
            try {
                return cursorCreator.createAdapterCursor();
            } catch (IllegalStateException e) {
                return null;
            }
        }
    }

}
