/*
 * Lists saved favorite locations from FavoriteViewModel's LiveData and lets the user open one on
 * the map, delete one, or delete all after confirming. Each time the LiveData emits, the screen
 * switches between the list and the empty placeholder and builds a new adapter. Deletes are sent
 * through the view model, and the list changes only when that LiveData emits again. The native ad
 * is loaded once, at creation.
 */
package com.tool.fakegpslocation.ui.bookmark.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.adapters.BookmarkAdapter;
import com.tool.fakegpslocation.databinding.ActivityFavoriteBinding;
import com.tool.fakegpslocation.dialogs.CustomDialog;
import com.tool.fakegpslocation.models.bookmarks.MarkerBookmark;
import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.ui.map.MapActivity;
import com.tool.fakegpslocation.utils.GoogleAd;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    private ActivityFavoriteBinding binding;

    private FavoriteViewModel favoriteViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFavoriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initGoogleAd();
        initViewModel();

        binding.ibBack.setOnClickListener((view) -> onBackPressed());
        binding.ibOption.setOnClickListener((view) -> showPopupOptionMenu());
    }

    private void initGoogleAd() {
        GoogleAd googleAd = new GoogleAd(FavoriteActivity.this);
        googleAd.loadNativeAd(binding.adContainer, false); //Native Ad
    }

    /**
     * The view model comes from ViewModelProviders, so it outlives configuration changes and keeps
     * the same LiveData. The observer is bound to this activity's lifecycle.
     */
    private void initViewModel() {
        final Observer<List<MarkerFavorite>> favoritesObserver = (marks) -> {
            updateViewVisibility(marks);
            initListViewFavorites(marks);
        };
        favoriteViewModel = ViewModelProviders.of(FavoriteActivity.this).get(FavoriteViewModel.class);
        favoriteViewModel.getFavoritesLiveData().observe(FavoriteActivity.this, favoritesObserver);
    }

    /**
     * A new adapter replaces the old one on every update. Clicks open the map at the bookmark, and
     * deletes go to the view model; the casts hold because this adapter is given only
     * MarkerFavorite items.
     */
    private void initListViewFavorites(List<MarkerFavorite> markerFavorites) {
        BookmarkAdapter favoriteAdapter = new BookmarkAdapter(FavoriteActivity.this, markerFavorites, new BookmarkAdapter.ItemListener() {
            @Override
            public void onClicked(MarkerBookmark markerBookmark) {
                goToMapActivity((MarkerFavorite) markerBookmark);
            }

            @Override
            public void onDeleted(MarkerBookmark markerBookmark) {
                favoriteViewModel.deleteFavorite((MarkerFavorite) markerBookmark);
            }
        });
        binding.lvFavorites.setAdapter(favoriteAdapter);
    }

    private void updateViewVisibility(List<MarkerFavorite> markerFavorites) {
        // A null list is treated like an empty one: with 0 items, lvFavorites is hidden and
        // llEmptyFavorite is shown.
        if(markerFavorites == null || markerFavorites.size() == 0) {
            binding.lvFavorites.setVisibility(View.GONE);
            binding.llEmptyFavorite.setVisibility(View.VISIBLE);
        } else {
            binding.lvFavorites.setVisibility(View.VISIBLE);
            binding.llEmptyFavorite.setVisibility(View.GONE);
        }
    }

    private void showPopupOptionMenu() {
        PopupMenu popupMenu = new PopupMenu(FavoriteActivity.this, binding.ibOption);
        popupMenu.getMenuInflater().inflate(R.menu.pop_up_favorite_option, popupMenu.getMenu());

        // Only the delete-all item has an action, yet every click returns true to mark it handled.
        popupMenu.setOnMenuItemClickListener((item) -> {
            if(item.getItemId() == R.id.menu_delete_all) {
                showConfirmDeleteDialog();
            }
            return true;
        });

        popupMenu.show();
    }

    private void showConfirmDeleteDialog() {
        // The negative button does nothing, so deletion happens only on confirm.
        CustomDialog confirmDeleteDialog = new CustomDialog(FavoriteActivity.this, getResources().getString(R.string.delete_all), getResources().getString(R.string.do_you_want_to_delete_all_favorite_location), new CustomDialog.ButtonListener() {
            @Override
            public void onPositiveClicked() {
                favoriteViewModel.deleteAllFavorites();
            }

            @Override
            public void onNegativeClicked() {

            }
        });
        confirmDeleteDialog.show();
    }

    /**
     * Coordinates travel as doubles under "latitude" and "longitude" in a Bundle stored as the
     * "bundle" extra, so the receiving activity must read these same keys.
     */
    private void goToMapActivity(MarkerFavorite favorite) {
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", favorite.getLatitude());
        bundle.putDouble("longitude", favorite.getLongitude());
        Intent intent = new Intent(FavoriteActivity.this, MapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
