/*
 * Covers changing the login password and the mobile PIN, plus the failures of those flows and of
 * username creation. Password change goes from the drawer through the OTP screen to the reset
 * screen, and the test then proves only the new password logs in. PIN change runs on one screen in
 * two steps that share the validate_pin button. The first step takes the password; the second
 * takes the new PIN with the OTP the bank sent. The button label shows which step is current.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.ChangePasswordActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.ForgotPass.ForgotPasswordActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.PinChangeActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.UsernamePasswordCreate.CreateUserPassActivity;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CredentialChangeTest extends Harness {

    /**
     * The label reads requst_change_pin before the password step succeeds and validate_pin after
     * it.
     */
    static String button(PinChangeActivity change) {
        return ((TextView) change.findViewById(R.id.validate_pin)).getText().toString();
    }

    /** Passes the password step, so the screen asks for the new PIN and the OTP. */
    static void passwordStep(PinChangeActivity change) {
        type(change, R.id.changePinPassword, "Suresh@567");
        click(change, R.id.validate_pin);
        // Waiting on the label rather than on a toast confirms the screen has moved to its second
        // step.
        await(() -> button(change).equals(change.getString(R.string.validate_pin)));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        drawer(signIn("ravikumar", "Ravi@1234"), R.id.nav_chng_pass);
        OtpActivity otp = follow();
        enterOtp(otp);
        ForgotPasswordActivity reset = follow();
        type(reset, R.id.username_text_forgot_pass, "ravikumar");
        type(reset, R.id.password_text_forgot_pass, "Kumar@2026");
        type(reset, R.id.conf_password_text_forgot_pass, "Kumar@2026");
        click(reset, R.id.forgot_pass_btn);
        awaitToast("Password changed successfully");
        // A successful change starts the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        passwordLogin("ravikumar", "Ravi@1234");
        awaitToast("Invalid username or password");
        // signIn already approved this device, so the new password leads straight to the dashboard
        // with no OTP.
        passwordLogin("ravikumar", "Kumar@2026");
        assertTrue(follow() instanceof UserDashBoardActivity);
    }

    @Test
    public void changedMpinIsTheOneThatLogsIn() throws Exception {
        UserDashBoardActivity dashboard = signIn("sureshrao", "Suresh@567");
        drawer(dashboard, R.id.nav_chng_pin);
        PinChangeActivity change = follow();
        passwordStep(change);
        // The new PIN 1357 is the one the PIN login below must accept.
        type(change, R.id.pin_view, "1357");
        type(change, R.id.update_pin_otp_view, bank.lastOtp());
        click(change, R.id.validate_pin);
        awaitToast("Mobile PIN changed successfully");
        assertEquals(UserDashBoardActivity.class.getName(), nextScreen().getComponent().getClassName());

        drawer(dashboard, R.id.nav_logout);
        LoginActivity login = follow();
        click(login, R.id.pin_btn);
        ((OtpView) login.findViewById(R.id.login_pin_otp)).setOTP("1357");
        click(login, R.id.login_pin_btn);
        assertTrue(follow() instanceof UserDashBoardActivity);
    }

    @Test
    public void mpinChangeNeedsTheRightPasswordAndASixDigitOtp() throws Exception {
        drawer(signIn("sureshrao", "Suresh@567"), R.id.nav_chng_pin);
        PinChangeActivity change = follow();
        type(change, R.id.changePinPassword, "Suresh@999");
        click(change, R.id.validate_pin);
        awaitToast("Invalid password");
        // A wrong password keeps the screen on its first step.
        assertEquals(change.getString(R.string.requst_change_pin), button(change));

        passwordStep(change);
        type(change, R.id.pin_view, "1357");
        // Only four digits of the six-digit OTP are entered, so the screen refuses locally. The
        // toast is read at once because no network call is made.
        type(change, R.id.update_pin_otp_view, bank.lastOtp().substring(0, 4));
        click(change, R.id.validate_pin);
        assertEquals("Please Input 4 digit pin && 6 digit otp", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mpinChangeShowsAServerErrorOnEitherStep() throws Exception {
        UserDashBoardActivity dashboard = signIn("sureshrao", "Suresh@567");
        // The test expects the password step to succeed even with mobilePinUpdation failing, and
        // only the final submission to fail. Failing forgotMPin then makes the password step
        // itself fail, leaving the first-step label.
        bank.fail("mobilePinUpdation");
        PinChangeActivity change = fromDrawer(dashboard, R.id.nav_chng_pin);
        passwordStep(change);
        type(change, R.id.pin_view, "1357");
        type(change, R.id.update_pin_otp_view, bank.lastOtp());
        click(change, R.id.validate_pin);
        awaitToast("HTTP 500");

        ShadowToast.reset();
        bank.fail("forgotMPin");
        PinChangeActivity again = fromDrawer(dashboard, R.id.nav_chng_pin);
        type(again, R.id.changePinPassword, "Suresh@567");
        click(again, R.id.validate_pin);
        awaitToast("HTTP 500");
        assertEquals(again.getString(R.string.requst_change_pin), button(again));
    }

    @Test
    public void creatingUsernameAndPasswordShowsAServerError() throws Exception {
        bank.fail("userCreation");
        // The test expects both screens to submit through userCreation, so one failure covers
        // both. The extras give each screen its customer id and account number.
        for (Class<? extends Activity> screen : Arrays.asList(CreateUserPassActivity.class, ChangePasswordActivity.class)) {
            ShadowToast.reset();
            Activity create = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("customerid", "100567").putExtra("ac_no", "001100010000789"));
            type(create, R.id.userName, "meerajoshi");
            type(create, R.id.password_text_create, "Meera@2026");
            type(create, R.id.conf_password_text_create, "Meera@2026");
            click(create, R.id.create_btn);
            awaitToast("HTTP 500");
        }
    }
}
