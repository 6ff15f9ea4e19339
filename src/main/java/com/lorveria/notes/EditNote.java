/*
 * Loads the note whose id arrives in the "keyid" extra, shows its title and content, and lets the
 * user overwrite or delete that row, closing the screen afterwards. A single NoteAdapter serves
 * the initial read and both click handlers. Saving stamps only a new updated date through
 * AddNoteActivity.now() and leaves the created date as it was.
 */
package com.lorveria.notes;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class EditNote extends AppCompatActivity {

    EditText titleText, contentText;
    Button saveBtn, deleteBtn;
    NoteAdapter adapter_ob;
    int id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_note);

        titleText = (EditText) findViewById(R.id.note_title);
        contentText = (EditText) findViewById(R.id.note_content);
        saveBtn = (Button) findViewById(R.id.btn_save);
        deleteBtn = (Button) findViewById(R.id.btn_delete);
        adapter_ob = new NoteAdapter(this);

        // A missing extra gives 0. If no row has that id, moveToFirst fails and both fields stay
        // empty.
        id = getIntent().getIntExtra("keyid", 0);
        Cursor c = adapter_ob.queryAll(id);
        if (c.moveToFirst()) {
            // Indexes 1 and 2 are title and content in the NOTES column order.
            titleText.setText(c.getString(1));
            contentText.setText(c.getString(2));
        }
        // The cursor is closed here, before any click can run, because the handlers only write and
        // never read it.
        c.close();
        adapter_ob.Close();

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are saved untrimmed, with no blank check, unlike adding a note.
                adapter_ob.updateDetail(id, titleText.getText().toString(), contentText.getText().toString(), AddNoteActivity.now());
                finish();
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter_ob.deleteOneRecord(id);
                finish();
            }
        });
    }
}
