/*
 * Replacement for the Autobahn Android WebSocket connection (not served by a registry): hands on to
 * OkHttp's WebSocket and calls the handler on the main thread.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WebSocket webSocket;

    public void connect(String wsUri, WebSocketHandler handler) {
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(wsUri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                mainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                mainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                mainHandler.post(() -> handler.onClose(code, reason));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                // Failures reach the handler as WebSocket close code 1006 and normal closes as the
                // peer's code, where Autobahn passes its own CLOSE_* constants such as
                // CLOSE_CONNECTION_LOST.
                mainHandler.post(() -> handler.onClose(1006, String.valueOf(t.getMessage())));
            }
        });
    }

    public void sendTextMessage(String payload) {
        if (webSocket != null) {
            webSocket.send(payload);
        }
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
    }
}
