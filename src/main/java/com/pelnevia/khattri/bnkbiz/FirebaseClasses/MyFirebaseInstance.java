/*
 * When Firebase issues a new instance ID token, fetches it and stores it in the PrefsData file
 * under constant.deviceToken. Other code can read it back with getSharedPreference.
 */
package com.pelnevia.khattri.bnkbiz.FirebaseClasses;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;

public class MyFirebaseInstance extends FirebaseInstanceIdService {
    private String Tag = "FirebaseInstanceToken";

    @Override
    public void onTokenRefresh() {
        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        // Logs only that a refresh happened, without the token value.
        Log.e("Refresh Token", "token refreshed");
        // The application context is a ContextWrapper, which setSharedPreference needs for its
        // cast.
        Configration.setSharedPreference(
                getApplicationContext(), constant.PrefsName,
                constant.deviceToken, refreshToken);
    }
}
