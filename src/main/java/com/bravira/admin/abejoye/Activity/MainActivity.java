/*
 * Sets up the main screen: a ViewPager with one page per entry of the tab_titles array, joined to
 * a TabLayout whose tabs take those titles. It also records in Util.allowPermitionExternalStorage
 * whether write access to external storage is granted, and asks for it when it is not. The answer
 * to that request updates the same flag, which other screens read. Back presses go through the
 * shared Util.onBackPress flag, which the tab fragments clear when they are shown.
 */
package com.bravira.admin.abejoye.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.bravira.admin.abejoye.Adapter.ViewPagerAdapter;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Util;

/**
 * The launcher: the seven tabs of ViewPagerAdapter, and the storage permission that download,
 * share and set-wallpaper need.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the answer in onRequestPermissionsResult to the request made in
     * onCreate.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Util.forceRTLIfSupported(getWindow(), MainActivity.this);

        TabLayout tabLayout = findViewById(R.id.tab_layout_main);
        ViewPager viewPager = findViewById(R.id.view_pager_main);
        String[] titles = getResources().getStringArray(R.array.tab_titles);
        // The adapter gets the number of titles as its page count, so the loop below can name each
        // page's tab by the same index.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles.length, MainActivity.this));
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }

        // The grant state is read on every creation because the user can revoke it between
        // launches. The flag is set before any request, so it stays false while the dialog is
        // open.
        Util.allowPermitionExternalStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!Util.allowPermitionExternalStorage) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // An empty result array means the request was cancelled, and that counts as denied
            // here. Only the first result is read because only one permission was asked for.
            Util.allowPermitionExternalStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * The first back asks to press again; a second one, before a tab or a detail screen resets
     * Util.onBackPress, leaves.
     */
    @Override
    public void onBackPressed() {
        if (Util.onBackPress) {
            super.onBackPressed();
        } else {
            Util.onBackPress = true;
            Toast.makeText(this, getResources().getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();
        }
    }
}
