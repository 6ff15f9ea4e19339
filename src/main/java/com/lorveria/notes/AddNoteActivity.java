/*
 * Screen that takes a title and content and stores them as a new note through NoteAdapter, then
 * closes. The save click refuses a note whose title and content are both blank. Otherwise it
 * stamps one timestamp from now() as both the created and the updated date. EditNote also calls
 * now() for its update stamp, so this pattern sets the format of every stored date.
 */
package com.lorveria.notes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddNoteActivity extends AppCompatActivity {

    EditText titleText, contentText;
    Button saveBtn;

    /**
     * A new formatter is built on each call with the device locale, so no SimpleDateFormat
     * instance, which is not thread-safe, is ever shared.
     */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_note);

        titleText = (EditText) findViewById(R.id.note_title);
        contentText = (EditText) findViewById(R.id.note_content);
        saveBtn = (Button) findViewById(R.id.btn_save);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleText.getText().toString();
                String content = contentText.getText().toString();
                // A note is refused only when both fields are blank after trimming. A title of " "
                // with empty content shows the toast and keeps the screen open. Whitespace next to
                // any real text is saved untrimmed.
                if (title.trim().isEmpty() && content.trim().isEmpty()) {
                    Toast.makeText(AddNoteActivity.this, "Note is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Taken once, so the created and updated columns get the identical string.
                String date = now();
                new NoteAdapter(AddNoteActivity.this).insertDetails(title, content, date, date);
                finish();
            }
        });
    }
}
