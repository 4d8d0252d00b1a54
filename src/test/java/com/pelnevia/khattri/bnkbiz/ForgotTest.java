/*
 * Drives the forgot-username and forgot-password options of the login screen against the bank
 * replacement. It reuses the screen's username and password fields for the identifiers each option
 * asks for. The tests check the success messages, the reset flow through OTP, and how HTTP
 * failures are shown.
 */
package com.pelnevia.khattri.bnkbiz;

import com.pelnevia.khattri.bnkbiz.Activitys.ForgotPass.ForgotPasswordActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class ForgotTest extends Harness {

    @Test
    public void forgotUsernameShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forgot_btn);
        // For forgot username, the username field carries the customer id.
        type(login, R.id.username_text11, "100234");
        click(login, R.id.login_pass_btn);
        awaitToast("Username sent to your registered mobile number XXXXXX3210");
    }

    @Test
    public void forgotPasswordWithOtpSetsANewPasswordThatLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forgot_pass_btn);
        type(login, R.id.username_text11, "ravikumar");
        // For forgot password, the password field carries the customer id beside the username.
        type(login, R.id.password_text11, "100234");
        click(login, R.id.login_pass_btn);
        enterOtp(follow());
        ForgotPasswordActivity reset = follow();
        type(reset, R.id.username_text_forgot_pass, "ravikumar");
        type(reset, R.id.password_text_forgot_pass, "Ravi@5678");
        type(reset, R.id.conf_password_text_forgot_pass, "Ravi@5678");
        click(reset, R.id.forgot_pass_btn);
        awaitToast("Password changed successfully");
        assertNext(LoginActivity.class);
        passwordLogin("ravikumar", "Ravi@5678");
        // No earlier sign-in approved this device, so the new password leads to the OTP screen
        // rather than the dashboard.
        assertNext(OtpActivity.class);
    }

    @Test
    public void httpErrorsOnForgotUsernameForgotPasswordAndTheResetShowTheStatus() {
        bank.fail("forgotUserName", "forgotPassword", "userUpdation");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forgot_btn);
        type(login, R.id.username_text11, "100234");
        click(login, R.id.login_pass_btn);
        // The forgot-username failure shows a generic message, while the other two show the HTTP
        // status.
        awaitToast("Connection Failure");
        click(login, R.id.textViewLogin);
        click(login, R.id.forgot_pass_btn);
        type(login, R.id.username_text11, "ravikumar");
        type(login, R.id.password_text11, "100234");
        click(login, R.id.login_pass_btn);
        awaitToast("HTTP 500");
        ShadowToast.reset();
        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class);
        type(reset, R.id.username_text_forgot_pass, "ravikumar");
        type(reset, R.id.password_text_forgot_pass, "Ravi@5678");
        type(reset, R.id.conf_password_text_forgot_pass, "Ravi@5678");
        click(reset, R.id.forgot_pass_btn);
        awaitToast("HTTP 500");
    }
}
