/*
 * Room row for one saved video, with fields public so Room can read and write them directly.
 */
package com.cydanex.editing.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video that a tool has saved: its file, when, and its name.
 */
@Entity
public class VideoHistoryEntity {
    /**
     * 0 until inserted; Room treats 0 as unset and fills in the generated key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Not unique, so RecordDao.deleteByPath removes every row with the same path.
     */
    public String path;
    public String time;
    public String video_name;

    public VideoHistoryEntity(String path, String time, String video_name) {
        this.path = path;
        this.time = time;
        this.video_name = video_name;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public String getVideo_name() {
        return video_name;
    }
}
