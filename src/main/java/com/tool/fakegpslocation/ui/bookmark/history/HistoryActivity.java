/*
 * Shows the saved history locations in a list, fed by a view model whose LiveData drives both the
 * empty-state switch and a freshly built adapter on every emission. Tapping a row opens the map
 * activity at that point. Row deletes and the confirmed "delete all" menu action both go through
 * the view model. The binding must be inflated and set as content before the ad and the observer
 * touch its views.
 */
package com.tool.fakegpslocation.ui.bookmark.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProviders;

import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.adapters.BookmarkAdapter;
import com.tool.fakegpslocation.databinding.ActivityHistoryBinding;
import com.tool.fakegpslocation.dialogs.CustomDialog;
import com.tool.fakegpslocation.models.bookmarks.MarkerBookmark;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;
import com.tool.fakegpslocation.ui.map.MapActivity;
import com.tool.fakegpslocation.utils.GoogleAd;

import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    private HistoryViewModel historyViewModel;
    private ActivityHistoryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initGoogleAd();
        initViewModel();

        //quay lại màn hình trước đó
        binding.ibBack.setOnClickListener(v -> onBackPressed());

        //hiện menu tuỳ chọn
        binding.ibOption.setOnClickListener(v -> showPopupOptionMenu());


    }

    //set google ad
    private void initGoogleAd(){
        GoogleAd googleAd = new GoogleAd(this);
        googleAd.loadNativeAd(binding.adContainer, false);
    }

    //khởi tạo viewModel
    private void initViewModel(){
        // Scoping the view model to this activity keeps the same instance, and its LiveData,
        // across configuration changes, so the observer below reattaches to the same data.
        historyViewModel = ViewModelProviders.of(this).get(HistoryViewModel.class);

        //observe viewModel
        historyViewModel.getHistoriesLiveData().observe(this, histories -> {
            // Each emission redraws both parts: a null or empty list hides the list view and shows
            // the empty-state layout instead.
            updateViewVisibility(histories);
            initListViewHistory(histories);
        });
    }

    //hiện thị danh sách các điểm History
    private void initListViewHistory(List<MarkerHistory> markerHistoryList) {
        // A new adapter replaces the old one on each emission rather than updating it in place.
        // The casts in the callbacks hold because this adapter is only given MarkerHistory items.
        BookmarkAdapter historyAdapter = new BookmarkAdapter(this, markerHistoryList, new BookmarkAdapter.ItemListener() {
            @Override
            public void onClicked(MarkerBookmark markerBookmark) {
                goToMapActivity((MarkerHistory) markerBookmark);
            }

            @Override
            public void onDeleted(MarkerBookmark markerBookmark) {
                // The row is not removed from the list here; the list changes only when the view
                // model's LiveData emits a new one.
                historyViewModel.deleteHistory((MarkerHistory) markerBookmark);
            }
        });
        binding.lvHistories.setAdapter(historyAdapter);
    }

    private void updateViewVisibility(List<MarkerHistory> markerHistories) {
        if (markerHistories == null || markerHistories.size() == 0) {
            binding.lvHistories.setVisibility(View.GONE);
            binding.llEmptyHistory.setVisibility(View.VISIBLE);
        } else {
            binding.lvHistories.setVisibility(View.VISIBLE);
            binding.llEmptyHistory.setVisibility(View.GONE);
        }
    }

    //menu tuỳ chọn
    private void showPopupOptionMenu() {
        PopupMenu popupMenu = new PopupMenu(this, binding.ibOption);
        popupMenu.getMenuInflater().inflate(R.menu.pop_up_history_option, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            // Only the delete-all item has an action; returning true for every item marks the
            // click as handled.
            if (item.getItemId() == R.id.menu_delete_all) {
                showConfirmDeleteDialog();
            }
            return true;
        });
        popupMenu.show();
    }

    //dialog xoá lịch sử
    private void showConfirmDeleteDialog(){
        String title = getResources().getString(R.string.delete_all);
        String message = getResources().getString(R.string.do_you_want_to_delete_all_history);
        CustomDialog customDialog = new CustomDialog(this, title, message, new CustomDialog.ButtonListener() {
            @Override
            public void onPositiveClicked() {
                // Nothing is deleted until the positive button is pressed, and the negative button
                // does nothing here.
                historyViewModel.deleteAllHistories();
            }

            @Override
            public void onNegativeClicked() {

            }
        });
        customDialog.show();
    }

    //quay lại MapActivity
    private void goToMapActivity(MarkerHistory markerHistory){
        // The coordinates travel as doubles under "latitude" and "longitude" inside a bundle
        // stored as the extra "bundle", so the receiving side must read these same keys.
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", markerHistory.getLatitude());
        bundle.putDouble("longitude", markerHistory.getLongitude());

        Intent intent = new Intent(this, MapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
