/*
 * Adapts a list of saved bookmarks for a list widget. Each row shows the bookmark's address, city
 * and country, and both row taps and delete-button taps go to the ItemListener. The class is
 * generic in T, but getView casts every element to MarkerBookmark, so any other element type
 * throws ClassCastException when its row is displayed. Rows are reused through a ViewHolder stored
 * as the view tag, and a null list shows no rows.
 */
package com.tool.fakegpslocation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tool.fakegpslocation.databinding.ItemBookmarkBinding;
import com.tool.fakegpslocation.models.bookmarks.MarkerBookmark;

import java.util.List;

public class BookmarkAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> bookmarks;
    private final ItemListener listener;

    public BookmarkAdapter(Context context, List<T> bookmarks, ItemListener listener) {
        this.context = context;
        this.bookmarks = bookmarks;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return bookmarks == null ? 0 : bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the element as T with no cast. The boxed -1 appears only for a null list, which
        // getCount already reports as empty.
        return bookmarks == null ? -1: bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return bookmarks == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            holder.binding = ItemBookmarkBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = holder.binding.getRoot();

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        MarkerBookmark bookmark = (MarkerBookmark) bookmarks.get(position);

        holder.binding.tvAddress.setText(bookmark.getAddress());
        holder.binding.tvCity.setText(bookmark.getCity());
        holder.binding.tvCountry.setText(bookmark.getCountry());
        // Both listeners are bound again on each call, so on a recycled row the row tap and the
        // delete button act on the bookmark now shown. The adapter never changes the list itself,
        // so removing an entry after onDeleted is left to the listener.
        holder.binding.getRoot().setOnClickListener(v -> listener.onClicked(bookmark));
        holder.binding.ibDelete.setOnClickListener(v -> listener.onDeleted(bookmark));

        return convertView;
    }

    private static class ViewHolder {
        ItemBookmarkBinding binding;
    }

    public interface ItemListener {
        void onClicked(MarkerBookmark markerBookmark);
        void onDeleted(MarkerBookmark markerBookmark);
    }
}
