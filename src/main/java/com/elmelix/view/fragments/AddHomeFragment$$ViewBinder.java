/*
 * Wires the add-home form's views to AddHomeFragment after the base binder has attached the shared
 * buttons. Debounced clicks on the next button go to onNext, and every change to the title field
 * passes the resulting Editable to afterEmailInput.
 */
package com.elmelix.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

public class AddHomeFragment$$ViewBinder<T extends AddHomeFragment> extends BaseAddHomeFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base binding runs first, so the cancel, back, join and create handlers exist before this
    // layout's own views are wired.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.next_button, "method 'onNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNext();
      }
    });
    view = finder.findRequiredView(source, R.id.input_title, "method 'afterEmailInput'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.afterEmailInput(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
