/*
 * Records one single-value body measurement for today and lists the history of that type. The type
 * id comes from the launching intent or from saved state. When today's measurement already exists,
 * onResume prefills the input and remembers the row, so save updates it instead of inserting a
 * second one. A background cursor loader fills the history list, which offers a delete context
 * menu that restarts the loader. One writable database opened in onCreate is shared by the storage
 * and the loader and closed in onDestroy.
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
import zev.bodybuilding_log.loader.SimpleCursorLoader;

public class MeasurementActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Id of the only context menu item; onContextItemSelected dispatches on it.
     */
    private static final int CONTEXT_MENU_DEL = 1;

    /**
     * @var SQLiteDatabase
     */
    SQLiteDatabase db;
    /**
     * @var Measurement.MeasurementStorage
     */
    Measurement.MeasurementStorage storage;

    SimpleCursorAdapter adapter;
    ListView historyList;

    /**
     * Type id
     */
    private int typeId;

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

        setContentView(R.layout.activity_measurement);

        final DbOpenHelper helper = new DbOpenHelper(this);
        db = helper.getWritableDatabase();

        storage = new Measurement.MeasurementStorage(db);

        if (savedInstanceState == null) {
            // The extra is a long, since the types list passes its row id; a missing extra yields
            // type 0.
            typeId = (int)this.getIntent().getLongExtra("zev.bodybuilding_log.type_id", 0);
        } else {
            // After recreation the id comes from onSaveInstanceState instead of the intent.
            typeId = savedInstanceState.getInt("type_id");
        }

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ((TextView)findViewById(R.id.measurement_head)).setText(
                String.format(getString(R.string.measurement_head), dateFormat.format(new Date()))
        );

        // Starts with a cursor built on the main thread so the list has content at once; the
        // loader's cursor later replaces it through changeCursor.
        adapter = new SimpleCursorAdapter(
                this,
                R.layout.row_measurement_history,
                storage.createHistoryCursor(typeId),
                Measurement.MeasurementStorage.getHistoryCursorCols(false),
                new int[]{
                        R.id.measurement_date,
                        R.id.measurement_size
                },
                0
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
            if (todayDate.equals(lastMeasurementDate)) {
                ((EditText)findViewById(R.id.measurement)).setText(Double.toString(lastMeasurement.getSizeRight()));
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
        // Get data from the form and validate it
        double measure = 0;
        try {
            // An empty or non-numeric field, such as "abc", throws here. A toast is shown and the
            // activity stays open with nothing written.
            measure = Double.parseDouble(((EditText)findViewById(R.id.measurement)).getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(
                    this,
                    getString(R.string.invalid_measure_format),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        // Save data
        final Measurement.MeasurementStorage storage = new Measurement.MeasurementStorage(db);
        // Null means no measurement from today was found, or it was deleted, so a new row is
        // inserted for this type; otherwise today's row is overwritten.
        if (editMeasurement == null) {
            Measurement m = new Measurement();
            m.setSizeRight(measure);
            m.setType(MeasurementType.findById(this.typeId));
            storage.insert(m);
        } else {
            editMeasurement.setSizeRight(measure);
            storage.update(editMeasurement);
        }

        this.finish();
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
                // The row id comes from the adapter's cursor, so it is the measurement's database
                // id, narrowed to int.
                final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
                final int measurementId = (int)info.id;

                storage.remove(storage.find(measurementId));

                // Clears the remembered row if it was just deleted, so the next save inserts
                // instead of updating a removed row.
                if (editMeasurement != null && editMeasurement.getId() == measurementId) {
                    editMeasurement = null;
                }

                // Re-runs the history query so the deleted row disappears from the list.
                getLoaderManager().restartLoader(0, null, this);
                break;
        }

        // The superclass result is returned even after the delete has been handled.
        return super.onContextItemSelected(item);
    }

    /**
     * Save state of measurement activity
     *
     * @param Bundle outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the type id across recreation; onCreate reads it back under the same key.
        outState.putInt("type_id", typeId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new MeasurementsCursorLoader(this, storage, typeId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
        // Registered only once data arrives, so long presses open the menu from the first load on;
        // each later load registers the same view again.
        registerForContextMenu(historyList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter stops reading it.
        adapter.changeCursor(null);
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }


    /**
     * Loader that re-runs the history query off the main thread, using the activity's storage and
     * therefore its database.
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
