/*
 * Stand-in for ren.qinc.edit.PerformEdit, an undo/redo library for EditText that no registry
 * serves. Written from what the record screen calls: it records the EditText's own changes through
 * a TextWatcher and steps back and forward through them; the text given to setDefaultText is the
 * floor of undo. Changes it applies itself are not recorded.
 */
package ren.qinc.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayDeque;
import java.util.Deque;

public class PerformEdit {
    private final EditText editText;
    private final Deque<Change> undoStack = new ArrayDeque<>();
    private final Deque<Change> redoStack = new ArrayDeque<>();
    private boolean applying;

    public PerformEdit(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new Recorder());
    }

    public void setDefaultText(String text) {
        undoStack.clear();
        redoStack.clear();
        apply(0, editText.length(), text);
    }

    public void undo() {
        Change change = undoStack.poll();
        if (change != null) {
            apply(change.start, change.start + change.after.length(), change.before);
            redoStack.push(change);
        }
    }

    public void redo() {
        Change change = redoStack.poll();
        if (change != null) {
            apply(change.start, change.start + change.before.length(), change.after);
            undoStack.push(change);
        }
    }

    private void apply(int start, int end, String text) {
        applying = true;
        editText.getText().replace(start, end, text);
        applying = false;
        editText.setSelection(start + text.length());
    }

    /** The text between start and start + before.length() was replaced by after. */
    private static class Change {
        final int start;
        final String before, after;

        Change(int start, String before, String after) {
            this.start = start;
            this.before = before;
            this.after = after;
        }
    }

    private class Recorder implements TextWatcher {
        private String replaced;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            replaced = s.subSequence(start, start + count).toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inserted = s.subSequence(start, start + count).toString();
            if (!applying && !inserted.equals(replaced)) {
                undoStack.push(new Change(start, replaced, inserted));
                redoStack.clear();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
