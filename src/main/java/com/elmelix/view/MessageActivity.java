/*
 * Message list screen: a RecyclerView fed by MessageAdapter, where pull-to-refresh and endless
 * scrolling both ask MessagePresenter for messages and the presenter answers through the
 * MessageView methods. A refresh requests from offset 0, while onLoadMore requests from the
 * current item count. Each answer replaces the adapter contents and resets the scroll listener.
 * Tapping a message emits its item type, which opens DetailMessageActivity.
 */
package com.elmelix.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.Message;
import com.elmelix.model.data.UserConfig;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.MessagePresenter;
import com.elmelix.view.adapters.MessageAdapter;
import com.elmelix.widgets.EndlessRecyclerViewScrollListener;
import com.elmelix.widgets.NavigationDrawer;

import java.util.List;

public class MessageActivity extends BaseActivity implements MessageView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.chat_recyclerview_message)
    RecyclerView messageRecycler;
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;

    private MessagePresenter presenter;
    /**
     * Created with the activity, so it exists before onCreate attaches it and subscribes to its
     * item-type stream.
     */
    private MessageAdapter adapter = new MessageAdapter();
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void showProgress() {
        // Progress uses the swipe container's own spinner, so a refresh and a presenter load share
        // one indicator.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setDrawer(UserConfig config, List<HomeUser> homeUsers) {
        new NavigationDrawer(toolbar, this, homeUsers, config, 2);
    }

    @Override
    public void showMessages(List<Message> messageList) {
        adapter.replaceAll(messageList);
        // Because the whole list is replaced, the listener is reset to the new count; for example,
        // 20 items after a refresh make the next onLoadMore request from offset 20.
        scrollListener.reset(adapter.getItemCount(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.drawer_item_messages);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        messageRecycler.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);

        messageRecycler.setAdapter(adapter);
        presenter = new MessagePresenter(this);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getMessages(0));
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // page is ignored; the adapter's item count serves as the offset for the next
                // batch.
                presenter.getMessages(adapter.getItemCount());
            }
        };

        // Each emitted item type starts DetailMessageActivity with it as the "item_type_id" extra.
        adapter.getItemType().subscribe(itemType -> {
            startActivity(new Intent(this, DetailMessageActivity.class)
                    .putExtra("item_type_id", itemType));
        });
        messageRecycler.setHasFixedSize(false);
        messageRecycler.setNestedScrollingEnabled(false);
        messageRecycler.addOnScrollListener(scrollListener);
    }

}
