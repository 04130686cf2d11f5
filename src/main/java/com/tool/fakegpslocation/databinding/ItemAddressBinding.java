/* The form the Android build generates from res/layout/item_address.xml; written by hand here. */
package com.tool.fakegpslocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.fakegpslocation.R;

/**
 * Row binding holding the single tvAddress view of item_address.
 */
public final class ItemAddressBinding {
    private final View rootView;
    public final TextView tvAddress;

    private ItemAddressBinding(View rootView) {
        this.rootView = rootView;
        tvAddress = rootView.findViewById(R.id.tvAddress);
    }

    /**
     * Inflates against parent so the row's layout params fit that container, but attaches only
     * when asked, and parent must be non-null when attachToParent is true. Pass false when an
     * AdapterView such as ListView is the parent, since it throws on addView.
     */
    public static ItemAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_address, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemAddressBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
