/*
 * Runs the main map screen, where the camera centre is the chosen position and the fake-location
 * service state, favorite markers and history markers are shown around it. When the camera
 * settles, its target goes to MapViewModel; the position observer then stores it in latitude and
 * longitude, looks up its address off the main thread and refreshes the favorite state. LiveData
 * observers are attached only inside the map-ready callback, so marker code can rely on googleMap
 * being set. Marker visibility is kept in SharedPref, and service-state changes come from the view
 * model and from an EventBus event.
 */
package com.tool.fakegpslocation.ui.map;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.databinding.ActivityMapBinding;
import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;
import com.tool.fakegpslocation.receivers.PendingIntentReceiver;
import com.tool.fakegpslocation.ui.SettingActivity;
import com.tool.fakegpslocation.utils.Constants;
import com.tool.fakegpslocation.utils.SharedPref;
import com.tool.fakegpslocation.utils.maps.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MapActivity extends FragmentActivity {

    private MapViewModel mapViewModel;
    private MapActivityUtils mapActivityUtils;
    private ActivityMapBinding binding;

    private GoogleMap googleMap;

    /**
     * Markers currently on the map, kept so they can be removed before a list is redrawn and shown
     * or hidden when a checkbox changes.
     */
    private final List<Marker> favoriteMarkers = new ArrayList<>();
    private final List<Marker> historyMarkers = new ArrayList<>();

    /**
     * Latest address lookup result for the camera centre, handed to the favorite and start
     * actions; it stays null until the first lookup for a current position finishes.
     */
    private Address currentAddress;

    /**
     * Last position received from the view model, starting at 0.0; each address lookup compares
     * its own coordinates against these to drop results that are out of date.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Local copies of the favorite and running states, set by the observers and read by the button
     * handlers; isFavorite is also flipped directly by the favorite button.
     */
    private boolean isFavorite;
    private boolean isMockLocationRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //light status bar
        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds lets
        // the transparent colour below apply; with the layout flags the map is drawn under the
        // status bar with dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);

        //init viewModel
        mapViewModel = ViewModelProviders.of(this).get(MapViewModel.class);

        //init mapActivityUtils
        mapActivityUtils = new MapActivityUtils(this, mapViewModel);

        //lấy trạng thái start/stop của service
        mapActivityUtils.getMockRunningState();

        //hiển thị bản đồ
        initMapFragment();

        //lấy trạng thái hiện/ẩn favorite marker
        getFavoriteMarkersVisibility();

        //lấy trạng thái hiện/ẩn history marker
        getHistoryMarkersVisibility();

        //hiệu ứng cho Lottie
        binding.lavAddress.playAnimation();
        binding.lavMap.playAnimation();
        binding.lavMarker.playAnimation();

        //xử lý các favorite marker
        binding.cbFavorite.setOnCheckedChangeListener((buttonView, isChecked) -> updateFavoriteMarkersVisibility(isChecked));
        //xử lý các histories marker
        binding.cbHistory.setOnCheckedChangeListener((buttonView, isChecked) -> updateHistoryMarkersVisibility(isChecked));

        //hiển thị popup menu mức độ phóng to bản đồ
        binding.llZoom.setOnClickListener(v -> showZoomPopupMenu());

        //hiển thị loại hình bản đồ
        binding.llMapType.setOnClickListener(v -> showMapTypePopupMenu());

        //thêm vào/xoá khỏi danh sách yêu thích
        binding.llFavorite.setOnClickListener(v -> {
            // The panel is collapsed first so the map is visible again after the action.
            binding.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // The stored favorite is changed using the state from before the toggle; then the
            // local flag flips and the label is redrawn at once, without waiting for the position
            // observer.
            mapActivityUtils.updateFavoriteFromDb(currentAddress, isFavorite);
            isFavorite = !isFavorite;
            updateFavoriteView();
        });

        //chọn fake location
        binding.cvSearch.setOnClickListener(v -> mapActivityUtils.goToSearchActivity(binding.cvSearch));

        //đi đến câu hình
        binding.cvSetting.setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));

        //dừng mock location service
        binding.cvStop.setOnClickListener(v -> {
            // The button views are not changed here; the start button and fake-location card only
            // change in the running-state observer.
            Toast.makeText(this, getResources().getString(R.string.stop_service), Toast.LENGTH_SHORT).show();
            mapActivityUtils.stopMockService();
            mapActivityUtils.updateMockRunningState();
        });

        //bắt đầu start / update position
        binding.btnStart.setOnClickListener(v -> {
            // The current running state is passed in to decide what operateService does;
            // afterwards the fake-location label is refreshed from the text stored under
            // "address".
            mapActivityUtils.operateService(currentAddress, isMockLocationRunning);
            String address = SharedPref.getString(this, "address");
            binding.tvFakeLocation.setText(address);
        });

        //EventBus
        EventBus.getDefault().register(this);
    }

    //quan sát các dữ liệu LiveData
    private void observeViewModelLiveData() {
        //quan sát vị trí
        mapViewModel.getPositionLiveData().observe(this, position -> {
            // A null pair or a null component fails on unboxing with a NullPointerException, which
            // is caught and logged, so that emission is skipped.
            try {
                // These fields must be set before the address lookup starts, because its callback
                // compares against them to discard stale results.
                latitude = position.first;
                longitude = position.second;

                //update text view address
                updateAddressView(new LatLng(latitude, longitude));

                //kiểm tra xem vị trí có trong danh sách yêu thích không
                isFavorite = mapViewModel.isFavorite(latitude, longitude);

                //update view
                updateFavoriteView();
            } catch (NullPointerException e) {
                // Only the stack trace is printed; the address and favorite views keep their
                // previous values.
                e.printStackTrace();
            }
        });


        //quan sát trạng thái start/stop của mock service
        mapViewModel.getMockRunningStateLiveData().observe(this, isRunning -> {
            // The flag is stored before both views are redrawn, since both read it.
            this.isMockLocationRunning = isRunning;
            //update button start
            updateStartButtonView();
            //update view fake location
            updateFakeLocationView();
        });

        //quan sát vị trí các marker trong danh sách yêu thích
        mapViewModel.getFavoritesLiveData().observe(this, this::initFavoriteMarkers);

        //quan sát vị trí các marker trong lịch sử truy cập
        mapViewModel.getHistoriesLiveData().observe(this, this::initHistoryMarkers);
    }

    //khởi tạo map
    private void initMapFragment() {
        // getMapAsync calls back on the main thread once the map is ready. The steps inside run in
        // this order because initGoogleMap sets googleMap, which the observers and animateMap then
        // use.
        SupportMapFragment fragmentMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMap);
        fragmentMap.getMapAsync(googleMap -> {
            //lấy thông tin vị trí gần nhất
            mapActivityUtils.getLastLocation();
            //Khởi tạo google map
            initGoogleMap(googleMap);
            //quan sát dữ liệu
            observeViewModelLiveData();
            //animate map
            animateMap();
        });
    }

    /**
     * Starts from whatever position the view model holds at this moment and animates the camera to
     * it at zoom 15. A map tap only recentres the camera; the idle listener then turns the new
     * centre into the position.
     */
    private void initGoogleMap(GoogleMap googleMap) {
        //init gps position
        Pair<Double, Double> position = mapViewModel.getPositionLiveData().getValue();
        LatLng gps = new LatLng(position.first, position.second);

        //init google map
        this.googleMap = googleMap;

        //init camera
        this.googleMap.setOnCameraIdleListener(() -> {
            // Each time the camera stops, its centre becomes the new position. Drags, taps and
            // every animateCamera call all end here, and this is how map moves reach the view
            // model.
            LatLng latLng = this.googleMap.getCameraPosition().target;
            mapViewModel.setPosition(latLng.latitude, latLng.longitude);
        });

        //init camera `map center click listener`
        this.googleMap.setOnMapClickListener(latLng -> this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng)));

        //move camera to the current position
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gps, 15));
    }

    //update text view address
    private void updateAddressView(LatLng latLng) {
        // The geocoding lookup runs on a worker thread because it can block; the views are set back
        // on the main thread, unless the position has moved on: the newer lookup sets them.
        new Thread(() -> {
            Address address = MapUtils.getAddressFromLatAndLong(this, latLng);
            String streetAddress = address.getAddressLine(0);
            String area = address.getAdminArea();
            String country = address.getCountryName();

            runOnUiThread(() -> {
            // Example: a lookup for (10.0, 20.0) that finishes after the position moved to (10.5,
            // 20.0) returns here without touching currentAddress or the views.
            if (latLng.latitude != latitude || latLng.longitude != longitude) return;
            currentAddress = address;
            // A null first address line is treated as no street address, so the raw coordinates
            // are shown and city and country read "Unknown".
            if (streetAddress == null) {
                // Locale.ENGLISH keeps a dot as the decimal separator and four places are kept, so
                // 21.028511 and 105.854167 become "21.0285 : 105.8542".
                String lat = String.format(Locale.ENGLISH, "%.4f", latitude);
                String lng = String.format(Locale.ENGLISH, "%.4f", longitude);
                String unknownAddress = lat + " : " + lng;
                binding.tvAddress.setText(unknownAddress);
                binding.tvCity.setText("Unknown");
                binding.tvCountry.setText("Unknown");
            } else {
                binding.tvAddress.setText(streetAddress);
                binding.tvCity.setText(area);
                binding.tvCountry.setText(country);
            }
            });
        }).start();
    }

    /**
     * update view favorite
     */
    private void updateFavoriteView() {
        // Called after every position change and after each favorite toggle, so the star and text
        // always follow isFavorite.
        if (isFavorite) {
            binding.ivFavorite.setImageResource(R.drawable.ic_star_yellow);
            binding.tvFavorite.setText(getResources().getString(R.string.remove_location_from_favorite));
        } else {
            binding.ivFavorite.setImageResource(R.drawable.ic_star);
            binding.tvFavorite.setText(getResources().getString(R.string.add_location_to_favorite));
        }
    }

    /**
     * update start button
     */
    private void updateStartButtonView() {
        if (!isMockLocationRunning) {
            binding.btnStart.setText(getResources().getString(R.string.start));
            binding.btnStart.setBackgroundResource(R.drawable.background_positive);
        } else {
            binding.btnStart.setText(getResources().getString(R.string.update_position));
            binding.btnStart.setBackgroundResource(R.drawable.background_update_location);
        }
    }

    /**
     * update view fake vị trí
     */
    private void updateFakeLocationView() {
        // The label text comes from SharedPref rather than currentAddress, so it shows the stored
        // fake location, not the current map centre.
        if (isMockLocationRunning) {
            binding.cvFakeLocation.setVisibility(View.VISIBLE);
            String address = SharedPref.getString(this, "address");
            binding.tvFakeLocation.setText(address);
        } else {
            binding.cvFakeLocation.setVisibility(View.GONE);
        }
    }

    /**
     * lấy vị trí các marker từ danh sách yêu thích
     */
    private void initFavoriteMarkers(List<MarkerFavorite> markerFavoriteList) {
        // Old markers are removed from the map and the list first, so each emission replaces the
        // set instead of adding duplicates.
        for (Marker marker : favoriteMarkers) {
            marker.remove();
        }
        favoriteMarkers.clear();

        // New markers take the stored visibility, so markers built after a checkbox change still
        // match it.
        boolean visible = SharedPref.getBoolean(this, "favorite marker");
        for (MarkerFavorite item : markerFavoriteList) {
            Marker marker = googleMap.addMarker(
                    new MarkerOptions()
                            .position(new LatLng(item.getLatitude(), item.getLongitude()))
                            .title(item.getAddress())
                            .draggable(false)
                            .visible(visible)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
            );
            favoriteMarkers.add(marker);
        }
    }

    /**
     * lấy vị trí các marker từ lịch sử truy cập
     */
    private void initHistoryMarkers(List<MarkerHistory> markerHistories) {
        // Same replace-then-rebuild pass as for favorites, using azure markers and the "history
        // marker" flag.
        for (Marker marker : historyMarkers) {
            marker.remove();
        }
        historyMarkers.clear();

        boolean visible = SharedPref.getBoolean(this, "history marker");
        for (MarkerHistory item : markerHistories) {
            Marker marker = googleMap.addMarker(
                    new MarkerOptions()
                            .position(new LatLng(item.getLatitude(), item.getLongitude()))
                            .title(item.getAddress())
                            .draggable(false)
                            .visible(visible)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            );
            historyMarkers.add(marker);
        }
    }

    //lấy trạng thái hiện/ẩn các marker from danh sách yêu thích
    private void getFavoriteMarkersVisibility() {
        // Called from onCreate before the checkbox listener is attached, so setChecked restores
        // the stored value without writing it back. No markers exist yet at that point, so the
        // loop only has an effect when markers are already present.
        boolean visible = SharedPref.getBoolean(this, "favorite marker");
        binding.cbFavorite.setChecked(visible);

        for (Marker marker : favoriteMarkers) {
            marker.setVisible(visible);
        }
    }

    //lấy trạng thái hiện/ẩn các marker from lịch sử truy cập
    private void getHistoryMarkersVisibility() {
        // Same as the favorite case, for the history checkbox and markers.
        boolean visisble = SharedPref.getBoolean(this, "history marker");
        binding.cbHistory.setChecked(visisble);

        for (Marker marker : historyMarkers) {
            marker.setVisible(visisble);
        }
    }

    //cài đặt trạng thái hiện/ẩn các marker trong danh sách yêu thích
    private void updateFavoriteMarkersVisibility(boolean isChecked) {
        // The choice is saved before the markers change, so markers built by later emissions pick
        // it up too.
        SharedPref.saveBoolean(this, "favorite marker", isChecked);
        for (Marker marker : favoriteMarkers) {
            marker.setVisible(isChecked);
        }
    }

    //cài đặt trạng thái hiện/ẩn các markers trong lịch sử truy cập
    private void updateHistoryMarkersVisibility(boolean isChecked) {
        // Same save-then-apply order as for favorites, under the "history marker" key.
        SharedPref.saveBoolean(this, "history marker", isChecked);
        for (Marker marker : historyMarkers) {
            marker.setVisible(isChecked);
        }
    }

    //hiện popup menu mức độ phóng to bản đồ
    private void showZoomPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, binding.llZoom);
        popupMenu.getMenuInflater().inflate(R.menu.pop_up_map_zoom, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> {
            // Each item animates to its fixed zoom level, from 1 to 20. The panel is collapsed
            // afterwards for any item, including one that matched no case.
            switch (item.getItemId()) {
                case R.id.map_zoom_x1:
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(1));
                    break;
                case R.id.map_zoom_x5:
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(5));
                    break;
                case R.id.map_zoom_x10:
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    break;
                case R.id.map_zoom_x15:
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                    break;
                case R.id.map_zoom_x20:
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(20));
                    break;
            }
            binding.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        });

        popupMenu.show();
    }

    //hiện popup menu loại hình bản đồ
    private void showMapTypePopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, binding.llMapType);
        popupMenu.getMenuInflater().inflate(R.menu.pop_up_map_type, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                // Only the map type changes; the camera and markers stay as they are.
                case R.id.menu_map_hybrid:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                case R.id.menu_map_normal:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case R.id.menu_map_satellite:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                case R.id.menu_map_terrain:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
            }
            binding.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        });

        popupMenu.show();
    }

    //hiệu ứng map
    private void animateMap() {
        // Runs after the first camera move in initGoogleMap, so a bookmark location, when present,
        // takes over that move; null leaves the camera going to the current position.
        LatLng latLng = mapActivityUtils.getDataFromBookmarkActivity();
        if (latLng == null) {
            return;
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    /**
     * EventBus delivers this event to the instance registered in onCreate. The state stored under
     * "mock location state" is handed to the view model as the new running state.
     */
    @Subscribe
    public void onNotificationClicked(PendingIntentReceiver.OnNotificationClickedListener listener) {
        boolean state = SharedPref.getBoolean(this, "mock location state");
        mapViewModel.setMockRunningState(state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with an OK result and data moves the camera. A missing extra falls
        // back to the Constants default for that coordinate. The camera idle listener then turns
        // the point into the new position.
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            double latitude = data.getDoubleExtra("latitude", Constants.VIETNAM_LAT);
            double longitude = data.getDoubleExtra("longitude", Constants.VIETNAM_LONG);
            LatLng latLng = new LatLng(latitude, longitude);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded panel is collapsed first, and only a back press with the panel not expanded
        // leaves the activity.
        if (binding.slidingPaneLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so the destroyed activity
        // stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
