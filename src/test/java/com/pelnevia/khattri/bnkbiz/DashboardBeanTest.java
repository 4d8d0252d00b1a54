package com.pelnevia.khattri.bnkbiz;

import android.content.Context;
import android.widget.Spinner;

import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DashboardBeanTest extends Harness {

    static List<String> shown(Spinner spinner) {
        String[] items = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getAdapter().getItem(i).toString();
        }
        return Arrays.asList(items);
    }

    @Test
    public void spinnerListsKeepTheirCodesInStepBehindThePlaceholder() throws Exception {
        signIn("ravikumar", "Ravi@1234");
        assertEquals(Arrays.asList("Select", "001100010000123", "001200020000456"), DashboardBean.getAccountsList("Select"));
        assertEquals(Arrays.asList("11", "21"), DashboardBean.AccountCode);
        assertEquals(Arrays.asList("SB", "CA"), DashboardBean.AccountNature);
        assertEquals(Arrays.asList("001100010000123", "001200020000456"), DashboardBean.getAccountsList(""));

        Context app = RuntimeEnvironment.getApplication();
        String device = Configration.getSharedPreference(app, constant.deviceToken);
        Spinner books = new Spinner(app), leaves = new Spinner(app);
        DashboardBean.getMasterList(app, "ravikumar", constant.NoOfCheckBook, device, "Select Books", books);
        await(() -> books.getAdapter() != null);
        assertEquals(Arrays.asList("Select Books", "1 Book", "2 Books", "3 Books"), shown(books));
        assertEquals(Arrays.asList("1", "2", "3"), DashboardBean.MasterPurp);

        DashboardBean.getMasterList(app, "ravikumar", constant.NoOfLeaves, device, "", leaves, "CA");
        await(() -> leaves.getAdapter() != null);
        assertEquals(Arrays.asList("CA 50 Leaves", "CA 100 Leaves"), shown(leaves));
        assertEquals(Arrays.asList("CA50", "CA100"), DashboardBean.MasterPurp1);
        assertEquals(Arrays.asList("1", "2", "3"), DashboardBean.MasterPurp);
    }
}
