/*
 * Feeds a spinner of homes. The closed spinner shows the selected home's title. The open drop-down
 * shows each home's title, a picture loaded by URL, and a divider under every entry but the last.
 * getView and getDropDownView both inflate a new row on every call and ignore convertView. The
 * adapter is typed to String, but every item is cast to Home, so callers must pass a list of Home
 * objects.
 */
package com.elmelix.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.model.data.Home;

import java.util.List;

public class SelectHomeSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Scratch field that both row builders use for the home being drawn. It carries nothing from
     * one call to the next.
     */
    private Home tempValues = null;
    private List data;
    private LayoutInflater inflater;

    public SelectHomeSpinnerAdapter(Activity activity, int textViewResourceId, List objects) {
        super(activity, textViewResourceId, objects);
        this.data = objects;
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // convertView is not reused, so every drop-down row is inflated anew.
        return getCustomView(position, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getItemView(position, parent);
    }

    private View getItemView(int position, ViewGroup parent) {
        View row = inflater.inflate(R.layout.spinner_select_home_item,
                parent, false);

        tempValues = null;
        // An item that is not a Home throws ClassCastException here.
        tempValues = (Home) data.get(position);

        TextView homeTitle = ButterKnife.findById(row, R.id.text1);

        homeTitle.setText(tempValues.getTitle());

        return row;
    }

    private View getCustomView(int position, ViewGroup parent) {
        View row = inflater.inflate(R.layout.spinner_select_home_dropdown, parent, false);

        tempValues = null;
        tempValues = (Home) data.get(position);

        TextView homeTitle = ButterKnife.findById(row, R.id.spinner_home_title);

        ImageView homeImage = ButterKnife.findById(row, R.id.spinner_home_image);

        View divider = ButterKnife.findById(row, R.id.divider);

        AppDelegate.imageLoader.displayImage("http://app.smarthome.example/upload/images/" + tempValues.getImage(), homeImage,
                AppDelegate.options);

        // Only the final entry loses its divider. For example, with three homes, only the row at
        // position 2 has none.
        if (position == data.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        homeTitle.setText(tempValues.getTitle());

        return row;
    }


}
