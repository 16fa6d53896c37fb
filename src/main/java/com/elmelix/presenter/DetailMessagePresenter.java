/*
 * Presents the messages of one item type for a home and lets the user post or delete them. The
 * constructor shows progress and loads the user config, which supplies the home id, then fetches
 * the first page of 20 messages. Pending loads are tracked in subscriptionMap, and progress is
 * hidden only when both the config and message loads have finished. messageList holds the loaded
 * pages, and the view always gets a LinkedHashSet of it, so duplicates are dropped and the
 * first-seen order is kept. Posting or deleting a message notifies the dashboard, and posting also
 * reloads page one.
 */
package com.elmelix.presenter;

import android.annotation.SuppressLint;

import com.elmelix.model.data.AddMessage;
import com.elmelix.model.data.Message;
import com.elmelix.model.data.UserConfig;
import com.elmelix.utils.DateHelper;
import com.elmelix.view.DetailMessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import rx.Subscription;

public class DetailMessagePresenter extends BasePresenter {
    private DetailMessageView detailMessageView;
    private List<Message> messageList = new ArrayList<>();
    private UserConfig mConfig;
    // Pending loads (0 = user config, 2 = messages); progress hides once empty
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Subscription> subscriptionMap = new HashMap<>();
    /**
     * Message type passed to every load and post from this presenter.
     */
    private int itemType;

    /**
     * getMessages depends on mConfig, so the config load started here must finish before any
     * message call.
     */
    public DetailMessagePresenter(DetailMessageView view, int type) {
        itemType = type;
        detailMessageView = view;
        detailMessageView.showProgress();
        getConfig();
    }

    private void checkSubscriptionList() {
        if (subscriptionMap.isEmpty()) {
            detailMessageView.hideProgress();
        }
    }

    /**
     * position indexes the de-duplicated set passed to the view. The message leaves messageList
     * at once, as its row leaves the view.
     */
    public void removeMessage(int position) {
        // Builds the same de-duplicated order the view shows. For messageList [A, B, A, C], the
        // set is [A, B, C], so position 2 selects C.
        Message message = new ArrayList<>(new LinkedHashSet<>(messageList)).get(position);
        // Removes every equal copy, not just the first, so a duplicate cannot reappear in the next
        // set shown.
        messageList.removeAll(Collections.singleton(message));
        Subscription subscriptionDeleteMessage = dataRepository.deleteMessage(message.getId())
                .subscribe(complete -> detailMessageView.sendUpdateToDashboard(), Throwable::printStackTrace);
        addSubscription(subscriptionDeleteMessage);
    }

    private void getConfig() {
        Subscription subscriptionUserConfig = dataRepository.getUserConfig().subscribe(result -> {
            mConfig = result;
            // Called before key 0 is removed so that the message load is already registered and
            // progress stays up until it ends.
            getMessages(0, itemType);
            subscriptionMap.remove(0);
            checkSubscriptionList();
        }, error -> {
            subscriptionMap.remove(0);
            checkSubscriptionList();
            error.printStackTrace();
        });

        subscriptionMap.put(0, subscriptionUserConfig);
        addSubscription(subscriptionUserConfig);
    }

    /**
     * skip is an offset in steps of the page size of 20. For example, with 20 loaded,
     * getMessages(20, type) appends up to 20 more, giving 40 entries.
     */
    public void getMessages(int skip, int messageType) {
        Subscription subscription = dataRepository.getMessagesByType(mConfig.getHomeId(), 20, skip, messageType).subscribe(messages -> {
            // An empty later page leaves both the list and the view unchanged.
            if (!messages.isEmpty() || skip == 0) {
                if (skip != 0) {
                    messageList.addAll(messages);
                } else {
                    // A first-page load replaces the list instead of appending, so a reload after
                    // posting drops the older pages.
                    messageList = messages;
                }
                Set<Message> s = new LinkedHashSet<>(messageList);
                detailMessageView.showMessages(s);
            }
            subscriptionMap.remove(2);
            checkSubscriptionList();
        }, error -> {
            error.printStackTrace();
            subscriptionMap.remove(2);
            checkSubscriptionList();
        });

        subscriptionMap.put(2, subscription);
        addSubscription(subscription);
    }

    public void sendMessage(String message) {
        Message messageModel = getMessageModel(message, itemType);
        // The view shows the new message before the server confirms it.
        detailMessageView.addMessage(messageModel);
        Subscription subscriptionPostMessage = dataRepository.postMessage(getAddMessageModel(messageModel))
                .subscribe(complete -> {
                    detailMessageView.sendUpdateToDashboard();
                    getMessages(0, itemType);
                }, error -> {
                    error.printStackTrace();
                    // Reloading on failure as well replaces the unconfirmed local row with what
                    // the server holds.
                    getMessages(0, itemType);
                });
        addSubscription(subscriptionPostMessage);
    }

    private Message getMessageModel(String message, int type) {
        // The two literal 1 values are passed as they stand, and the timestamp is taken at send
        // time.
        return new Message(mConfig.getUserName(), mConfig.getImage(), mConfig.getUserId(), mConfig.getHomeId(), 1, type, 1, message, DateHelper.getDateTime(System.currentTimeMillis()));
    }

    private AddMessage getAddMessageModel(Message message) {
        return new AddMessage(message.getUserId(), message.getHomeId(), message.getType(), message.getItemType(), message.getStatus(), message.getText(), message.getDate());
    }
}
