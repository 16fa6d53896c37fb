/*
 * Holds watts now, kwh, a cost and its currency as Gson reads them, and travels as a Parcel. The
 * numbers are boxed Floats, so missing keys stay null, while cost stays a string and is never
 * parsed here. writeToParcel and the Parcel constructor share one field order.
 */
package com.elmelix.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PowerAnalytic implements Parcelable {

    /**
     * The JSON key must match this exact string, angle brackets and suffix included, or Gson
     * leaves the field null; the same holds for the three keys below.
     */
    @Expose
    @SerializedName("<WattsNow>k__BackingField")
    private Float wattsNow;

    @Expose
    @SerializedName("<Kwh>k__BackingField")
    private Float kwh;

    @Expose
    @SerializedName("<Cost>k__BackingField")
    private String cost;

    @Expose
    @SerializedName("<Currency>k__BackingField")
    private String currency;

    public Float getWattsNow() {
        return wattsNow;
    }

    public void setWattsNow(Float wattsNow) {
        this.wattsNow = wattsNow;
    }

    public Float getKwh() {
        return kwh;
    }

    public void setKwh(Float kwh) {
        this.kwh = kwh;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order wattsNow, kwh, cost, currency must match PowerAnalytic(Parcel). writeValue
        // keeps a null Float null across the Parcel.
        dest.writeValue(this.wattsNow);
        dest.writeValue(this.kwh);
        dest.writeString(this.cost);
        dest.writeString(this.currency);
    }

    public PowerAnalytic() {
    }

    /**
     * Reads back in the same four-field order; casting to Float matches what writeValue stored.
     */
    protected PowerAnalytic(Parcel in) {
        this.wattsNow = (Float) in.readValue(Float.class.getClassLoader());
        this.kwh = (Float) in.readValue(Float.class.getClassLoader());
        this.cost = in.readString();
        this.currency = in.readString();
    }

    /**
     * Static field Android needs to recreate PowerAnalytic from a Parcel.
     */
    public static final Parcelable.Creator<PowerAnalytic> CREATOR = new Parcelable.Creator<PowerAnalytic>() {
        @Override
        public PowerAnalytic createFromParcel(Parcel source) {
            return new PowerAnalytic(source);
        }

        @Override
        public PowerAnalytic[] newArray(int size) {
            return new PowerAnalytic[size];
        }
    };
}
