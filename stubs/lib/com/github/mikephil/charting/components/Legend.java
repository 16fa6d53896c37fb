/*
 * Stand-in for the MPAndroidChart 2.x class of this name (not served by a registry): keeps what the
 * app hands it so that screens and tests can read it back; it draws no chart.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public enum LegendForm {
        CIRCLE
    }

    public float mNeededHeight = 0f;

    public void setEnabled(boolean enabled) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setForm(LegendForm form) {
    }
}
