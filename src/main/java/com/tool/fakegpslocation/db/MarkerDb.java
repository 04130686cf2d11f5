package com.tool.fakegpslocation.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;

/**
 * The favorites and history tables. Main-thread queries are allowed because the map screen asks
 * isFavorite on the main thread each time its position changes.
 */
@Database(entities = {MarkerFavorite.class, MarkerHistory.class}, version = 1, exportSchema = false)
public abstract class MarkerDb extends RoomDatabase {
    private static MarkerDb instance;

    public abstract MarkerDAO DAO();

    public static synchronized MarkerDb getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, MarkerDb.class, "marker_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
