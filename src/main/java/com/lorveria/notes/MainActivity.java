/*
 * Shows every stored note in a vertical list, lets the user search it as they type, opens the
 * add-note screen from the floating button, and writes all notes to a text backup that is then
 * offered to a share chooser. retrieve() reloads the notes through NoteAdapter in onCreate and
 * again in every onResume, so notes saved on other screens appear on return. The full list stays
 * in noteDataModel while the RecyclerView adapter receives copies through setFilter, so searching
 * always narrows from the complete set. Backup starts in backupall(), which on newer platforms
 * asks for storage permission first and then continues in onRequestPermissionsResult.
 */
package com.lorveria.notes;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lorveria.notes.data.NoteDataModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NoteReAdapter.NoteAdapterClickHandler, SearchView.OnQueryTextListener {


    RecyclerView rv;
    /**
     * Complete set of notes from the last retrieve(); the search filter reads from it and never
     * changes it.
     */
    ArrayList<NoteDataModel> noteDataModel = new ArrayList<>();
    NoteReAdapter adapter;
    FloatingActionButton registerBtn;
    /**
     * Scratch fields, together with id, overwritten on each row in retrieve(); after a load they
     * hold the last row's values.
     */
    public String title, content, date_updated, date_created;
    /**
     * Database helper used only by backupFiles(); its selectAll() opens the database and Close()
     * closes it again.
     */
    NoteAdapter adapter_ob;
    int id;
    Toolbar toolbar;
    SearchView searchView;
    SearchManager searchManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        File sdcard = Environment.getExternalStorageDirectory();

        // Creates the backup folder at launch; mkdir() returns false without error when the folder
        // already exists, and its result is ignored.
        File dir = new File(sdcard.getAbsolutePath() + "/Notepad Backup/");
        dir.mkdir();

        toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        registerBtn = (FloatingActionButton) findViewById(R.id.btn_register);
        adapter_ob = new NoteAdapter(this);

        rv = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        // The adapter starts out sharing noteDataModel by reference, but the setFilter call in
        // retrieve() replaces that with a copy.
        adapter = new NoteReAdapter(MainActivity.this, noteDataModel, this);
        rv.setAdapter(adapter);


        // onResume also calls retrieve() right after onCreate, so the list is loaded twice on
        // first launch.
        retrieve();

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent registerIntent = new Intent(MainActivity.this, AddNoteActivity.class);
                startActivity(registerIntent);
            }
        });

    }

    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestForSpecificPermission() {
        // Request code 101 is what onRequestPermissionsResult matches to continue the backup.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database each time this screen returns, which is how notes created or
        // edited on other screens show up.
        retrieve();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Ties the SearchView to this activity's searchable configuration; typing is handled by
        // onQueryTextChange below.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.bell:
                Intent intent = new Intent(MainActivity.this, AlarmCheck.class);
                startActivity(intent);
                break;
            // Settings and search are consumed with no action so they do not fall through to the
            // default handler.
            case R.id.setting:
                break;
            case R.id.action_search:
                break;
            case R.id.menu_backup:

                backupall();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101:
                // grantResults[0] is the answer for the first requested permission,
                // READ_EXTERNAL_STORAGE. On grant the folder is created again and the backup
                // postponed in backupall() runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File sdcard = Environment.getExternalStorageDirectory();

                    File dir = new File(sdcard.getAbsolutePath() + "/Notepad Backup/");
                    dir.mkdir();
                    backupFiles();

                } else {
                    Toast.makeText(MainActivity.this, "Permission is not granted. Please allow.", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    public void backupall() {
        // Runtime permission checks apply only above API 22; older devices got storage access at
        // install time and back up directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkIfAlreadyhavePermission()) {
                backupFiles();
            } else {
                requestForSpecificPermission();
            }
        } else {
            backupFiles();
        }
    }

    /**
     * Writes every note to backup.txt in the backup folder, replacing any earlier file because the
     * stream is not opened in append mode, then offers the file through a share chooser.
     */
    public void backupFiles() {
        try {

            int count = 1;
            // selectAll() leaves the database open; the Close() call after the if/else releases it
            // on both branches.
            Cursor cursor = adapter_ob.selectAll();
            if (cursor != null && cursor.getCount() > 0) {
                //create a folder Here
                File sdcard = Environment.getExternalStorageDirectory();

                File dir = new File(sdcard.getAbsolutePath() + "/Notepad Backup/");
                dir.mkdir();
                File file = new File(dir, "backup.txt");

                FileOutputStream os = new FileOutputStream(file);
                //write content to file
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Each variable appends to the previous one, so date_updated ends up
                        // holding the whole block: for the first note, "Note 1-> ", then Title,
                        // Content, Date Created and Date Updated lines and a row of asterisks.
                        // Column indexes 1 to 4 rely on the select-star order title, content,
                        // date_created, date_updated.
                        String str = "Note " + Integer.toString(count) + "-> " + "\n";
                        String title = str + "Title: " + cursor.getString(1).trim() + "\n";
                        String content = title + "Content: " + cursor.getString(2).trim() + "\n";
                        String date_created = content + "Date Created: " + cursor.getString(3).trim() + "\n";
                        String date_updated = date_created + "Date Updated: " + cursor.getString(4).trim() + "\n" + "***************************" + "\n";
                        os.write((date_updated).getBytes());


                        count++;
                        cursor.moveToNext();
                    }
                }
                while (cursor.moveToNext()) ;
                cursor.close();
                // share the backup file
                Uri path = Uri.fromFile(file);
                // The file URI goes in EXTRA_STREAM as an attachment with a fixed subject; the
                // chooser lets the user pick the app that receives it.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("vnd.android.cursor.dir/email");
                emailIntent.putExtra(Intent.EXTRA_STREAM, path);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Important Notes ");
                startActivity(Intent.createChooser(emailIntent, "Send via"));
                os.close();
            } else {
                Toast.makeText(MainActivity.this, "Please add some note", Toast.LENGTH_SHORT).show();
                cursor.close();
            }
            adapter_ob.Close();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Backup failed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Backup failed", Toast.LENGTH_SHORT).show();
        }
    }



    public void retrieve() {

        // Clearing first keeps the repeated calls from onCreate and onResume from duplicating
        // rows.
        noteDataModel.clear();
        NoteAdapter db = new NoteAdapter(MainActivity.this);

        db.openToWrite();

        // The indexes below follow the column order queryName() requests: _id, title, content,
        // date_created, date_updated.
        Cursor c = db.queryName();
        db.getColumnNumber();


        while (c.moveToNext()) {
            id = c.getInt(0);
            title = c.getString(1);
            content = c.getString(2);
            date_created = c.getString(3);
            date_updated = c.getString(4);

            Log.i("Database:", title + content + date_created + date_updated);

            // The constructor takes date_updated before date_created, the same order
            // NoteAdapter.getdata() uses.
            NoteDataModel p = new NoteDataModel(id, title, content, date_updated, date_created);
            noteDataModel.add(p);
        }

        // Hands the adapter a copy of the fresh list, which also drops any filter left from an
        // earlier search.
        adapter.setFilter(noteDataModel);
        c.close();
        db.Close();

    }

    @Override
    public void recyclerViewListClicked(View view, final int clickedItemIndex) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling, since filtering
        // already happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match on title or content; for example the query " Milk "
        // becomes "milk" and keeps a note titled "Buy MILK".
        String s = newText.toLowerCase().trim();

        ArrayList<NoteDataModel> newList = new ArrayList<NoteDataModel>();
        for (NoteDataModel note : noteDataModel) {
            final String titleChange = note.getTitle().toLowerCase().trim();
            final String contentChange = note.getContent().toLowerCase().trim();
            if (titleChange.contains(s) || contentChange.contains(s)) {
                newList.add(note);
            }
        }
        adapter.setFilter(newList);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and every activity below it in the task, so Back leaves the app
        // instead of returning to an earlier screen.
        finishAffinity();
    }
}
