/*
 * Wires the register screen's views into a RegisterActivity and routes their events to its
 * handlers. bind finds each required view in source and casts it into the matching field. It then
 * puts focus listeners on the three text inputs and click listeners on the avatar, back and login
 * views. unbind nulls the fields again. bind must run before any handler or field is used, because
 * the handlers read those fields.
 */
package com.elmelix.view;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the given description, when the id is not in the inflated
    // layout, so every id bound here must exist in the register layout.
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'mailLayout'");
    target.mailLayout = finder.castView(view, R.id.login_layout, "field 'mailLayout'");
    view = finder.findRequiredView(source, R.id.password_layout, "field 'passwordLayout'");
    target.passwordLayout = finder.castView(view, R.id.password_layout, "field 'passwordLayout'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'inputName' and method 'onFocusNameChanged'");
    target.inputName = finder.castView(view, R.id.input_name, "field 'inputName'");
    // Only the gained-or-lost flag is passed on; the target decides what each state means.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusNameChanged(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.input_login, "field 'inputMail' and method 'onFocusMailChanged'");
    target.inputMail = finder.castView(view, R.id.input_login, "field 'inputMail'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusMailChanged(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.input_password, "field 'inputPassword' and method 'onFocusPasswordChanged'");
    target.inputPassword = finder.castView(view, R.id.input_password, "field 'inputPassword'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusPasswordChanged(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onChooseImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap on the avatar runs onChooseImage once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChooseImage();
        }
      });
    // The back and login views are bound only to methods, so no field holds them and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onSignIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignIn();
        }
      });
    view = finder.findRequiredView(source, R.id.login_button, "method 'onLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLogin();
        }
      });
  }

  /**
   * Clears only the seven view fields; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.nameLayout = null;
    target.mailLayout = null;
    target.passwordLayout = null;
    target.inputName = null;
    target.inputMail = null;
    target.inputPassword = null;
    target.userImage = null;
  }
}
