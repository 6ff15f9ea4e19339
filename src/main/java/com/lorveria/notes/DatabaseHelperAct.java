/*
 * Creates the NOTES table on first open and drops and recreates it on any version change. Callers
 * read columns by index in the declared order: _id 0, title 1, content 2, date_created 3,
 * date_updated 4.
 */
package com.lorveria.notes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelperAct extends SQLiteOpenHelper {

    public DatabaseHelperAct(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE NOTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, date_created TEXT, date_updated TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored note.
        db.execSQL("DROP TABLE IF EXISTS NOTES");
        onCreate(db);
    }
}
