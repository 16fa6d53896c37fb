/*
 * Keeps a WebSocket open while the service is started or bound, authenticates when it opens and
 * then polls for device value updates. Each incoming message is handled ten seconds later: if it
 * carries values, they are merged into the rooms passed in the start or bind intent and broadcast
 * locally, and a GET message is sent back to ask for the next update, so each reply drives the
 * next request. A closed connection is reopened after ten seconds with the same intent. The
 * destroy subject stops both delayed paths once the service is destroyed.
 */
package com.elmelix.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmelix.AppDelegate;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.WebSocketData;
import com.elmelix.utils.SPreference;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class WebSocketUpdater extends Service {

    /**
     * The server address can be overridden with the elmelix.ws.url system property.
     */
    private static final String WS_CONN = System.getProperty("elmelix.ws.url",
            "ws://app.example:80/PmWebSocketHub/");
    private static final String TAG = "WS CONNECTION";
    private final IBinder mBinder = new LocalBinder();
    /**
     * Last parsed batch of updates, replaced on each message that carries values.
     */
    private List<WebSocketData> mUpdater = new ArrayList<>();
    WebSocketConnection mConnection = new WebSocketConnection();
    /**
     * Completes when the service is destroyed, which ends the delayed message handling and
     * reconnects, including those started later.
     */
    private final PublishSubject<Void> mDestroySubject = PublishSubject.create();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the base Service's start mode while opening the connection with this start's
        // intent.
        int startResult = super.onStartCommand(intent, flags, startId);
        connectWebSocket(intent);
        return startResult;
    }

    @Override
    public IBinder onBind(Intent intent) {
        connectWebSocket(intent);
        return mBinder;
    }

    final void connectWebSocket(Intent i) {
        try {
            mConnection.connect(WS_CONN,
                    new WebSocketHandler() {

                        @Override
                        public void onOpen() {
                            try {
                                // Sends an auth command with the stored mail and user id as soon
                                // as the socket opens; a failure here is only printed.
                                JSONObject data = new JSONObject();
                                data.put("cmd", "auth");
                                data.put("uname", SPreference.getFromPrefs(
                                        getApplicationContext(),
                                        "mail",
                                        null));
                                data.put("uid",
                                        SPreference.getFromPrefs(AppDelegate.getContext(),
                                                "user_id", "DEFAULT_SHARED_VALUE"));
                                mConnection.sendTextMessage(data.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTextMessage(final String payload) {
                            // handle the message after a 10 second pause
                            Observable.defer(() -> Observable.just(null)
                                    .delay(10, TimeUnit.SECONDS))
                                    .takeUntil(mDestroySubject)
                                    .doOnNext(ignore -> {
                                        // Runs on the delay operator's computation thread, not the
                                        // main thread, and uses the intent captured when the
                                        // connection was made.
                                        onMessageReceived(payload, i);
                                    })
                                    .subscribe();
                        }

                        @Override
                        public void onClose(int code, String reason) {
                            // Each close, whatever the cause, schedules one reconnect unless the
                            // service has been destroyed.
                            Log.d(TAG, "Connection lost." + reason);
                            // reconnect after a 10 second pause, on the main thread
                            Observable.timer(10, TimeUnit.SECONDS)
                                    .takeUntil(mDestroySubject)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ignore -> connectWebSocket(i));
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void onMessageReceived(String message, Intent i) {
        // Every GET substring is removed first, so a payload such as GET[...] becomes [...] before
        // it is parsed.
        String updateMessage = message.replace("GET", "");
        // A sticky restart hands on no intent, and so no rooms to update.
        if (updateMessage.contains("val") && i != null) {
            try {

                // Rooms are read from the room_extra list of the intent this connection was made
                // with.
                List<Room> mRooms =
                        i.getExtras().getParcelableArrayList("room_extra");
                mUpdater.clear();

                Gson gson = new Gson();
                // Parses the whole remaining payload as a JSON array of WebSocketData; a syntax
                // error skips the broadcast but still reaches the GET below.
                mUpdater = gson.fromJson(updateMessage,
                        new TypeToken<List<WebSocketData>>() {
                        }.getType());

                // Local receivers of get-socket-update get the merged rooms under rooms_update.
                Intent intent = new Intent("get-socket-update");
                intent.putParcelableArrayListExtra("rooms_update",
                        new UpdateManager().updateFromSockets(mRooms, mUpdater));

                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(intent);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // Sent after every message, with or without values, so polling continues.
        mConnection.sendTextMessage("GET");
    }


    @Override
    public void onDestroy() {
        // Ends the pending work first, so the close that disconnect reports starts no reconnect.
        mDestroySubject.onCompleted();
        mConnection.disconnect();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        /**
         * Lets a bound client in this process reach the service object directly.
         */
        public WebSocketUpdater getService() {
            return WebSocketUpdater.this;
        }
    }
}
