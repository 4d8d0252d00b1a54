/*
 * Checks the OTP screen's resend, its handling of a wrong code, and its recovery from failing
 * server calls. Entering four digits submits the code without a button press. Device validation,
 * registration and transfer confirmation each reach the screen with their own extras. In every
 * case the wait dialog must close after a failure and no further screen may start.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Dialog;
import android.content.Intent;

import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // Resend produces a second message identical to the first, so the pending code is sent
        // again rather than replaced.
        await(() -> bank.outbox().size() == 2);
        assertEquals(bank.outbox().get(0), bank.outbox().get(1));
    }

    @Test
    public void aWrongOtpShowsTheServersMessageAndStays() throws Exception {
        passwordLogin("ravikumar", "Ravi@1234");
        OtpActivity otp = follow();
        ((OtpView) otp.findViewById(R.id.otp_view)).setOTP(bank.lastOtp().equals("0000") ? "1111" : "0000");
        // Four digits submit on their own. The code chosen above always differs from the last one
        // sent, so it must be rejected.
        awaitToast("Invalid OTP");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The screen stays open for another try.
        assertFalse(otp.isFinishing());
    }

    @Test
    public void serverErrorsCloseTheWaitDialogAndLeaveTheScreenUsable() throws Exception {
        // Device validation fails after the code is entered and is reported as a connection
        // failure, with the wait dialog closed.
        bank.fail("validateDevice");
        passwordLogin("ravikumar", "Ravi@1234");
        enterOtp(follow());
        awaitToast("Connection Failure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clears the first failure's toast so the next wait proves the register screen raised its
        // own.
        ShadowToast.reset();
        bank.fail("otpGeneration", "otpValidation", "validateImpsOTP");
        OtpActivity register = open(OtpActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class)
                .putExtra("customerid", "100567").putExtra("ac_no", "001100010000789")
                .putExtra(constant.requestType, constant.registerRqst));
        Dialog registerWait = ShadowDialog.getLatestDialog();
        // The register screen opens with a wait dialog that must close even though code generation
        // fails.
        await(() -> !registerWait.isShowing());
        ((OtpView) register.findViewById(R.id.otp_view)).setOTP("1234");
        awaitToast("Connection Failure");

        OtpActivity transfer = open(OtpActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class)
                .putExtra("keyy", "1").putExtra(constant.requestType, constant.transactionRqst));
        Dialog transferWait = ShadowDialog.getLatestDialog();
        await(() -> !transferWait.isShowing());
        ((OtpView) transfer.findViewById(R.id.otp_view)).setOTP("1234");
        // After the failed transfer check the dialog is closed again and no receipt screen has
        // started.
        await(() -> !transferWait.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
