/*
 * Replacement for the Autobahn Android WebSocket handler (not served by a registry): the callbacks
 * WebSocketConnection calls on the main thread.
 */
package de.tavendo.autobahn;

public class WebSocketHandler {

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}
