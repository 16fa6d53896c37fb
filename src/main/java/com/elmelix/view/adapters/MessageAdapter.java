/*
 * Lists chat messages in a RecyclerView and reports taps on them as a stream. replaceAll swaps in
 * a new list and redraws every row. Each bind fills in the name, text and time, picks a device
 * icon by the message item type, and has the shared image loader fetch the avatar. A row tap
 * publishes the tapped message's item type minus one through the subject that getItemType exposes.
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

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private List<Message> messages;
    /**
     * Hot subject: a tap reaches only the subscribers present at that moment, and nothing is
     * replayed.
     */
    private final PublishSubject<Integer> messageSubject = PublishSubject.create();

    public MessageAdapter() {
        setHasStableIds(true);

        messages = new ArrayList<>();
    }

    public Observable<Integer> getItemType() {
        return messageSubject.asObservable();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_message, viewGroup, false);
        return new MessageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder messageView, int i) {
        final Message message = messages.get(i);

        messageView.userName.setText(message.getFirstName());
        messageView.text.setText(message.getText());
        messageView.messageDate.setText(DateHelper.getTime(message.getDate()));
        // Item types start at 1: type 1 picks the first chat image, and a type outside the array's
        // range throws.
        messageView.deviceImage.setImageResource(ImageResourceHelper.getChatImages()[message.getItemType() - 1]);

        // The avatar path is a fixed base plus the user image name, loaded through the shared app
        // loader with the shared options.
        AppDelegate.imageLoader.displayImage("http://media.example/upload/images/" + message.getUserImage(),
                messageView.userAvatar,
                AppDelegate.options);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void replaceAll(List<Message> messages) {
        // Stores the caller's list itself rather than a copy.
        this.messages = messages;
        notifyDataSetChanged();
    }


    public class MessageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.device_icon)
        ImageView deviceImage;

        @Bind(R.id.name)
        TextView userName;

        @Bind(R.id.date)
        TextView messageDate;

        @Bind(R.id.text)
        TextView text;

        @Bind(R.id.user_avatar)
        ImageView userAvatar;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> {
                // getLayoutPosition reads the row's position at tap time, and the emitted value is
                // zero-based like the image index in bind.
                if (!messages.isEmpty()) {
                    messageSubject.onNext(messages.get(getLayoutPosition()).getItemType() - 1);
                }
            });
        }

    }
}
