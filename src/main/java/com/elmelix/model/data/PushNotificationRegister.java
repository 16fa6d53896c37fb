/*
 * Carries platform, handle and tag, set only in the constructor, for JSON under the capitalized
 * keys Platform, Handle and Tag.
 */
package com.elmelix.model.data;

import com.google.gson.annotations.SerializedName;

public class PushNotificationRegister {
    @SerializedName("Platform")
    private Integer platform;

    @SerializedName("Handle")
    private String handle;

    @SerializedName("Tag")
    private String tag;

    public PushNotificationRegister(Integer platform, String handle, String tag) {
        this.platform = platform;
        this.handle = handle;
        this.tag = tag;
    }
}
