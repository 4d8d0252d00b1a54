/*
 * Exercises positive-pay cheque requests. A request is filled in from the drawer, shows up in the
 * status list, opens its detail dialog and can be cancelled. rowStatus and tapFirstRow read and
 * open the first status row. The remaining tests check the status labels PositivePayStatus gives
 * each code, and the dialog for an instrument parsed without a status.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.NewPostivePayRequestActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.PostitivePayStatusActivity;
import com.pelnevia.khattri.bnkbiz.model.PositivePayStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

public class PositivePayTest extends Harness {

    private static String rowStatus(PostitivePayStatusActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View row = list.getChildAt(0);
        // Returns null while the list has no rows yet, so polling callers can start before the
        // list is filled.
        return row == null ? null : ((TextView) row.findViewById(R.id.ac_list_number)).getText().toString();
    }

    private static Dialog tapFirstRow(PostitivePayStatusActivity screen) {
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Runs the click's pending main-thread work so the dialog exists before it is fetched.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newInstrumentIsListedAndCanBeCancelled() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        NewPostivePayRequestActivity request = fromDrawer(dashboard, R.id.positive_pay);
        click(request, R.id.pp_submit);
        awaitToast(request.getString(R.string.please_fill_proper));

        ((Spinner) request.findViewById(R.id.account_spinner)).setSelection(1);
        type(request, R.id.pp_cheque_no, "000451");
        type(request, R.id.pp_cheque_date, "12/9/2026");
        type(request, R.id.pp_amount, "25000");
        type(request, R.id.pp_payee_name, "Mehta Traders");
        click(request, R.id.pp_submit);
        // The fake bank numbers this request 1001, and the cancel message later uses the same
        // number.
        awaitToast("Positive pay request 1001 recorded for cheque 000451");

        PostitivePayStatusActivity status = fromDrawer(dashboard, R.id.positive_pay_status);
        // The status list loads after the screen opens, so the first row is polled for.
        await(() -> "Status :Entered".equals(rowStatus(status)));
        Dialog dialog = tapFirstRow(status);
        assertEquals("Entered", ((TextView) dialog.findViewById(R.id.status)).getText().toString());
        // This is the account picked at spinner index 1 on the request form.
        assertEquals("001100010000123", ((TextView) dialog.findViewById(R.id.account_no)).getText().toString());

        dialog.findViewById(R.id.btn_cacel).performClick();
        awaitToast("Positive pay request 1001 cancelled");
        await(() -> "Status :Cancel".equals(rowStatus(status)));
        // A cancelled instrument's dialog hides the cancel button.
        assertEquals(View.GONE, tapFirstRow(status).findViewById(R.id.btn_cacel).getVisibility());
    }

    @Test
    public void rowLabelNamesEachCodeAsTheDialogDoes() {
        // Pairs of raw code and expected label. Lower-case "e" still maps to Entered, and both the
        // literal text "null" and unknown codes fall back to Invalid.
        String[][] cases = {{"e", "Entered"}, {"V", "Verified"}, {"R", "Rejected"}, {"C", "Cancel"},
                {"A", "Accepeted"}, {"3", "Already Paid Instrument"}, {"6", "Item Deleted By Bank Branch"},
                {"X", "Invalid"}, {"null", "Invalid"}, {"Z", "Invalid"}};
        for (String[] c : cases) {
            PositivePayStatus row = new Gson().fromJson("{\"status\":\"" + c[0] + "\"}", PositivePayStatus.class);
            // The code doubles as the failure message, naming the case that broke.
            assertEquals(c[0], c[1], row.getCheckstatus());
        }
    }

    @Test
    public void anInstrumentWithoutStatusOpensItsDialog() {
        PostitivePayStatusActivity status = open(PostitivePayStatusActivity.class);
        // Only the id and account are set, so the missing status must still produce a label and
        // leave the cancel button shown.
        status.showCancelAlert(new Gson().fromJson("{\"id\":7,\"accountNo\":\"001100010000123\"}", PositivePayStatus.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invalid", ((TextView) dialog.findViewById(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cacel).getVisibility());
    }
}
