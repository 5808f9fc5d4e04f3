/*
 * Binds a RecyclerView list of videos, each row showing its title and a Picasso-loaded thumbnail
 * at screen width by half that width. Tapping a row opens VideoPlayDetail with the row's index as
 * the "position" extra. If an interstitial ad has finished loading, it is shown first, and the
 * activity opens only when the ad is closed. The adapter holds one InterstitialAd at a time: one
 * loads in the constructor and a fresh one after each close.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravira.admin.abejoye.Activity.VideoPlayDetail;
import com.bravira.admin.abejoye.Item.VideoList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder>
{
    private AdRequest adRequest;
    /**
     * Replaced on every loadInterstitialAd call; a tap checks whichever instance is current.
     */
    private InterstitialAd mInterstitialAd;
    private List<VideoList> video_lists;
    private Activity activity;
    private Util util;
    private int columnWidth;

    public VideoAdapter(List<VideoList> video_lists, Activity activity)
    {
        this.video_lists = video_lists;
        this.activity = activity;

        // Loading starts at construction so an ad may be ready by the first tap.
        loadInterstitialAd();

        util = new Util(activity);

        columnWidth = util.getScreenWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_adapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        holder.textView_video_title.setText(video_lists.get(position).getVideo_title());

        // The thumbnail and the overlay view get the same size, e.g. width 720 gives 720 x 360,
        // which needs RelativeLayout parents for these params.
        holder.imageView_video.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,columnWidth / 2));
        holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,columnWidth / 2));

        Picasso.with(activity).load(video_lists.get(position).getVideo_thumbnail_b()).placeholder(R.drawable.image_thum_textview_background).into(holder.imageView_video);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When no ad has finished loading, the detail screen opens at once without an ad.
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();

                    mInterstitialAd.setAdListener(new AdListener()
                    {
                        @Override
                        public void onAdClosed()
                        {
                            // A shown interstitial cannot be shown again, so a new one is
                            // requested before navigating.
                            loadInterstitialAd();

                            Intent one = new Intent(activity, VideoPlayDetail.class);
                            // Only the index travels in the intent, not the VideoList item itself.
                            one.putExtra("position", position);
                            activity.startActivity(one);

                            super.onAdClosed();
                        }
                    });
                }
                else
                {
                    Intent one = new Intent(activity, VideoPlayDetail.class);
                    one.putExtra("position", position);
                    activity.startActivity(one);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return video_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private RoundedImageView imageView_video;
        private View view;
        private TextView textView_video_title;
        private RelativeLayout relativeLayout;

        public ViewHolder(View itemView)
        {
            super(itemView);

            imageView_video = itemView.findViewById(R.id.imageView_video_adapter);
            view = itemView.findViewById(R.id.view_video_adapter);
            textView_video_title = itemView.findViewById(R.id.textView_video_title_video_adapter);
            relativeLayout = itemView.findViewById(R.id.relativeLayout_video_adapter);
        }
    }

    /**
     * Creates a new InterstitialAd for the activity with the ad unit id from resources and starts
     * an asynchronous load; this instance gets its listener only when a row is tapped while it is
     * loaded.
     */
    private void loadInterstitialAd()
    {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_id));

        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
