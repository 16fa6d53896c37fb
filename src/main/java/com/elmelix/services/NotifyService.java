/*
 * Registers the device for push notifications when a client binds: the handle and user name from
 * the bind intent are sent to registerGCMPush, and the server id it returns is used to store a
 * registration record for that handle and user. Both requests are kept in one composite
 * subscription that is cleared on unbind, which unsubscribes any request still running.
 */
package com.elmelix.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elmelix.model.Model;
import com.elmelix.model.ModelImpl;
import com.elmelix.model.data.PushNotificationRegister;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NotifyService extends Service {
    private final IBinder mBinder = new LocalBinder();
    private Model dataRepository = new ModelImpl();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public IBinder onBind(Intent intent) {
        String regid = intent.getStringExtra("handle");
        String userName = intent.getStringExtra("userName");
        getServerGCMId(regid, userName);

        return mBinder;
    }

    private void getServerGCMId(String regid, String userName) {
        final Subscription getRegId = dataRepository.registerGCMPush(regid)
                .subscribe(serverId -> {
                    // The second request is only made after the first succeeds, since it needs the
                    // server id.
                    putRegistrationId(regid, serverId, userName);
                }, throwable -> {
                    throwable.printStackTrace();
                });

        addSubscription(getRegId);
    }

    private void putRegistrationId(String regId, String serverId, String userName) {
        // Fixed OS identifier placed in every registration record.
        final int OSid = 1;
        PushNotificationRegister mobileNotifyRegisterData = new PushNotificationRegister(OSid, regId, userName);

        final Subscription putRegistrationId = dataRepository.putRegistrationId(serverId, mobileNotifyRegisterData)
                .subscribe(ignore -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });

        addSubscription(putRegistrationId);
    }

    /**
     * Returned to binding clients; it exposes no methods.
     */
    public class LocalBinder extends Binder {
    }

    private void addSubscription(Subscription subscription) {
        this.compositeSubscription.add(subscription);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        compositeSubscription.clear();
        return super.onUnbind(intent);
    }
}
