/*
 * Holds two child pages, videos and wallpapers, in a ViewPager tied to a TabLayout inside the main
 * tabs. It clears the shared back-press flag when it becomes the visible tab.
 */
package com.bravira.admin.abejoye.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravira.admin.abejoye.Adapter.FavouriteFragmentAdapter;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Util;

/**
 * The Favourites tab: favourite videos and favourite wallpapers from the local database, as two
 * tabs.
 */
public class FavouriteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourite_fragment, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_favourite_fragment);
        ViewPager viewPager = view.findViewById(R.id.view_pager_favourite_fragment);
        // The child fragment manager is used because these pages live inside this fragment. The
        // count of 2 must match the two tab labels set below, since getTabAt returns null for an
        // index that does not exist.
        viewPager.setAdapter(new FavouriteFragmentAdapter(getChildFragmentManager(), 2, getActivity()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(R.string.video);
        tabLayout.getTabAt(1).setText(R.string.wallpapers);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clearing Util.onBackPress means the next back press on this tab only shows the
        // press-again toast in MainActivity.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
    }
}
