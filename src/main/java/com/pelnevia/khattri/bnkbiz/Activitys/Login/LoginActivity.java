/*
 * Hosts the login and register pages in a ViewPager fed by a two-page LoginViewPagerAdapter and
 * keeps the two tab labels in step with the page shown. Taps on a label and page swipes both go
 * through the pager. Each page change restyles the labels and asks every fragment implementing
 * ClearData to wipe its fields. RegisterFragment can send the user back to the login page through
 * loginView.
 */
package com.pelnevia.khattri.bnkbiz.Activitys.Login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Adapter.LoginViewPagerAdapter;
import com.pelnevia.khattri.bnkbiz.R;

/**
 * Login and register pages in a pager. The two labels on top switch between them.
 */
public class LoginActivity extends AppCompatActivity implements RegisterFragment.LoginView, View.OnClickListener {

    private ViewPager viewPager;
    private TextView loginTab, registerTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        viewPager = (ViewPager) findViewById(R.id.login_view_pager);
        loginTab = (TextView) findViewById(R.id.login_tab);
        registerTab = (TextView) findViewById(R.id.register_tab);

        // Page 0 is login and page 1 is register; onClick, loginView and showTab all rely on this
        // order.
        viewPager.setAdapter(new LoginViewPagerAdapter(getSupportFragmentManager(), this, 2));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
                // Typed credentials are not kept when the user leaves a page.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof ClearData) {
                        ((ClearData) fragment).cleardata();
                    }
                }
            }
        });
        loginTab.setOnClickListener(this);
        registerTab.setOnClickListener(this);
        // The pager does not report the first page as a selection, so the labels are styled here
        // for page 0.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v == loginTab) {
            viewPager.setCurrentItem(0);
        } else if (v == registerTab) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void loginView() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Marks the label of the page shown, the same way LoginFragment marks its own tabs.
     */
    private void showTab(int position) {
        // Any position other than 0 selects the register label.
        TextView selected = position == 0 ? loginTab : registerTab;
        TextView other = position == 0 ? registerTab : loginTab;
        selected.setTextColor(getResources().getColor(R.color.white));
        selected.setBackground(getResources().getDrawable(R.drawable.ecllipse_button_background));
        other.setTextColor(getResources().getColor(R.color.primary_text));
        other.setBackground(getResources().getDrawable(R.drawable.rectangle_background));
    }

    /**
     * Implemented by pages that hold credentials to wipe.
     */
    public interface ClearData {
        void cleardata();
    }
}
