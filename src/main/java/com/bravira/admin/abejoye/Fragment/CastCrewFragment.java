/*
 * Shows the cast and crew screen: a collapsing app bar over two tabs, "Cast" and "Crew", whose
 * pages are supplied by CastCrewTabeAdapter. An offset listener watches the app bar and, when it
 * is fully collapsed, hides the header layout and shows the title; when it opens again it reverses
 * this once. The TabLayout and the ViewPager are linked both ways, so swiping moves the tab
 * indicator and tapping a tab moves the pager. When the fragment becomes visible it resets the
 * shared Util.onBackPress flag.
 */
package com.bravira.admin.abejoye.Fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.bravira.admin.abejoye.Adapter.CastCrewTabeAdapter;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Util;

public class CastCrewFragment extends Fragment {
    public View view;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imageView_uparrow_one;
    private ImageView imageView_uparrow_two;
    private ImageView imageView_uparrow_three;
    /**
     * The tab count, and so the number of pager pages, comes from the length of this array.
     */
    private String[] pageTitle_Cast_Crew_Fragment = {"Cast", "Crew"};
    private RelativeLayout relativeLayout;
    private AppBarLayout appbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cast_crew_fragment, container, false);
        toolbar = view.findViewById(R.id.toolbar_cast_crew_fragment);
        imageView_uparrow_one = view.findViewById(R.id.up_arrow_one_cast_crew);
        imageView_uparrow_two = view.findViewById(R.id.up_arrow_two_cast_crew);
        imageView_uparrow_three = view.findViewById(R.id.up_arrow_three_cast_crew);
        relativeLayout = view.findViewById(R.id.relativeLayout_casrcrew_fragment);
        final CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_castcrew);
        appbar = view.findViewById(R.id.main_appbar_castcrew);
        Util.toolBarMargin(getActivity(), toolbar);
        Util.arrow(imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers whether the collapsed state was last applied, so the expanded state is
            // restored only once instead of on every scroll step.
            boolean isShow = false;
            // -1 means not read yet; the range is taken on the first callback, once the layout has
            // a size.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 when open to minus the scroll range when closed, so with
                // a range of 400 an offset of -400 sums to 0 and means fully collapsed.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    relativeLayout.setVisibility(View.GONE);
                    collapsingToolbarLayout.setTitle(getResources().getString(R.string.cast_and_crew));
                } else if (isShow) {
                    isShow = false;
                    relativeLayout.setVisibility(View.VISIBLE);
                    // An empty title clears the collapsed title while the header layout is visible
                    // again.
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
        tabLayout = view.findViewById(R.id.cast_crew_tab_layout);
        viewPager = view.findViewById(R.id.cast_crew_view_pager);

        for (int i = 0; i < pageTitle_Cast_Crew_Fragment.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pageTitle_Cast_Crew_Fragment[i]));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Passes the tab count, so the pager has exactly one page for each title added above.
        CastCrewTabeAdapter cast_crew_tabe_adapter = new CastCrewTabeAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getActivity());
        viewPager.setAdapter(cast_crew_tabe_adapter);
        viewPager.setPageTransformer(true, new RotateUpTransformer());
        // Moves the tab indicator when the user swipes; the tab listener below handles the other
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Runs only when the fragment becomes visible; a hidden fragment leaves the shared
            // static flag as it was.
            Util.onBackPress = false;
        }
    }
}
