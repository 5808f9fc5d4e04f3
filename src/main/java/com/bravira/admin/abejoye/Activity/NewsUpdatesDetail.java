/*
 * Shows the news items held in the shared static list Constant_Api.news_lists as swipeable pages,
 * opening at the index passed in the "position" intent extra. Whenever a page becomes current,
 * news_update_view_count sends a GET to the view endpoint for that item. On success it adds one to
 * the item's stored view string and refreshes the pager so the new count appears. Up and back
 * navigation both pass through onBackPressed, which calls Util.resetOnBackPress before the
 * activity closes.
 */
package com.bravira.admin.abejoye.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.bravira.admin.abejoye.Adapter.NewsUpdatesDetailAdapter;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class NewsUpdatesDetail extends AppCompatActivity {

    private int selectedPosition = 0;

    private NewsUpdatesDetailAdapter newsUpdatesDetailAdapter;
    private ViewPager viewPager;

    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_updates_detail);
        Util.forceRTLIfSupported(getWindow(),NewsUpdatesDetail.this);
        viewPager = findViewById(R.id.news_updates_detail_viewpager);
        toolbar = findViewById(R.id.news_updates_detail_toolbar);
        toolbar.setTitle(getResources().getString(R.string.news_and_update));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Util.toolBarMargin(NewsUpdatesDetail.this,toolbar);
        // Index to open at; defaults to 0 when the extra is absent.
        selectedPosition = getIntent().getIntExtra("position", 0);

        // The adapter and the view-count code index the same static list, so a pager position is
        // also an index into Constant_Api.news_lists.
        newsUpdatesDetailAdapter = new NewsUpdatesDetailAdapter(Constant_Api.news_lists,NewsUpdatesDetail.this);
        viewPager.setAdapter(newsUpdatesDetailAdapter);
        // Registered before setCurrentItem so that a jump from page 0 to another index fires
        // onPageSelected and counts that first view.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setCurrentItem(selectedPosition);
        // Opening at index 0 changes no page, so no onPageSelected arrives and the first view is
        // counted here instead; a non-zero start is handled by the listener and is not counted
        // twice.
        if (viewPager.getCurrentItem()== 0){
            news_update_view_count();
        }
    }

    private void setCurrentItem(int position) {
        // false jumps straight to the page without a smooth scroll.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed so Util.resetOnBackPress runs just as
        // it does for the back key.
        onBackPressed();
        return true;
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            news_update_view_count();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public void news_update_view_count() {

        // Endpoint prefix plus the id of the page current when the request is sent; that page is
        // kept for the reply, which may come after a swipe.
        final int position = viewPager.getCurrentItem();
        String url = Constant_Api.NEWS_UPDATE_VIEWS + Constant_Api.news_lists.get(position).getId();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The stored count is a string: for example "41" is parsed, becomes 42 and is
                // written back as "42".
                int value = Integer.parseInt(Constant_Api.news_lists.get(position).getNews_total_views());
                value = value + 1;
                Constant_Api.news_lists.get(position).setNews_total_views(String.valueOf(value));
                newsUpdatesDetailAdapter.notifyDataSetChanged();
                Log.d("value", String.valueOf(value));
            }

            // A failed request leaves the local count unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {
            }

        });
    }
    @Override
    public void onBackPressed() {
        // Called before super, which finishes the activity.
        Util.resetOnBackPress();
        super.onBackPressed();
    }
}
