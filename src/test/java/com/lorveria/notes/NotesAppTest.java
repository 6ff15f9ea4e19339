/*
 * Robolectric tests that drive the app end to end. Notes are seeded directly through NoteAdapter
 * with fixed CREATED and UPDATED strings, and MainActivity is launched from the package's launch
 * intent. Assertions read list rows, stored cursor rows, started intents and toasts. When data
 * changes while MainActivity is open, the test calls pause().resume() before checking the list,
 * because the list is expected to reload on resume. The tests rely on the database starting empty,
 * so the first note gets id 1.
 */
package com.lorveria.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NotesAppTest {

    /**
     * Two distinct fixed strings let a test tell which date a row shows and whether an edit
     * replaced the updated date.
     */
    static final String CREATED = "2020-01-01 10:00:00", UPDATED = "2020-01-02 11:00:00";

    int insert(String title, String content) {
        // The returned row id is cast to int, matching how EditNote reads the id with getIntExtra.
        return (int) new NoteAdapter(RuntimeEnvironment.getApplication()).insertDetails(title, content, CREATED, UPDATED);
    }

    Cursor note(int id) {
        Cursor c = new NoteAdapter(RuntimeEnvironment.getApplication()).queryAll(id);
        // Returns the cursor already on its row, or null when no row has that id, which the delete
        // test relies on.
        return c.moveToFirst() ? c : null;
    }

    ActivityController<MainActivity> start() {
        // Resolving the launcher intent also proves that the manifest makes MainActivity the entry
        // point. setup() then runs create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lorveria.notes");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    View row(MainActivity a, int position) {
        // Idling the main looper first lets the RecyclerView lay out pending changes. Without it,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return a.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    int shown(MainActivity a) {
        return a.rv.getAdapter().getItemCount();
    }

    Intent started(android.app.Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void startListsStoredNotes() {
        insert("Milk", "Buy bread");
        View row = row(start().get(), 0);
        assertEquals("Milk", text(row, R.id.tv_fname));
        assertEquals("Buy bread", text(row, R.id.tv_lname));
        assertEquals(CREATED, text(row, R.id.note_date_created));
        assertEquals(UPDATED, text(row, R.id.date_updated));
    }

    @Test
    public void searchKeepsMatchesAndClearedSearchShowsNewNotes() {
        insert("Milk", "Buy bread");
        insert("Call", "Phone MOM");
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        // Search ignores case and matches content as well as title. "MILK" finds the title "Milk",
        // and "mom" finds the content "Phone MOM".
        a.searchView.setQuery("MILK", false);
        assertEquals(1, shown(a));
        assertEquals("Milk", text(row(a, 0), R.id.tv_fname));
        a.searchView.setQuery("mom", false);
        assertEquals(1, shown(a));
        assertEquals("Call", text(row(a, 0), R.id.tv_fname));
        a.searchView.setQuery("nothing", false);
        assertEquals(0, shown(a));
        // With the query cleared, a note inserted behind the open activity shows up after resume,
        // so the list counts all three.
        a.searchView.setQuery("", false);
        insert("Tea", "");
        c.pause().resume();
        assertEquals(3, shown(a));
    }

    @Test
    public void backupWritesEveryNoteAndSharesTheFile() throws Exception {
        insert("Milk", "Buy bread");
        insert("Call", "Phone mom");
        MainActivity a = start().get();
        // Permission is granted up front so the menu item writes the file instead of asking for
        // permission.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(a).clickMenuItem(R.id.menu_backup);
        File file = new File(Environment.getExternalStorageDirectory(), "Notepad Backup/backup.txt");
        String backup = new String(Files.readAllBytes(file.toPath()));
        // Each note block ends with both date lines. The number after "Note" follows list order,
        // so the first inserted note is 1.
        String dates = "Date Created: " + CREATED + "\nDate Updated: " + UPDATED + "\n";
        assertTrue(backup.contains("Note 1-> \nTitle: Milk\nContent: Buy bread\n" + dates));
        assertTrue(backup.contains("Note 2-> \nTitle: Call\nContent: Phone mom\n" + dates));
        // The file is shared through a chooser that wraps a send intent whose stream is the file's
        // Uri.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backupWithoutNotesOrPermissionSaysSo() {
        MainActivity a = start().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(a).clickMenuItem(R.id.menu_backup);
        // With permission granted but no notes, only a toast appears and no activity is started.
        assertEquals("Please add some note", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(a).clickMenuItem(R.id.menu_backup);
        // Once permission is denied, the menu item requests it with code 101. Feeding a denial
        // back for that code produces the second toast.
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission is not granted. Please allow.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addNoteStoresItAndTheListShowsIt() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        a.registerBtn.performClick();
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class, started(a, AddNoteActivity.class)).setup().get();
        add.titleText.setText("Milk");
        add.contentText.setText("Buy bread");
        add.saveBtn.performClick();
        assertTrue(add.isFinishing());
        // The database starts empty, so the first saved note has id 1.
        Cursor n = note(1);
        assertEquals("Milk", n.getString(1));
        assertEquals("Buy bread", n.getString(2));
        assertFalse(n.getString(3).isEmpty());
        // Created and updated hold the same single timestamp taken at save time.
        assertEquals(n.getString(3), n.getString(4));
        c.pause().resume();
        assertEquals("Milk", text(row(a, 0), R.id.tv_fname));
    }

    @Test
    public void blankNoteIsNotStored() {
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class).setup().get();
        // Only the title is set, to whitespace, and content stays empty, so both fields count as
        // blank.
        add.titleText.setText(" ");
        add.saveBtn.performClick();
        // The screen stays open and nothing is written.
        assertFalse(add.isFinishing());
        assertEquals("Note is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new NoteAdapter(add).selectAll().getCount());
    }

    /**
     * Kept in a field so the edit and delete tests can pause and resume the same MainActivity that
     * openSecondOfTwoNotes launched.
     */
    ActivityController<MainActivity> c;

    EditNote openSecondOfTwoNotes() {
        insert("Milk", "Buy bread");
        insert("Call", "Phone mom");
        c = start();
        // Clicking list position 1 must open EditNote with keyid 2. This shows that the list
        // follows insertion order and passes each row's id.
        row(c.get(), 1).performClick();
        Intent i = started(c.get(), EditNote.class);
        assertEquals(2, i.getIntExtra("keyid", 0));
        return Robolectric.buildActivity(EditNote.class, i).setup().get();
    }

    @Test
    public void editNoteSavesOnlyThatNote() {
        EditNote edit = openSecondOfTwoNotes();
        assertEquals("Call", edit.titleText.getText().toString());
        assertEquals("Phone mom", edit.contentText.getText().toString());
        edit.titleText.setText("Visit");
        edit.contentText.setText("See mom");
        edit.saveBtn.performClick();
        assertTrue(edit.isFinishing());
        Cursor n = note(2);
        assertEquals("Visit", n.getString(1));
        assertEquals("See mom", n.getString(2));
        // The created date survives the edit, and the updated date is replaced by now(), which
        // differs from UPDATED.
        assertEquals(CREATED, n.getString(3));
        assertFalse(UPDATED.equals(n.getString(4)));
        // The other note keeps its title and its original updated date, so the update touched only
        // id 2.
        Cursor other = note(1);
        assertEquals("Milk", other.getString(1));
        assertEquals(UPDATED, other.getString(4));
        c.pause().resume();
        assertEquals("Visit", text(row(c.get(), 1), R.id.tv_fname));
    }

    @Test
    public void deleteNoteRemovesOnlyThatNote() {
        EditNote edit = openSecondOfTwoNotes();
        edit.deleteBtn.performClick();
        assertTrue(edit.isFinishing());
        // note(2) returns null once its row is gone.
        assertNull(note(2));
        assertEquals("Milk", note(1).getString(1));
        c.pause().resume();
        assertEquals(1, shown(c.get()));
    }

    @Test
    public void bellSetsAlarmInTheClockApp() {
        MainActivity a = start().get();
        // The bell menu item opens AlarmCheck.
        shadowOf(a).clickMenuItem(R.id.bell);
        AlarmCheck alarm = Robolectric.buildActivity(AlarmCheck.class, started(a, AlarmCheck.class)).setup().get();
        alarm.timePicker.setCurrentHour(7);
        alarm.timePicker.setCurrentMinute(30);
        alarm.setBtn.performClick();
        Intent set = shadowOf(alarm).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, set.getAction());
        // A default of -1 makes the check fail if the extra is missing.
        assertEquals(7, set.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, set.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertTrue(alarm.isFinishing());
    }
}
