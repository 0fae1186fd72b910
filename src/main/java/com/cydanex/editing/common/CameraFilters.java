/*
 * Builds the camera's effect list from three parallel arrays and turns a stored key back into a
 * CameraView filter. The key kept in each FilterEntity is the name of a Filters enum constant, so
 * newFilter can recover it with valueOf.
 */
package com.cydanex.editing.common;

import com.cydanex.editing.entitys.FilterEntity;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;
import com.wyphoto.peatpbjvtw.R;

import java.util.ArrayList;
import java.util.List;

/** The camera's filters: the effect list and the CameraView filter of each key. */
public class CameraFilters {
    /**
     * NAMES, FILTERS and IMGS are parallel, with index i of each describing one effect, so all
     * three must keep the same length and order.
     */
    private static final String[] NAMES = {"原图", "黑白", "怀旧", "LOMO", "冲印", "暖色", "反色", "暗角"};
    private static final Filters[] FILTERS = {Filters.NONE, Filters.BLACK_AND_WHITE, Filters.SEPIA, Filters.LOMOISH,
            Filters.CROSS_PROCESS, Filters.TEMPERATURE, Filters.INVERT_COLORS, Filters.VIGNETTE};
    private static final int[] IMGS = {R.drawable.filter_none, R.drawable.filter_bw, R.drawable.filter_sepia,
            R.drawable.filter_lomo, R.drawable.filter_cross, R.drawable.filter_warm, R.drawable.filter_invert,
            R.drawable.filter_vignette};

    /** The effect list, "none" first. */
    public static List<FilterEntity> getFilterList() {
        List<FilterEntity> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            list.add(new FilterEntity(IMGS[i], NAMES[i], FILTERS[i].name()));
        }
        return list;
    }

    /** A new CameraView filter for the key. */
    public static Filter newFilter(String key) {
        // Throws IllegalArgumentException when key is not the name of a Filters constant; each
        // call returns a new filter instance.
        return Filters.valueOf(key).newInstance();
    }
}
