/*
 * Runs the chat screen for one conversation type. onCreate reads the item_type_id extra, binds
 * views and builds a DetailMessagePresenter with that type plus one. It also sets up the message
 * list, pull-to-refresh and a collapsing app bar whose scroll offset drives title fades. The
 * presenter answers through the DetailMessageView callbacks, which replace or extend the adapter's
 * rows and reset the endless scroll listener with the new count. Pull-to-refresh and a local
 * "new_message_received" broadcast reload from offset zero, scrolling near the end requests more
 * from the current item count, and long-pressed messages can be deleted after a confirmation
 * dialog.
 */
package com.elmelix.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.elmelix.R;
import com.elmelix.model.data.Message;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.DetailMessagePresenter;
import com.elmelix.utils.ImageResourceHelper;
import com.elmelix.view.adapters.DetailMessageAdapter;
import com.elmelix.widgets.ActionEditText;
import com.elmelix.widgets.AutoResizeTextView;
import com.elmelix.widgets.EndlessRecyclerViewScrollListener;

import java.util.Set;

public class DetailMessageActivity extends BaseActivity implements DetailMessageView, AppBarLayout.OnOffsetChangedListener {
    /**
     * Used directly as the index into the chat image and title arrays, while the presenter and
     * every getMessages call receive itemType + 1 instead.
     */
    private int itemType;

    @Bind(R.id.recyclerview_messages)
    RecyclerView messageRecycler;

