/*
 * Shows home feed items as cards, each with a banner image, title, HTML-rendered description, a
 * play button and a share button. The constructor reads the screen width once through Util.
 * onBindViewHolder sizes every banner to that width and half of it in height, loads the image with
 * Picasso and wires two click handlers. Play opens YoutubePlayActivity when
 * Constant_Api.isAppInstalled allows it. Share goes through Util.saveOrShareImage, gated by the
 * static Util.allowPermitionExternalStorage flag.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravira.admin.abejoye.Activity.YoutubePlayActivity;
import com.bravira.admin.abejoye.Item.HomeList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private List<HomeList> home_lists = new ArrayList<>();
    private Activity activity;
    private int columnWidth;
    private Util util;

    public HomeAdapter(List<HomeList> home_lists, Activity activity) {
        this.home_lists = home_lists;
        this.activity = activity;
        util = new Util(activity);
        // Read once at construction; every bound row reuses this value rather than measuring its
        // own parent.
        columnWidth = util.getScreenWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The image and the overlay view get the same box: full width, and half that width in
        // height by integer division. A width of 1080 gives 1080 by 540, and 1081 also gives 1081
        // by 540.
        holder.imageView_home.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth / 2)));
        holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth / 2)));
        // Picasso shows the placeholder drawable while the URL loads; since holders are recycled,
        // loading into the same view replaces the earlier request for it.
        Picasso.with(activity).load(home_lists.get(position).getVideo_image()).placeholder(R.drawable.image_thum_textview_background).into(holder.imageView_home);
        holder.imageView_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isAppInstalled returns true, the item's video id goes to the player under
                // the "id" extra; otherwise no activity starts and only a toast is shown.
                if (Constant_Api.isAppInstalled(activity)) {
                    Intent intent = new Intent(activity, YoutubePlayActivity.class);
                    intent.putExtra("id", home_lists.get(position).getVideo_id());
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.youtube_application_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.textView_home_title.setText(home_lists.get(position).getTitle());
        // Html.fromHtml turns the description markup into styled text, so tags are rendered rather
        // than shown raw.
        holder.textView_home_detail.setText(Html.fromHtml(home_lists.get(position).getDescription()));
        holder.imageButton_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing runs only with storage permission. The share flag is set before
                // saveOrShareImage receives the image, URL, title, description and the "home" tag.
                if (Util.allowPermitionExternalStorage) {
                    Util.share = true;
                    util.saveOrShareImage(home_lists.get(position).getVideo_image(), home_lists.get(position).getVideo_url(), home_lists.get(position).getTitle(), home_lists.get(position).getDescription(), "home");
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return home_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView_home;
        private View view;
        private ImageView imageView_play;
        private TextView textView_home_title, textView_home_detail;
        private ImageView imageButton_share;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView_home = itemView.findViewById(R.id.imageView_home_adapter);
            view = itemView.findViewById(R.id.view_home_adapter);
            imageView_play = itemView.findViewById(R.id.image_play_home_adapter);
            textView_home_title = itemView.findViewById(R.id.textView_tile_home_adapter);
            textView_home_detail = itemView.findViewById(R.id.textView_detail_home_adapter);
            imageButton_share = itemView.findViewById(R.id.home_adapter_image_share);
        }
    }
}
