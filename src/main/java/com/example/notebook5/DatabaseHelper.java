package com.example.notebook5;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The SQLite store of records: one table, record(id, content, time).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "notebook.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table record(id integer primary key autoincrement, content text, time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //插入一条记录
    public boolean insertData(String content, String time) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("time", time);
        return getWritableDatabase().insert("record", null, values) != -1;
    }

    //修改一条记录
    public boolean updateData(long id, String content, String time) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("time", time);
        return getWritableDatabase().update("record", values, "id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Newest first. A record saved within the same second as another still comes first, because
     * the higher id breaks the tie, so RecordActivity finds the row it has just inserted at index 0.
     */
    public List<ItemBean> queryData() {
        List<ItemBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("record", null, null, null, null, null, "time desc, id desc");
        while (cursor.moveToNext()) {
            list.add(new ItemBean(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("content")),
                    cursor.getString(cursor.getColumnIndexOrThrow("time"))));
        }
        cursor.close();
        return list;
    }

    //获取当前时间
    public String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
