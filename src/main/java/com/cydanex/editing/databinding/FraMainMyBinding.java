/*
 * Holds the settings tab's switch and wires one click listener to five rows that have no fields of
 * their own.
 */
package com.cydanex.editing.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;

import com.wyphoto.peatpbjvtw.R;

/** Binding of fra_main_my, as the data binding compiler would make it. */
public final class FraMainMyBinding extends ViewDataBinding {
    /**
     * These rows have no fields, so the listener must tell them apart by view id; each id must
     * exist in the layout, or the loop throws.
     */
    private static final int[] ROWS = {R.id.ll_yinsi_setting, R.id.ll_mine_tiaokuan, R.id.ll_mine_yinsi,
            R.id.ll_mine_message, R.id.ll_mine_about_us};
    /**
     * The switch gets no listener in this class.
     */
    public final CompoundButton stGxh;

    public FraMainMyBinding(View root) {
        super(root);
        stGxh = root.findViewById(R.id.st_gxh);
    }

    public void setOnClickListener(View.OnClickListener l) {
        for (int id : ROWS) {
            getRoot().findViewById(id).setOnClickListener(l);
        }
    }
}
