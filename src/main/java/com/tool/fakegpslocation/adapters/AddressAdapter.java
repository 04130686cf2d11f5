/*
 * Feeds a list of Mapbox geocoding results to a list widget and shows each result's place name in
 * an inflated row. Tapping a row passes that result to the supplied ItemListener. Rows are
 * recycled through a ViewHolder kept in the view's tag, so a binding is inflated only when no
 * convertView is passed in. A null list counts as empty.
 */
package com.tool.fakegpslocation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.tool.fakegpslocation.databinding.ItemAddressBinding;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private final Context context;
    private final List<CarmenFeature> locations;
    private final ItemListener itemListener;

    public AddressAdapter(Context context, List<CarmenFeature> locations, ItemListener itemListener) {
        this.context = context;
        this.locations = locations;
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return locations == null ? 0 : locations.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer -1 instead of a CarmenFeature, so a
        // caller casting the result would fail in that case.
        return locations == null ? -1: locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return locations == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            holder.binding = ItemAddressBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = holder.binding.getRoot();

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // There is no null check here because the list widget asks only for positions below
        // getCount, which is 0 for a null list.
        CarmenFeature carmenFeature = locations.get(position);

        holder.binding.tvAddress.setText(carmenFeature.placeName());
        // The click listener is set again on every bind, so a recycled row reports the feature it
        // shows now, not the one it was first built for.
        holder.binding.getRoot().setOnClickListener(v -> itemListener.onItemClicked(carmenFeature));
        return convertView;
    }

    private static class ViewHolder {
        ItemAddressBinding binding;
    }

    public interface ItemListener {
        void onItemClicked(CarmenFeature carmenFeature);
    }
}
