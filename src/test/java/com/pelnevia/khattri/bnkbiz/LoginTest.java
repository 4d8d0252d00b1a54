package com.pelnevia.khattri.bnkbiz;

import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends Harness {

    @Test
    public void passwordLoginOpensTheDashboardWithTheAccounts() throws Exception {
        UserDashBoardActivity dashboard = signIn("ravikumar", "Ravi@1234");
        await(() -> ((TextView) dashboard.findViewById(R.id.dash_board_total_amt)).getText().length() > 0);
        assertEquals("Rs. 52340.50", ((TextView) dashboard.findViewById(R.id.dash_board_total_amt)).getText().toString());
    }
}
