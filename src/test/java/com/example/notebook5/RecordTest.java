/*
 * Tests the record screen as the home page opens it. A click on the home page queues an activity
 * started for result, asked builds RecordActivity from that intent, and back hands result code 2
 * to the main screen so that it reloads its list. Records are seeded through DatabaseHelper before
 * the main screen starts. The tests cover saving new and existing records, read-only versus edit
 * mode as shown by the input type, undo and redo, and the copy menu.
 */
package com.example.notebook5;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private Main2Activity main;

    private ListView homeList() {
        // Lets the list reload that follows a result finish before the list is read.
        shadowOf(getMainLooper()).idle();
        return main.findViewById(R.id.home_list);
    }

    /** Starts the record screen the way the home page has just asked for it. */
    private RecordActivity asked() {
        // Fails with a NullPointerException if the click started no activity for result.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(RecordActivity.class, asked.intent).setup().get();
    }

    private RecordActivity open(View control) {
        control.performClick();
        return asked();
    }

    private RecordActivity openRow(int position) {
        ListView list = homeList();
        // getChildAt counts from the first laid-out row, which matches position for the top rows
        // used here.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return asked();
    }

    /** Presses the record screen's back button and hands its result to the home page. */
    private void back(RecordActivity record) {
        record.findViewById(R.id.record_back).performClick();
        // Result code 2 is what the record screen's back button sets; the same code is then handed
        // to the main screen.
        assertEquals(2, shadowOf(record).getResultCode());
        shadowOf(main).receiveResult(record.getIntent(), 2, null);
    }

    /** Starts the main screen over the records given, each saved on 1 Jan 2020. */
    private Main2Activity startMain(String... records) {
        DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String content : records) {
            // A fixed old time lets an update be seen to change the time.
            store.insertData(content, "2020-01-01 00:00:00");
        }
        // Closed before the main screen opens the database through its own helper.
        store.close();
        // Stored in the field so homeList, asked and back act on this activity.
        return main = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    @Test
    public void newRecordIsSavedAndListedFirst() {
        RecordActivity record = open(startMain("older").findViewById(R.id.home_add));
        // A missing "id" extra marks a new record.
        assertFalse(record.getIntent().hasExtra("id"));
        // The list shows "first note", so content is trimmed before it is saved.
        record.record_content.setText("  first note ");
        record.record_saveOrEdit.performClick();
        assertEquals("保存成功!", Host.toastText());
        // After a save the box becomes read-only and the button switches to its "edit" state.
        assertEquals(InputType.TYPE_NULL, record.record_content.getInputType());
        assertEquals("edit", record.saveEdit);
        back(record);
        ListView list = homeList();
        assertEquals(2, list.getCount());
        // The new record is at position 0 although "older" was stored first.
        assertEquals("first note", ((ItemBean) list.getItemAtPosition(0)).getContent());
    }

    @Test
    public void blankRecordIsRefused() {
        RecordActivity record = open(startMain().findViewById(R.id.home_add));
        // Whitespace alone counts as empty, so the record stays unsaved and the button stays in
        // "save".
        record.record_content.setText("   ");
        record.record_saveOrEdit.performClick();
        assertEquals("内容不能为空!", Host.toastText());
        assertEquals("save", record.saveEdit);
        assertTrue(record.helper.queryData().isEmpty());
    }

    @Test
    public void secondSaveOfNewRecordUpdatesIt() {
        RecordActivity record = open(startMain().findViewById(R.id.home_add));
        record.record_content.setText("draft");
        // The first click saves and the second switches back to edit mode; the third click then
        // updates the same row instead of adding one.
        record.record_saveOrEdit.performClick();
        record.record_saveOrEdit.performClick();
        record.record_content.setText("final");
        record.record_saveOrEdit.performClick();
        assertEquals(1, record.helper.queryData().size());
        assertEquals("final", record.helper.queryData().get(0).getContent());
    }

    @Test
    public void existingRecordOpensReadOnlyAndEditUpdatesInPlace() {
        startMain("old text");
        RecordActivity record = openRow(0);
        assertEquals("old text", record.record_content.getText().toString());
        assertEquals("2020-01-01 00:00:00", record.record_time.getText().toString());
        assertEquals(InputType.TYPE_NULL, record.record_content.getInputType());
        // Undo is hidden while the record is read-only.
        assertEquals(View.GONE, record.undo.getVisibility());

        record.record_saveOrEdit.performClick();
        // Masking with TYPE_MASK_CLASS ignores flags such as multi-line and compares only the
        // class.
        assertEquals(InputType.TYPE_CLASS_TEXT, record.record_content.getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(View.VISIBLE, record.redo.getVisibility());
        record.record_content.setText("new text");
        record.record_saveOrEdit.performClick();
        assertEquals("保存成功!", Host.toastText());
        assertEquals(InputType.TYPE_NULL, record.record_content.getInputType());
        back(record);
        ItemBean row = (ItemBean) homeList().getItemAtPosition(0);
        assertEquals(1, homeList().getCount());
        assertEquals("new text", row.getContent());
        assertFalse(row.getTime().equals("2020-01-01 00:00:00"));
    }

    @Test
    public void undoAndRedoStepThroughTypedChanges() {
        startMain("base");
        RecordActivity record = openRow(0);
        record.record_saveOrEdit.performClick();
        // Each append is recorded as one change. The first undo removes " two" and the next
        // removes " one"; the third finds nothing left, because the opened text is the floor. Two
        // redos restore both appends. Typing "!" after an undo clears the redo history, so the
        // last redo changes nothing.
        record.record_content.getText().append(" one");
        record.record_content.getText().append(" two");
        View undo = record.findViewById(R.id.undo), redo = record.findViewById(R.id.redo);
        undo.performClick();
        assertEquals("base one", record.record_content.getText().toString());
        undo.performClick();
        undo.performClick();
        assertEquals("base", record.record_content.getText().toString());
        redo.performClick();
        redo.performClick();
        assertEquals("base one two", record.record_content.getText().toString());
        undo.performClick();
        record.record_content.getText().append("!");
        redo.performClick();
        assertEquals("base one!", record.record_content.getText().toString());
    }

    @Test
    public void selectionMenuCopiesSelectedText() {
        startMain("hello world");
        RecordActivity record = openRow(0);
        // Starting an action mode with the box's own callback builds the menu that a long press
        // would show.
        ActionMode mode = record.startActionMode(record.record_content.getCustomSelectionActionModeCallback());
        Menu menu = mode.getMenu();
        // Two items with ids 0 and 1; item 1 copies the selection.
        assertEquals(2, menu.size());
        assertEquals("全选", menu.findItem(0).getTitle().toString());
        assertEquals("复制", menu.findItem(1).getTitle().toString());
        // Offsets 6 to 11 of "hello world" select "world".
        record.record_content.setSelection(6, 11);
        record.record_content.getCustomSelectionActionModeCallback().onActionItemClicked(mode, menu.findItem(1));
        ClipboardManager clipboard = (ClipboardManager) record.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The start is given after the end; copying still yields "hello", so copy takes the
        // selection's lower and higher ends in order.
        record.record_content.setSelection(5, 0);
        record.record_content.getCustomSelectionActionModeCallback().onActionItemClicked(mode, menu.findItem(1));
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
