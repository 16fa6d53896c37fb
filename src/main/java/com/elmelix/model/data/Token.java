package com.elmelix.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token endpoint.
 */
public class Token {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
