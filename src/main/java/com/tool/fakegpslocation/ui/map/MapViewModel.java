/*
 * Holds the map screen's state: the chosen coordinates and whether mocking is running, as
 * observable values, plus the favorite and history lists read from the shared Repository instance.
 * MapActivityUtils writes position and running state here, then calls getMarkerInstance to build a
 * bookmark from the current position and a geocoded Address. It passes that bookmark to the insert
 * and delete methods, which forward it to the repository.
 */
package com.tool.fakegpslocation.ui.map;

import android.location.Address;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tool.fakegpslocation.db.Repository;
import com.tool.fakegpslocation.models.bookmarks.MarkerBookmark;
import com.tool.fakegpslocation.models.bookmarks.MarkerFactory;
import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;

import java.util.List;
import java.util.Locale;

public class MapViewModel extends ViewModel {

    /**
     * The pair holds latitude first and longitude second. It stays empty until setPosition runs,
     * and both getMarkerInstance and saveAddress read it, so calling either before a position is
     * set throws a null pointer exception.
     */
    private final MutableLiveData<Pair<Double, Double>> position = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isMockRunning = new MutableLiveData<>();

    private final LiveData<List<MarkerFavorite>> favorites;
    private final LiveData<List<MarkerHistory>> histories;
    private final Repository repository;

    public MapViewModel() {
        repository = Repository.getInstance();
        favorites = repository.getFavoritesLiveData();
        histories = repository.getHistoriesLiveData();
    }

    // Vị trí hiện tại mà user chọn
    public void setPosition(double lat, double lng) {
        Pair<Double, Double> position = new Pair<>(lat, lng);
        // LiveData.setValue has to be called on the main thread; observers then receive the new
        // pair.
        this.position.setValue(position);
    }

    public LiveData<Pair<Double, Double>> getPositionLiveData() {
        return position;
    }

    // Mock service running state
    public void setMockRunningState(boolean runningState) {
        isMockRunning.setValue(runningState);
    }

    public LiveData<Boolean> getMockRunningStateLiveData() {
        return isMockRunning;
    }

    /* Tạo marker instance, gán giá trị lat, long, add, country, city cho marker
     * Return marker. */
    public MarkerBookmark getMarkerInstance(MarkerFactory.MarkerType markerType, Address currentAddress) {
        // The marker type picks the subclass returned, and callers cast the result to
        // MarkerFavorite or MarkerHistory to match the type they passed.
        MarkerBookmark markerBookmark = MarkerFactory.getMarkerInstance(markerType);

        // Coordinates come from the chosen position rather than from the Address, so the marker
        // records the user's exact point even when the geocoder matched a nearby place.
        double latitude = position.getValue().first;
        double longitude = position.getValue().second;
        String address = currentAddress.getAddressLine(0);

        markerBookmark.setLatitude(latitude);
        markerBookmark.setLongitude(longitude);
        // With no first address line, the label is built from the coordinates, so 10.76262 and
        // 106.66017 give "10.7626 : 106.6602", and city and country are both "Unknown".
        // Locale.ENGLISH keeps the decimal separator a dot on every device.
        if (address == null) {
            address = String.format(Locale.ENGLISH,
                    "%.4f", latitude) + " : " + String.format(Locale.ENGLISH,
                    "%.4f", longitude);
            markerBookmark.setCity("Unknown");
            markerBookmark.setCountry("Unknown");
        } else {
            markerBookmark.setCity(currentAddress.getAdminArea());
            markerBookmark.setCountry(currentAddress.getCountryName());
        }
        markerBookmark.setAddress(address);
        return markerBookmark;
    }

    /* Các hàm sử dụng để tương tác với database*/
    public void insertFavorite(MarkerFavorite favorite) {
        repository.insertFavorite(favorite);
    }

    public void insertHistory(MarkerHistory history) {
        repository.insertHistory(history);
    }

    public void deleteFavorite(MarkerFavorite favorite) {
        repository.deleteFavorite(favorite);
    }

    public boolean isFavorite(double latitude, double longitude) {
        return repository.isFavorite(latitude, longitude);
    }

    public LiveData<List<MarkerFavorite>> getFavoritesLiveData() {
        return favorites;
    }

    public LiveData<List<MarkerHistory>> getHistoriesLiveData() {
        return histories;
    }

}
