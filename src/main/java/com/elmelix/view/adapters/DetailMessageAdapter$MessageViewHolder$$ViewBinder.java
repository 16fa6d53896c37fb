/*
 * Binds one message-detail row by looking up the required views name, date, text and user_avatar,
 * casting each and storing it in userName, messageDate, text and userAvatar.
 */
package com.elmelix.view.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.elmelix.R;

public class DetailMessageAdapter$MessageViewHolder$$ViewBinder<T extends DetailMessageAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A missing id fails with the quoted field description.
        view = finder.findRequiredView(source, R.id.name, "field 'userName'");
        target.userName = finder.castView(view, R.id.name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.date, "field 'messageDate'");
        target.messageDate = finder.castView(view, R.id.date, "field 'messageDate'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
        target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    }

    /**
     * Nulls the four fields so the holder releases its views.
     */
    @Override public void unbind(T target) {
        target.userName = null;
        target.messageDate = null;
        target.text = null;
        target.userAvatar = null;
    }
}
