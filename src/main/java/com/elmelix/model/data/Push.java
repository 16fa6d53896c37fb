package com.elmelix.model.data;

/**
 * A hub push as NotificationHandler reads it from the "message" extra.
 */
public class Push {

    private int type;
    private String title;
    private String message;
    private Text text;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Text getText() {
        return text;
    }

    /**
     * The chat message a push tells of.
     */
    public static class Text {

        private int itemTypeId;
        private String firstName;
        private String userImage;

        public int getItemTypeId() {
            return itemTypeId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getUserImage() {
            return userImage;
        }
    }
}
