/*
 * Stand-in for Google Cloud Messaging (an outside push service, not rebuilt): the scope constant
 * the app names.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
