/*
 * Keeps search history in a local SQLite table of words with their pinyin, through one shared
 * instance tied to the application context. Words are saved once each and read back in the order
 * saved. A query returns either all words or those whose pinyin contains a typed fragment, and the
 * whole history can be cleared at once. The nested helper creates the table the first time the
 * database file is opened.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmefen.tuyeliangpin.tuyeliangpin.utils.PinYin;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：本地 SQLite 表，保存搜索词及其拼音
 */
public class DatabaseAdapter {

    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "search_history";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_PINYIN = "pinyin";

    private static DatabaseAdapter mInstance;

    private Context mContext;
    private DBHelper mHelper;

    private DatabaseAdapter(Context context) {
        mContext = context;
        mHelper = new DBHelper(context);
    }

    /**
     * One instance per application; a new Application (as each test host starts) gets a new one.
     */
    public static synchronized DatabaseAdapter getIntance(Context context) {
        // The application context is kept so the shared instance does not hold on to an Activity;
        // the passed context is used only if that comes back null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // An application context different from the cached one replaces the instance, with a new
        // helper.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new DatabaseAdapter(appContext);
        }
        return mInstance;
    }

    /**
     * 所有搜索词，按保存顺序
     */
    public List<String> queryAllInfo() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_NAME},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 拼音中含有所输入拼音的搜索词
     */
    public List<String> queryInfo(String pinyin) {
        List<String> list = new ArrayList<String>();
        // Backslash, percent and underscore are escaped so they match literally, and the ESCAPE
        // clause tells SQLite which character marks them. For example, input "a_b" becomes
        // "%a\_b%", which does not match "axb".
        String pattern = "%" + pinyin.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_NAME},
                COLUMN_PINYIN + " LIKE ? ESCAPE '\\'", new String[]{pattern}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 保存搜索词（已存在则不重复保存）
     */
    public void inserInfo(String name) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{COLUMN_NAME}, COLUMN_NAME + " = ?",
                new String[]{name}, null, null, null);
        try {
            // Matching the exact name keeps each word stored once. Returning from inside try still
            // closes the cursor in finally.
            if (cursor.getCount() > 0) {
                return;
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        // The pinyin is computed at save time so queryInfo can match on it with LIKE.
        values.put(COLUMN_PINYIN, PinYin.getPinYin(name));
        db.insert(TABLE, null, values);
    }

    /**
     * 清空搜索历史
     */
    public void deleteAll() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME + " TEXT NOT NULL, " + COLUMN_PINYIN + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
