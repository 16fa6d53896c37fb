package com.elmelix.model.data;

/**
 * Request body of create home.
 */
public class HomeCreate {

    private String title;

    public HomeCreate(String title) {
        this.title = title;
    }
}
