package com.pelnevia.khattri.bnkbiz;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends Harness {

    @Test
    public void emptyFieldsOrAWrongPasswordKeepTheLoginScreenWithAMessage() {
        passwordLogin("ravikumar", " ");
        awaitToast("Please Fill All Fields Properly");
        passwordLogin("ravikumar", "Ravi@9999");
        awaitToast("Invalid username or password");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginFromAnUnknownDeviceValidatesItByOtpThenLogsInAgain() throws Exception {
        passwordLogin("ravikumar", "Ravi@1234");
        OtpActivity otp = follow();
        assertTrue(bank.outbox().get(0).contains("validating your device"));
        enterOtp(otp);
        awaitToast("Device Validated successfully,Login again to continue. ");
        assertNext(LoginActivity.class);
        passwordLogin("ravikumar", "Ravi@1234");
        assertNext(UserDashBoardActivity.class);
    }
}
