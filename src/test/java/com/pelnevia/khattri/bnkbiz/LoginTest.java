package com.pelnevia.khattri.bnkbiz;

import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends Harness {

    @Test
    public void passwordLoginOpensTheDashboardWithTheAccounts() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        await(() -> ((TextView) dashboard.findViewById(R.id.dash_board_total_amt)).getText().length() > 0);
        assertEquals("Rs. 52340.50", ((TextView) dashboard.findViewById(R.id.dash_board_total_amt)).getText().toString());
    }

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

    @Test
    public void mpinLoginAfterAPasswordLoginAndALogout() throws Exception {
        UserDashBoardActivity dashboard = signIn("sureshrao", "Suresh@567");
        shadowOf(dashboard).clickMenuItem(R.id.dash_tool_logout);
        LoginActivity login = follow();
        click(login, R.id.pin_btn);
        ((OtpView) login.findViewById(R.id.login_pin_otp)).setOTP("2468");
        click(login, R.id.login_pin_btn);
        assertNext(UserDashBoardActivity.class);
    }
}
