/*
 * Runs place-name searches against the geocoding API and publishes the matches as LiveData for
 * SearchActivity. Each searchLocation call builds a new request and enqueues it asynchronously.
 * Its reply sets the list either to the returned features or to null when nothing matched or the
 * call failed. As a lifecycle observer, it cancels the latest request on ON_DESTROY.
 */
package com.tool.fakegpslocation.ui.search;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import com.mapbox.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewModel extends ViewModel implements LifecycleObserver {

    private MapboxGeocoding mapboxGeocoding;

    private final MutableLiveData<List<CarmenFeature>> locations =
            new MutableLiveData<>();

    public LiveData<List<CarmenFeature>> getLocationsLiveData() {
        return locations;
    }

    public void searchLocation(String keyword) {
        // The field is replaced on each search, so only the most recent request can be cancelled,
        // and only its reply is published: one to an earlier search, arriving later, is dropped.
        // Settings "mapbox.accessToken" and "mapbox.baseUrl" (system properties) point it at another
        // server, such as the local stand-in of the tests.
        mapboxGeocoding = MapboxGeocoding.builder()
                .accessToken(System.getProperty("mapbox.accessToken", "YOUR_MAPBOX_ACCESS_TOKEN"))
                .baseUrl(System.getProperty("mapbox.baseUrl", "https://api.mapbox.com"))
                .query(keyword)
                .build();
        MapboxGeocoding request = mapboxGeocoding;

            mapboxGeocoding.enqueueCall(new Callback<GeocodingResponse>() {
                @Override
                public void onResponse(Call<GeocodingResponse> call, Response<GeocodingResponse> response) {
                    if (request != mapboxGeocoding) return;
                    // An unsuccessful HTTP status or a missing body is treated like no matches, so
                    // the activity shows its not-found panel.
                    if (response.isSuccessful() && response.body() != null) {
                        List<CarmenFeature> features = response.body().features();
                        // An empty feature list is also turned into null, so observers see either
                        // null or a non-empty list.
                        if (features.size() > 0) {
                            locations.setValue(features);
                        } else {
                            locations.setValue(null);
                        }
                    } else {
                        locations.setValue(null);
                    }
                }

                @Override
                public void onFailure(Call<GeocodingResponse> call, Throwable t) {
                    if (request != mapboxGeocoding) return;
                    // A network failure clears the list the same way a failed response does.
                    locations.setValue(null);
                    t.printStackTrace();
                }
            });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void cancelSearch() {
        // Before any search has run the field is still null. The catch absorbs that case, so
        // destroying the activity without typing does not crash it.
        try {
            mapboxGeocoding.cancelCall();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
