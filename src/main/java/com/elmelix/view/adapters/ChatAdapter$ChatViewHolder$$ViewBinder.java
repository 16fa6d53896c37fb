/*
 * Binds one chat row: each of the ids device_image, profile_image, user_name, text and time is
 * looked up as a required view, cast to the field's type and stored in the matching holder field.
 */
package com.elmelix.view.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.elmelix.R;

public class ChatAdapter$ChatViewHolder$$ViewBinder<T extends ChatAdapter.ChatViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted field description appears only in the error reported when the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.device_image, "field 'deviceImage'");
        target.deviceImage = finder.castView(view, R.id.device_image, "field 'deviceImage'");
        view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
        target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
    }

    /**
     * Clears every bound field so the holder no longer references the row's views.
     */
    @Override public void unbind(T target) {
        target.deviceImage = null;
        target.profileImage = null;
        target.userName = null;
        target.text = null;
        target.time = null;
    }
}
