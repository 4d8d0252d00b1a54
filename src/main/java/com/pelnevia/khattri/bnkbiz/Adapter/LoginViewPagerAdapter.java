/*
 * Supplies the login screen's pager pages: a new LoginFragment at position 0 and a new
 * RegisterFragment at position 1, each created when the pager calls getItem. The page count comes
 * from the constructor. Only positions 0 and 1 yield a fragment, so any higher position allowed by
 * a larger count gets null.
 */
package com.pelnevia.khattri.bnkbiz.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginFragment;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.RegisterFragment;

public class LoginViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private int totalItems;

    public LoginViewPagerAdapter(FragmentManager fm, Context context, int totalItems) {
        super(fm);
        this.context = context;
        this.totalItems = totalItems;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0:{

                return LoginFragment.newInstance("frag1", "login");
            }
            case 1:{
                return RegisterFragment.newInstance("frag2", "register");
            }
            default:{

                return null;
            }
        }
    }

    @Override
    public int getCount() {
        return totalItems;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged rebuilds all
        // pages through getItem instead of keeping the current fragments.
        return PagerAdapter.POSITION_NONE;
    }

}
