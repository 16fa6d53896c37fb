/*
 * Shows notifications in a RecyclerView that supports dismissal and reports events through three
 * subjects: removed positions, control taps carrying the notification type, and the item count.
 * addData replaces the list and redraws. Each bind shows the control button and row tap for
 * control types, the security badge for type 2, and an icon chosen by type. onItemDismiss, reached
 * through the ItemTouchHelperAdapter interface, removes the row and publishes its position first.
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

import com.elmelix.R;
import com.elmelix.model.data.Notification;
import com.elmelix.utils.DateHelper;
import com.elmelix.widgets.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private final PublishSubject<Integer> removePositionSubject = PublishSubject.create();
    private final PublishSubject<Integer> controlTypeSubject = PublishSubject.create();
    private final PublishSubject<Integer> itemCountSubject = PublishSubject.create();

    private List<Notification> notifications = new ArrayList<>();

    public Observable<Integer> getRemovePosition() {
        return removePositionSubject.asObservable();
    }

    public Observable<Integer> getControlType() {
        return controlTypeSubject.asObservable();
    }

    public Observable<Integer> getCurrentItemCount() {
        return itemCountSubject.asObservable();
    }

    /**
     * The position is published before the entry is removed, so subscribers still see the old
     * list; a null list drops the dismissal without any notification.
     */
    private void remove(int position) {
        if (notifications != null) {
            removePositionSubject.onNext(position);
            notifications.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addData(List<Notification> data) {
        notifications = data;
        notifyDataSetChanged();
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_notification, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder historyView, int i) {
        final Notification note = notifications.get(i);

        // Types 1, 2 and 4 get a visible control, and both the control and the whole row emit the
        // note's type when tapped.
        if (isControlNotification(note.getType())) {
            historyView.notifyControl.setVisibility(View.VISIBLE);

            historyView.notifyControl.setOnClickListener(view -> {
                controlTypeSubject.onNext(note.getType());
            });

            historyView.itemView.setOnClickListener(view -> {
                controlTypeSubject.onNext(note.getType());
            });

        }
        else {
            historyView.notifyControl.setVisibility(View.GONE);
            // A reused holder drops the listeners of the control row it showed before.
            historyView.notifyControl.setOnClickListener(null);
            historyView.itemView.setOnClickListener(null);
        }

        // Type 2 is also a control type, so its row shows both the badge and the control.
        historyView.securityIcon.setVisibility(note.getType() == 2 ? View.VISIBLE : View.GONE);

        historyView.notifyTime.setText(DateHelper.timeFormat(note.getDate()));
        historyView.notifyText.setText(note.getMessage());

        historyView.notifyIcon.setImageResource(notificationIcon(note.getType()));
    }

    @Override
    public int getItemCount() {
        // Publishes the size on every count query, so subscribers may receive the same value
        // repeatedly.
        itemCountSubject.onNext(notifications.size());
        return notifications.size();
    }

    /**
     * Unlisted types, such as 3, return false and hide the control.
     */
    private boolean isControlNotification(int type) {
        switch (type) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return false;
            case 4:
                return true;
        }

        return false;
    }

    /**
     * Types 2 and 3 keep the info icon, 1 gets the temperature icon, 4 the security icon, and any
     * other type the message icon.
     */
    private int notificationIcon(int type) {
        int icon = R.drawable.ic_info_type;

        switch (type) {
            case 1:
                icon = R.drawable.ic_temperature;
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                icon = R.drawable.ic_security;
                break;

            default:
                icon = R.drawable.ic_message_type;
                break;
        }

        return icon;
    }

    @Override
    public void onItemDismiss(int position) {
        // Dismissal goes through remove, which notifies both the position subscribers and the
        // RecyclerView.
        remove(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.notify_text)
        TextView notifyText;

        @Bind(R.id.notify_time)
        TextView notifyTime;

        @Bind(R.id.notification_icon)
        ImageView notifyIcon;

        @Bind(R.id.security_icon)
        ImageView securityIcon;

        @Bind(R.id.notify_control)
        TextView notifyControl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            notifyControl.setOnClickListener(view -> {
                controlTypeSubject.onNext(notifications.get(getLayoutPosition()).getType());
            });

        }


    }
}
