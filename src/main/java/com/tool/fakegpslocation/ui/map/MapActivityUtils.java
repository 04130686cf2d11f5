package com.tool.fakegpslocation.ui.map;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.dialogs.CustomDialogUtils;
import com.tool.fakegpslocation.models.bookmarks.MarkerFactory;
import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;
import com.tool.fakegpslocation.services.MockService;
import com.tool.fakegpslocation.ui.search.SearchActivity;
import com.tool.fakegpslocation.utils.Constants;
import com.tool.fakegpslocation.utils.SharedPref;
import com.tool.fakegpslocation.utils.permissions.PermissionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Helper that drives the map screen: syncs the mock-running flag and last position between
 * SharedPref and MapViewModel, and starts or stops MockService.
 */
public class MapActivityUtils {
    private final Activity activity;
    private final MapViewModel mapViewModel;

    public MapActivityUtils(Activity activity, MapViewModel mapViewModel) {
        this.activity = activity;
        this.mapViewModel = mapViewModel;
    }

    /* Lấy giá trị trạng thái isMockRunning trong sharedPref và gán giá trị vào biến isMockRunning. */
    public void getMockRunningState() {
        boolean isMockRunning = SharedPref.getBoolean(activity,
                "mock location state");

        mapViewModel.setMockRunningState(isMockRunning);
    }

    /* Cập nhật giá trị trạng thái isMockRunning trong sharedPref và cập nhật lại biến mockRunning. */
    public void updateMockRunningState() {
        boolean isMockRunning = SharedPref.getBoolean(activity,
                "mock location state");
        SharedPref.saveBoolean(activity, "mock location state", !isMockRunning);

        mapViewModel.setMockRunningState(!isMockRunning);
    }

    /* Khởi động mockService dưới dạng foreground service.*/
    public void startMockService() {
        Intent startIntent = new Intent(activity, MockService.class);
        ContextCompat.startForegroundService(activity, startIntent);
    }

    public void stopMockService() {
        Intent stopIntent = new Intent(activity, MockService.class);
        activity.stopService(stopIntent);
    }

    // Lấy vị trí cuối cùng mà người dùng đã chọn, cập nhật cho biến position
    public void getLastLocation() {
        double latitude = SharedPref.getDouble(activity, "latitude");
        double longitude = SharedPref.getDouble(activity, "longitude");
        // A stored pair of -1, -1 is treated as "nothing saved yet" and falls back to the
        // Constants default position.
        if (latitude == -1 && longitude == -1) {
            mapViewModel.setPosition(Constants.VIETNAM_LAT, Constants.VIETNAM_LONG);
        } else {
            mapViewModel.setPosition(latitude, longitude);
        }
    }

    /* Lưu lại địa chỉ hiện tại
     * - Gán giá trị lat, long, add cho biến marker history.
     * - Thêm vào database.
     * - Lưu lại thông tin vào share pref. */
    public void saveAddress(Address currentAddress) {
        // The coordinates come from the view model's current position, not from the Address, so
        // the position must be set before this is called.
        Pair<Double, Double> position = mapViewModel.getPositionLiveData().getValue();
        Objects.requireNonNull(position);

        double latitude = position.first;
        double longitude = position.second;
        String address = currentAddress.getAddressLine(0);

        if (address == null) {
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, e.g.
            // 10.12346, 106.6 gives "10.1235 : 106.6000".
            address = String.format(Locale.ENGLISH,
                    "%.4f", latitude) + " : " + String.format(Locale.ENGLISH,
                    "%.4f", longitude);
        }

        // Add new location to database
        MarkerHistory markerHistory =
                (MarkerHistory) mapViewModel.getMarkerInstance(MarkerFactory.MarkerType.MARKER_HISTORY,
                        currentAddress);

        mapViewModel.insertHistory(markerHistory);

        SharedPref.saveDouble(activity, "latitude", latitude);
        SharedPref.saveDouble(activity, "longitude", longitude);
        SharedPref.saveString(activity, "address", address);
    }

    // Tạo và khởi động SearchActivity
    public void goToSearchActivity(View transitionView) {
        Intent startIntent = new Intent(activity, SearchActivity.class);

        List<Pair<View, String>> pairs = new ArrayList<>();
        // The transition name has to match the one on the shared view in the search screen, or no
        // shared-element animation runs.
        pairs.add(new Pair<>(transitionView, "search_activity"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(activity, pairs.get(0));
            // Request code 1; on success SearchActivity returns RESULT_OK with "latitude" and
            // "longitude" double extras.
            activity.startActivityForResult(startIntent, 1, options.toBundle());
        } else {
            activity.startActivityForResult(startIntent, 1);
        }
    }

    // Nhận giá trị từ BookmarkActivity gửi về. Kiểm tra giá trị nhận được và trả về vị trí mà người dùng chọn.
    public LatLng getDataFromBookmarkActivity() {
        // Reads the intent that launched this activity, not an activity result. Returns null when
        // there is no "bundle" extra; a missing key inside the bundle falls back to the Constants
        // default.
        LatLng latLng = null;

        Intent intent = activity.getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");

        if (bundle != null) {
            double latitude = bundle.getDouble("latitude", Constants.VIETNAM_LAT);
            double longitude = bundle.getDouble("longitude", Constants.VIETNAM_LONG);
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
    }

    public void operateService(Address address, boolean isMockRunning) {
        // Without mock location enabled, only the guide dialog is shown and nothing is saved or
        // started.
        if (!PermissionManager.isMockLocationEnabled(activity)) {
            CustomDialogUtils.serviceStartingGuideDialog(activity);
        } else {
            // add this location marker to database
            saveAddress(address);

            if (!isMockRunning) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.start_service),
                        Toast.LENGTH_SHORT).show();

                startMockService();
                // The flag is flipped only on a fresh start; a restart leaves it true.
                updateMockRunningState();
            } else {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.update_position),
                        Toast.LENGTH_SHORT).show();

                /* Trong trường hợp service đang được khởi chạy, double click vào map.
                 * Cần cập nhật lại vị trí mới.*/
                stopMockService();
                startMockService();
            }
        }
    }

    /* Khi người dùng nhấn vào favorite marker: nếu vị trí đã là favorite thì xóa record đó,
     * nếu chưa thì thêm mới vào database. */
    public void updateFavoriteFromDb(Address address, boolean isMarkerExists) {
        MarkerFavorite markerFavorite =
                (MarkerFavorite) mapViewModel.getMarkerInstance(MarkerFactory.MarkerType.MARKER_FAVORITE,
                        address);

        // The toast is shown before the repository call, so it appears even if that call throws;
        // the exception is only printed.
        try {
            if (isMarkerExists) {
                Toast.makeText(activity, activity.getResources().getString(R.string.remove_location_from_favorite), Toast.LENGTH_SHORT).show();

                mapViewModel.deleteFavorite(markerFavorite);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.add_location_to_favorite), Toast.LENGTH_SHORT).show();

                mapViewModel.insertFavorite(markerFavorite);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
