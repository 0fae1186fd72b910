/*
 * Holds the works tab's views: the grid of saved results and a text for when the grid is empty,
 * both found once by id.
 */
package com.cydanex.editing.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wyphoto.peatpbjvtw.R;

/** Binding of fra_main_three, as the data binding compiler would make it. */
public final class FraMainThreeBinding extends ViewDataBinding {
    public final RecyclerView rvMinePhoto;
    public final TextView tvIsNull;

    public FraMainThreeBinding(View root) {
        super(root);
        rvMinePhoto = root.findViewById(R.id.rv_mine_photo);
        // Both views are only found here; which of them is visible is left to the code that uses
        // this binding.
        tvIsNull = root.findViewById(R.id.tv_is_null);
    }

    /** The layout has no clickable views of its own. */
    public void setOnClickListener(View.OnClickListener l) {
    }
}
