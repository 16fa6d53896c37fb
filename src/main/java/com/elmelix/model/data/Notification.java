package com.elmelix.model.data;

public class Notification {

    private int id;
    private int type;
    private String message;
    private String date;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
