package com.pelnevia.khattri.bnkbiz;

import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OtpScreenTest extends Harness {

    @Test
    public void resendOtpSendsThePendingOtpAgain() throws Exception {
        passwordLogin("ravikumar", "Ravi@1234");
        OtpActivity otp = follow();
        click(otp, R.id.resend_otp);
        await(() -> bank.outbox().size() == 2);
        assertEquals(bank.outbox().get(0), bank.outbox().get(1));
    }

    @Test
    public void aWrongOtpShowsTheServersMessageAndStays() throws Exception {
        passwordLogin("ravikumar", "Ravi@1234");
        OtpActivity otp = follow();
        ((OtpView) otp.findViewById(R.id.otp_view)).setOTP(bank.lastOtp().equals("0000") ? "1111" : "0000");
        awaitToast("Invalid OTP");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(otp.isFinishing());
    }
}
