/*
 * Room database holding the saved-video records, reached through one shared instance that is built
 * on first use.
 */
package com.cydanex.editing.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cydanex.editing.entitys.VideoHistoryEntity;

/**
 * The app's database: the records of the videos that the tools have saved.
 */
@Database(entities = {VideoHistoryEntity.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {
    private static DatabaseManager instance;

    // Synchronized so two threads calling at once cannot both build a database; the application
    // context keeps the instance from holding on to an activity.
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            // The works tab reads the records on the main thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class, "record.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract RecordDao getRecordDao();
}
