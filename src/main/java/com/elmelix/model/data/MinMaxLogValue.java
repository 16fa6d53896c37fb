package com.elmelix.model.data;

public class MinMaxLogValue {

    private float value;

    public float getValue() {
        return value;
    }
}
