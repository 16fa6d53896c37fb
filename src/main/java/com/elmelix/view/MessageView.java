/*
 * Callbacks that drive MessageActivity: the refresh spinner on and off, drawer setup from user
 * data, and the message list.
 */
package com.elmelix.view;

import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.Message;
import com.elmelix.model.data.UserConfig;

import java.util.List;

public interface MessageView {
    void showProgress();

    void hideProgress();

    void setDrawer(UserConfig config, List<HomeUser> homeUsers);

    void showMessages(List<Message> messageList);
}
