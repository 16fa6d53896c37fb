/*
 * Shows chat messages newest first, and addMessage trims the list to its newest entries. A tap
 * emits the tapped message's item type minus one. A swipe dismissal through ItemTouchHelperAdapter
 * emits the message id and then removes the row. replaceAll swaps in a whole list.
 */
package com.elmelix.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.model.data.Message;
import com.elmelix.utils.DateHelper;
import com.elmelix.utils.ImageResourceHelper;
import com.elmelix.widgets.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder>
    implements ItemTouchHelperAdapter {

  private final PublishSubject<Integer> onClickSubject = PublishSubject.create();
  private final PublishSubject<Integer> onDeleteSubject = PublishSubject.create();

  private List<Message> messages = new ArrayList<>();

  public Observable<Integer> getPositionClicks() {
    return onClickSubject.asObservable();
  }

  public Observable<Integer> getPositionToDelete() {
    return onDeleteSubject.asObservable();
  }

  public void addMessage(Message message) {
    messages.add(0, message);
    // The insert is reported first, so the list knows four rows when the oldest is removed.
    notifyItemInserted(0);
    // Only the three newest messages are kept
    if (messages.size() == 4) {
      removeMessage(3);
    }
  }

  /**
   * Shared by the trim in addMessage and by swipe dismissal; the list is updated before the
   * removal is notified.
   */
  private void removeMessage(int position) {
    messages.remove(position);
    notifyItemRemoved(position);
  }

  /**
   * Keeps the caller's list itself rather than a copy and does not trim it; later changes the
   * caller makes to that list reach the rows without notification.
   */
  public void replaceAll(List<Message> messages) {
    this.messages = messages;
    notifyDataSetChanged();
    notifyItemRangeChanged(0, messages.size());
  }

  @Override public ChatViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_dashboard_chat, parent, false);
    return new ChatViewHolder(v);
  }

  @Override public void onBindViewHolder(ChatViewHolder holder,
      int position) {
    Message message = messages.get(position);
    holder.time.setText(DateHelper.getTime(message.getDate()));
    // The avatar is fetched from the server's upload path plus the user's image name, using the
    // shared loader and display options.
    AppDelegate.imageLoader
        .displayImage("http://app.device-portal.example/upload/images/" + message.getUserImage(), holder.profileImage,
            AppDelegate.options);
    holder.userName.setText(message.getFirstName());
    holder.text.setText(message.getText());
    // Item types are 1-based: type 1 maps to index 0 of the chat image array.
    holder.deviceImage.setImageResource(ImageResourceHelper.getChatImages()[message.getItemType() - 1]);
  }

  @Override public int getItemCount() {
    return messages.size();
  }

  @Override public void onItemDismiss(int position) {
    // The id is read before removeMessage shifts the later rows down by one position.
    Message stringMessage = messages.get(position);
    onDeleteSubject.onNext(stringMessage.getId());
    removeMessage(position);
  }

  class ChatViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.device_image) ImageView deviceImage;
    @Bind(R.id.profile_image) ImageView profileImage;
    @Bind(R.id.user_name) TextView userName;
    @Bind(R.id.text) TextView text;
    @Bind(R.id.time) TextView time;

    ChatViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Emits the same zero-based image index used in onBindViewHolder, not the row position.
      itemView.setOnClickListener(view ->
          onClickSubject.onNext(messages.get(getLayoutPosition()).getItemType() - 1));
    }
  }
}
