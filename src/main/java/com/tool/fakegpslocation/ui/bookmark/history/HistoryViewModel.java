/*
 * Passes history reads and deletes straight through to the Repository singleton. The LiveData is
 * fetched once in the constructor and the same instance is returned on every call, so observers
 * reattach to it after configuration changes.
 */
package com.tool.fakegpslocation.ui.bookmark.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tool.fakegpslocation.db.Repository;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;

import java.util.List;

public class HistoryViewModel extends ViewModel {
    private final Repository repository;
    private final LiveData<List<MarkerHistory>> historiesLiveData;

    public HistoryViewModel() {
        repository = Repository.getInstance();
        historiesLiveData = repository.getHistoriesLiveData();
    }

    public LiveData<List<MarkerHistory>> getHistoriesLiveData() {
        return historiesLiveData;
    }

    public void deleteHistory(MarkerHistory markerHistory) {
        repository.deleteHistory(markerHistory);
    }

    public void deleteAllHistories() {
        repository.deleteAllHistories();
    }
}
