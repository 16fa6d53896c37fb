/*
 * Copies device values from socket updates into the devices of a list of rooms, matching by device
 * id.
 */
package com.elmelix.services;

import com.elmelix.model.data.Device;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.WebSocketData;

import java.util.ArrayList;
import java.util.List;

public class UpdateManager {

    public ArrayList<Room> updateFromSockets(List<Room> rooms,
                                             List<WebSocketData> data) {

        ArrayList<Room> result = new ArrayList<>();
        // Only the list is new; the Room and Device objects are shared, so the caller's rooms are
        // changed in place too.
        result.addAll(rooms);
        for (Room item : result) {
            for (WebSocketData sockets : data) {
                for (Device device : item.getDevices()) {
                    if (device.getId().equals(sockets.getId())) {
                        device.setValue(sockets.getVal());
                    }
                }
            }
        }
        return result;
    }
}
