/*
 * Stores ECG measurement records in one app-wide SQLite table. Each public method is synchronized
 * and reaches the database through db(). read() turns a cursor row into an EcgHistory for both
 * queries, and saveHistory writes each field under its column name.
 */
package com.telvevio.usercareapp.easedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvevio.usercareapp.App;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 心电测量记录库（ecg_history.db）：每次测量一行，以记录 id 为键。
 */
public class EcgDBManager {
    private static final String TABLE = "ecg_history";
    /**
     * read() takes values by position in this array, so the order here must match the setters it
     * calls.
     */
    private static final String[] COLUMNS = {"id", "time", "duration", "file_path", "mean_rate",
            "normal_rate_percent", "normal_rhythm_percent", "remarks"};

    private static final EcgDBManager instance = new EcgDBManager();
    private SQLiteOpenHelper helper;
    private Context helperContext;

    private EcgDBManager() {
    }

    public static EcgDBManager getInstance() {
        return instance;
    }

    /** The database of the running app, opened on first use. */
    private synchronized SQLiteDatabase db() {
        Context context = App.getInstance();
        // A new helper is built when the application object differs from the one the current
        // helper was built with.
        if (helper == null || helperContext != context) {
            helperContext = context;
            helper = new TextTableOpenHelper(context, "ecg_history.db", TABLE, COLUMNS);
        }
        return helper.getWritableDatabase();
    }

    /** All measurements by id. */
    public synchronized Map<String, EcgHistory> getHistories() {
        Map<String, EcgHistory> histories = new LinkedHashMap<>();
        // No sort order is requested, so the map keeps whatever order SQLite returns. A repeated
        // id takes the later row's record but keeps its first position.
        try (Cursor c = db().query(TABLE, COLUMNS, null, null, null, null, null)) {
            while (c.moveToNext()) {
                EcgHistory history = read(c);
                histories.put(history.getId(), history);
            }
        }
        return histories;
    }

    public synchronized EcgHistory getHistoryById(String id) {
        try (Cursor c = db().query(TABLE, COLUMNS, "id = ?", new String[]{id}, null, null, null)) {
            // Returns null when no row has the id; if several rows match, only the first is read.
            return c.moveToNext() ? read(c) : null;
        }
    }

    /** Stores the measurement, replacing the one with the same id. */
    public synchronized void saveHistory(EcgHistory history) {
        ContentValues values = new ContentValues();
        values.put("id", history.getId());
        values.put("time", history.getTime());
        values.put("duration", history.getDuration());
        values.put("file_path", history.getFilePath());
        values.put("mean_rate", history.getMeanRate());
        values.put("normal_rate_percent", history.getNormalRatePercent());
        values.put("normal_rhythm_percent", history.getNormalRhythmPercent());
        values.put("remarks", history.getRemarks());
        db().replace(TABLE, null, values);
    }

    private static EcgHistory read(Cursor c) {
        EcgHistory history = new EcgHistory();
        history.setId(c.getString(0));
        history.setTime(c.getString(1));
        history.setDuration(c.getString(2));
        history.setFilePath(c.getString(3));
        history.setMeanRate(c.getString(4));
        history.setNormalRatePercent(c.getString(5));
        history.setNormalRhythmPercent(c.getString(6));
        history.setRemarks(c.getString(7));
        return history;
    }
}
