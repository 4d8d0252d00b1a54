/*
 * Covers password login on the login screen and on the combined MainActivity form. A failed login
 * keeps the screen and shows a toast. A first login from an unknown device goes through OTP
 * validation and back to login before the dashboard opens. Failing bank calls surface either as a
 * connection failure or as the HTTP status. The last test seeds stored preferences so MainActivity
 * opens for a known user, then cycles its mode buttons through one shared pair of text fields.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Application;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.MainActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends Harness {

    @Test
    public void emptyFieldsOrAWrongPasswordKeepTheLoginScreenWithAMessage() {
        // A single space counts as an empty field, not as a password to check.
        passwordLogin("ravikumar", " ");
        awaitToast("Please Fill All Fields Properly");
        passwordLogin("ravikumar", "Ravi@9999");
        awaitToast("Invalid username or password");
        // Covers both attempts: neither of them started another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginFromAnUnknownDeviceValidatesItByOtpThenLogsInAgain() throws Exception {
        passwordLogin("ravikumar", "Ravi@1234");
        OtpActivity otp = follow();
        // The first message sent is the device-validation OTP, so the login is not complete yet.
        assertTrue(bank.outbox().get(0).contains("validating your device"));
        enterOtp(otp);
        awaitToast("Device Validated successfully,Login again to continue. ");
        assertNext(LoginActivity.class);
        passwordLogin("ravikumar", "Ravi@1234");
        // The same credentials now reach the dashboard because the device has been validated.
        assertNext(UserDashBoardActivity.class);
    }

    @Test
    public void anHttpErrorOnLoginShowsItsStatus() {
        bank.fail("login");
        passwordLogin("ravikumar", "Ravi@1234");
        awaitToast("HTTP 500");
    }

    /**
     * Each mode button changes what the two shared fields hold, e.g. the customer id and account
     * number for registration. Resetting the toasts afterwards stops the next wait from matching
     * an earlier toast with the same text. This matters because three modes in a row end with
     * "Connection Failure".
     */
    private static void submit(MainActivity main, int mode, String first, String second, String toast) {
        click(main, mode);
        type(main, R.id.username_text, first);
        type(main, R.id.password_text, second);
        click(main, R.id.login_btn);
        awaitToast(toast);
        ShadowToast.reset();
    }

    @Test
    public void theOneScreenLoginClosesItsDialogAndShowsHttpErrors() {
        Application app = RuntimeEnvironment.getApplication();
        Configration.setSharedPreference(app, constant.PrefsName, constant.USERNAME, "ravikumar");
        Configration.setSharedPreference(app, constant.PrefsName, constant.tempUserName, "ravikumar");
        Configration.setSharedPreference(app, constant.PrefsName, constant.Token, "token");
        // logStatus is static and shared with other tests, so the finally block restores it
        // whatever the outcome.
        DashboardBean.logStatus = false;
        try {
            MainActivity main = open(MainActivity.class);
            // The screen shows a wait dialog on open, and the form is used only after that dialog
            // has closed.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            bank.fail("onlineUserRegistration", "forgotUserName", "forgotPassword", "login", "mpinGeneration");
            submit(main, R.id.register_btn, "100567", "001100010000789", "Connection Failure");
            submit(main, R.id.forgot_btn, "100234", "", "Connection Failure");
            submit(main, R.id.forgot_pass_btn, "ravikumar", "100234", "Connection Failure");
            submit(main, R.id.back_btn, "ravikumar", "Ravi@1234", "HTTP 500");
            type(main, R.id.pin_password_text, "Ravi@1234");
            ((OtpView) main.findViewById(R.id.create_pin_otp)).setOTP("1357");
            click(main, R.id.create_pin_btn);
            awaitToast("HTTP 500");
            // The dialog opened for the PIN request must close again after the error.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            DashboardBean.logStatus = true;
        }
    }
}
