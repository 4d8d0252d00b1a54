/*
 * Checks mobile PIN creation on the login screen and logging in with that PIN. The first test
 * reaches a logged-out login screen by signing in and logging out from the toolbar. The second
 * skips sign-in by storing a token preference directly, then makes the PIN call fail.
 */
package com.pelnevia.khattri.bnkbiz;

import android.view.View;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PinTest extends Harness {

    @Test
    public void createdMpinLogsInAfterAPasswordLoginAndALogout() throws Exception {
        toolbarLogout(signIn("ravikumar", "Ravi@1234"));
        LoginActivity login = follow();
        click(login, R.id.create_pin_txt);
        type(login, R.id.pin_username, "ravikumar");
        type(login, R.id.pin_password_text, "Ravi@1234");
        ((OtpView) login.findViewById(R.id.create_pin_otp)).setOTP("1357");
        // The four digits set just above become the new PIN.
        click(login, R.id.create_pin_btn);
        awaitToast("Moblie Pin Generate Successfully");
        await(() -> login.findViewById(R.id.pin_login_constraint).getVisibility() == View.VISIBLE);
        ((OtpView) login.findViewById(R.id.login_pin_otp)).setOTP("1357");
        // The same four digits entered at creation now log the user in.
        click(login, R.id.login_pin_btn);
        assertNext(UserDashBoardActivity.class);
    }

    @Test
    public void anHttpErrorOnCreatingTheMpinShowsItsStatus() {
        // The token preference lets PIN creation run without signing in first.
        Configration.setSharedPreference(RuntimeEnvironment.getApplication(), constant.PrefsName, constant.Token, "token");
        bank.fail("mpinGeneration");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.create_pin_txt);
        type(login, R.id.pin_username, "ravikumar");
        type(login, R.id.pin_password_text, "Ravi@1234");
        ((OtpView) login.findViewById(R.id.create_pin_otp)).setOTP("1357");
        click(login, R.id.create_pin_btn);
        awaitToast("HTTP 500");
    }
}
