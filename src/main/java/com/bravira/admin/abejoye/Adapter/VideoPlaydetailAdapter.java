/*
 * Provides the ViewPager pages of the video detail screen, one per VideoList item. Each page sizes
 * the thumbnail and an overlay view to the screen width by half that width. It loads the thumbnail
 * with Glide behind a progress bar and fills in the title, duration, view count and HTML
 * description. The play icon opens the item's video id in the YouTube standalone player when the
 * install check passes. Pages are added in instantiateItem, matched by identity and removed in
 * destroyItem.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravira.admin.abejoye.Item.VideoList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaydetailAdapter extends PagerAdapter
{
    private String TAG = VideoPlaydetailAdapter.class.getSimpleName();
    /**
     * The empty list is discarded by the constructor, which keeps the caller's list by reference.
     */
    private List<VideoList> video_lists = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Activity activity;
    private Util util;
    private int columnWidth;

    public VideoPlaydetailAdapter(List<VideoList> video_lists, Activity activity)
    {
        this.video_lists = video_lists;
        this.activity = activity;

        util = new Util(activity);

        columnWidth = util.getScreenWidth();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.video_play_detail_adapter, container, false);

        TextView textView_video_title = view.findViewById(R.id.textView_video_title_video_play_detail_adapter);
        TextView textView_video_detail = view.findViewById(R.id.textView_video_detail_video_play_detail_adapter);
        TextView textView_video_duration = view.findViewById(R.id.textView_video_duration_video_play_detail_adapter);
        TextView textView_video_view_count = view.findViewById(R.id.textView_video_view_count_video_play_detail_adapter);

        ImageView imageView_video = view.findViewById(R.id.imageView_video_video_play_detail_adapter);

        ImageView imageView_video_play = view.findViewById(R.id.imageView_video_play_video_play_detail_adapter);
        View view_layout = view.findViewById(R.id.view_video_play_detail_adapter);
        final ProgressBar progressBar = view.findViewById(R.id.video_play_detail_adapter_progressbar);

        // image is the item at position; the setText calls below fetch the same element again by
        // index.
        VideoList image = video_lists.get(position);
        // Logs the string form of the whole list on every page build.
        Log.d(TAG, "info" + video_lists);

        // Height is half the stored width by integer division, e.g. 1440 gives 1440 x 720; the
        // overlay gets identical params so it spans the same area as the thumbnail.
        imageView_video.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,columnWidth / 2));
        view_layout.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,columnWidth / 2));

        // Both callbacks hide the progress bar and return false, so Glide still applies the loaded
        // drawable, or its failure handling, to imageView_video.
        Glide.with(activity).load(image.getVideo_thumbnail_b()).placeholder(R.drawable.image_thum_textview_background)
                .listener(new RequestListener<String, GlideDrawable>()
                {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                    {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                    {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView_video);

        textView_video_title.setText(video_lists.get(position).getVideo_title());
        textView_video_duration.setText(video_lists.get(position).getVideo_duration());
        textView_video_view_count.setText(video_lists.get(position).getTotal_views());
        // Html.fromHtml turns markup in the description into styled text.
        textView_video_detail.setText(Html.fromHtml(video_lists.get(position).getVideo_description()));

        imageView_video_play.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The install check runs at tap time; when it fails, a string-resource message is
                // shown and nothing is launched.
                if (Constant_Api.isAppInstalled(activity))
                {
                    // After the video id: start at 0 ms, autoplay on, lightbox off.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, Constant_Api.YOUR_DEVELOPER_KEY,video_lists.get(position).getVideo_id(), 0,true, false);

                    activity.startActivity(intent);
                }
                else
                {
                    Toast.makeText(activity,activity.getResources().getString(R.string.youtube_application_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The returned view is both the attached page and the key later passed to destroyItem.
        container.addView(view);

        return view;
    }

    @Override
    public int getCount()
    {
        return video_lists.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so all pages
        // are recreated from the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
