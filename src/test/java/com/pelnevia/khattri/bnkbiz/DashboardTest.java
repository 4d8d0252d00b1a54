/*
 * Checks the dashboard against the seed: its account list, total, branch and drawer header. It
 * also covers logout from the toolbar and from the drawer, change-password failures, and the idle
 * logout timer driven by the main looper's clock.
 */
package com.pelnevia.khattri.bnkbiz;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Constant.constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends Harness {

    /**
     * Logout must start the login screen, clear the stored USERNAME and keep the user in
     * tempUserName.
     */
    static void assertLoggedOut(String user) {
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(pref(constant.USERNAME));
        assertEquals(user, pref(constant.tempUserName));
    }

    @Test
    public void dashboardShowsTheAccountsTotalBranchAndCustomerId() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        RecyclerView list = dashboard.findViewById(R.id.accounts_list);
        // The seed gives this user two accounts, so two laid-out rows mean the list has loaded.
        await(() -> list.getChildCount() == 2);
        assertEquals("001100010000123", text(list.getChildAt(0), R.id.ac_list_number));
        assertEquals("Savings Account", text(list.getChildAt(0), R.id.acc_list_ac_type));
        assertEquals("125000.00", text(list.getChildAt(1), R.id.dash_balance_list));
        assertEquals("Rs. 52340.50", text(dashboard.getWindow().getDecorView(), R.id.dash_board_total_amt));
        assertEquals("Shivaji Nagar Branch", text(dashboard.getWindow().getDecorView(), R.id.dash_branch_name_text));
        NavigationView nav = dashboard.findViewById(R.id.dash_nav);
        assertEquals("Customer ID : 100234", text(nav.getHeaderView(0), R.id.header_account_holder_addr));
        assertEquals("ravikumar", text(nav.getHeaderView(0), R.id.header_acocunt_holder_name));
    }

    @Test
    public void toolbarAndDrawerLogoutReturnToLoginAndForgetTheUser() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        toolbarLogout(dashboard);
        assertLoggedOut("ravikumar");
        assertTrue(dashboard.isFinishing());

        passwordLogin("ravikumar", "Ravi@1234");
        // Logging in again needs no OTP, since signIn already approved the device.
        dashboard = follow();
        drawer(dashboard, R.id.nav_logout);
        assertLoggedOut("ravikumar");
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void changePasswordOnAnHttpErrorOrBeforeTheAccountsLoadShowsAMessage() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        bank.fail("forgotPassword");
        drawer(dashboard, R.id.nav_chng_pass);
        awaitToast("Connection Failure");
        // The progress dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no active accounts loaded, the change-password item refuses locally with a
        // different message.
        DashboardBean.Activeaccountslist.clear();
        drawer(dashboard, R.id.nav_chng_pass);
        awaitToast("Please try after sometime !");
    }

    @Test
    public void idleDashboardLogsOutAfterFiveMinutesCountedFromTheLastInteraction() throws Exception {
        signIn("ravikumar", "Ravi@1234");
        // Five minutes of looper time with no touch is enough on its own to trigger the logout.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertLoggedOut("ravikumar");

        passwordLogin("ravikumar", "Ravi@1234");
        UserDashBoardActivity dashboard = follow();
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        // A touch after 4 minutes restarts the count. Four more minutes (8 in all, 4 since the
        // touch) start no screen, and 1 more (5 since the touch) logs out.
        dashboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertLoggedOut("ravikumar");
    }
}
