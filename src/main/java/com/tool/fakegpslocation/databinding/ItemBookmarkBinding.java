/* The form the Android build generates from res/layout/item_bookmark.xml; written by hand here. */
package com.tool.fakegpslocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tool.fakegpslocation.R;

/**
 * Row binding for item_bookmark: three TextViews and the ibDelete Button, each found once under
 * the row's root.
 */
public final class ItemBookmarkBinding {
    private final View rootView;
    public final TextView tvAddress;
    public final TextView tvCity;
    public final TextView tvCountry;
    public final Button ibDelete;

    /**
     * Lookups are scoped to this row, so every row gets its own tvAddress and ibDelete even though
     * the ids repeat across rows.
     */
    private ItemBookmarkBinding(View rootView) {
        this.rootView = rootView;
        tvAddress = rootView.findViewById(R.id.tvAddress);
        tvCity = rootView.findViewById(R.id.tvCity);
        tvCountry = rootView.findViewById(R.id.tvCountry);
        ibDelete = rootView.findViewById(R.id.ibDelete);
    }

    /**
     * Same contract as ItemAddressBinding.inflate: parent sets the layout params, and attaching is
     * optional but needs a non-null parent.
     */
    public static ItemBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bookmark, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemBookmarkBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
