/*
 * Wraps the NOTES table of the SQLite database NOTE_DB, opened at version 11 through
 * DatabaseHelperAct, with insert, update, delete and query calls. Each open method builds a fresh
 * helper and replaces database_ob, and Close() closes whichever database was opened last. The
 * write methods open and close the database themselves, while the query methods leave it open for
 * the returned Cursor, so callers must close the cursor and then call Close().
 */
package com.lorveria.notes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorveria.notes.data.NoteDataModel;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter {

    DatabaseHelperAct openHelper_ob;
    /**
     * Handle from the latest open call; it is null until one of the open methods runs, so Close()
     * needs an open first.
     */
    SQLiteDatabase database_ob;
    Context context;

    public NoteAdapter(Context c) {
        context = c;
        openHelper_ob = new DatabaseHelperAct(context, "NOTE_DB", null, 11);
    }

    public NoteAdapter openToRead() {

        openHelper_ob = new DatabaseHelperAct(context, "NOTE_DB", null, 11);
        database_ob = openHelper_ob.getReadableDatabase();

        return this;
    }

    public NoteAdapter openToWrite()  {

        openHelper_ob = new DatabaseHelperAct(context, "NOTE_DB", null, 11);
        database_ob = openHelper_ob.getWritableDatabase();

        return this;
    }

    public void Close() {
        database_ob.close();
    }

    public long insertDetails(String title, String content, String date_created, String date_updated) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("title", title);
        contentValues.put("content", content);
        contentValues.put("date_created", date_created);
        contentValues.put("date_updated", date_updated);

        openToWrite();

        // insert returns the new row id, or -1 when SQLite rejects the row.
        long val = database_ob.insert("NOTES", null, contentValues);
        Close();

        return val;
    }

    public Cursor queryName() {

        String[] cols = new String[5];

        cols[0] = "_id";
        cols[1] = "title";
        cols[2] = "content";
        cols[3] = "date_created";
        cols[4] = "date_updated";


        openToWrite();
        // No selection or ordering, so every row comes back with _id, title, content, date_created
        // and date_updated at indexes 0 to 4.
        Cursor c = database_ob.query("NOTES", cols, null, null, null, null, null);

        return c;
    }

    public Cursor selectAll() {

        openToWrite();
        Cursor c = database_ob.rawQuery("select * from NOTES", null);


        return c;
    }


    public Cursor queryAll(int titleid) {

        String[] cols = new String[5];

        cols[0] = "_id";
        cols[1] = "title";
        cols[2] = "content";
        cols[3] = "date_created";
        cols[4] = "date_updated";


        openToWrite();
        // titleid is an int, so the where clause is a plain numeric comparison; the cursor holds
        // the single matching row or none.
        Cursor c = database_ob.query("NOTES", cols, "_id=" + titleid, null, null, null, null);

        return c;
    }

    public long updateDetail(int rowId, String title, String content, String date_updated) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("title", title);
        contentValues.put("content", content);
        contentValues.put("date_updated", date_updated);


        openToWrite();
        // Returns the number of rows changed; date_created is left untouched.
        long val = database_ob.update("NOTES", contentValues, "_id=" + rowId, null);
        Close();

        return val;
    }

    public int deleteOneRecord(int rowId) {

        openToWrite();
        // Returns the number of rows removed, 0 when no note has that id.
        int val = database_ob.delete("NOTES", "_id=" + rowId, null);

        Close();
        return val;
    }


    public List<NoteDataModel> getdata() {

        List<NoteDataModel> data = new ArrayList<>();

        openToWrite();

        Cursor cursor = database_ob.rawQuery("select * from " + "NOTES" + " ;", null);
        NoteDataModel dataModel = null;
        while (cursor.moveToNext()) {
            // Columns are looked up by name here, so this method does not depend on the table's
            // column order the way the index-based readers do.
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            String date_created = cursor.getString(cursor.getColumnIndexOrThrow("date_created"));
            String date_updated = cursor.getString(cursor.getColumnIndexOrThrow("date_updated"));

            dataModel = new NoteDataModel(cursor.getInt(cursor.getColumnIndexOrThrow("_id")), title, content, date_updated, date_created);
            dataModel.setTitle(title);
            dataModel.setContent(content);
            dataModel.setDate_created(date_created);
            dataModel.setDate_updated(date_updated);
            data.add(dataModel);
        }

        for (NoteDataModel mo : data) {
            Log.i("Hellomo", mo.getTitle() + "");

        }
        cursor.close();
        Close();

        return data;
    }

    public void getColumnNumber() {
        // Logs the column count of NOTES; the database it opens replaces database_ob and stays
        // open until the caller's Close().
        openToWrite();

        Cursor c = database_ob.rawQuery("select * from NOTES", null);
        Log.i("Coluumn Count: ", String.valueOf(c.getColumnCount()));
        c.close();
    }
}
