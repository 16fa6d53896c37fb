/*
 * Connects DetailMessageActivity to the chat screen's views. bind finds each required view in
 * source, casts it and stores it in the target's field. It then attaches listeners that pass
 * touch, editor-action, focus, text and click events to the target's handler methods. The layout
 * must contain every id used here, because each lookup is required. unbind only nulls the ten
 * stored references and leaves every listener attached in bind on its view.
 */
package com.elmelix.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

public class DetailMessageActivity$$ViewBinder<T extends DetailMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // and castView does the same when the view has the wrong type, so a layout mismatch surfaces
    // at bind time.
    view = finder.findRequiredView(source, R.id.chat_imageview_device, "field 'deviceImage'");
    target.deviceImage = finder.castView(view, R.id.chat_imageview_device, "field 'deviceImage'");
    view = finder.findRequiredView(source, R.id.recyclerview_messages, "field 'messageRecycler' and method 'onMessagesTouch'");
    target.messageRecycler = finder.castView(view, R.id.recyclerview_messages, "field 'messageRecycler'");
    // The recycler and the app bar below share onMessagesTouch, and its return value is passed
    // straight back. Because that handler returns false, the touch still reaches the view's own
    // scrolling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onMessagesTouch(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_linearlayout_title, "field 'titleContainer'");
    target.titleContainer = finder.castView(view, R.id.chat_linearlayout_title, "field 'titleContainer'");
    view = finder.findRequiredView(source, R.id.chat_toolbar_textview_title, "field 'title'");
    target.title = finder.castView(view, R.id.chat_toolbar_textview_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.chat_appbar, "field 'mAppBarLayout' and method 'onMessagesTouch'");
    target.mAppBarLayout = finder.castView(view, R.id.chat_appbar, "field 'mAppBarLayout'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onMessagesTouch(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // This view receives three listeners. Editor actions forward the action id and key event,
    // focus changes forward the new focus state, and text changes forward the Editable once the
    // edit is done.
    view = finder.findRequiredView(source, R.id.message_text, "field 'textMessage', method 'onAction', method 'onMessageFocus', and method 'onMessageTextChange'");
    target.textMessage = finder.castView(view, R.id.message_text, "field 'textMessage'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onAction(p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onMessageFocus(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only afterTextChanged forwards anything; the other two callbacks are required by
      // TextWatcher and left empty.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.onMessageTextChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_toolbar_imageview_image, "field 'toolbarImage'");
    target.toolbarImage = finder.castView(view, R.id.chat_toolbar_imageview_image, "field 'toolbarImage'");
    view = finder.findRequiredView(source, R.id.chat_textview_title, "field 'chatTitle'");
    target.chatTitle = finder.castView(view, R.id.chat_textview_title, "field 'chatTitle'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    // The send button is looked up only for its click handler, so no field holds it and unbind has
    // nothing to clear for it. DebouncingOnClickListener drops repeated clicks that arrive before
    // an earlier one has been handled.
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  /**
   * Nulling the references lets the views be released with the target. Event handlers that read
   * these fields should not run after this point.
   */
  @Override public void unbind(T target) {
    target.deviceImage = null;
    target.messageRecycler = null;
    target.titleContainer = null;
    target.title = null;
    target.mAppBarLayout = null;
    target.toolbar = null;
    target.textMessage = null;
    target.toolbarImage = null;
    target.chatTitle = null;
    target.swipeRefreshLayout = null;
  }
}
