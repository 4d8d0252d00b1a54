package com.pelnevia.khattri.bnkbiz;

import android.view.View;

import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class PinTest extends Harness {

    @Test
    public void createMpinThenTheMpinPanelOpens() throws Exception {
        shadowOf(signIn("ravikumar", "Ravi@1234")).clickMenuItem(R.id.dash_tool_logout);
        LoginActivity login = follow();
        click(login, R.id.create_pin_txt);
        type(login, R.id.pin_username, "ravikumar");
        type(login, R.id.pin_password_text, "Ravi@1234");
        ((OtpView) login.findViewById(R.id.create_pin_otp)).setOTP("1357");
        click(login, R.id.create_pin_btn);
        awaitToast("Moblie Pin Generate Successfully");
        await(() -> login.findViewById(R.id.pin_login_constraint).getVisibility() == View.VISIBLE);
    }
}
