/*
 * Shows the videos in the shared static list Constant_Api.video_lists as swipeable pages, opening
 * at the "position" intent extra, with a favourite button and a share button acting on whichever
 * page is current. Favourite state comes from DatabaseHandler.checkIdVideo, queried again on each
 * page change and each click. A true result shows ic_fav, and a click then stores the video and
 * switches to ic_favhover; a false result shows ic_favhover, and a click deletes the video and
 * switches to ic_fav. Each page that becomes current also triggers video_view_count, which calls
 * the view endpoint and, on success, bumps the item's stored count and refreshes the pager.
 */
package com.bravira.admin.abejoye.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravira.admin.abejoye.Adapter.VideoPlaydetailAdapter;
import com.bravira.admin.abejoye.Item.VideoList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.DatabaseHandler;
import com.bravira.admin.abejoye.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class VideoPlayDetail extends AppCompatActivity {

    private ViewPager viewPager;
    private int selectedPosition = 0;
    private Toolbar toolbar;
    private ImageButton imageButton;
    private ImageView imageView_share;
    private VideoPlaydetailAdapter videoPlaydetailAdapter;

    /**
     * Created with the activity instance and shared by the favourite button, the page listener and
     * the view-count reply handler.
     */
    DatabaseHandler db = new DatabaseHandler(VideoPlayDetail.this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_detail);
        Util.forceRTLIfSupported(getWindow(),VideoPlayDetail.this);
        selectedPosition = getIntent().getIntExtra("position", 0);

        viewPager = findViewById(R.id.video_play_detail_viewpager);
        imageButton = findViewById(R.id.image_button);
        imageView_share = findViewById(R.id.video_share);
        toolbar = findViewById(R.id.video_play_detail_toolbar);
        toolbar.setTitle(getResources().getString(R.string.video));
        // The adapter and every handler here index the same static list, so a pager position is
        // also an index into Constant_Api.video_lists.
        videoPlaydetailAdapter = new VideoPlaydetailAdapter(Constant_Api.video_lists, VideoPlayDetail.this);
        videoPlaydetailAdapter.notifyDataSetChanged();
        viewPager.setAdapter(videoPlaydetailAdapter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Loaded once and replayed on every favourite click.
        final Animation myAnim = AnimationUtils.loadAnimation(VideoPlayDetail.this, R.anim.bounce);

        Util.toolBarMargin(VideoPlayDetail.this, toolbar);


        // Registered before setCurrentItem so a jump from page 0 to another index fires
        // onPageSelected, which counts the view and sets the icon for that page.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setCurrentItem(selectedPosition);
        // Sets the favourite icon for the opening page with the same mapping as onPageSelected,
        // since that callback does not run when the start index is 0.
        if (db.checkIdVideo(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId())){
            imageButton.setBackgroundResource(R.drawable.ic_fav);
        }else {
            imageButton.setBackgroundResource(R.drawable.ic_favhover);
        }


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageButton.startAnimation(myAnim);
                // The branch is chosen by the database at click time, not by the icon currently
                // shown.
                if (db.checkIdVideo(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId())) {
                    imageButton.setBackgroundResource(R.drawable.ic_favhover);
                    Toast.makeText(VideoPlayDetail.this,"Added to favourite", Toast.LENGTH_SHORT).show();
                    Log.d("Insert: ", "Inserting ..");
                    // Arguments follow the VideoList constructor order: id, title, url, video id,
                    // large thumbnail, small thumbnail, duration, description, total views, all
                    // read from the current page's item.
                    db.addVideo(new VideoList(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId(),
                            Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_title(),
                            Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_url(),
                            Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_id(),
                            Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_thumbnail_b(),
                            Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_thumbnail_s(),
                            Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_duration(),
                            Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_description(),
                            Constant_Api.video_lists.get(viewPager.getCurrentItem()).getTotal_views()
                    ));
                } else {
                    imageButton.startAnimation(myAnim);
                    imageButton.setBackgroundResource(R.drawable.ic_fav);
                    Toast.makeText(VideoPlayDetail.this, " Removed from favourite", Toast.LENGTH_SHORT).show();
                    // Removal is keyed by the item id alone.
                    db.deleteVideo(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId());
                }
            }
        });

        imageView_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only the current video's URL as plain text through the system chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_url();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share link using"));
                Toast.makeText(VideoPlayDetail.this, "video_share", Toast.LENGTH_SHORT).show();
            }
        });

        // Opening at index 0 changes no page, so no onPageSelected arrives and the first view is
        // counted here; a non-zero start is handled by the listener and is not counted twice.
        if (viewPager.getCurrentItem()== 0){
            video_view_count();
        }
    }

    private void setCurrentItem(int position) {
        // false jumps straight to the page without a smooth scroll.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back key; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            video_view_count();

            // Refreshes the favourite icon for the newly current page; without this step the icon
            // would keep the previous page's state.
            if (db.checkIdVideo(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId())){
                imageButton.setBackgroundResource(R.drawable.ic_fav);
            }else{
                imageButton.setBackgroundResource(R.drawable.ic_favhover);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public void video_view_count() {

        // Endpoint prefix plus the id of the page current when the request is sent; that page is
        // kept for the reply, which may come after a swipe.
        final int position = viewPager.getCurrentItem();
        String url = Constant_Api.VIDEO_VIEWS + Constant_Api.video_lists.get(position).getId();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The stored count is a string: "7" is parsed, becomes 8 and is written back as
                // "8".
                int value = Integer.parseInt(Constant_Api.video_lists.get(position).getTotal_views());
                value = value + 1;
                Constant_Api.video_lists.get(position).setTotal_views(String.valueOf(value));

                // updateVideoView runs only when checkIdVideo returns false. It is given the item
                // id and the page index.
                if (!db.checkIdVideo(Constant_Api.video_lists.get(position).getId())) {
                    db.updateVideoView(Constant_Api.video_lists.get(position).getId(), position);
                }
                // Redraws the pages so the incremented count is shown.
                videoPlaydetailAdapter.notifyDataSetChanged();
                Log.d("value", String.valueOf(value));
            }

            // Failed requests are ignored, and the local count stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {

            }
        });
    }
}
