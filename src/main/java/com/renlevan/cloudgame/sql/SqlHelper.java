/*
 * Keeps a history of words in the records2 table with no duplicates: insertData adds a word only
 * when hasData finds no exact match, queryData returns substring matches newest first, and
 * deleteData empties the table.
 */
package com.renlevan.cloudgame.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SqlHelper {
    private SQLiteDatabase db;
    private RecordSQLiteOpenHelper helper;

    public SqlHelper(RecordSQLiteOpenHelper helper){
        this.helper=helper;

    }

    public void insertData(String word){
        if(!hasData(word)){
            db = helper.getWritableDatabase();//打开可写数据库
            db.execSQL("insert into records2(name) values(?)",new Object[]{word});
            db.close();
        }

    }

    public ArrayList<String> queryData(String word){
        // The word is wrapped in % wildcards, so any row containing it matches; a % or _ inside
        // the word also acts as a wildcard.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records2 where name like ? order by id desc ",new String[]{"%"+word+"%"});
        ArrayList<String> data =new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            data.add(cursor.getString(1));
            // The size check runs after each add, so with 15 matching rows the 11 newest are
            // returned.
            if(data.size()>10){
                cursor.close();
                return data;
            }
            cursor.moveToNext();

        }
        cursor.close();
        return data;
    }

    public boolean hasData(String word){
        Cursor cursor =helper.getReadableDatabase().rawQuery("select id as _id,name from records2 where name =?",new String[]{word});
        // On a fresh cursor, moveToNext returns true only when at least one row matched.
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    //删除全部记录
    public void deleteData(){
        db=helper.getWritableDatabase();
        // Only records2 is cleared; the records table is left as it is.
        db.execSQL("delete from records2");
        db.close();
    }
}
