/*
 * Shows the shared Constant_Api.wallpaper_list in a ViewPager through WallPaperViewAdapter. It
 * jumps straight to the page given by the "position" extra, or to the first page when the extra is
 * missing.
 */
package com.bravira.admin.abejoye.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bravira.admin.abejoye.Adapter.WallPaperViewAdapter;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;

/**
 * Full-screen, zoomable wallpapers of the shared list, opening at the intent's position.
 */
public class WallPaperView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_view);
        Util.forceRTLIfSupported(getWindow(), WallPaperView.this);
        ViewPager viewPager = findViewById(R.id.viewpager_wallpaper_view);
        viewPager.setAdapter(new WallPaperViewAdapter(Constant_Api.wallpaper_list, WallPaperView.this));
        // Passing false skips the scroll animation, so the chosen page appears without sliding
        // past the pages before it.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }
}
