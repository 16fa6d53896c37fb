/*
 * Stand-in for the DecoView class of this name (not served by a registry): keeps the series and
 * moves a series to the value an event gives at once, with no animation; it draws no ring.
 */
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {

    public enum EventType {
        EVENT_SHOW, EVENT_MOVE
    }

    private final int index;
    private final Float endPosition;

    private DecoEvent(Builder builder) {
        index = builder.index;
        endPosition = builder.endPosition;
    }

    public int getIndex() {
        return index;
    }

    public Float getEndPosition() {
        return endPosition;
    }

    public static class Builder {
        private int index = -1;
        private Float endPosition;

        public Builder(EventType type, boolean show) {
        }

        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            return this;
        }

        public Builder setDuration(long duration) {
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
