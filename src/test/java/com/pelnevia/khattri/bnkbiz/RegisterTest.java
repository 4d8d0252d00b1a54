/*
 * Walks new-customer registration from the splash screen. The customer enters a customer id and
 * account number, confirms the OTP, creates a username and password, and logs in with them. The
 * second test checks the empty-field guard and how an HTTP error is shown.
 */
package com.pelnevia.khattri.bnkbiz;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.SplashActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.UsernamePasswordCreate.CreateUserPassActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;


public class RegisterTest extends Harness {

    @Test
    public void registerWithOtpThenCreateUsernameAndPasswordThenLogIn() throws Exception {
        open(SplashActivity.class);
        LoginActivity login = follow();
        click(login, R.id.register_tab);
        type(login, R.id.customer_text, "100567");
        type(login, R.id.accountNo_text, "001100010000789");
        click(login, R.id.register_btn);
        OtpActivity otp = follow();
        // Registration sends two messages before the code is entered, and waiting for both keeps
        // the OTP from being entered early.
        await(() -> bank.outbox().size() == 2);
        enterOtp(otp);
        CreateUserPassActivity create = follow();
        type(create, R.id.userName, "meerajoshi");
        type(create, R.id.password_text_create, "Meera@2026");
        type(create, R.id.conf_password_text_create, "Meera@2026");
        click(create, R.id.create_btn);
        assertNext(LoginActivity.class);
        passwordLogin("meerajoshi", "Meera@2026");
        // Unlike a first login in LoginTest, this one is expected to reach the dashboard with no
        // device OTP.
        assertNext(UserDashBoardActivity.class);
    }

    @Test
    public void registerNeedsBothFieldsAndShowsAnHttpErrorsStatus() {
        bank.fail("onlineUserRegistration");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.register_tab);
        type(login, R.id.customer_text, "100567");
        click(login, R.id.register_btn);
        // The field check runs on the click itself, so the toast is read directly without waiting.
        assertEquals("Please Fill All Fields Properly", ShadowToast.getTextOfLatestToast());
        type(login, R.id.accountNo_text, "001100010000789");
        click(login, R.id.register_btn);
        awaitToast("HTTP 500");
    }
}
