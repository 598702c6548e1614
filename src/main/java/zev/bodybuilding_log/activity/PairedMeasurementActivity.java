/*
 * Records left and right sizes for today for a paired body measurement type and lists that type's
 * history. onResume prefills both fields and remembers today's row so save updates it. The history
 * comes from a background cursor loader, and a delete from the context menu restarts that loader.
 * Either side may be left empty; a save with neither side above zero writes nothing. The writable
 * database opened in onCreate backs the storage and the loader until onDestroy closes it.
 */
package zev.bodybuilding_log.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import zev.bodybuilding_log.DbOpenHelper;
import zev.bodybuilding_log.Measurement;
import zev.bodybuilding_log.MeasurementType;
import zev.bodybuilding_log.R;
import zev.bodybuilding_log.adapters.PairedMeasurementHistoryAdapter;
import zev.bodybuilding_log.loader.SimpleCursorLoader;

public class PairedMeasurementActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int CONTEXT_MENU_DEL = 1;

    /**
     * @var SQLiteDatabase
     */
    SQLiteDatabase db;
    /**
     * @var Measurement.MeasurementStorage
     */
    Measurement.MeasurementStorage storage;
    /**
     * Type id
     */
    private int typeId;

    SimpleCursorAdapter adapter;
    ListView historyList;

    /**
     * Last measurement
     */
    private Measurement editMeasurement;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paired_measurement);

        final DbOpenHelper helper = new DbOpenHelper(this);
        db = helper.getWritableDatabase();

        storage = new Measurement.MeasurementStorage(db);
        if (savedInstanceState == null) {
            // A long extra from the types list, narrowed to int; without it the type is 0.
            typeId = (int)this.getIntent().getLongExtra("zev.bodybuilding_log.type_id", 0);
        } else {
            typeId = savedInstanceState.getInt("type_id");
        }

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ((TextView)findViewById(R.id.measurement_head)).setText(
                String.format(getString(R.string.measurement_head), dateFormat.format(new Date()))
        );

        // The three paired history columns map in order to the date, left and right views.
        adapter = new PairedMeasurementHistoryAdapter(
                this,
                storage.createHistoryCursor(typeId),
                Measurement.MeasurementStorage.getHistoryCursorCols(true),
                new int[]{
                        R.id.measurement_date,
                        R.id.measurement_size_left,
                        R.id.measurement_size_right
                }
        );
        historyList = findViewById(R.id.measurement_history);
        historyList.setAdapter(adapter);

        // Start cursor loading
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Before resume
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Set last measurement for today, if exists
        final Measurement lastMeasurement = storage.findLastForType(typeId);
        if (lastMeasurement != null) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final String todayDate = dateFormat.format(new Date());
            final String lastMeasurementDate = dateFormat.format(new Date(lastMeasurement.getMeasureTimestamp() * 1000L));
            // Both sides are filled with Double.toString, so a side that was never set shows as
            // "0.0".
            if (todayDate.equals(lastMeasurementDate)) {
                ((EditText)findViewById(R.id.measurement_right)).setText(Double.toString(lastMeasurement.getSizeRight()));
                ((EditText)findViewById(R.id.measurement_left)).setText(Double.toString(lastMeasurement.getSizeLeft()));
                editMeasurement = lastMeasurement;
            }
        }
    }

    /**
     * Save the measurement and exit from activity
     *
     * @param View view
     */
    public void save(View view) {
        // Both sides default to zero, so an empty field counts as not measured.
        double sizeRight = 0;
        double sizeLeft = 0;

        // Get data from the form and validate it
        try {
            String sr = ((EditText)findViewById(R.id.measurement_right)).getText().toString();
            // Empty fields are skipped rather than parsed; any other non-numeric text throws and
            // is handled below.
            if (!sr.isEmpty()) {
                sizeRight = Double.parseDouble(sr);
            }

            String sl = ((EditText)findViewById(R.id.measurement_left)).getText().toString();
            if (!sl.isEmpty()) {
                sizeLeft = Double.parseDouble(sl);
            }
        } catch (NumberFormatException e) {
            // When either field fails to parse, a toast is shown and the method returns, leaving
            // the activity open with nothing saved.
            Toast.makeText(
                    this,
                    getString(R.string.invalid_measure_format),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        // Save data
        final Measurement.MeasurementStorage storage = new Measurement.MeasurementStorage(db);
        // At least one side must be above zero. Example: right "38" with left empty saves 38 and
        // 0. When both fields are empty, or both are zero or negative, the write is skipped but
        // the activity still finishes.
        if (sizeRight > 0 || sizeLeft > 0) {
            if (editMeasurement == null) {
                Measurement m = new Measurement();
                m.setSizeRight(sizeRight);
                m.setSizeLeft(sizeLeft);
                m.setType(MeasurementType.findById(this.typeId));
                storage.insert(m);
            } else {
                // Overwrites both sides of today's row, so clearing a field sets that side to 0.
                editMeasurement.setSizeRight(sizeRight);
                editMeasurement.setSizeLeft(sizeLeft);
                storage.update(editMeasurement);
            }
        }

        this.finish();
    }

    /**
     * Save state of measurement activity
     *
     * @param Bundle outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Restored in onCreate under the same key when the activity is recreated.
        outState.putInt("type_id", typeId);
        super.onSaveInstanceState(outState);
    }

    /**
     * On create context menu
     *
     * @param menu      the Menu
     * @param v         the View
     * @param menuInfo  the ContextMenu.ContextMenuInfo
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.add(Menu.NONE, CONTEXT_MENU_DEL, 1, getString(R.string.del_measurement));
    }

    /**
     * Context menu item selected
     *
     * @param MenuItem item
     * @return boolean
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case CONTEXT_MENU_DEL:
                final Measurement.MeasurementStorage storage = new Measurement.MeasurementStorage(db);
                final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
                // The adapter's row id is the measurement's database id, narrowed to int.
                final int measurementId = (int)info.id;

                storage.remove(storage.find(measurementId));

                // Forgets the remembered row if it was the one deleted, so the next save inserts a
                // new row.
                if (editMeasurement != null && editMeasurement.getId() == measurementId) {
                    editMeasurement = null;
                }

                // Re-runs the history query so the list drops the deleted row.
                getLoaderManager().restartLoader(0, null, this);
                break;
        }

        // The superclass result is returned even after the delete has been handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new MeasurementsCursorLoader(this, storage, typeId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
        // The context menu is attached only once the first load has finished.
        registerForContextMenu(historyList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's cursor when the loader resets.
        adapter.changeCursor(null);
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * Re-runs the paired history query on a background thread through the activity's storage, and
     * so through its open database.
     */
    private static final class MeasurementsCursorLoader extends SimpleCursorLoader {
        private int typeId;
        Measurement.MeasurementStorage storage;

        public MeasurementsCursorLoader(Context context, Measurement.MeasurementStorage storage, int typeId) {
            super(context);
            this.storage = storage;
            this.typeId = typeId;
        }

        @Override
        public Cursor loadInBackground() {
            return storage.createHistoryCursor(typeId);
        }
    }

}
