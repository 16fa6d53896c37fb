package com.elmelix.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A room of a home with its devices. It travels in intents, so it is Parcelable.
 */
public class Room implements Parcelable {

    private Integer id;
    private Integer homeId;
    private String title;
    private String icon;
    private List<Device> devices = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public List<Device> getDevices() {
        return devices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.homeId);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeTypedList(this.devices);
    }

    protected Room(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.homeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.icon = in.readString();
        this.devices = in.createTypedArrayList(Device.CREATOR);
    }

    public static final Parcelable.Creator<Room> CREATOR = new Parcelable.Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel source) {
            return new Room(source);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