    @Bind(R.id.chat_appbar)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.chat_linearlayout_title)
    LinearLayout titleContainer;

    @Bind(R.id.chat_toolbar_textview_title)
    TextView title;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.message_text)
    ActionEditText textMessage;

    @Bind(R.id.chat_textview_title)
    AutoResizeTextView chatTitle;

    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.chat_imageview_device)
    ImageView deviceImage;

    @Bind(R.id.chat_toolbar_imageview_image)
    ImageView toolbarImage;

    private static final int ALPHA_ANIMATIONS_DURATION = 300;
    private EndlessRecyclerViewScrollListener scrollListener;
    private DetailMessageAdapter adapter = new DetailMessageAdapter();
    private DetailMessagePresenter presenter;
    /**
     * These flags record the state last animated to. The offset handlers therefore start a fade
     * only when a threshold is crossed, not on every offset callback.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Both values are fractions of the app bar's total scroll range. The toolbar title and image
     * fade in from 80% collapsed, and the expanded title block fades out from 40%.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.8f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.4f;

    /**
     * Any "new_message_received" local broadcast reloads from offset zero. It relies on presenter,
     * which onCreate sets before the receiver is registered.
     */
    private BroadcastReceiver mChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.getMessages(0, itemType + 1);
        }
    };

    @OnFocusChange(R.id.message_text)
    void onMessageFocus(boolean isHasFocus) {
        textMessage.setCursorVisible(isHasFocus);
    }

    @OnTextChanged(value = R.id.message_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onMessageTextChange(Editable editable) {
        // Clearing the field in sendMessage also lands here with length zero, which puts the hint
        // back.
        if (editable.length() == 0) {
            textMessage.setHint("Напишите сообщение");
        }
    }

    @OnClick(R.id.send)
    void onSendClick() {
        sendMessage();
    }

    // Hides the keyboard when a touch starts outside the message field.
    @OnTouch({R.id.recyclerview_messages, R.id.chat_appbar})
    boolean onMessagesTouch(MotionEvent event) {
        // Only ACTION_DOWN is acted on, and only while the message field has focus. The raw touch
        // coordinates are tested against the field's global visible rectangle.
        if (event.getAction() == MotionEvent.ACTION_DOWN && textMessage.isFocused()) {
            Rect outRect = new Rect();
            textMessage.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                hideKeyboard();
            }
        }
        // Returning false leaves the event unconsumed, so the recycler and app bar still scroll.
        return false;
    }

    @OnEditorAction(R.id.message_text)
    boolean onAction(int actionId, KeyEvent event) {
        // Enter, D-pad centre or the IME Done action sends the text. A repeated call does nothing,
        // because sendMessage has already cleared the field.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) ||
                (actionId == EditorInfo.IME_ACTION_DONE)) {
            sendMessage();
        }

        // Returning false lets the editor carry on with its default handling of the action.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is missing. Callers are expected to pass an index valid
        // for both the chat image array and the title array.
        itemType = getIntent().getIntExtra("item_type_id", -1);
        // Binding must come before the setup below, which dereferences the bound view fields.
        ButterKnife.bind(this);
        presenter = new DetailMessagePresenter(this, itemType + 1);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.null_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark);

        mAppBarLayout.addOnOffsetChangedListener(this);
        // Zero duration with fill-after makes the toolbar title and image start fully transparent,
        // matching mIsTheTitleVisible = false.
        startAlphaAnimation(title, 0, View.INVISIBLE);
        startAlphaAnimation(toolbarImage, 0, View.INVISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Requests the next batch starting at the current item count; the page and
                // totalItemsCount arguments are not used.
                presenter.getMessages(adapter.getItemCount(), itemType + 1);
            }
        };

        messageRecycler.setLayoutManager(linearLayoutManager);
        messageRecycler.addOnScrollListener(scrollListener);
        messageRecycler.setNestedScrollingEnabled(false);
        messageRecycler.setHasFixedSize(false);
        messageRecycler.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = messageRecycler.getItemAnimator();
        // Turning off change animations avoids the cross-fade when an existing row is updated in
        // place.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getMessages(0, itemType + 1));

        deviceImage.setImageResource(ImageResourceHelper.getChatImages()[itemType]);
        toolbarImage.setImageResource(ImageResourceHelper.getChatImages()[itemType]);
        title.setText((getTitles(itemType)));
        chatTitle.setText(getTitles(itemType));
        initializeChatListeners();
    }

    private void initializeChatListeners() {
        // Registered here and unregistered in onDestroy, so reloads arrive only while the activity
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mChatReceiver,
                new IntentFilter("new_message_received"));

        // Each long-press emits the adapter position, which opens the removal dialog for that row.
        adapter.getRemovePositionOnLongClick().subscribe(this::removeMessageDialog);
    }

    final void removeMessageDialog( int position) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Remove message?");
        adb.setPositiveButton("Yes", (dialog, which) -> {
            // The presenter is told about the position before the adapter drops the row, so both
            // act on the index as it was when the dialog opened.
            presenter.removeMessage(position);
            adapter.remove(position);
        });
        adb.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        adb.show();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the soft input alone would leave focus in the field. Clearing the cursor and
        // focus as well makes onMessagesTouch skip its check until the field is focused again.
        imm.hideSoftInputFromWindow(textMessage.getWindowToken(), 0);
        textMessage.setCursorVisible(false);
        textMessage.clearFocus();
    }

    private void sendMessage() {
        // The text is copied before clear() empties the same Editable. Whitespace-only text is not
        // empty and is still sent.
        if (!textMessage.getText().toString().isEmpty()) {
            String message = textMessage.getText().toString();
            textMessage.getText().clear();
            presenter.sendMessage(message);
        }
    }

    @Override
    public void sendUpdateToDashboard() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("need_update"));
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    private String getTitles(final int position) {
        String[] titles = getResources().getStringArray(R.array.title);
        // Reads the title array on each call; position must lie within it.
        return titles[position];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_message;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mChatReceiver);
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessages(Set<Message> messageList) {
        adapter.replaceAll(messageList);
        // After the rows are replaced, the scroll listener is reset with the new count, so later
        // load-more requests start from it.
        scrollListener.reset(adapter.getItemCount(), false);
    }

    @Override
    public void addMessage(Message message) {
        adapter.addMessage(message);
        // Adding a single message resets the scroll listener with the count just as a full
        // replacement does.
        scrollListener.reset(adapter.getItemCount(), false);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // For example, a range of 200 and an offset of -160 give 0.8, which shows the toolbar
        // title and hides the title block. A range and offset of 0 give 0f/0f, which is NaN: both
        // >= tests fail and each handler takes its else branch.
        float percentage = (float) Math.abs(offset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                startAlphaAnimation(toolbarImage, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                startAlphaAnimation(toolbarImage, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(titleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(titleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    public static void startAlphaAnimation(View v, long duration, int visibility) {
        // The visibility argument only picks the fade direction, and the view's visibility
        // property is never changed. setFillAfter keeps the final alpha, so a faded-out view still
        // takes up space while staying transparent.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }
}
