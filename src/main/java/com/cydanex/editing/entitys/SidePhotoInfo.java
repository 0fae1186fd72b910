/*
 * One item of the home tab's grids, built either as a tile from a drawable and name or as a result
 * from a file path.
 */
package com.cydanex.editing.entitys;

/** An item of the home tab's grids: a function tile (art and name) or a saved result (its file). */
public class SidePhotoInfo {
    private int img;
    private String name;
    private String path;

    public SidePhotoInfo(int img, String name) {
        this.img = img;
        this.name = name;
    }

    /**
     * Path-only items leave img at 0 and name null; SidePhotoAdapter tells the two kinds apart by
     * whether path is null.
     */
    public SidePhotoInfo(String path) {
        this.path = path;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
