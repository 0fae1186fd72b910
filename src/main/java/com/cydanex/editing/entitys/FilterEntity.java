/*
 * Value for one entry in the camera's effect list; only the checked flag can change after
 * construction.
 */
package com.cydanex.editing.entitys;

/** A camera filter in the effect list: its image, name and key (see common.CameraFilters). */
public class FilterEntity {
    private final int img;
    private final String name;
    private final String key;
    /**
     * Starts false; it marks the selected effect, and nothing here keeps more than one entry from
     * being checked.
     */
    private boolean checked;

    public FilterEntity(int img, String name, String key) {
        this.img = img;
        this.name = name;
        this.key = key;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
