/*
 * Builds one clickable TextView per Tab and keeps the index of the highlighted one. Every
 * selection, whether from a click, from setTabs or from adding a listener, recolours all the
 * children and reports the index and Tab to the listener. Tabs must be set before a listener is
 * added, because select reads tabs[index].
 */
package com.cydanex.editing.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The camera's mode tabs; reports the selected tab, the first one at start. */
public class CameraIndicator extends LinearLayout {
    private Tab[] tabs;
    private OnSelectedChangedListener listener;
    /**
     * Index into tabs of the white child; 0 until setTabs or a click changes it.
     */
    private int selected;

    public CameraIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabs(Tab[] tabs) {
        this.tabs = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i].getTitle());
            // These are raw pixels, not dp.
            tab.setPadding(24, 8, 24, 8);
            // A copy for each pass of the loop, because the click lambda needs an effectively
            // final value.
            int index = i;
            tab.setOnClickListener(v -> select(index));
            addView(tab);
        }
        // Always starts at the first tab, even when tabs are replaced; a click on the tab that is
        // already selected still reports it again.
        select(0);
    }

    /** Sets the listener and reports the selected tab to it. */
    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.listener = listener;
        select(selected);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
        if (listener != null) {
            listener.onSelectedChanged(index, tabs[index]);
        }
    }

    public interface Tab {
        String getTitle();
    }

    public interface OnSelectedChangedListener {
        void onSelectedChanged(int index, Tab tab);
    }
}
