/*
 * Holds a message list that is newest first when messages are added one at a time, because
 * addMessage inserts at index 0. replaceAll loads a whole set and reports the size difference as
 * range removals or insertions, then rebinds the overlapping rows. Each row shows the name, the
 * time, the text with optional web links, and the avatar. A long press emits the row's position,
 * which subscribers can pass to remove.
 */
package com.elmelix.view.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DetailMessageAdapter extends RecyclerView.Adapter<DetailMessageAdapter.MessageViewHolder> {

  private final PublishSubject<Integer> longClickRemoveSubject = PublishSubject.create();

  private List<Message> mMessages = new ArrayList<>();

  public Observable<Integer> getRemovePositionOnLongClick() {
    return longClickRemoveSubject.asObservable();
  }

  /**
   * No size limit applies here, unlike ChatAdapter.addMessage.
   */
  public void addMessage(Message message) {
    mMessages.add(0, message);
    notifyItemInserted(0);
  }

  public void remove(int position) {
    // Expects a valid index, such as one emitted by the long-press subject; the list is changed
    // before the removal is reported.
    mMessages.remove(position);
    notifyItemRemoved(position);
  }

  /**
   * Fills the list in the set's iteration order. Example: going from 5 to 3 messages reports rows
   * 3..4 as removed, then rows 0..2 as changed; going from 3 to 5 reports rows 3..4 as inserted,
   * then rows 0..2 as changed.
   */
  public void replaceAll(Set<Message> messages) {
    // Both sizes are taken before the list is cleared, since the notifications below compare them.
    int oldSize = mMessages.size();
    int newSize = messages.size();

    mMessages.clear();
    mMessages.addAll(messages);
    if (oldSize > 0) {
      if (oldSize > newSize) {
        int removedItemCount = oldSize - newSize;
        notifyItemRangeRemoved(newSize, removedItemCount);
      }
    }
    if (newSize > oldSize) {
      notifyItemRangeInserted(oldSize, newSize - oldSize);
    }
    // With oldSize 0 this range is empty, so only the insertion is reported.
    notifyItemRangeChanged(0, Math.min(oldSize, newSize));
  }

  @Override public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_message_detail, parent, false);
    return new MessageViewHolder(v);
  }

  @Override public void onBindViewHolder(MessageViewHolder holder, int position) {
    Message message = mMessages.get(position);
    holder.userName.setText(message.getFirstName());
    // Auto-linking and link colour apply only to text containing "http". The mask is set before
    // the text, which it applies to, and the else branch clears it and turns link clicks off
    // because rows are reused.
    if (message.getText().contains("http")) {
      holder.text.setAutoLinkMask(Linkify.WEB_URLS);
      holder.text.setText(message.getText());
      holder.text.setLinksClickable(true);
      holder.text.setLinkTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dark_grey_blue));
    } else {
      holder.text.setAutoLinkMask(0);
      holder.text.setLinksClickable(false);
      holder.text.setText(message.getText());
    }
    holder.messageDate.setText(DateHelper.getTime(message.getDate()));

    // The avatar is fetched from the server's upload path plus the user's image name, with the
    // loader and options shared through AppDelegate.
    AppDelegate.imageLoader
        .displayImage("http://app.device-portal.example/upload/images/" + message.getUserImage(), holder.userAvatar,
            AppDelegate.options);
  }

  @Override public int getItemCount() {
    return mMessages.size();
  }


  /**
   * The long-press listener is attached once, when the holder is created, and reads
   * getLayoutPosition at press time.
   */
  class MessageViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.name) TextView userName;
    @Bind(R.id.date) TextView messageDate;
    @Bind(R.id.text) TextView text;
    @Bind(R.id.user_avatar) ImageView userAvatar;

    MessageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // Returning true consumes the long press.
      itemView.setOnLongClickListener(view -> {
        longClickRemoveSubject.onNext(getLayoutPosition());
        return true;
      });
    }
  }
}
