package zev.bodybuilding_log.adapters;

import android.content.Context;
import android.database.Cursor;

import zev.bodybuilding_log.R;

/**
 * Shows the name of each row in a small_list_row; the row id is the _id column.
 */
public class SimpleCursorAdapter extends android.widget.SimpleCursorAdapter {

    public SimpleCursorAdapter(Context context, Cursor cursor) {
        super(context, R.layout.small_list_row, cursor, new String[] { "name" }, new int[] { android.R.id.text1 }, 0);
    }

    /**
     * The columns a list cursor must select for this adapter.
     */
    public static String[] getListColumns() {
        return new String[] { "_id", "name" };
    }
}
