/*
 * Immutable value for one cell of the works grid; VideoPhotoAdapter shows the path as a thumbnail
 * and the name and time as text.
 */
package com.cydanex.editing.entitys;

/**
 * One saved work as the works grid shows it: its file, when it was made, and its name.
 */
public class VideoPhotoInfo {
    private final String path;
    private final String time;
    private final String name;

    public VideoPhotoInfo(String path, String time, String name) {
        this.path = path;
        this.time = time;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
