/*
 * Bundles seven values for one message into an object that has no getters, so the private fields
 * leave it only through reflection-based serialization.
 */
package com.elmelix.model.data;

public class AddMessage {

    private int userId;
    private int homeId;
    private int type;
    private int itemTypeId;
    private int status;
    private String text;
    private String date;

    /**
     * Leaves the four ints at 0 and text and date null.
     */
    public AddMessage() {
    }

    public AddMessage(int userId, int homeId, int type, int itemTypeId, int status, String text, String date) {
        this.userId = userId;
        this.homeId = homeId;
        this.type = type;
        this.itemTypeId = itemTypeId;
        this.status = status;
        this.text = text;
        this.date = date;
    }
}
