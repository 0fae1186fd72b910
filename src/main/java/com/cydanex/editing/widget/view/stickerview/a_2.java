package com.cydanex.editing.widget.view.stickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/** The text input dialog of the bubbles: hands back the view it was given and the typed text. */
public class a_2 extends AlertDialog {
    private View view;
    private e listener;

    public a_2(Context context) {
        super(context);
        EditText edit = new EditText(context);
        edit.setId(android.R.id.edit);
        setTitle("编辑文字");
        setView(edit);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.a(view, edit.getText().toString()));
    }

    /** The view whose text is edited. */
    public void g(View view) {
        this.view = view;
    }

    public void h(e listener) {
        this.listener = listener;
    }

    public interface e {
        void a(View view, String text);
    }
}
