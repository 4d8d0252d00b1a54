/*
 * Drives the IMPS fund-transfer screen end to end against the harness's fake bank. The first test
 * reaches the transfer form through a beneficiary row, sends 1500 from the preselected account and
 * confirms with the OTP. It then checks the receipt, the new balance and the reloaded dashboard
 * total. The second test opens the form directly with the beneficiary's details as extras and
 * walks through each refusal: an empty form, an amount above the balance, a failing server call,
 * and a screen whose account list never loaded. Both tests sign in first so the account spinner
 * can be filled.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.BeneficiaryListActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.IMPSActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.TransactionResponseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class ImpsTest extends Harness {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static IMPSActivity withAccounts(IMPSActivity imps) {
        // The two accounts arrive after the screen opens, so every path waits for both before
        // touching the form. Returning the screen lets this wrap an open or follow call directly.
        await(() -> ((Spinner) imps.findViewById(R.id.activeAccounts)).getCount() == 2);
        return imps;
    }

    @Test
    public void transferToABeneficiaryDebitsTheAccount() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        BeneficiaryListActivity list = fromDrawer(dashboard, R.id.nav_beneficiary);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        IMPSActivity imps = withAccounts(follow());
        // The first account is preselected, which is why the debit checked below lands on it.
        assertEquals("001100010000123", ((Spinner) imps.findViewById(R.id.activeAccounts)).getSelectedItem());

        type(imps, R.id.t6, "1500");
        type(imps, R.id.t7, "Rent");
        click(imps, R.id.proceedNext);
        OtpActivity otp = follow();
        // Waits until the transfer OTP message has gone out, so there is a code to enter.
        await(() -> bank.outbox().stream().anyMatch(m -> m.contains("IMPS transfer")));
        enterOtp(otp);
        TransactionResponseActivity done = follow();
        assertEquals("001100010000123", text(done, R.id.txtDAccount));
        assertEquals("Rs1500", text(done, R.id.amount));
        assertEquals("50100012345678", text(done, R.id.txtCaccount));
        assertEquals("Anita Sharma", text(done, R.id.name));
        // This is the balance after the 1500 debit, so the account held 52340.50 before the
        // transfer.
        assertEquals("50840.50", bank.balance("001100010000123"));

        click(done, R.id.proceedNext);
        UserDashBoardActivity reloaded = follow();
        // The total reloads asynchronously after returning to the dashboard, so the test waits for
        // it rather than asserting at once.
        await(() -> text(reloaded, R.id.dash_board_total_amt).equals("Rs. 50840.50"));
    }

    @Test
    public void emptyFormTransferAboveTheBalanceAndServerErrorsAreReported() throws Exception {
        signIn("ravikumar", "Ravi@1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMPSActivity.class)
                .putExtra("acc", "50100012345678").putExtra("ifsc", "HDFC0001234")
                .putExtra("name", "Anita Sharma").putExtra("phone", "9812345678");
        IMPSActivity imps = withAccounts(open(IMPSActivity.class, intent));
        click(imps, R.id.proceedNext);
        awaitToast("Please fill all the fields!");

        // 52340.51 is one paisa above the 52340.50 the first test starts from, the smallest amount
        // that must be refused.
        type(imps, R.id.t6, "52340.51");
        click(imps, R.id.proceedNext);
        awaitToast("Insufficient balance in account 001100010000123");

        // This form already has its accounts, so only the transfer call fails here. The
        // configuration failure shows up on the next screen opened.
        bank.fail("logImpsRequest", "configuration");
        type(imps, R.id.t6, "1500");
        click(imps, R.id.proceedNext);
        awaitToast("HTTP 500");

        IMPSActivity noAccounts = open(IMPSActivity.class, intent);
        awaitToast("Error Has Been Occured");
        // With no account to pick, a filled amount still counts as an incomplete form.
        type(noAccounts, R.id.t6, "1500");
        click(noAccounts, R.id.proceedNext);
        awaitToast("Please fill all the fields!");
    }
}
