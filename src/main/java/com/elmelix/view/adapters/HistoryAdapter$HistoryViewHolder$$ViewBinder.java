/*
 * Connects a history row holder to its layout: bind finds the date and cost views by id and stores
 * them in the holder's fields, and unbind clears them.
 */
package com.elmelix.view.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.R;

public class HistoryAdapter$HistoryViewHolder$$ViewBinder<T extends HistoryAdapter.HistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes the lookup fail, with the quoted field name in its error.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.cost = null;
  }
}
