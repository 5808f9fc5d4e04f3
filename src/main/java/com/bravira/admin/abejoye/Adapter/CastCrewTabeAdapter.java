/*
 * Supplies the pages of a two-tab pager: position 0 gets a new CastFragment and position 1 a new
 * CrewFragment, while the page count is whatever number the creator passes in.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravira.admin.abejoye.Fragment.CastFragment;
import com.bravira.admin.abejoye.Fragment.CrewFragment;

public class CastCrewTabeAdapter extends FragmentPagerAdapter {
    int mNumOfTabs;
    public Activity activity;

    public CastCrewTabeAdapter(FragmentManager fm, int NumOfTabs, Activity activity) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CastFragment();
            case 1:
                return new CrewFragment();
        }
        // Any position other than 0 or 1 yields null, so the tab count given to the constructor
        // must be at most 2.
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
