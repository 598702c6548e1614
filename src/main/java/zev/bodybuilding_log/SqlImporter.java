/*
 * Runs an SQL script from a stream, treating each non-empty line as one complete statement, so
 * statements cannot span lines. All lines run in one transaction: if a statement or a read throws,
 * setTransactionSuccessful is skipped and endTransaction rolls back everything.
 */
package zev.bodybuilding_log;

import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SqlImporter {

    public void importStream(InputStream is, SQLiteDatabase db) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    db.execSQL(line);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
