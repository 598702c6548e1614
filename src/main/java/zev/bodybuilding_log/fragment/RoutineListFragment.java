/*
 * Lists routines with Edit and Delete entries in the context menu. When the show_dynamic argument
 * is true, it also includes a dynamic routine entry labelled from a string resource. Cursors come
 * through the base class loader and read the database opened by ListLoaderFragment. Deleting a
 * routine restarts that loader so the list refreshes.
 */
package zev.bodybuilding_log.fragment;

import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import zev.bodybuilding_log.R;
import zev.bodybuilding_log.Routine;
import zev.bodybuilding_log.activity.RoutineEditActivity;

public class RoutineListFragment extends ListLoaderFragment {
		
		public static RoutineListFragment newInstance(boolean showDynamic) {
			RoutineListFragment f = new RoutineListFragment();

			Bundle args = new Bundle();
			args.putBoolean("show_dynamic", showDynamic);
			f.setArguments(args);

			return f;
		}

		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Set before any load finishes, so onLoadFinished registers the list view for the
			// context menu.
			hasContextMenu = true;
		}


		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.add(Menu.NONE, 1, 1, R.string.edit);
			menu.add(Menu.NONE, 2, 2, R.string.delete_exercise);
		}

		@Override
		public boolean onContextItemSelected(MenuItem item) {
			AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			switch (item.getItemId()) {
				// Ids 2 and 1 match the items added in onCreateContextMenu, and the menu info's
				// row id is the routine id, narrowed to int.
				case 2:
					new Routine((int) adapterContextMenuInfo.id).delete(db);
					// Restarting loader 0 runs the query again, so the deleted row disappears from
					// the list.
					getLoaderManager().restartLoader(0, null, this);
				return true;
				case 1:
					Intent intent = new Intent(getActivity(), RoutineEditActivity.class);
					intent.putExtra("zev.bodybuilding_log.activity.routine_id",(int) adapterContextMenuInfo.id);
					startActivity(intent);
					return true;
				default:
			}

			return super.onContextItemSelected(item);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new LoaderManagerCursorLoader(getActivity(), new LoaderManagerCursorCreator() {
                @Override
                public Cursor createAdapterCursor() {
                    String dynamicRoutineName = null;
                    // The query runs off the main thread, so isAdded is checked before using
                    // getActivity; a detached fragment loads the list without the dynamic entry.
                    if (isAdded() && getArguments().getBoolean("show_dynamic")) {
                        dynamicRoutineName = getActivity().getString(R.string.dynamic_routine);
                    }
                    try {
                        return Routine.createAdapterCursor(db, dynamicRoutineName);
                    } catch (IllegalStateException e) {
                        return null;
                    }
                }
            });
        }

    }
