/*
 * Lists every measurement type with its most recent value and opens the matching entry screen on
 * tap. onResume rebuilds the rows each time, so values saved on the entry screens appear when the
 * user comes back. Paired types open the two-sided screen, and all others open the single-value
 * one.
 */
package zev.bodybuilding_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zev.bodybuilding_log.DbOpenHelper;
import zev.bodybuilding_log.Measurement;
import zev.bodybuilding_log.MeasurementType;
import zev.bodybuilding_log.R;
import zev.bodybuilding_log.adapters.MeasurementTypesAdapter;

public class MeasurementTypesActivity extends Activity {
    SQLiteDatabase db;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_measurement_types);

        final DbOpenHelper helper = new DbOpenHelper(this);
        db = helper.getWritableDatabase();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Measurement.MeasurementStorage storage = new Measurement.MeasurementStorage(db);

        // Each row is a string map that the adapter reads under the keys name, id, isPaired,
        // lastMeasurementRight and lastMeasurementLeft.
        List<Map<String, String>> entries = new ArrayList<>();

        for (MeasurementType item : MeasurementType.values()) {
            Map<String, String> entry = new HashMap<>();
            entry.put("name", item.getName(this));
            entry.put("id", Integer.toString(item.getId()));
            entry.put("isPaired", item.isPaired() ? "1" : "0");
            final Measurement last = storage.findLastForType(item.getId());
            // A missing measurement, or a side sized zero or less, shows as an empty string.
            // Example: right 32.5 and left 0 give "32.5" and "".
            if (last == null) {
                entry.put("lastMeasurementRight", "");
                entry.put("lastMeasurementLeft", "");
            } else {
                if (last.getSizeRight() > 0) {
                    entry.put("lastMeasurementRight", Double.toString(last.getSizeRight()));
                } else {
                    entry.put("lastMeasurementRight", "");
                }
                if (last.getSizeLeft() > 0) {
                    entry.put("lastMeasurementLeft", Double.toString(last.getSizeLeft()));
                } else {
                    entry.put("lastMeasurementLeft", "");
                }
            }
            entries.add(entry);
        }

        final ListView list = this.findViewById(R.id.measurement_types);
        list.setAdapter(new MeasurementTypesAdapter(this, entries));
        list.setOnItemClickListener(
            new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener's id is taken as the type id, so the adapter's item ids must be
                    // measurement type ids.
                    final MeasurementType t = MeasurementType.findById((int)id);
                    final Intent intent;
                    if (t.isPaired()) {
                        intent = new Intent(MeasurementTypesActivity.this, PairedMeasurementActivity.class);
                    } else {
                        intent = new Intent(MeasurementTypesActivity.this, MeasurementActivity.class);
                    }

                    // Passed as a long, matching the getLongExtra read in both measurement
                    // screens.
                    intent.putExtra("zev.bodybuilding_log.type_id", id);
                    startActivity(intent);
                }
            }
        );
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate.
        db.close();
        super.onDestroy();
    }
}
