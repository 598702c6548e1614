/*
 * Shows one row per measurement type, with its name and latest right and left values taken from
 * maps under "name", "lastMeasurementRight" and "lastMeasurementLeft". getView lets SimpleAdapter
 * bind those texts. For types whose "isPaired" entry is "1", it then shows the left label and
 * prefixes each nonempty value with its side abbreviation; for other types it hides the left
 * label. getItemId turns each map's "id" string into the row id.
 */
package zev.bodybuilding_log.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import zev.bodybuilding_log.R;

public class MeasurementTypesAdapter extends SimpleAdapter {

    Context context;
    List<Map<String, String>> data;

    public MeasurementTypesAdapter(final Context context, List<Map<String, String>> data){
        super(context,
                data,
                R.layout.measurement_type_row,
                new String[]{"name", "lastMeasurementRight", "lastMeasurementLeft"},
                new int[]{R.id.measurement_type, R.id.last_measurement_right, R.id.last_measurement_left});
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // super.getView rebinds the texts from the map on every call, so the prefixes added below
        // are applied once per bind and never pile up on a recycled row.
        View v = super.getView(position, convertView, parent);
        Map<String, String> item = data.get(position);

        if (item == null) {
            return v;
        }

        TextView labelRight = v.findViewById(R.id.last_measurement_right);
        TextView labelLeft = v.findViewById(R.id.last_measurement_left);

        if (item.get("isPaired").equals("1")){
            // A recycled row may come from an unpaired type, which hid the left label.
            labelLeft.setVisibility(View.VISIBLE);
            if( !labelRight.getText().toString().isEmpty() ){
                labelRight.setText(context.getString(R.string.right_short) + " " + labelRight.getText());
            }
            if( !labelLeft.getText().toString().isEmpty() ){
                labelLeft.setText(context.getString(R.string.left_short) + " " + labelLeft.getText());
            }
        }
        else{
            labelLeft.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public long getItemId(int position) {
        Map<String, String> item = (Map<String, String>) getItem(position);
        // A missing or non-numeric "id" makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(item.get("id"));
    }
}
