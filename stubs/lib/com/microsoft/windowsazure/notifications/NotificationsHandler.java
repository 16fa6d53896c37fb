/*
 * Stand-in for the Azure notification hub's handler base class (an outside push service, not
 * rebuilt).
 */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    public void onReceive(Context context, Bundle bundle) {
    }
}
