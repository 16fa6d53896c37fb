package com.elmelix.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the register request. The keys match the ModelState paths of RegisterErrorResponse.
 */
public class Register {

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("Email")
    private String email;

    @SerializedName("Password")
    private String password;

    @SerializedName("Image")
    private String image;

    public Register(String firstName, String email, String password, String image) {
        this.firstName = firstName;
        this.email = email;
        this.password = password;
        this.image = image;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
