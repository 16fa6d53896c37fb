/*
 * Looks up the view with id image_container in the source, casts it and stores it in the holder's
 * deviceImageContainer; the quoted field description is what findRequiredView reports when the
 * view is absent, and unbind clears the field.
 */
package com.elmelix.view.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.elmelix.R;

public class CalculateAdapter$CalculatorViewHolder$$ViewBinder<T extends CalculateAdapter.CalculatorViewHolder> implements ButterKnife.ViewBinder<T>
 {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.image_container, "field 'deviceImageContainer'");
        target.deviceImageContainer = finder.castView(view, R.id.image_container, "field 'deviceImageContainer'");
    }

    @Override public void unbind(T target) {
        target.deviceImageContainer = null;
    }
}
