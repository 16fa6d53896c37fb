/*
 * Binds a JoinHomeFragment's views and listeners from a view source. After the parent binder runs,
 * it looks up four required views, casts them into the fragment's fields, and gives the next
 * button a debounced click handler that calls onNext. It also attaches text watchers to the
 * abbreviation and secret inputs, which pass the edited text to the fragment after each change.
 * unbind clears only the four fields; the listeners stay on their views.
 */
package com.elmelix.view.fragments;

import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

// Generated code from Butter Knife. Do not modify!
public class JoinHomeFragment$$ViewBinder<T extends JoinHomeFragment> extends BaseAddHomeFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first and handles whatever the base fragment declares, so this class
    // only adds what JoinHomeFragment itself binds.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each of these views must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.scan_container, "field 'scanContainer'");
    target.scanContainer = finder.castView(view, R.id.scan_container, "field 'scanContainer'");
    view = finder.findRequiredView(source, R.id.scan, "field 'scan'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNext'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onNext();
      }
    });
    view = finder.findRequiredView(source, R.id.join_home_container, "field 'joinHomeContainer'");
    target.joinHomeContainer = finder.castView(view, R.id.join_home_container, "field 'joinHomeContainer'");
    // The abbreviation input gets no field, only a watcher; the fragment reads its text solely
    // through setInputAbbrev.
    view = finder.findRequiredView(source, R.id.input_abbrev, "method 'setInputAbbrev'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void beforeTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }
      // Only the after-change callback forwards the text, which matches the fragment's
      // AFTER_TEXT_CHANGED binding; the other two callbacks are left empty.
      @Override public void afterTextChanged(
        Editable p0
      ) {
        target.setInputAbbrev(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_secret, "method 'setInputSecret'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void beforeTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void afterTextChanged(
        Editable p0
      ) {
        target.setInputSecret(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the fragment's references to its views, but the click listener and
    // text watchers set in bind are not removed.
    target.scanContainer = null;
    target.scan = null;
    target.nextButton = null;
    target.joinHomeContainer = null;
  }
}
