/*
 * Room queries for the saved-video records: add one, read them all with no ORDER BY, or remove by
 * file path.
 */
package com.cydanex.editing.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cydanex.editing.entitys.VideoHistoryEntity;

import java.util.List;

@Dao
public interface RecordDao {
    @Insert
    void insert(VideoHistoryEntity record);

    @Query("SELECT * FROM VideoHistoryEntity")
    List<VideoHistoryEntity> getAll();

    /**
     * Removes every row with that path, so duplicate records of one file all go.
     */
    @Query("DELETE FROM VideoHistoryEntity WHERE path = :path")
    void deleteByPath(String path);
}
