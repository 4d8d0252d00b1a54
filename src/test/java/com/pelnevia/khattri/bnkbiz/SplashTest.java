/*
 * Checks the splash screen's bank branding and the push token it stores. The first launch fetches
 * the bank name and logo, then moves to login. A second launch shows them at once from the cache.
 * The second test ties the stored token to the device validation done at login.
 */
package com.pelnevia.khattri.bnkbiz;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.SplashActivity;
import com.pelnevia.khattri.bnkbiz.Constant.constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SplashTest extends Harness {

    private static void assertBankShown(SplashActivity splash) {
        TextView name = splash.findViewById(R.id.bank_name_txt);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Demo Co-operative Bank", name.getText().toString());
        // Casting to BitmapDrawable and reading its bitmap proves that a decoded logo image was
        // set.
        assertNotNull(((BitmapDrawable) ((ImageView) splash.findViewById(R.id.bank_logo_img)).getDrawable()).getBitmap());
    }

    @Test
    public void firstLaunchFetchesAndCachesTheBankLaterLaunchesShowTheCache() {
        SplashActivity first = open(SplashActivity.class);
        await(() -> first.findViewById(R.id.bank_name_txt).getVisibility() == View.VISIBLE);
        assertBankShown(first);
        assertNext(LoginActivity.class);
        // There is no wait here: a second launch must show the cached branding right after setup.
        assertBankShown(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertNext(LoginActivity.class);
    }

    @Test
    public void thePushTokenIsStoredAndIsTheDeviceTheLoginValidates() throws Exception {
        assertEquals(FirebaseInstanceId.getInstance().getToken(), pref(constant.deviceToken));
        passwordLogin("ravikumar", "Ravi@1234");
        enterOtp(follow());
        // Returning to login after the OTP confirms the device-validation path ran.
        assertNext(LoginActivity.class);
    }
}
