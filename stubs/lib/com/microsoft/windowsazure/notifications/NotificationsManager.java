/*
 * Stand-in for the Azure notification hub's manager (an outside push service, not rebuilt): keeps
 * the handler class the app registers and delivers a pushed bundle to a new instance of it, on the
 * main thread, as the hub's receiver would.
 */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;

public class NotificationsManager {

    private static Class<? extends NotificationsHandler> handlerClass;
    private static Context context;

    public static void handleNotifications(Context ctx, String senderId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        context = ctx.getApplicationContext();
        handlerClass = notificationsHandlerClass;
    }

    /** Delivers one push; false when no handler is registered. */
    public static boolean deliver(Bundle bundle) {
        if (handlerClass == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Constructor<? extends NotificationsHandler> constructor = handlerClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                constructor.newInstance().onReceive(context, bundle);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return true;
    }
}
