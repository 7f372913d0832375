package com.kf5.sdk.ticket.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kf5.sdk.ticket.entity.Message;

/**
 * Stand-in for the KF5 SDK's ticket database: per ticket id, the last comment id the user has seen.
 */
public class KF5SDKtoHelper extends SQLiteOpenHelper {
    public KF5SDKtoHelper(Context context) {
        super(context, "kf5_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (id TEXT PRIMARY KEY, last_comment_id TEXT, read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveMessage(Message message) {
        ContentValues values = new ContentValues();
        values.put("id", message.getId());
        values.put("last_comment_id", message.getLastCommentId());
        values.put("read", message.isRead() ? 1 : 0);
        getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The last comment id seen of this ticket, or null when it was never opened. */
    public String getLastCommentId(String ticketId) {
        Cursor cursor = getReadableDatabase().query("message", new String[]{"last_comment_id"}, "id = ?",
                new String[]{ticketId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
