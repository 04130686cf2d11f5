/*
 * Wraps MarkerDAO for the screens. Reads pass straight through as LiveData, and each write is
 * queued on writer and returns at once. So an isFavorite call made right after insertFavorite can
 * still return false; the observers see the change once the queued task has run.
 */
package com.tool.fakegpslocation.db;

import androidx.lifecycle.LiveData;

import com.tool.fakegpslocation.App;
import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Single access point to the bookmarks database. Writes run in order on one background thread;
 * the LiveData follow every change.
 */
public class Repository {
    private static Repository instance;

    private final MarkerDAO dao;
    /**
     * A single thread, so writes run in the order they are queued: insertFavorite followed by
     * deleteAllFavorites leaves the table empty.
     */
    private final Executor writer = Executors.newSingleThreadExecutor();

    private Repository(MarkerDAO dao) {
        this.dao = dao;
    }

    /**
     * Captures App.dao on the first call and keeps it for the process, so App.dao must be set
     * before then.
     */
    public static synchronized Repository getInstance() {
        if (instance == null) {
            instance = new Repository(App.dao);
        }
        return instance;
    }

    public LiveData<List<MarkerFavorite>> getFavoritesLiveData() {
        return dao.getFavorites();
    }

    public LiveData<List<MarkerHistory>> getHistoriesLiveData() {
        return dao.getHistories();
    }

    public void insertFavorite(MarkerFavorite markerFavorite) {
        writer.execute(() -> dao.insertFavorite(markerFavorite));
    }

    public void insertHistory(MarkerHistory markerHistory) {
        writer.execute(() -> dao.insertHistory(markerHistory));
    }

    /**
     * Removes every favorite at these exact coordinates, whatever its id, duplicates included.
     */
    public void deleteFavorite(MarkerFavorite markerFavorite) {
        writer.execute(() -> dao.deleteFavorite(markerFavorite.getLatitude(), markerFavorite.getLongitude()));
    }

    /**
     * Goes by id: a MarkerHistory never read from the table has id 0 and deletes nothing.
     */
    public void deleteHistory(MarkerHistory markerHistory) {
        writer.execute(() -> dao.deleteHistory(markerHistory));
    }

    public void deleteAllFavorites() {
        writer.execute(dao::deleteAllFavorites);
    }

    public void deleteAllHistories() {
        writer.execute(dao::deleteAllHistories);
    }

    /** Runs on the caller's thread: the map screen asks on the main thread. */
    public boolean isFavorite(double latitude, double longitude) {
        return dao.countFavorites(latitude, longitude) > 0;
    }
}
