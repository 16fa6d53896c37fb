package com.elmelix.model.data;

public class HomeUser {

    private int id;
    private String firstName;
    private String image;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getImage() {
        return image;
    }
}
