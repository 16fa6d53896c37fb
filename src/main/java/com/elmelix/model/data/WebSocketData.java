/*
 * Holds one id and value pair read from the JSON keys id and val; both are boxed, so either is
 * null when its key is absent.
 */
package com.elmelix.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebSocketData {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("val")
    private Float val;

    public Integer getId() {
        return id;
    }

    public Float getVal() {
        return val;
    }

    @SerializedName("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @SerializedName("val")
    public void setVal(Float val) {
        this.val = val;
    }
}
