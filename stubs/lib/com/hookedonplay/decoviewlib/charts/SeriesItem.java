/*
 * Stand-in for the DecoView class of this name (not served by a registry): keeps the series and
 * moves a series to the value an event gives at once, with no animation; it draws no ring.
 */
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {

    private float position;

    private SeriesItem(float position) {
        this.position = position;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public static class Builder {
        private float initial;

        public Builder(int color) {
        }

        public Builder setRange(float min, float max, float initial) {
            this.initial = initial;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            return this;
        }

        public Builder setCapRounded(boolean rounded) {
            return this;
        }

        public Builder setLineWidth(float width) {
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(initial);
        }
    }
}
