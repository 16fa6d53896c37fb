/*
 * Callbacks the presenter uses to drive the chat screen: progress, full list, single added message
 * and dashboard update.
 */
package com.elmelix.view;

import com.elmelix.model.data.Message;

import java.util.Set;

public interface DetailMessageView {
    void showProgress();

    void hideProgress();

    void showMessages(final Set<Message> messageList);

    void sendUpdateToDashboard();

    void addMessage(Message message);
}
