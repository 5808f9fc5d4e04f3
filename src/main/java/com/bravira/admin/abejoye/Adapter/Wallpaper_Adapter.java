/*
 * Fills a two-column grid of square wallpaper thumbnails, each showing its view, download and like
 * counts. The constructor works out the column width once from the screen width. Every bind then
 * sizes the image to that square and lays a bottom overlay over its lower half. Taps are handled
 * outside the adapter, through the ClickListener interface and a touch listener on the
 * RecyclerView.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravira.admin.abejoye.Item.WallpaperList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Util;
import com.bumptech.glide.Glide;

import java.util.List;

public class Wallpaper_Adapter extends RecyclerView.Adapter<Wallpaper_Adapter.ViewHolder> {

    private List<WallpaperList> wallpaper_list;
    private Activity activity;
    private int columnWidth;
    private Util util;

    public Wallpaper_Adapter(List<WallpaperList> wallpaper_list, Activity activity) {
        this.wallpaper_list = wallpaper_list;
        this.activity = activity;
        util = new Util(activity);
        // Converts 2 dp into pixels for the current display density; at a density of 2.0 this
        // gives 4 px.
        float padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2.0F,
                activity.getResources().getDisplayMetrics());
        // two-column grid: screen width minus padding, split in half
        columnWidth = (int) ((util.getScreenWidth() - (4.0F * padding)) / 2.0F);
    }

    /**
     * Not called by the adapter itself; a RecyclerTouchListener on the RecyclerView reports taps
     * through it with the adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_adapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WallpaperList image = wallpaper_list.get(position);

        // Width and height are both set to columnWidth, which makes every thumbnail square
        // whatever size the image has.
        holder.imageView_wallpaper.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,columnWidth));

        // Half as tall as the image and aligned to the parent's bottom, so with a 532 px column it
        // covers the lower 266 px, where the counts are drawn.
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(columnWidth,columnWidth/2);
        overlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.view.setLayoutParams(overlayParams);

        // Loads the thumbnail URL, not the full image used on the detail pages.
        Glide.with(activity).load(image.getWallpaper_image_thumb())
                .placeholder(R.drawable.image_thum_textview_background)
                .into(holder.imageView_wallpaper);
        holder.textView_wallpaper_view_count.setText(wallpaper_list.get(position).getTotal_views());
        holder.textView_wallpaper_downlode.setText(wallpaper_list.get(position).getTotal_download());
        holder.textView_Wallpaper_like.setText(wallpaper_list.get(position).getTotal_likes());
    }

    @Override
    public int getItemCount() {
        return wallpaper_list.size();
    }

    /**
     * Looks each child view up once, when the holder is made, so binding does no searching.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_wallpaper;
        TextView textView_wallpaper_view_count;
        TextView textView_wallpaper_downlode;
        TextView textView_Wallpaper_like;
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView_wallpaper = itemView.findViewById(R.id.imageView_wallpaper_adapter);
            view = itemView.findViewById(R.id.view_wallpaper_adapter_list);
            textView_wallpaper_view_count = itemView.findViewById(R.id.textView_view_count_wallpaper_adapter);
            textView_wallpaper_downlode = itemView.findViewById(R.id.textView_wallpaper_downlode_wallpaper_adapter);
            textView_Wallpaper_like = itemView.findViewById(R.id.textView_Wallpaper_like_wallpaper_adapter);
        }
    }
}
