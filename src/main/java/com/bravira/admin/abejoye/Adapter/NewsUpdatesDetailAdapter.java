/*
 * Builds the swipeable detail pages of a news list, one inflated page per position, for a
 * ViewPager. Each page sizes its featured image to the screen width at half that height and loads
 * it with Glide while a progress bar shows. It fills in the title, HTML description, date and view
 * count. A play icon opens the YouTube standalone player for video items, and a share row passes
 * the item's fields to the Util helper. Every page build reads the list and the screen width
 * captured in the constructor.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravira.admin.abejoye.Item.NewsList;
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

public class NewsUpdatesDetailAdapter extends PagerAdapter
{
    /**
     * The empty list is replaced in the constructor by the caller's list, which is kept by
     * reference, so getCount and every page read that list's current contents.
     */
    private List<NewsList> news_lists = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Activity activity;
    private Util util;
    /**
     * Screen width from Util, read once; every page's image is laid out as columnWidth by
     * columnWidth / 2, e.g. 1080 gives 1080 x 540.
     */
    private int columnWidth;

    public NewsUpdatesDetailAdapter(List<NewsList> news_lists, Activity activity)
    {
        this.news_lists = news_lists;
        this.activity = activity;

        util = new Util(activity);

        columnWidth = util.getScreenWidth();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        // The inflater is fetched again for every page and stored in the field; no other method
        // here reads it.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is attached explicitly by container.addView
        // before returning.
        View view = layoutInflater.inflate(R.layout.news_updates_detail_adapter, container, false);

        TextView textView_title = view.findViewById(R.id.textView_title_news_updates_detail_adapter);
        TextView textView_detail = view.findViewById(R.id.textView_detail_news_updates_detail_adapter);
        TextView textView_date = view.findViewById(R.id.textView_date_news_updates_adapter);
        TextView textView_view_count = view.findViewById(R.id.textView_view_count_news_updates_adapter);

        ImageView imageView_newsUpdate = view.findViewById(R.id.imageView_news_updates_detail_adapter);
        ImageView imageView_video_play = view.findViewById(R.id.imageView_video_play_news_updates_detail_adapter);
        LinearLayout share_linearLayout = view.findViewById(R.id.share_linearLayout_news_updates_detail_adapter);

        // These RelativeLayout params replace the XML ones, so the image's parent has to be a
        // RelativeLayout; integer division rounds down, e.g. width 1081 gives height 540.
        imageView_newsUpdate.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,columnWidth / 2));

        // Only the exact, case-sensitive string "video" shows the play icon; getNews_type has to
        // be non-null for this equals call.
        if (news_lists.get(position).getNews_type().equals("video"))
        {
            imageView_video_play.setVisibility(View.VISIBLE);

            imageView_video_play.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The click handler reads news_lists at the captured position when tapped, not
                    // when the page was built.
                    if (Constant_Api.isAppInstalled(activity))
                    {
                        // The arguments after the video id are start time 0 ms, autoplay on and
                        // lightbox off.
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, Constant_Api.YOUR_DEVELOPER_KEY,news_lists.get(position).getNews_video_id(),0, true, false);
                        activity.startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(activity, "youtube application not installed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else
        {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so non-video pages
            // line up like video pages.
            imageView_video_play.setVisibility(View.INVISIBLE);
        }

        final ProgressBar progressBar = view.findViewById(R.id.news_updates_detail_adapter_progressbar);

        // Both callbacks hide the progress bar and return false, so Glide still applies the loaded
        // drawable, or its own failure handling, to imageView_newsUpdate.
        Glide.with(activity).load(news_lists.get(position).getNews_featured_image()).placeholder(R.drawable.image_thum_textview_background)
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
                }).into(imageView_newsUpdate);

        textView_title.setText(news_lists.get(position).getNews_heading());
        // The description is parsed as HTML, so markup shows as styled text rather than raw tags.
        textView_detail.setText(Html.fromHtml(news_lists.get(position).getNews_description()));
        textView_date.setText(news_lists.get(position).getNews_date());

        textView_view_count.setText(news_lists.get(position).getNews_total_views());

        share_linearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sharing goes ahead only when the static storage-permission flag in Util is set;
                // otherwise a message from string resources is shown and nothing is shared.
                if (Util.allowPermitionExternalStorage)
                {
                    // Video items pass their video URL and the kind "news_video"; image items pass
                    // an empty URL and "news_image". Both set the static Util.share flag before
                    // the call.
                    if (news_lists.get(position).getNews_type().equals("video"))
                    {
                        Util.share = true;

                        util.saveOrShareImage(news_lists.get(position).getNews_featured_image(), news_lists.get(position).getNews_video_url(), news_lists.get(position).getNews_heading(), news_lists.get(position).getNews_description(), "news_video");
                    }
                    else
                    {
                        Util.share = true;

                        util.saveOrShareImage(news_lists.get(position).getNews_featured_image(), "", news_lists.get(position).getNews_heading(), news_lists.get(position).getNews_description(), "news_image");
                    }

                    Toast.makeText(activity, "Share", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The page has to be added here; destroyItem later removes this same view from the
        // container.
        container.addView(view);

        return view;
    }

    @Override
    public int getCount()
    {
        return news_lists.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so changes to the list show up on pages already built.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Pages are keyed by their own root view, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
