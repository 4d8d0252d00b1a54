/*
 * Covers mini and detailed account statements. The fake bank dates its entries relative to today,
 * so the helpers work in days ago: day formats such a date, and pick opens a date picker, sets a
 * day and confirms it. miniStatement signs in and opens the first account's mini statement, which
 * the detailed test then drives through the from and to pickers. The range test checks the
 * six-month limit and the ordering of from and to. The last tests cover an empty range and a
 * failing statement call.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnevia.khattri.bnkbiz.Activitys.DetailedStatement.DetailStatementAcitvity;
import com.pelnevia.khattri.bnkbiz.Activitys.MiniStatementActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StatementTest extends Harness {

    /**
     * month is 1-based like a displayed date and is converted to the 0-based month
     * DatePickerDialog expects. Idling the main looper lets the screen's date handler run before
     * the caller inspects the result.
     */
    static void pick(Activity screen, int calendar, int year, int month, int day) {
        click(screen, calendar);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The seed dates its entries in days before today. */
    static String day(int daysAgo, String format) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // The pattern matters: statement rows use dd/MM/yyyy, while the detailed header and the
        // picked-date fields use unpadded d/M/yyyy.
        return new SimpleDateFormat(format).format(day.getTime());
    }

    static void pick(Activity screen, int calendar, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Adds one to the 0-based Calendar month because the other pick overload subtracts it
        // again.
        pick(screen, calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    static RecyclerView rows(Activity screen, int list, int count) {
        RecyclerView rows = screen.findViewById(list);
        // Waits until the adapter holds count items and rows are laid out. With a count below two
        // the child check could never pass, and every caller asks for at least two.
        await(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() > 1);
        return rows;
    }

    MiniStatementActivity miniStatement() throws Exception {
        RecyclerView accounts = rows(signIn("ravikumar", "Ravi@1234"), R.id.accounts_list, 2);
        // A true return means the row layout has a click listener attached.
        assertEquals(true, accounts.getChildAt(0).findViewById(R.id.acc_lay).performClick());
        return follow();
    }

    @Test
    public void tappingAnAccountShowsItsLatestFiveEntries() throws Exception {
        MiniStatementActivity mini = miniStatement();
        // The header shows the tapped account, the first on the dashboard.
        assertEquals("001100010000123", text(mini.getWindow().getDecorView(), R.id.mini_acc_num));
        RecyclerView list = rows(mini, R.id.mini_statement_list, 5);
        // The newest entry, 15 days ago, comes first.
        assertEquals(day(15, "dd/MM/yyyy"), text(list.getChildAt(0), R.id.mini_stat_date));
        assertEquals("Interest credit", text(list.getChildAt(0), R.id.mini_stat_part));
        // Credits show a plus sign and debits a minus sign before the rupee amount.
        assertEquals("+ ₹ 1340.50", text(list.getChildAt(0), R.id.mini_stat_balance));
        assertEquals("- ₹ 8659.50", text(list.getChildAt(1), R.id.mini_stat_balance));
    }

    @Test
    public void detailedStatementListsTheEntriesOfThePickedRange() throws Exception {
        MiniStatementActivity mini = miniStatement();
        click(mini, R.id.detailed_btn);
        // Example: a range from 102 to 75 days ago holds the cheque entry from 87 days ago and the
        // salary credit, and nothing else.
        pick(mini, R.id.from_calc, 102);
        pick(mini, R.id.to_calc, 75);
        click(mini, R.id.generate_detail_btn);
        DetailStatementAcitvity detail = follow();
        // The header echoes the picked dates in unpadded d/M/yyyy.
        assertEquals(day(102, "d/M/yyyy"), text(detail.getWindow().getDecorView(), R.id.detail_from_text));
        assertEquals(day(75, "d/M/yyyy"), text(detail.getWindow().getDecorView(), R.id.detail_to_text));
        RecyclerView list = rows(detail, R.id.detail_statement_list, 2);
        assertEquals("Cheque 000112 paid", text(list.getChildAt(0), R.id.mini_stat_part));
        assertEquals(day(87, "dd/MM/yyyy"), text(list.getChildAt(0), R.id.mini_stat_date));
        assertEquals("Salary credit October", text(list.getChildAt(1), R.id.mini_stat_part));
    }

    @Test
    public void aRangeWithoutEntriesShowsTheBanksMessage() throws Exception {
        signIn("ravikumar", "Ravi@1234");
        // Dates are passed as d/M/yyyy, while the bank's message reports them as dd/MM/yyyy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailStatementAcitvity.class)
                .putExtra("accountNo", "001200020000456").putExtra("accountType", "Current Account")
                .putExtra("fromDate", day(132, "d/M/yyyy")).putExtra("toDate", day(96, "d/M/yyyy"));
        DetailStatementAcitvity detail = open(DetailStatementAcitvity.class, intent);
        awaitToast("No transactions between " + day(132, "dd/MM/yyyy") + " and " + day(96, "dd/MM/yyyy"));
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.detail_statement_list)).getChildCount());
    }

    @Test
    public void statementRangeMustStartWithinSixMonthsAndEndAfterItsStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniStatementActivity.class)
                .putExtra("accountNo", "001100010000123");
        MiniStatementActivity mini = open(MiniStatementActivity.class, intent);
        click(mini, R.id.detailed_btn);
        Calendar day = Calendar.getInstance();
        // Eight months back is outside the allowed window, so the from date stays empty and the to
        // picker stays hidden.
        day.add(Calendar.MONTH, -8);
        pick(mini, R.id.from_calc, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals("Time period must not exceed 6 Months", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(mini.getWindow().getDecorView(), R.id.from_date));
        assertEquals(View.GONE, mini.findViewById(R.id.to_calc).getVisibility());

        Calendar sevenMonths = Calendar.getInstance();
        // Seven months back is also refused. Resetting the toasts first makes sure the assert sees
        // a toast from this pick.
        sevenMonths.add(Calendar.MONTH, -7);
        ShadowToast.reset();
        pick(mini, R.id.from_calc, sevenMonths.get(Calendar.YEAR), sevenMonths.get(Calendar.MONTH) + 1, sevenMonths.get(Calendar.DAY_OF_MONTH));
        assertEquals("Time period must not exceed 6 Months", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(mini.getWindow().getDecorView(), R.id.from_date));

        // Moving forward two months gives six months ago, which is accepted and shown as d/M/yyyy.
        day.add(Calendar.MONTH, 2);
        String from = day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.YEAR);
        pick(mini, R.id.from_calc, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(from, text(mini.getWindow().getDecorView(), R.id.from_date));
        assertEquals(View.VISIBLE, mini.findViewById(R.id.to_calc).getVisibility());

        // A to date one day before from is refused, and with it refused, generating is blocked
        // without starting a screen.
        day.add(Calendar.DAY_OF_MONTH, -1);
        pick(mini, R.id.to_calc, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals("Please select Date After " + from, ShadowToast.getTextOfLatestToast());
        click(mini, R.id.generate_detail_btn);
        assertEquals("Please Fill All Details Properly", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Taking F as the accepted from date, day was F-1, so this sets the to date to F+10. The
        // next step moves from to F+11, one day after to, so generation must be refused again.
        day.add(Calendar.DAY_OF_MONTH, 11);
        pick(mini, R.id.to_calc, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.DAY_OF_MONTH, 1);
        pick(mini, R.id.from_calc, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // Clearing the toasts makes the following assert prove that this click raised the message.
        ShadowToast.reset();
        click(mini, R.id.generate_detail_btn);
        assertEquals("Please Fill All Details Properly", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedMiniStatementIsReported() {
        bank.fail("miniStatement");
        open(MiniStatementActivity.class, new Intent(RuntimeEnvironment.getApplication(), MiniStatementActivity.class)
                .putExtra("accountNo", "001100010000123"));
        // A failing mini-statement call shows the generic connection message.
        awaitToast("Connection Failure");
    }
}
