/*
 * Copies a bundled SQLite area database out of the app's raw resources into its data directory the
 * first time it is needed, opens it, and answers lookups on its HT_Area table by level. The
 * constructor sets the file name and path and opens the database at once, so the query methods
 * rely on the shared database field it fills. If the copy fails with an I/O error that field stays
 * null, and each query method then returns null instead of a list. Provinces are depth 1 rows,
 * cities depth 2 and districts depth 3, so a caller walks down by passing a chosen row's id to the
 * next query.
 */
package com.ralvozo.koudai.views.AddressView;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvozo.koudai.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressSQLHelper {

    public static final String TAG = AddressSQLHelper.class.getSimpleName();
    private SQLiteDatabase database;
    private Context context;
    private String DB_NAME;
    private String DB_PATH;

    /**
     * 1024 * 1024 * 8 = 8,388,608 bytes, allocated only when the file has to be copied.
     */
    private final int BUFFER_SIZE = 1024 * 1024 * 8;

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Construction does file I/O and may copy the whole bundled database before returning.
     */
    public AddressSQLHelper(Context context) {
        this.context = context;
        DB_NAME = "ht_area2.sqlite";
        // The app's own data directory: "/data/data/<package name>" is only the first user's.
        DB_PATH = context.getApplicationInfo().dataDir;
        openDatabase();
    }

    /**
     * May leave the field null when the private overload fails.
     */
    public void openDatabase() {
        Log.d(TAG, DB_PATH + "/" + DB_NAME);
        database = this.openDatabase(DB_PATH + "/" + DB_NAME);
    }

    /**
     * Returns null on an IOException, including FileNotFoundException; any other exception is not
     * caught here.
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        SQLiteDatabase tmpDB = null;
        try {
            File file = new File(dbfile);

            // Copy the bundled area database out of the raw resources on first use
            if (!file.exists()) {
                Log.d(TAG, "dump.sqlite file isn't existed in data directory, copy to.");
                InputStream is = context.getResources().openRawResource(R.raw.ht_area2);
                // The copy goes to a ".tmp" sibling and is renamed at the end, so an interrupted
                // copy never leaves a partial file under the real name, and the next open copies
                // again.
                File tmpFile = new File(dbfile + ".tmp");
                try {
                    FileOutputStream fos = new FileOutputStream(tmpFile);
                    try {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int count = 0;

                        // read returns -1 at end of stream, which ends the loop.
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                    // A failed rename becomes an IOException, which the outer catch turns into a
                    // null return.
                    if (!tmpFile.renameTo(file)) {
                        throw new IOException("Could not move database into place");
                    }
                } finally {
                    // Runs whether or not the copy succeeded; after a successful rename the temp
                    // path no longer exists.
                    tmpFile.delete();
                    is.close();
                }
            }

            tmpDB = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return tmpDB;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "IO exception");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing if the database is null or already closed, so repeated calls are harmless.
     */
    public void closeDatabase() {
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
        }
    }

    /**
     * Returns null without a database, otherwise a list that is empty when no rows match. Columns
     * are read as text and parsed with Integer.valueOf; a non-numeric value throws, is reported
     * through CrashReport, and the rows read before it are returned.
     */
    public List<AddressDataModel> getProvince() {
        List<AddressDataModel> modelList = null;
        if (database != null) {
            modelList = new ArrayList<>();
            try {
                Cursor cursor = database.rawQuery(
                        "select area_id,area_name,area_parent_id,area_deep from HT_Area where area_deep = ?",
                        new String[]{"1"});

                // On an empty result the cursor is already after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AddressDataModel temp = new AddressDataModel();
                    temp.id = Integer.valueOf(cursor.getString(0));
                    temp.name = cursor.getString(1);
                    temp.parent_id = Integer.valueOf(cursor.getString(2));
                    temp.deep = Integer.valueOf(cursor.getString(3));
                    modelList.add(temp);
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        }
        return modelList;
    }

    /**
     * A null parentId becomes the text "null" through String.valueOf, which matches no numeric
     * parent id.
     */
    public List<AddressDataModel> getCity(String parentId) {
        List<AddressDataModel> modelList = null;
        if (database != null) {
            modelList = new ArrayList<>();
            try {
                Cursor cursor = database.rawQuery(
                        "select area_id,area_name,area_parent_id,area_deep from HT_Area where area_deep = ? and area_parent_id = ?",
                        new String[]{"2",String.valueOf(parentId)});

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AddressDataModel temp = new AddressDataModel();
                    temp.id = Integer.valueOf(cursor.getString(0));
                    temp.name = cursor.getString(1);
                    temp.parent_id = Integer.valueOf(cursor.getString(2));
                    temp.deep = Integer.valueOf(cursor.getString(3));
                    modelList.add(temp);
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        }
        return modelList;
    }

    /**
     * Same as getCity but at depth 3, so parentId should be a city's id.
     */
    public List<AddressDataModel> getDistrict(String parentId) {
        List<AddressDataModel> modelList = null;
        if (database != null) {
            modelList = new ArrayList<>();
            try {
                Cursor cursor = database.rawQuery(
                        "select area_id,area_name,area_parent_id,area_deep from HT_Area where area_deep = ? and area_parent_id = ?",
                        new String[]{"3",String.valueOf(parentId)});

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AddressDataModel temp = new AddressDataModel();
                    temp.id = Integer.valueOf(cursor.getString(0));
                    temp.name = cursor.getString(1);
                    temp.parent_id = Integer.valueOf(cursor.getString(2));
                    temp.deep = Integer.valueOf(cursor.getString(3));
                    modelList.add(temp);
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        }
        return modelList;
    }
}
