package com.cydanex.editing.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The camera's mode tabs; reports the selected tab, the first one at start. */
public class CameraIndicator extends LinearLayout {
    private b_2[] tabs;
    private a_2 listener;
    private int selected;

    public CameraIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabs(b_2[] tabs) {
        this.tabs = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i].a());
            tab.setPadding(24, 8, 24, 8);
            int index = i;
            tab.setOnClickListener(v -> select(index));
            addView(tab);
        }
        select(0);
    }

    /** Sets the listener and reports the selected tab to it. */
    public void setOnSelectedChangedListener(a_2 listener) {
        this.listener = listener;
        select(selected);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
        if (listener != null) {
            listener.a(index, tabs[index]);
        }
    }

    public interface b_2 {
        /** The tab's title. */
        String a();
    }

    public interface a_2 {
        void a(int index, b_2 tab);
    }
}
