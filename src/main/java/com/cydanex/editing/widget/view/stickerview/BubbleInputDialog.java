/*
 * Shows an EditText in an AlertDialog and, when OK is pressed, passes the stored view and the
 * typed text to the callback. Both setEditView and setCompleteCallBack must be called before OK is
 * pressed.
 */
package com.cydanex.editing.widget.view.stickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/** The text input dialog of the bubbles: hands back the view it was given and the typed text. */
public class BubbleInputDialog extends AlertDialog {
    private View view;
    private CompleteCallBack listener;

    public BubbleInputDialog(Context context) {
        super(context);
        EditText edit = new EditText(context);
        // A fixed id lets callers find the field with findViewById(android.R.id.edit).
        edit.setId(android.R.id.edit);
        setTitle("编辑文字");
        setView(edit);
        // The field is neither filled nor cleared here, so a dialog that is shown again keeps the
        // previous text.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onComplete(view, edit.getText().toString()));
    }

    /** The view whose text is edited. */
    public void setEditView(View view) {
        this.view = view;
    }

    public void setCompleteCallBack(CompleteCallBack listener) {
        this.listener = listener;
    }

    public interface CompleteCallBack {
        void onComplete(View view, String text);
    }
}
