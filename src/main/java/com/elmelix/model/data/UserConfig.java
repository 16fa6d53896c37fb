/*
 * Holds per-user settings and home identifiers as Gson reads them, and moves them between
 * components as a Parcel. Most ids are primitive ints, so a key missing from the JSON leaves 0
 * rather than null; only powerMeterId is boxed and can be null. writeToParcel and
 * UserConfig(Parcel) share one fixed field order, using writeInt/readInt for the ints,
 * writeFloat/readFloat for the rate and writeValue/readValue for the nullable id.
 */
package com.elmelix.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserConfig implements Parcelable {
    @Expose
    @SerializedName("userId")
    private int userId;

    @Expose
    @SerializedName("userAuthId")
    private String userAuthId;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("gatewayId")
    private int gatewayId;

    @Expose
    @SerializedName("homeState")
    private int homeState;

    @Expose
    @SerializedName("homeId")
    private int homeId;

    /**
     * Boxed, so a missing key gives null, unlike the int ids above, which give 0.
     */
    @Expose
    @SerializedName("powerMeterId")
    private Integer powerMeterId;

    @Expose
    @SerializedName("timezone")
    private String timezone;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * Plain float, so a missing key leaves 0.0.
     */
    @Expose
    @SerializedName("electricityRate")
    private float electricityRate;

    /**
     * The key is "Lang" with a capital L, unlike the other camel-case keys, and the JSON must use
     * that spelling.
     */
    @Expose
    @SerializedName("Lang")
    private String lang;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        this.userAuthId = userAuthId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getHomeState() {
        return homeState;
    }

    public void setHomeState(int homeState) {
        this.homeState = homeState;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public Integer getPowerMeterId() {
        return powerMeterId;
    }

    public void setPowerMeterId(Integer powerMeterId) {
        this.powerMeterId = powerMeterId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getElectricityRate() {
        return electricityRate;
    }

    public void setElectricityRate(float electricityRate) {
        this.electricityRate = electricityRate;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each primitive uses the matching typed write so the reader can use readInt and
        // readFloat; writing one of them with writeValue instead would break the paired read.
        dest.writeInt(this.userId);
        dest.writeString(this.userAuthId);
        dest.writeString(this.userName);
        dest.writeInt(this.gatewayId);
        dest.writeInt(this.homeState);
        dest.writeInt(this.homeId);
        // writeValue rather than writeInt because powerMeterId may be null, and unboxing null for
        // writeInt would throw.
        dest.writeValue(this.powerMeterId);
        dest.writeString(this.timezone);
        dest.writeString(this.image);
        dest.writeString(this.currency);
        dest.writeFloat(this.electricityRate);
        dest.writeString(this.lang);
    }

    public UserConfig() {
    }

    /**
     * Reads in the same order as writeToParcel. Reordering one side without the other shifts
     * values: swapping the gatewayId and homeState reads would give each field the other's number.
     */
    protected UserConfig(Parcel in) {
        this.userId = in.readInt();
        this.userAuthId = in.readString();
        this.userName = in.readString();
        this.gatewayId = in.readInt();
        this.homeState = in.readInt();
        this.homeId = in.readInt();
        this.powerMeterId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timezone = in.readString();
        this.image = in.readString();
        this.currency = in.readString();
        this.electricityRate = in.readFloat();
        this.lang = in.readString();
    }

    /**
     * Static field the platform needs to rebuild UserConfig from a Parcel.
     */
    public static final Parcelable.Creator<UserConfig> CREATOR = new Parcelable.Creator<UserConfig>() {
        @Override
        public UserConfig createFromParcel(Parcel source) {
            return new UserConfig(source);
        }

        @Override
        public UserConfig[] newArray(int size) {
            // Gives an array of nulls of the requested length for the platform to fill.
            return new UserConfig[size];
        }
    };
}
