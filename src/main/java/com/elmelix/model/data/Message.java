package com.elmelix.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * A chat message. Two messages are equal when their id, author, item type, text and date match.
 */
public class Message {

    private int id;
    private String firstName;
    private String userImage;
    private int userId;
    private int homeId;
    private int type;
    @SerializedName("itemTypeId")
    private int itemType;
    private int status;
    private String text;
    private String date;

    public Message(String firstName, String userImage, int userId, int homeId, int type, int itemType,
                   int status, String text, String date) {
        this.firstName = firstName;
        this.userImage = userImage;
        this.userId = userId;
        this.homeId = homeId;
        this.type = type;
        this.itemType = itemType;
        this.status = status;
        this.text = text;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getUserId() {
        return userId;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getType() {
        return type;
    }

    public int getItemType() {
        return itemType;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Message)) return false;
        Message m = (Message) o;
        return id == m.id && userId == m.userId && itemType == m.itemType
                && java.util.Objects.equals(text, m.text) && java.util.Objects.equals(date, m.date);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, userId, itemType, text, date);
    }
}
