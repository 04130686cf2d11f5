/*
 * Room generates the SQL for the favorites and histories tables from this interface. The two
 * SELECTs return LiveData that Room re-runs whenever its table changes, while the writes and the
 * count run synchronously on the calling thread.
 */
package com.tool.fakegpslocation.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;

import java.util.List;

@Dao
public interface MarkerDAO {
    @Query("SELECT * FROM favorites")
    LiveData<List<MarkerFavorite>> getFavorites();

    @Query("SELECT * FROM histories")
    LiveData<List<MarkerHistory>> getHistories();

    /**
     * An id of 0 counts as unset and gets a new one. Nothing stops two favorites with the same
     * coordinates.
     */
    @Insert
    void insertFavorite(MarkerFavorite markerFavorite);

    @Insert
    void insertHistory(MarkerHistory markerHistory);

    /** By coordinates: the map removes a favorite it builds from the position, which has no row id. */
    @Query("DELETE FROM favorites WHERE latitude = :latitude AND longitude = :longitude")
    void deleteFavorite(double latitude, double longitude);

    /**
     * Matches by primary key only, so the MarkerHistory must carry the id read back from the
     * table.
     */
    @Delete
    void deleteHistory(MarkerHistory markerHistory);

    @Query("DELETE FROM favorites")
    void deleteAllFavorites();

    @Query("DELETE FROM histories")
    void deleteAllHistories();

    /**
     * Compares doubles exactly: 21.0285 matches only a stored 21.0285.
     */
    @Query("SELECT COUNT(*) FROM favorites WHERE latitude = :latitude AND longitude = :longitude")
    int countFavorites(double latitude, double longitude);
}
