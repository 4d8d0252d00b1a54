/*
 * Checks cheque book requests and stop payment against the bank replacement. Both screens fill
 * their spinners from the bank's master lists. The tests wait for the expected item counts, select
 * positions, let the main looper run the selection listeners, and read the registered request back
 * from the confirmation toast. Each incomplete submission must raise the please_fill_proper toast,
 * and each named bank failure must show its message.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.widget.Spinner;

import com.pelnevia.khattri.bnkbiz.Activitys.CheqBookRequestActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.StopChequeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class ChequeTest extends Harness {

    private static Spinner spinner(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Position 0 holds a prompt such as "Select Account Number", so real choices start at 1.
     */
    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }

    /**
     * Idling runs the selection listener; for the account spinner, the leaf options load after it.
     */
    private static void select(Activity screen, int id, int position) {
        spinner(screen, id).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Resets first, so an earlier identical toast cannot pass the wait.
     */
    private static void refused(Activity screen, int submit) {
        ShadowToast.reset();
        click(screen, submit);
        awaitToast(screen.getString(R.string.please_fill_proper));
    }

    @Test
    public void chequeBookRequestFromTheMasterLists() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        CheqBookRequestActivity request = fromDrawer(dashboard, R.id.nav_cheque_book);
        // Four items in the book count spinner show that the master lists have loaded.
        await(() -> spinner(request, R.id.no_book_spinner).getCount() == 4);
        assertEquals(Arrays.asList("Select Account Number", "001100010000123", "001200020000456"),
                items(spinner(request, R.id.account_spinner)));
        refused(request, R.id.cheq_book_rqst_submit);

        select(request, R.id.account_spinner, 1);
        await(() -> items(spinner(request, R.id.no_leaves_spinner))
                .equals(Arrays.asList("Select No. Of Leaves", "SB 25 Leaves", "SB 50 Leaves")));
        // Position 2 of the book count spinner and of the leaves spinner give "2 Books" and "SB 50
        // Leaves" in the toast below.
        select(request, R.id.no_book_spinner, 2);
        refused(request, R.id.cheq_book_rqst_submit);
        select(request, R.id.no_leaves_spinner, 2);
        click(request, R.id.cheq_book_rqst_submit);
        awaitToast("Cheque book request CB1001 registered: 2 Books of SB 50 Leaves for account 001100010000123");

        bank.fail("chequeBookRequest");
        click(request, R.id.cheq_book_rqst_submit);
        // A failed request shows the HTTP status text, not the generic connection message.
        awaitToast("HTTP 500");

        bank.fail("masterList");
        CheqBookRequestActivity failed = fromDrawer(dashboard, R.id.nav_cheque_book);
        select(failed, R.id.account_spinner, 1);
        // Nothing on screen changes on this failure, so the wait just lets two seconds pass for
        // answers to arrive. The check then confirms the leaves spinner stayed empty, without even
        // its prompt.
        long answered = System.nanoTime() + TimeUnit.SECONDS.toNanos(2);
        await(() -> System.nanoTime() > answered);
        assertEquals(0, spinner(failed, R.id.no_leaves_spinner).getCount());
    }

    @Test
    public void stopPaymentOfACheque() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        StopChequeActivity stop = fromDrawer(dashboard, R.id.nav_stop_cheque);
        // Five reasons, prompt included, show that the stop screen has loaded.
        await(() -> spinner(stop, R.id.reason_spinner).getCount() == 5);
        refused(stop, R.id.stop_pay_sub);

        select(stop, R.id.account_spinner, 1);
        select(stop, R.id.reason_spinner, 1);
        click(stop, R.id.stp_pay_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0.
        date.updateDate(2026, 8, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((TextInputLayout) stop.findViewById(R.id.strt_chq_num_txt)).getEditText().setText("452");
        refused(stop, R.id.stop_pay_sub);

        // Account, reason, date and cheque number are still refused until the single cheque type
        // is chosen.
        stop.findViewById(R.id.single_type).performClick();
        click(stop, R.id.stop_pay_sub);
        // Reason position 1 is the "Cheque lost" shown in the confirmation.
        awaitToast("Stop payment request SP1001 registered for cheque 452 of account 001100010000123 (Cheque lost)");

        bank.fail("stopPayment");
        click(stop, R.id.stop_pay_sub);
        awaitToast("Connection Failure");
    }
}
