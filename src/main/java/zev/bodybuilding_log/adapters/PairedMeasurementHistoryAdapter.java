/*
 * Cursor adapter for a paired measurement's history rows: it binds the given columns into
 * row_paired_measurement_history, then adjusts the right and left size labels. A side whose text
 * is empty or exactly "0" is made invisible, so it keeps its space in the row. A side with a value
 * is made visible and gets its side abbreviation, so "42" becomes the right-short string, a space
 * and "42".
 */
package zev.bodybuilding_log.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import zev.bodybuilding_log.R;

public class PairedMeasurementHistoryAdapter extends SimpleCursorAdapter {

    Context context;

    public PairedMeasurementHistoryAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.row_paired_measurement_history, cursor, from, to, 0);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View v = super.getView(position, convertView, parent);

        TextView labelRight = v.findViewById(R.id.measurement_size_right);
        TextView labelLeft = v.findViewById(R.id.measurement_size_left);

        // Only the exact text "0" counts as absent, so a value bound as "0.0" would still be
        // shown.
        if ( labelRight.getText().toString().isEmpty() || labelRight.getText().toString().equals("0") ){
            labelRight.setVisibility(View.INVISIBLE);
        }
        else{
            // The side prefix is added only to a value that is shown. A recycled row may have
            // hidden it.
            labelRight.setVisibility(View.VISIBLE);
            labelRight.setText(context.getString(R.string.right_short) + " " + labelRight.getText());
        }

        if ( labelLeft.getText().toString().isEmpty() || labelLeft.getText().toString().equals("0") ){
            labelLeft.setVisibility(View.INVISIBLE);
        }
        else{
            labelLeft.setVisibility(View.VISIBLE);
            labelLeft.setText(context.getString(R.string.left_short) + " " + labelLeft.getText());
        }

        return v;
    }
}
