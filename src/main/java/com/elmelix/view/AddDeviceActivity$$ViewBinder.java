/*
 * Binds AddDeviceActivity's annotated fields and click handlers to views in its layout. bind looks
 * up each id in the source, casts the view to the field's declared type and stores it on the
 * target. It attaches debounced listeners that forward clicks to the activity's handler methods.
 * unbind clears the same fields so the activity no longer holds its views.
 */
package com.elmelix.view;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

// Generated code from Butter Knife. Do not modify!
public class AddDeviceActivity$$ViewBinder<T extends AddDeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so bind has to run once the layout holding all these ids is in
   * place; the first missing id stops binding with an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent, naming the
    // field or method that needed it.
    view = finder.findRequiredView(source, R.id.serial, "field 'serialNumber'");
    // castView casts to the type the assignment expects; a layout view of another type fails with
    // an error naming the field.
    target.serialNumber = finder.castView(view, R.id.serial, "field 'serialNumber'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.add_device, "field 'addDevice' and method 'onAddDeviceClick'");
    target.addDevice = finder.castView(view, R.id.add_device, "field 'addDevice'");
    // The debouncing listener filters quick repeat clicks before doClick runs, so a double tap
    // calls onAddDeviceClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddDeviceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.check_device, "field 'checkDevice' and method 'onDeviceCheckClick'");
    target.checkDevice = finder.castView(view, R.id.check_device, "field 'checkDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeviceCheckClick();
      }
    });
    view = finder.findRequiredView(source, R.id.room_select, "field 'roomSpinner'");
    target.roomSpinner = finder.castView(view, R.id.room_select, "field 'roomSpinner'");
    view = finder.findRequiredView(source, R.id.select_image, "field 'selectImage' and method 'onSelectImageClick'");
    target.selectImage = finder.castView(view, R.id.select_image, "field 'selectImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
    target.titleContainer = finder.castView(view, R.id.title_container, "field 'titleContainer'");
    view = finder.findRequiredView(source, R.id.serial_container, "field 'serialContainer'");
    target.serialContainer = finder.castView(view, R.id.serial_container, "field 'serialContainer'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.scan_container, "field 'scanContainer'");
    target.scanContainer = finder.castView(view, R.id.scan_container, "field 'scanContainer'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.device_image, "field 'deviceImage'");
    target.deviceImage = finder.castView(view, R.id.device_image, "field 'deviceImage'");
    view = finder.findRequiredView(source, R.id.scanned_device_layout, "field 'scannedLayout'");
    target.scannedLayout = finder.castView(view, R.id.scanned_device_layout, "field 'scannedLayout'");
    // The scan button has a handler but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.scan, "method 'onScanClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onScanClick();
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.serialNumber = null;
    target.title = null;
    target.addDevice = null;
    target.checkDevice = null;
    target.roomSpinner = null;
    target.selectImage = null;
    target.titleContainer = null;
    target.serialContainer = null;
    target.parent = null;
    target.scanContainer = null;
    target.titleLayout = null;
    target.deviceImage = null;
    target.scannedLayout = null;
  }
}
