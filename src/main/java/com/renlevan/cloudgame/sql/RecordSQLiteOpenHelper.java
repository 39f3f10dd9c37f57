/*
 * Creates and upgrades the local SQLite file holding two identically shaped record tables, records
 * and records2.
 */
package com.renlevan.cloudgame.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
    private static String name = "temp.db"; //数据库名称
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * version of the file.
     */
    private static Integer version = 2; //数据库版本

    public RecordSQLiteOpenHelper(Context context){
    super(context,name,null,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//数据库不存在时创建
    // SQLite does not enforce the varchar(2) length, so longer names are stored whole.
    db.execSQL("create table records(id integer primary key autoincrement,name varchar(2))");
        db.execSQL("create table records2(id integer primary key autoincrement,name varchar(2))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {//版本号更新时启用
        // IF NOT EXISTS lets an upgrade add whichever table is missing without touching rows
        // already stored.
        db.execSQL("create table if not exists records(id integer primary key autoincrement,name varchar(2))");
        db.execSQL("create table if not exists records2(id integer primary key autoincrement,name varchar(2))");
    }
}
