/*
 * Shows wallpapers as swipeable full pages in a ViewPager and lets the user like the one shown.
 * instantiateItem builds each page from the list entry at its position, loads the full image with
 * Glide and wires two taps: the image opens WallPaperView, and the heart sends a like request.
 * When the server accepts the like, the count in the shared list goes up by one and
 * notifyDataSetChanged redraws the pages, because getItemPosition returns POSITION_NONE. The
 * device id is kept in the static Constant_Api.android_id, so it must be set before the like URL
 * is built.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravira.admin.abejoye.Activity.WallPaperView;
import com.bravira.admin.abejoye.Activity.WallpaperDetail;
import com.bravira.admin.abejoye.Item.WallpaperList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.DatabaseHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperDetailAdapter extends PagerAdapter {

    /**
     * Used only as the log tag, taken from the activity class rather than this adapter.
     */
    private String TAG = WallpaperDetail.class.getSimpleName();
    /**
     * The same list object the caller passes in; like counts are written back into it, so the
     * caller sees the new values.
     */
    private List<WallpaperList> wallpaper_lists;
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Reloaded for every page built, so the like buttons of all pages share whichever animation
     * was loaded last.
     */
    private Animation myAnim;
    private DatabaseHandler db;

    public WallpaperDetailAdapter(List<WallpaperList> wallpaper_lists, Activity activity) {
        this.wallpaper_lists = wallpaper_lists;
        this.activity = activity;
        db = new DatabaseHandler(activity);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated with attachToRoot false and added to the container only at the end,
        // so that destroyItem can remove exactly this view later.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.wallpaper_detail_adapter, container, false);
        myAnim = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        ImageView imageView_wallpaper = view.findViewById(R.id.imageView_wallpaper_detail_adapter);
        final ImageView imageView_like = view.findViewById(R.id.imageView_like_wallpaper_detail_adapter);
        TextView textView_wallpaper_count_view = view.findViewById(R.id.textView_view_count_wallpaper_detail_adapter);
        TextView textView_wallpaper_download = view.findViewById(R.id.textView_downlode_wallpaper_detail_adapter);
        TextView textView_wallpaper_like_view = view.findViewById(R.id.textView_like_wallpaper_detail_adapter);
        TextView textView_wallpaper_title = view.findViewById(R.id.wallpaper_title_wallpaper_detail_adapter);
        TextView textView_wallpaper_description = view.findViewById(R.id.wallpaper_description_wallpaper_detail_adapter);
        final ProgressBar progressBar = view.findViewById(R.id.progressbar_wallpaper_detail_adapter);
        final WallpaperList image = wallpaper_lists.get(position);
        Log.d(TAG, "info" + wallpaper_lists);
        // Glide shows the placeholder until the full image arrives; the listener hides the spinner
        // on success and on failure alike.
        Glide.with(activity).load(image.getWallpaper_image())
                .placeholder(R.drawable.image_thum_textview_background)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and handle the result itself, so the
                        // listener only controls the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView_wallpaper);

        textView_wallpaper_count_view.setText(wallpaper_lists.get(position).getTotal_views());
        textView_wallpaper_download.setText(wallpaper_lists.get(position).getTotal_download());
        textView_wallpaper_title.setText(wallpaper_lists.get(position).getWallpaper_title());
        textView_wallpaper_description.setText(wallpaper_lists.get(position).getWallpaper_description());
        textView_wallpaper_like_view.setText(wallpaper_lists.get(position).getTotal_likes());

        imageView_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WallPaperView.class);
                // Passes the list index, so WallPaperView has to look up the same list at that
                // position.
                intent.putExtra("position", position);
                activity.startActivity(intent);
            }
        });

        imageView_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device id is read on every tap, before wallpaper_like runs, because the
                // request URL is built from the static field set here.
                imageView_like.startAnimation(myAnim);
                Constant_Api.android_id = Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                wallpaper_like(position);
                Log.d(TAG, "android_id_info" + Constant_Api.android_id);
            }
        });

        container.addView(view);
        // The returned view itself is the page key, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public int getCount() {
        return wallpaper_lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity check works because instantiateItem returns the inflated view as the key
        // object.
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone on each notifyDataSetChanged, so the ViewPager rebuilds all
        // pages and shows the new like count after a successful like.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void wallpaper_like(final int position) {
        // The URL joins the like base, the wallpaper id, the device-id parameter and the id stored
        // by the click handler, in that order.
        String url = Constant_Api.WALLPAPER_LIKE
                + wallpaper_lists.get(position).getId()
                + Constant_Api.WALLPAPER_LIKE_DEVICE_ID
                + Constant_Api.android_id;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                try {
                    // The server reply must be an object holding "MOVIE_APP", which carries "msg"
                    // and "success"; a missing key ends in the catch below with no toast.
                    JSONObject object = new JSONObject(new String(responseBody)).getJSONObject("MOVIE_APP");
                    String msg = object.getString("msg");
                    String success = object.getString("success");
                    // Only a success value of 1 counts as a like; any other value shows the server
                    // message and leaves the counts unchanged.
                    if (Integer.parseInt(success) == 1) {
                        // Counts are stored as strings, so "12" is parsed, raised to 13 and stored
                        // back as "13".
                        int value = Integer.parseInt(wallpaper_lists.get(position).getTotal_likes());
                        value = value + 1;
                        wallpaper_lists.get(position).setTotal_likes(String.valueOf(value));
                        // The database is updated only when checkIdWallpaper returns false for the
                        // id taken from the static Constant_Api.wallpaper_list at the same
                        // position.
                        if (!db.checkIdWallpaper(Constant_Api.wallpaper_list.get(position).getId())) {
                            db.updateWallpaperLike(Constant_Api.wallpaper_list.get(position).getId(), position);
                        }
                        // With POSITION_NONE this rebuilds every page, which redraws the raised
                        // count.
                        notifyDataSetChanged();
                        Log.d("wallpaper_like", String.valueOf(value));
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

}
