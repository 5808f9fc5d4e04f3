/*
 * Maps tab positions to new fragment instances for a tabbed FragmentPagerAdapter: 0 home, 1 cast
 * and crew, 2 wallpapers, 3 videos, 4 news updates, 5 favourites, 6 social network. The page count
 * comes from the caller, not from this mapping.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravira.admin.abejoye.Fragment.CastCrewFragment;
import com.bravira.admin.abejoye.Fragment.FavouriteFragment;
import com.bravira.admin.abejoye.Fragment.HomeFragment;
import com.bravira.admin.abejoye.Fragment.NewsUpdatesFragment;
import com.bravira.admin.abejoye.Fragment.SocialNetworkFragment;
import com.bravira.admin.abejoye.Fragment.VideoFragment;
import com.bravira.admin.abejoye.Fragment.WallpaperFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Page count set by the caller and returned by getCount; getItem has cases only for positions
     * 0 through 6.
     */
    int mNumOfTabs;
    Activity activity;

    public ViewPagerAdapter(FragmentManager fm, int NumOfTabs, Activity activity)
    {
        super(fm);

        this.mNumOfTabs = NumOfTabs;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;

        switch (position)
        {
            case 0:

                fragment = new HomeFragment();

                break;

            case 1:

                fragment = new CastCrewFragment();

                break;

            case 2:

                fragment = new WallpaperFragment();

                break;

            case 3:

                fragment = new VideoFragment();

                break;

            case 4:

                fragment = new NewsUpdatesFragment();

                break;

            case 5:

                fragment = new FavouriteFragment();

                break;

            case 6:

                fragment = new SocialNetworkFragment();

                break;
        }

        return fragment;
    }

    @Override
    public int getCount()
    {
        return mNumOfTabs;
    }
}
