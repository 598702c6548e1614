/*
 * Maps one body measurement between a measurements row and ContentValues. The nested storage adds
 * the queries the screens need: a per-type history with a local date column, and the newest entry
 * of a type. Reading a row restores the sizes and the timestamp, and the storage sets the id. The
 * type is never read back, so only a caller that calls setType has it.
 */
package zev.bodybuilding_log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zev.bodybuilding_log.persist.DbPersistable;
import zev.bodybuilding_log.persist.DbStorage;

/**
 * One row of measurements. measureTimestamp is in seconds; a type that is not paired keeps its
 * value in sizeRight.
 */
public class Measurement implements DbPersistable {

    public static class MeasurementStorage extends DbStorage<Measurement> {

        public MeasurementStorage(SQLiteDatabase db) {
            super(db);
        }

        @Override
        protected String getTableName() {
            return TABLE_NAME;
        }

        @Override
        protected Measurement createFromCursor(Cursor cursor, int id) {
            Measurement measurement = new Measurement();
            measurement.setId(id);
            measurement.initFromCursor(cursor);
            return measurement;
        }

        /**
         * The columns that getHistoryCursorCols names, plus _id, newest first.
         */
        public Cursor createHistoryCursor(int typeId) {
            // DATE(..., 'unixepoch', 'localtime') turns the stored seconds into local yyyy-MM-dd
            // text named measure_date. The type id is bound as an argument rather than joined into
            // the SQL.
            return db.rawQuery("SELECT _id, DATE(measureTimestamp, 'unixepoch', 'localtime') AS measure_date,"
                            + " sizeRight, sizeLeft FROM " + TABLE_NAME + " WHERE type = ? ORDER BY measureTimestamp DESC",
                    new String[] { Integer.toString(typeId) });
        }

        /**
         * Date and size, or date, left and right size for a paired type, in that order.
         */
        public static String[] getHistoryCursorCols(boolean paired) {
            // In a paired type, left comes before right. A single type reads only sizeRight, which
            // is where its value is kept.
            if (paired) {
                return new String[] { "measure_date", "sizeLeft", "sizeRight" };
            }
            return new String[] { "measure_date", "sizeRight" };
        }

        /**
         * Returns null when the type was never measured.
         */
        public Measurement findLastForType(int typeId) {
            // Newest first with LIMIT 1 yields at most one row. The cursor is closed before
            // returning on both paths.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
                            + " WHERE type = ? ORDER BY measureTimestamp DESC LIMIT 1",
                    new String[] { Integer.toString(typeId) });
            Measurement measurement = null;
            if (cursor.moveToFirst()) {
                // The id comes from the _id column because initFromCursor does not read it. The
                // type is left unset on the returned object.
                measurement = createFromCursor(cursor, cursor.getInt(cursor.getColumnIndex("_id")));
            }
            cursor.close();
            return measurement;
        }
    }

    private static final String TABLE_NAME = "measurements";

    private int id;
    private MeasurementType type;
    private long measureTimestamp;
    private double sizeRight;
    private double sizeLeft;

    public Measurement() {
        id = 0;
    }

    /**
     * A new measurement is taken now.
     */
    @Override
    public ContentValues getInsertFields() {
        // This stamps the object itself as well as the values, so getMeasureTimestamp matches the
        // stored row after insert. For example, 12345678 ms becomes 12345 s. The type must have
        // been set first, or type.getId() throws a NullPointerException.
        measureTimestamp = System.currentTimeMillis() / 1000;
        // Building on the update fields keeps both sizes in one place. Insert only adds type and
        // timestamp, which an update therefore never changes.
        ContentValues values = getUpdateFields();
        values.put("type", type.getId());
        values.put("measureTimestamp", measureTimestamp);
        return values;
    }

    /**
     * Only the sizes change; the type and the day stay.
     */
    @Override
    public ContentValues getUpdateFields() {
        ContentValues values = new ContentValues();
        values.put("sizeRight", sizeRight);
        values.put("sizeLeft", sizeLeft);
        return values;
    }

    @Override
    public void initFromCursor(Cursor cursor) {
        // Reads columns by name, so the row must include measureTimestamp, sizeRight and sizeLeft.
        // SELECT * does.
        measureTimestamp = cursor.getLong(cursor.getColumnIndex("measureTimestamp"));
        sizeRight = cursor.getDouble(cursor.getColumnIndex("sizeRight"));
        sizeLeft = cursor.getDouble(cursor.getColumnIndex("sizeLeft"));
    }

    @Override
    public int getId() {
        return id;
    }

    public long getMeasureTimestamp() {
        return measureTimestamp;
    }

    public double getSizeLeft() {
        return sizeLeft;
    }

    public double getSizeRight() {
        return sizeRight;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setSizeLeft(double sizeLeft) {
        this.sizeLeft = sizeLeft;
    }

    public void setSizeRight(double sizeRight) {
        this.sizeRight = sizeRight;
    }

    public void setType(MeasurementType type) {
        this.type = type;
    }
}
