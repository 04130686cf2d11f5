/*
 * Lets the user type a place name, lists the geocoding matches and returns the chosen coordinates.
 * Each text change asks SearchViewModel for matches, and its LiveData drives both the results list
 * and the not-found panel. Tapping a row, or pressing the keyboard search key while results exist,
 * ends the activity with RESULT_OK and latitude and longitude extras.
 * MapActivityUtils.goToSearchActivity starts it for that result with request code 1.
 */
package com.tool.fakegpslocation.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Point;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.adapters.AddressAdapter;
import com.tool.fakegpslocation.databinding.ActivitySearchBinding;
import com.tool.fakegpslocation.utils.GoogleAd;
import com.tool.fakegpslocation.utils.Utils;

import java.util.List;

public class SearchActivity extends AppCompatActivity implements LifecycleOwner {

    private ActivitySearchBinding binding;
    private SearchViewModel searchViewModel;

    /**
     * This stays null until the first reply and becomes null again after a failed or empty one.
     * Both the list adapter and the keyboard search action read it.
     */
    private List<CarmenFeature> locations; // Danh sách các địa điểm hiển thị trong list view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initGoogleAd();
        // The view model has to exist before it is registered as a lifecycle observer and before
        // the text listeners below can call it. Registering it lets the model cancel its pending
        // request when this activity is destroyed.
        initViewModel();
        getLifecycle().addObserver(searchViewModel);
        // Focusing the field and opening the keyboard lets the user start typing immediately.
        binding.etSearch.requestFocus();
        Utils.openKeyboard(binding.etSearch, this);

        binding.ibBack.setOnClickListener(v -> onBackPressed());
        binding.etSearch.setOnEditorActionListener(editActionListener);
        binding.etSearch.addTextChangedListener(textWatcher);
        // An empty text starts no search, so the previous results stay listed after clearing.
        binding.ibClear.setOnClickListener(v -> binding.etSearch.setText(""));
    }

    private void initGoogleAd() {
        GoogleAd googleAd = new GoogleAd(this);
        googleAd.loadNativeAd(binding.adContainer, false);
    }

    private void initViewModel() {
        searchViewModel = ViewModelProviders.of(this)
                .get(SearchViewModel.class);
        // Each emission replaces the list and rebuilds the adapter from scratch. A null emission
        // shows the not-found panel.
        searchViewModel.getLocationsLiveData().observe(this, data -> {
            locations = data;
            setViewVisibility();
            initListViewLocations();
        });
    }

    private void initListViewLocations() {
        // The feature's center point carries both coordinates, which are read separately and sent
        // back as the activity result.
        AddressAdapter locationsAdapter = new AddressAdapter(this, locations, feature -> {
            Point point = feature.center();

            double lat = point.latitude();
            double lng = point.longitude();
            returnSearchValue(lat, lng);
        });
        binding.lvSearchAddress.setAdapter(locationsAdapter);
    }

    private void setViewVisibility() {
        // A null list and an empty list both count as no results.
        if (locations != null && locations.size() > 0) {
            binding.lvSearchAddress.setVisibility(View.VISIBLE);
            binding.llLocationNotFound.setVisibility(View.GONE);
        } else {
            binding.lvSearchAddress.setVisibility(View.GONE);
            binding.llLocationNotFound.setVisibility(View.VISIBLE);
        }
    }

    /* Khi người dùng nhấn nút search trên bàn phím android, kiểm tra xem có dữ liệu trong list view chưa.
     * Nếu rồi, trả về vị trí đầu tiên trong danh sách.*/
    private final TextView.OnEditorActionListener editActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The top entry is returned without the user picking it. Returning false for other
                // actions, or when nothing was found, leaves the key to the text view's default
                // handling.
                if (locations != null && locations.size() > 0) {
                    Point point = locations.get(0).center();

                    double lat = point.latitude();
                    double lng = point.longitude();
                    returnSearchValue(lat, lng);
                    return true;
                } else {
                    Toast.makeText(SearchActivity.this,
                            getResources().getString(R.string.location_not_found),
                            Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyword = s.toString();
            // Every non-empty change starts a new request with no delay, and only the latest reply
            // reaches the list.
            if (!keyword.isEmpty()) {
                searchViewModel.searchLocation(keyword);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void returnSearchValue(double latitude, double longitude) {
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);

        setResult(Activity.RESULT_OK, intent);
        // The result is set before finishing so that it is delivered to the caller. Calling super
        // skips any back handling this class might add.
        super.onBackPressed();
    }

}
