/*
 * Thin layer over the Repository singleton for favorites: it fetches the favorites LiveData once
 * at construction and forwards deletes to the repository.
 */
package com.tool.fakegpslocation.ui.bookmark.favorite;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tool.fakegpslocation.db.Repository;
import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;

import java.util.List;

public class FavoriteViewModel extends ViewModel {
    private final Repository repository;

    private final LiveData<List<MarkerFavorite>> favoritesLiveData;

    /**
     * Keeping the LiveData in a final field gives every observer the same instance, including one
     * attached after a rotation.
     */
    public FavoriteViewModel() {
        repository = Repository.getInstance();
        favoritesLiveData = repository.getFavoritesLiveData();
    }

    public LiveData<List<MarkerFavorite>> getFavoritesLiveData() {
        return favoritesLiveData;
    }

    public void deleteFavorite(MarkerFavorite markerFavorite) {
        repository.deleteFavorite(markerFavorite);
    }

    public void deleteAllFavorites() {
        repository.deleteAllFavorites();
    }

}
