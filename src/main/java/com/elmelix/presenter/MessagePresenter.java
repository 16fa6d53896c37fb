/*
 * Loads the user config, then the first page of home chat messages and the home's users, into a
 * message view. Each request is tracked in a map under a fixed key (0 config, 1 users, 2 messages)
 * and removed on success or error. The progress indicator is hidden whenever the map is found
 * empty. getConfig must succeed before getMessages or getHomeUsers, because both read the home id
 * from the config it stores.
 */
package com.elmelix.presenter;

import android.annotation.SuppressLint;

import com.elmelix.model.data.Message;
import com.elmelix.model.data.UserConfig;
import com.elmelix.view.MessageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class MessagePresenter extends BasePresenter {

    private MessageView messageView;
    /**
     * Holds the pages loaded so far; a first-page load replaces it and later pages extend it.
     */
    private List<Message> messageList = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Subscription> subscriptionMap = new HashMap<>();

    private UserConfig mConfig;

    public MessagePresenter(MessageView view) {
        messageView = view;
        messageView.showProgress();
        getConfig();
    }

    private void checkSubscriptionList() {
        if (subscriptionMap.isEmpty()) {
            messageView.hideProgress();
        }
    }

    /**
     * Requests 20 messages starting at skip and needs mConfig to be set by getConfig. For example,
     * skip 20 appends the second page to the 20 already shown, while skip 0 replaces the whole
     * list.
     */
    public void getMessages(int skip) {
        Subscription subscriptionMessages = dataRepository.getChatMessages(mConfig.getHomeId(), 20, skip)
                .subscribe(messages -> {
                    if (skip != 0) {
                        messageList.addAll(messages);
                    } else {
                        messageList = messages;
                    }
                    messageView.showMessages(messageList);
                    subscriptionMap.remove(2);
                    checkSubscriptionList();
                }, error -> {
                    error.printStackTrace();
                    subscriptionMap.remove(2);
                    checkSubscriptionList();
                });
        subscriptionMap.put(2, subscriptionMessages); // 2 for messages
        addSubscription(subscriptionMessages);
    }

    private void getConfig() {
        Subscription subscriptionConfig = dataRepository.getUserConfig()
                .subscribe(config -> {
                    mConfig = config;
                    // Key 0 is removed only after both follow-up requests have been started, so
                    // their keys can keep progress shown until they end.
                    getMessages(0);
                    getHomeUsers(mConfig.getHomeId());
                    subscriptionMap.remove(0);
                    checkSubscriptionList();
                }, error -> {
                    // On failure no follow-up requests start, so the map can empty and progress is
                    // hidden.
                    subscriptionMap.remove(0);
                    checkSubscriptionList();
                    error.printStackTrace();
                });
        subscriptionMap.put(0, subscriptionConfig); // 0 for config
        addSubscription(subscriptionConfig);
    }

    private void getHomeUsers(int homeId) {
        Subscription subscriptionHomeUsers = dataRepository.getHomeUsers(homeId)
                .subscribe(users -> {
                    // The config is passed along with the users, so the drawer can show the
                    // current user's own settings with them.
                    messageView.setDrawer(mConfig, users);
                    subscriptionMap.remove(1);
                    checkSubscriptionList();
                }, error -> {
                    subscriptionMap.remove(1);
                    checkSubscriptionList();
                    error.printStackTrace();
                });
        subscriptionMap.put(1, subscriptionHomeUsers); //1 for users
        addSubscription(subscriptionHomeUsers);
    }
}
