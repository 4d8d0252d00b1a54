package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id: makes one random token for this device and keeps it.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    /**
     * Made locally and anew in each process, whereas Firebase gets its token from its servers and
     * keeps it across restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
