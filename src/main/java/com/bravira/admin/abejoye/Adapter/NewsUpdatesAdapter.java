/*
 * Lists news items as cards with a featured image, heading, HTML-rendered description, date, view
 * count and share button, and marks video items with a play icon. The constructor reads the screen
 * width through Util and starts loading an AdMob interstitial. Each card tap either shows that ad
 * and opens NewsUpdatesDetail once it closes, or opens the detail screen at once when no ad has
 * loaded yet. The detail screen receives the whole list and the tapped position. Sharing goes
 * through Util.saveOrShareImage, gated by the static storage-permission flag.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravira.admin.abejoye.Activity.NewsUpdatesDetail;
import com.bravira.admin.abejoye.Item.NewsList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Util;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsUpdatesAdapter extends RecyclerView.Adapter<NewsUpdatesAdapter.ViewHolder> {

    private List<NewsList> news_lists = new ArrayList<>();
    private Activity activity;
    private int columnWidth;
    private Util util;
    /**
     * Replaced by a new instance on every loadInterstitialAd call; the click handlers read this
     * field at click time, so they always see the current instance.
     */
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;

    public NewsUpdatesAdapter(List<NewsList> news_lists, Activity activity) {
        this.news_lists = news_lists;
        this.activity = activity;
        util = new Util(activity);
        columnWidth = util.getScreenWidth();
        // Loading starts at construction so an ad may be ready by the first tap; until it is, taps
        // skip the ad and open the detail screen.
        loadInterstitialAd();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_updates_adapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.imageView_news_Update.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth / 2)));
        holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth / 2)));
        // The type string is compared exactly, so only "video" shows the play icon; any other
        // value, including a different case, takes the else branch, and a null type throws
        // NullPointerException.
        if (news_lists.get(position).getNews_type().equals("video")) {
            holder.imageView_newsPlay.setVisibility(View.VISIBLE);
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLoaded stays false until the asynchronous load finishes, so early taps go
                    // straight to the detail screen.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // This listener runs when the user closes the ad. It first requests a
                        // fresh ad for the next tap and then opens the detail screen, so
                        // navigation waits on the ad being dismissed.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                loadInterstitialAd();
                                Intent one = new Intent(activity, NewsUpdatesDetail.class);
                                // The cast requires the list the adapter was built with to be
                                // Serializable at runtime, otherwise it throws ClassCastException.
                                // The detail screen gets the full list plus the position, from
                                // which it picks the item.
                                one.putExtra("news_lists", (Serializable) news_lists);
                                one.putExtra("position", position);
                                activity.startActivity(one);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Intent one = new Intent(activity, NewsUpdatesDetail.class);
                        one.putExtra("news_lists", (Serializable) news_lists);
                        one.putExtra("position", position);
                        activity.startActivity(one);
                    }
                    Log.d("Data", String.valueOf(news_lists));
                }
            });
        } else {
            // INVISIBLE hides the play icon but keeps its space, so the layout is the same for
            // video and non-video cards. Setting visibility in both branches also resets recycled
            // rows.
            holder.imageView_newsPlay.setVisibility(View.INVISIBLE);
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                loadInterstitialAd();
                                Intent one = new Intent(activity, NewsUpdatesDetail.class);
                                one.putExtra("news_lists", (Serializable) news_lists);
                                one.putExtra("position", position);
                                activity.startActivity(one);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Intent one = new Intent(activity, NewsUpdatesDetail.class);
                        one.putExtra("news_lists", (Serializable) news_lists);
                        one.putExtra("position", position);
                        activity.startActivity(one);
                    }
                    Log.d("Data", String.valueOf(news_lists));
                }
            });
        }
        NewsList image = news_lists.get(position);
        // Glide shows the placeholder until the featured image loads; like the size set above,
        // this runs on every bind because rows are recycled.
        Glide.with(activity).load(image.getNews_featured_image()).placeholder(R.drawable.image_thum_textview_background).into(holder.imageView_news_Update);
        holder.textView_news_title.setText(news_lists.get(position).getNews_heading());
        // Html.fromHtml renders the description markup; the date and view count are set exactly as
        // their getters return them.
        holder.textView_news_detail.setText(Html.fromHtml(news_lists.get(position).getNews_description()));
        holder.textView_news_date.setText(news_lists.get(position).getNews_date());
        holder.textView_news_view_count.setText(news_lists.get(position).getNews_total_views());
        holder.share_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.allowPermitionExternalStorage) {
                    // Video items share with their video URL and the "news_video" tag; all other
                    // types pass an empty URL and "news_image". Util.share is set to true first in
                    // both cases.
                    if (news_lists.get(position).getNews_type().equals("video")) {
                        Util.share = true;
                        util.saveOrShareImage(news_lists.get(position).getNews_featured_image(), news_lists.get(position).getNews_video_url(), news_lists.get(position).getNews_heading(), news_lists.get(position).getNews_description(), "news_video");
                    } else {
                        Util.share = true;
                        util.saveOrShareImage(news_lists.get(position).getNews_featured_image(), "", news_lists.get(position).getNews_heading(), news_lists.get(position).getNews_description(), "news_image");
                    }
                    // This toast appears right after saveOrShareImage returns, whatever that call
                    // did.
                    Toast.makeText(activity, "Share", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return news_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView_news_Update;
        private View view;
        private ImageView imageView_newsPlay;
        private TextView textView_news_title, textView_news_detail, textView_news_date, textView_news_view_count;
        private LinearLayout share_linearLayout;
        private RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView_news_Update = itemView.findViewById(R.id.imageView_news_Update_adapter);
            view = itemView.findViewById(R.id.view_news_Update_adapter);
            imageView_newsPlay = itemView.findViewById(R.id.imageView_newsPlay_news_update_adapter);
            textView_news_title = itemView.findViewById(R.id.tectView_news_title_news_update_adapter);
            textView_news_detail = itemView.findViewById(R.id.textView_news_detail_news_update_adapter);
            textView_news_date = itemView.findViewById(R.id.textView_news_date_news_update_adapter);
            textView_news_view_count = itemView.findViewById(R.id.textView_news_view_count_news_update_adapter);
            share_linearLayout = itemView.findViewById(R.id.share_linearLayout_news_updates_adapter);
            relativeLayout = itemView.findViewById(R.id.relativeLayout_news_updates_adapter);
        }
    }

    /**
     * Builds a new InterstitialAd with the unit id from string resources and a default AdRequest,
     * then starts loading. The previous instance is simply replaced.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_id));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
