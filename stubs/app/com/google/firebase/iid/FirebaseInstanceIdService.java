package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's instance-id service, which no served firebase-iid still has. When the
 * platform starts the declared service (action com.google.firebase.INSTANCE_ID_EVENT) it hands
 * the token on through onTokenRefresh(), as Firebase does.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start counts as a token refresh, whatever the intent, while Firebase first checks
        // which event arrived.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
