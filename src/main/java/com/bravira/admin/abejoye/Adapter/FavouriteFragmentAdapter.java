/*
 * Supplies the two pages of the favourites pager: a new FavouriteVideoFragment at position 0 and a
 * new FavouriteWallpaperFragment at position 1, with the page count set by the caller.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravira.admin.abejoye.Fragment.FavouriteVideoFragment;
import com.bravira.admin.abejoye.Fragment.FavouriteWallpaperFragment;

public class FavouriteFragmentAdapter extends FragmentPagerAdapter {
    int Favourite_NumOfTabs;
    public Activity activity;

    public FavouriteFragmentAdapter(FragmentManager fm, int Favourite_NumOfTabs, Activity activity) {
        super(fm);
        this.Favourite_NumOfTabs = Favourite_NumOfTabs;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FavouriteVideoFragment();
            case 1:
                return new FavouriteWallpaperFragment();
        }
        // Positions past 1 return null, so the tab count handed to the constructor must not go
        // above 2 if every position is to get a page.
        return null;
    }

    @Override
    public int getCount() {
        return Favourite_NumOfTabs;
    }
}
