/*
 * Drives the beneficiary screens as a user would, against the bank replacement from Harness. It
 * covers listing through the drawer, adding, editing and removing with OTP approval, a wrong OTP,
 * the form's local checks and server failures. Helpers read row names from the list's laid-out
 * children, open a row's edit screen, fill the five form fields, and submit and approve. Each wait
 * polls the UI through Harness.await until the expected rows or toast appear.
 */
package com.pelnevia.khattri.bnkbiz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.AddBeneficiaryActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.BeneficiaryListActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BeneficiaryTest extends Harness {

    /**
     * Reads only the rows the RecyclerView has laid out as children, not every adapter item, so it
     * suits short lists.
     */
    private static List<String> names(BeneficiaryListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.bName)).getText().toString());
        }
        return names;
    }

    /**
     * Waits until the names match exactly and in order, so a list still loading, or one with an
     * extra row, keeps the wait going.
     */
    private static BeneficiaryListActivity listShowing(UserDashBoardActivity dashboard, String... names) throws Exception {
        BeneficiaryListActivity list = fromDrawer(dashboard, R.id.nav_beneficiary);
        await(() -> names(list).equals(Arrays.asList(names)));
        return list;
    }

    /**
     * The row's edit button starts AddBeneficiaryActivity, which follow() then builds from the
     * started intent.
     */
    private static AddBeneficiaryActivity editRow(BeneficiaryListActivity list, int row) throws Exception {
        ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(row).findViewById(R.id.editbene).performClick();
        return follow();
    }

    private static void fill(AddBeneficiaryActivity form, String acc, String confirm, String ifsc, String name, String phone) {
        type(form, R.id.accNumber, acc);
        type(form, R.id.confirmAccount, confirm);
        type(form, R.id.ifsc, ifsc);
        type(form, R.id.name, name);
        type(form, R.id.phone, phone);
    }

    /** Submits the form and approves with the OTP the bank sent. */
    private void submitAndApprove(AddBeneficiaryActivity form) throws Exception {
        click(form, R.id.add);
        OtpActivity otp = follow();
        // Clears earlier toasts, so an old "Beneficiary Added" cannot satisfy the wait for this
        // approval.
        ShadowToast.reset();
        enterOtp(otp);
        awaitToast("Beneficiary Added");
        assertTrue(otp.isFinishing());
    }

    @Test
    public void beneficiariesAreListedAddedUpdatedAndRemoved() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        // The seed starts this user with one beneficiary and the new one is expected second. So
        // row 1 is the one edited, and row 0, the seeded one, is removed.
        BeneficiaryListActivity list = listShowing(dashboard, "Name: Anita Sharma");

        click(list, R.id.add);
        AddBeneficiaryActivity add = follow();
        fill(add, "31200045678901", "31200045678901", "SBIN0004567", "Vikram Joshi", "9822012345");
        type(add, R.id.amountLimit, "50000");
        submitAndApprove(add);

        AddBeneficiaryActivity edit = editRow(listShowing(dashboard, "Name: Anita Sharma", "Name: Vikram Joshi"), 1);
        assertEquals("31200045678901", ((EditText) edit.findViewById(R.id.accNumber)).getText().toString());
        type(edit, R.id.name, "Vikram S. Joshi");
        submitAndApprove(edit);

        edit = editRow(listShowing(dashboard, "Name: Anita Sharma", "Name: Vikram S. Joshi"), 0);
        click(edit, R.id.remove);
        awaitToast("Beneficiary Anita Sharma removed");
        // Removing starts the list screen again, which is followed to check that only the renamed
        // entry is left.
        BeneficiaryListActivity after = follow();
        await(() -> names(after).equals(Arrays.asList("Name: Vikram S. Joshi")));
    }

    @Test
    public void wrongApprovalOtpAddsNoBeneficiary() throws Exception {
        signIn("ravikumar", "Ravi@1234");
        AddBeneficiaryActivity add = open(AddBeneficiaryActivity.class);
        fill(add, "31200045678901", "31200045678901", "SBIN0004567", "Vikram Joshi", "9822012345");
        click(add, R.id.add);
        OtpActivity otp = follow();
        ((OtpView) otp.findViewById(R.id.otp_view)).setOTP(bank.lastOtp().equals("0000") ? "1111" : "0000");
        awaitToast("Please try after sometime !");
        // A rejected code leaves the OTP screen open.
        assertFalse(otp.isFinishing());
    }

    @Test
    public void formRefusesWhatTheValidatorsReject() {
        // The steps below follow the order of the form's checks. With everything empty, the IFSC
        // error comes first. With a valid IFSC and a five-digit phone, the phone error comes next.
        // Only when both are valid does the empty confirm field reach the account-match toast.
        AddBeneficiaryActivity form = open(AddBeneficiaryActivity.class);
        click(form, R.id.add);
        assertEquals("Invalid IFSC", ((EditText) form.findViewById(R.id.ifsc)).getError().toString());
        fill(form, "31200045678901", "", "SBIN0004567", "Vikram Joshi", "98220");
        click(form, R.id.add);
        assertEquals("Invalid Phone", ((EditText) form.findViewById(R.id.phone)).getError().toString());
        type(form, R.id.phone, "9822012345");
        click(form, R.id.add);
        awaitToast("Account no. and Confirm Account No. should be same !");
    }

    @Test
    public void serverErrorsOnListAddAndRemoveAreReported() {
        bank.fail("fetchInterBankBeneficiary", "addInterBankBeneficiary");
        open(BeneficiaryListActivity.class);
        awaitToast("Connection Failure");

        AddBeneficiaryActivity add = open(AddBeneficiaryActivity.class);
        fill(add, "31200045678901", "31200045678901", "SBIN0004567", "Vikram Joshi", "9822012345");
        ShadowToast.reset();
        click(add, R.id.add);
        awaitToast("Connection Failure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The "requestType" extra of "edit" opens the form in edit mode, so the remove button can
        // be clicked without going through a list.
        AddBeneficiaryActivity edit = open(AddBeneficiaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBeneficiaryActivity.class).putExtra("requestType", "edit"));
        ShadowToast.reset();
        click(edit, R.id.remove);
        awaitToast("Connection Failure");
        // The progress dialog must be gone once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
