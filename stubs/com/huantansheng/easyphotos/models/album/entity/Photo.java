// Stand-in for the EasyPhotos media picker (not served): a picked image or video.
package com.huantansheng.easyphotos.models.album.entity;

/**
 * Holds only path and size, while the library's Photo also carries fields such as name, uri,
 * width, height and duration.
 */
public class Photo {
    public String path;
    /** In bytes. */
    public long size;

    public Photo(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
