/*
 * Turns incoming push messages into system notifications. onReceive parses the bundle's "message"
 * string as JSON into a Push and chooses one of three sendNotification overloads by its type. Type
 * 1 posts a text notification with the push title. Type 3 posts one titled with the sender's first
 * name, with a chat image chosen by item type as the large icon. Type 2 posts a big-picture
 * notification loaded from the user image URL. Types 1 and 3 share id 9999 and send a local
 * "new_message_received" broadcast, type 2 uses id 1337 without one, and every notification opens
 * DashboardActivity.
 */
package com.elmelix.view;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.elmelix.R;
import com.elmelix.model.data.Push;
import com.elmelix.utils.ImageResourceHelper;
import com.elmelix.utils.ImageUtils;

class NotificationHandler extends NotificationsHandler {

    /**
     * Set at the start of each onReceive and read by all three overloads, so they work only when
     * called from onReceive.
     */
    private Context ctx;

    @Override
    public void onReceive(Context context, Bundle bundle) {
        ctx = context;
        String nhMessage = bundle.getString("message");
        Gson gson = new Gson();
        try {
            // Malformed JSON throws JsonSyntaxException, which is caught below, so that push is
            // dropped after a stack trace.
            Push notifyType = gson.fromJson(nhMessage, Push.class);
            // A push without a message parses to null and is ignored.
            if (notifyType == null) {
                return;
            }
            // A type other than 1, 2 or 3 matches no case, and nothing is posted.
            switch (notifyType.getType()) {
                case 1:
                    // Each case posts only when the push carries a text object. For type 1 this
                    // gate applies even though only the message and title are used.
                    if (notifyType.getText() != null) {
                        // The message is passed as the body text and the title as the content
                        // title.
                        sendNotification(notifyType.getMessage(), notifyType.getTitle());
                    }
                    System.out.println("push type 1 received");
                    break;

                case 2:
                    if (notifyType.getText() != null) {
                        // The user image URL becomes the big picture, and the push message becomes
                        // the content text.
                        sendNotification(
                                notifyType.getText().getUserImage(),
                                notifyType.getTitle(),
                                notifyType.getMessage()
                        );
                    }
                    System.out.println("push type 2 received");
                    break;

                case 3:
                    if (notifyType.getText() != null) {
                        sendNotification(notifyType.getMessage(), notifyType);
                    }
                    System.out.println("push type 3 received");
                    break;

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    private void sendNotification(String msg, Push push) {
        NotificationManager mNotificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Item type ids start at 1: id 1 picks element 0 of the chat image array and id 3 picks
        // element 2. The drawable is then rendered by getBitmap for the large icon.
        Bitmap bitmap = getBitmap(ResourcesCompat.getDrawable(ctx.getResources(),
                ImageResourceHelper.getChatImages()[push.getText().getItemTypeId() - 1], ctx.getTheme()));

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                new Intent(ctx, DashboardActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setContentTitle(push.getText().getFirstName())
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setLargeIcon(bitmap)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        // The fixed id 9999 is shared with the title-only overload, so a newer chat or text push
        // replaces whichever of them is showing.
        mNotificationManager.notify(9999, mBuilder.build());

        // The broadcast goes through LocalBroadcastManager, so only receivers registered in this
        // app's process for that action get it.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("new_message_received"));
    }

    private void sendNotification(String msg, String title) {
        NotificationManager mNotificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                new Intent(ctx, DashboardActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setContentTitle(title)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(9999, mBuilder.build());

        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("new_message_received"));
    }

    private void sendNotification(String url, String title, String text) {
        NotificationManager notificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                new Intent(ctx, DashboardActivity.class), 0);

        // The image is loaded as an argument before build runs, so posting waits until the image
        // has loaded.
        Notification notification = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(ImageUtils.loadImage(url))
                )
                .setContentIntent(contentIntent)
                .build();

        // Id 1337 differs from 9999, so a picture push can show alongside a text push, while each
        // new picture push replaces the previous one.
        notificationManager.notify(1337, notification);
    }

    // Renders a (vector) drawable into a bitmap usable as a large notification icon
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmap(Drawable vectorDrawable) {
        // The bitmap takes the drawable's intrinsic size, for example 48 by 48 for a 48-pixel
        // drawable. A drawable without a positive intrinsic size cannot be rendered this way.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the whole canvas, so the drawable fills the bitmap exactly.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }
}
