/*
 * Carries one device record as Gson reads it from JSON and passes it between Android components as
 * a Parcel. Each field maps to a JSON key through @SerializedName. Numbers and flags are boxed, so
 * a missing key stays null instead of becoming 0 or false. writeToParcel and the Parcel
 * constructor walk the same fields in the same order, and CREATOR ties that constructor to the
 * platform's unmarshalling, so all three must change together.
 */
package com.elmelix.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Device implements Parcelable {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("generalDeviceId")
    private String generalDeviceId;

    @Expose
    @SerializedName("serialNumber")
    private String serialNumber;

    @Expose
    @SerializedName("gatewayId")
    private String gatewayId;

    @Expose
    @SerializedName("roomId")
    private String roomId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("unitId")
    private String unitId;

    /**
     * Boxed Integer, so a device with no deviceStateId in its JSON keeps null here rather than 0.
     */
    @Expose
    @SerializedName("deviceStateId")
    private Integer deviceStateId;

    @Expose
    @SerializedName("hardwareStateId")
    private String hardwareStateId;

    @Expose
    @SerializedName("dateAdded")
    private String dateAdded;

    @Expose
    @SerializedName("secretKey")
    private String secretKey;

    @Expose
    @SerializedName("applianceId")
    private Integer applianceId;

    /**
     * Starts null and stays null after Gson parsing when the JSON has no codes key; only the
     * Parcel constructor puts a fresh list here.
     */
    @Expose
    @SerializedName("codes")
    private List<Code> codes = null;

    @Expose
    @SerializedName("invCode")
    private String invCode;

    @Expose
    @SerializedName("modelNumber")
    private String modelNumber;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("deviceTypeId")
    private Integer deviceTypeId;

    @Expose
    @SerializedName("deviceTypeName")
    private String deviceTypeName;

    /**
     * Boxed Boolean, so an absent key leaves it null, and callers of getActuator must check for
     * null before unboxing.
     */
    @Expose
    @SerializedName("isActuator")
    private Boolean isActuator;

    @Expose
    @SerializedName("isSensor")
    private Boolean isSensor;

    @Expose
    @SerializedName("vendorId")
    private String vendorId;

    /**
     * Float rather than float, so a missing reading stays distinct from 0.
     */
    @Expose
    @SerializedName("value")
    private Float value;

    /**
     * Kept as one raw string; this class never parses it.
     */
    @Expose
    @SerializedName("sparklineData")
    private String sparklineData;

    @Expose
    @SerializedName("applianceImageName")
    private String applianceImageName;

    @Expose
    @SerializedName("appliancePowerLevel")
    private String appliancePowerLevel;

    @Expose
    @SerializedName("applianceRiskLevel")
    private String applianceRiskLevel;

    /**
     * The three notify intervals are held as the strings received, with no parsing or range check
     * here.
     */
    @Expose
    @SerializedName("atHomeNotifyInterval")
    private String atHomeNotifyInterval;

    @Expose
    @SerializedName("awayNotifyInterval")
    private String awayNotifyInterval;

    @Expose
    @SerializedName("atNightNotifyInterval")
    private String atNightNotifyInterval;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGeneralDeviceId() {
        return generalDeviceId;
    }

    public void setGeneralDeviceId(String generalDeviceId) {
        this.generalDeviceId = generalDeviceId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getDeviceStateId() {
        return deviceStateId;
    }

    public void setDeviceStateId(Integer deviceStateId) {
        this.deviceStateId = deviceStateId;
    }

    public String getHardwareStateId() {
        return hardwareStateId;
    }

    public void setHardwareStateId(String hardwareStateId) {
        this.hardwareStateId = hardwareStateId;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Integer getApplianceId() {
        return applianceId;
    }

    public void setApplianceId(Integer applianceId) {
        this.applianceId = applianceId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this device.
     */
    public List<Code> getCodes() {
        return codes;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setCodes(List<Code> codes) {
        this.codes = codes;
    }

    public String getInvCode() {
        return invCode;
    }

    public void setInvCode(String invCode) {
        this.invCode = invCode;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(Integer deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    /**
     * The accessor names drop the "is" prefix of the fields, while the JSON keys keep it.
     */
    public Boolean getActuator() {
        return isActuator;
    }

    public void setActuator(Boolean actuator) {
        isActuator = actuator;
    }

    public Boolean getSensor() {
        return isSensor;
    }

    public void setSensor(Boolean sensor) {
        isSensor = sensor;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public String getSparklineData() {
        return sparklineData;
    }

    public void setSparklineData(String sparklineData) {
        this.sparklineData = sparklineData;
    }

    public String getApplianceImageName() {
        return applianceImageName;
    }

    public void setApplianceImageName(String applianceImageName) {
        this.applianceImageName = applianceImageName;
    }

    public String getAppliancePowerLevel() {
        return appliancePowerLevel;
    }

    public void setAppliancePowerLevel(String appliancePowerLevel) {
        this.appliancePowerLevel = appliancePowerLevel;
    }

    public String getApplianceRiskLevel() {
        return applianceRiskLevel;
    }

    public void setApplianceRiskLevel(String applianceRiskLevel) {
        this.applianceRiskLevel = applianceRiskLevel;
    }

    public String getAtHomeNotifyInterval() {
        return atHomeNotifyInterval;
    }

    public void setAtHomeNotifyInterval(String atHomeNotifyInterval) {
        this.atHomeNotifyInterval = atHomeNotifyInterval;
    }

    public String getAwayNotifyInterval() {
        return awayNotifyInterval;
    }

    public void setAwayNotifyInterval(String awayNotifyInterval) {
        this.awayNotifyInterval = awayNotifyInterval;
    }

    public String getAtNightNotifyInterval() {
        return atNightNotifyInterval;
    }

    public void setAtNightNotifyInterval(String atNightNotifyInterval) {
        this.atNightNotifyInterval = atNightNotifyInterval;
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed Integer, Boolean and Float fields because it stores a
        // type tag and carries null through, where writeInt would need a non-null value;
        // writeString also carries null. This sequence is the wire format: adding, removing or
        // reordering a line without the same change in Device(Parcel) shifts every later field.
        dest.writeValue(this.id);
        dest.writeString(this.generalDeviceId);
        dest.writeString(this.serialNumber);
        dest.writeString(this.gatewayId);
        dest.writeString(this.roomId);
        dest.writeString(this.title);
        dest.writeString(this.unitId);
        dest.writeValue(this.deviceStateId);
        dest.writeString(this.hardwareStateId);
        dest.writeString(this.dateAdded);
        dest.writeString(this.secretKey);
        dest.writeValue(this.applianceId);
        // Each element is written with writeValue, so Code items must be of a kind Parcel can
        // write, or this call throws.
        dest.writeList(this.codes);
        dest.writeString(this.invCode);
        dest.writeString(this.modelNumber);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeValue(this.deviceTypeId);
        dest.writeString(this.deviceTypeName);
        dest.writeValue(this.isActuator);
        dest.writeValue(this.isSensor);
        dest.writeString(this.vendorId);
        dest.writeValue(this.value);
        dest.writeString(this.sparklineData);
        dest.writeString(this.applianceImageName);
        dest.writeString(this.appliancePowerLevel);
        dest.writeString(this.applianceRiskLevel);
        dest.writeString(this.atHomeNotifyInterval);
        dest.writeString(this.awayNotifyInterval);
        dest.writeString(this.atNightNotifyInterval);
    }

    /**
     * Every field starts null here until setters or Gson fill it in.
     */
    public Device() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel holds no field names,
     * so a mismatch puts values into the wrong fields or fails a cast.
     */
    protected Device(Parcel in) {
        // readValue returns an Object built from the stored type tag, so the cast must match what
        // writeValue stored; a null that was written comes back as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.generalDeviceId = in.readString();
        this.serialNumber = in.readString();
        this.gatewayId = in.readString();
        this.roomId = in.readString();
        this.title = in.readString();
        this.unitId = in.readString();
        this.deviceStateId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hardwareStateId = in.readString();
        this.dateAdded = in.readString();
        this.secretKey = in.readString();
        this.applianceId = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList appends into the list it is given, so an empty list is created first; Code's
        // class loader lets the elements be rebuilt.
        this.codes = new ArrayList<Code>();
        in.readList(this.codes, Code.class.getClassLoader());
        this.invCode = in.readString();
        this.modelNumber = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.deviceTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deviceTypeName = in.readString();
        // Boolean flags come back as Boolean or null under the same type-tag rule as the Integer
        // fields.
        this.isActuator = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isSensor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.vendorId = in.readString();
        this.value = (Float) in.readValue(Float.class.getClassLoader());
        this.sparklineData = in.readString();
        this.applianceImageName = in.readString();
        this.appliancePowerLevel = in.readString();
        this.applianceRiskLevel = in.readString();
        this.atHomeNotifyInterval = in.readString();
        this.awayNotifyInterval = in.readString();
        this.atNightNotifyInterval = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild a Device from a Parcel; without it
     * unmarshalling fails.
     */
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order lives in one place.
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            // Gives an array of nulls for the platform to fill; size 3 gives three empty slots.
            return new Device[size];
        }
    };
}
