/*
 * Stores download entries in one table of downloadlist.db, keyed by vid, bitrate and fileType. One
 * instance per process is built on the application context. insert adds a row with progress 0
 * unless the key exists, update writes progress, delete removes a row, isAdd checks presence and
 * getAll rebuilds entries in row order. Every method opens the database on demand and runs on the
 * calling thread.
 */
package com.beldevel.eduWp.common.util.polyv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldevel.eduWp.common.util.polyv.bean.PolyvDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地下载列表（SQLite）。一个视频由 vid + 清晰度 + 文件类型确定，同一个只存一行。
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {
    private static final String TABLE = "downloadlist";
    /**
     * Appended to statements; its three placeholders must be bound as vid, bitrate, fileType, the
     * order key() returns.
     */
    private static final String KEY = " where vid=? and bitrate=? and fileType=?";
    private static PolyvDownloadSQLiteHelper instance;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, "downloadlist.db", null, 1);
    }

    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (instance == null) {
            // Built on the application context, so the shared instance does not keep an Activity
            // alive.
            instance = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // percent and total default to 0, which insert relies on because it does not set them.
        db.execSQL("create table if not exists " + TABLE + " (vid varchar(20), title varchar(100), duration varchar(20),"
                + " filesize int, bitrate int, fileType int, percent int default 0, total int default 0,"
                + " primary key (vid, bitrate, fileType))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static Object[] key(PolyvDownloadInfo info) {
        return new Object[]{info.getVid(), info.getBitrate(), info.getFileType()};
    }

    public void insert(PolyvDownloadInfo info) {
        // "or ignore" keeps an existing row with the same key untouched, along with its title and
        // progress, so a repeat insert changes nothing.
        getWritableDatabase().execSQL("insert or ignore into " + TABLE
                        + " (vid, title, duration, filesize, bitrate, fileType) values (?, ?, ?, ?, ?, ?)",
                new Object[]{info.getVid(), info.getTitle(), info.getDuration(), info.getFilesize(), info.getBitrate(), info.getFileType()});
    }

    public void delete(PolyvDownloadInfo info) {
        getWritableDatabase().execSQL("delete from " + TABLE + KEY, key(info));
    }

    public void update(PolyvDownloadInfo info, long percent, long total) {
        // Binds percent and total before the three key values. A key with no row updates nothing,
        // and no error is raised.
        getWritableDatabase().execSQL("update " + TABLE + " set percent=?, total=?" + KEY,
                new Object[]{percent, total, info.getVid(), info.getBitrate(), info.getFileType()});
    }

    public boolean isAdd(PolyvDownloadInfo info) {
        Object[] k = key(info);
        try (Cursor c = getReadableDatabase().rawQuery("select vid from " + TABLE + KEY,
                new String[]{String.valueOf(k[0]), String.valueOf(k[1]), String.valueOf(k[2])})) {
            // True when at least one row matches; the primary key allows at most one.
            return c.moveToFirst();
        }
    }

    public List<PolyvDownloadInfo> getAll() {
        List<PolyvDownloadInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "select vid, duration, filesize, bitrate, title, fileType, percent, total from " + TABLE + " order by rowid", null)) {
            while (c.moveToNext()) {
                PolyvDownloadInfo info = new PolyvDownloadInfo(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3), c.getString(4));
                info.setFileType(c.getInt(5));
                info.setPercent(c.getLong(6));
                info.setTotal(c.getLong(7));
                list.add(info);
            }
        }
        return list;
    }
}
