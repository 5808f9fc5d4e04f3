/*
 * Supplies the full-screen wallpaper pages of a ViewPager, each holding a zoomable TouchImageView
 * into which Picasso loads the item's image over a placeholder. Pages are inflated and added in
 * instantiateItem, recognised by identity in isViewFromObject and removed in destroyItem.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravira.admin.abejoye.Activity.WallpaperDetail;
import com.bravira.admin.abejoye.Item.WallpaperList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WallPaperViewAdapter extends PagerAdapter
{
    private String TAG = WallpaperDetail.class.getSimpleName();
    /**
     * Replaced in the constructor by the caller's list, which getCount and every page read.
     */
    private List<WallpaperList> wallpaper_lists = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Activity activity;

    public WallPaperViewAdapter(List<WallpaperList> wallpaper_lists, Activity activity)
    {
        this.wallpaper_lists = wallpaper_lists;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        // The inflater is looked up for every page; attachToRoot is false because addView below
        // attaches the page.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.wallpaper_view_adapter, container, false);

        TouchImageView imageView_Wallpaper = view.findViewById(R.id.imageView_wallpaper_view_adapter);

        Picasso.with(activity).load(wallpaper_lists.get(position).getWallpaper_image()).placeholder(R.drawable.image_thum_textview_background).into(imageView_Wallpaper);

        container.addView(view);

        return view;
    }

    @Override
    public int getCount()
    {
        return wallpaper_lists.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Keeping the default, POSITION_UNCHANGED, means notifyDataSetChanged does not rebuild
        // existing pages, unlike the two detail adapters that return POSITION_NONE.
        return super.getItemPosition(object);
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
