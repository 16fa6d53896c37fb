/*
 * Looks up the toolbar, message list and swipe container of MessageActivity by id in source and
 * assigns them to its fields, failing with the quoted description if one is missing. unbind sets
 * the three fields back to null. No listeners are attached here.
 */
package com.elmelix.view;

import android.view.View;

import butterknife.ButterKnife;

import com.elmelix.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.chat_recyclerview_message, "field 'messageRecycler'");
    target.messageRecycler = finder.castView(view, R.id.chat_recyclerview_message, "field 'messageRecycler'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeContainer, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.messageRecycler = null;
    target.swipeRefreshLayout = null;
  }
}
