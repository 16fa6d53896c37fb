/*
 * Connects LoginActivity to its layout: bind looks up each view by id in source, stores the four
 * input views in the activity's fields, and forwards focus changes and clicks to the activity's
 * handler methods. unbind clears the stored fields again.
 */
package com.elmelix.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from source, so
    // every view bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.password_layout, "field 'passwordLayout'");
    target.passwordLayout = finder.castView(view, R.id.password_layout, "field 'passwordLayout'");
    view = finder.findRequiredView(source, R.id.input_login, "field 'inputLogin' and method 'onFocusLoginChanged'");
    target.inputLogin = finder.castView(view, R.id.input_login, "field 'inputLogin'");
    // Only the focus flag is forwarded; the view argument is dropped because each listener belongs
    // to one field.
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusLoginChanged(p1); }
      });
    view = finder.findRequiredView(source, R.id.input_password, "field 'inputPassword' and method 'onFocusPasswordChanged'");
    target.inputPassword = finder.castView(view, R.id.input_password, "field 'inputPassword'");
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusPasswordChanged(p1); }
      });
    view = finder.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    // The debouncing listener ignores a click that arrives before its re-enable post on the main
    // thread has run, so a double tap triggers onLoginClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLoginClick(); }
      });
    view = finder.findRequiredView(source, R.id.sign_up, "method 'onSignUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignUp(); }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.loginLayout = null;
    target.passwordLayout = null;
    target.inputLogin = null;
    target.inputPassword = null;
  }
}
