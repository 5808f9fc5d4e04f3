/*
 * Shows a swipeable pager over the shared Constant_Api.wallpaper_list, starting at the position
 * passed in the intent, with buttons to favourite, download, share or set the current page as
 * wallpaper. Each action reads the pager's current item and indexes the shared list with it.
 * Setting a wallpaper runs a chain: DownloadImageTask fetches the bitmap into mbitmap,
 * crop_storeImage writes it to a cache file and starts the crop screen, and onActivityResult
 * decodes the cropped image and passes it to set_Wallpaper. View and download counts are reported
 * to the server and, on success, bumped in the shared list and the database before the adapter is
 * refreshed.
 */
package com.bravira.admin.abejoye.Activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravira.admin.abejoye.Adapter.WallpaperDetailAdapter;
import com.bravira.admin.abejoye.Item.WallpaperList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.DatabaseHandler;
import com.bravira.admin.abejoye.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.theartofdev.edmodo.cropper.CropImage;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WallpaperDetail extends AppCompatActivity {

    public LinearLayout linearLayout;
    private ViewPager viewPager;
    private WallpaperDetailAdapter wallpaperDetailAdapter;
    /**
     * Index from the "position" intent extra, defaulting to 0; it must be a valid index into
     * Constant_Api.wallpaper_list, or the get calls in onCreate throw.
     */
    private int selectedPosition = 0;
    private Button button_downlode, button_set_wallpaper, button_share;
    private ImageButton button_favourite;
    /**
     * Written by DownloadImageTask on its background thread and read in onPostExecute on the UI
     * thread; it is null after a failed fetch.
     */
    public Bitmap mbitmap;
    /**
     * Set only by the set-wallpaper button so that onPostExecute goes on to crop; it is cleared
     * after each run.
     */
    public boolean crop = false;
    private Uri uri, resultUri;
    /**
     * The cache JPEG handed to the crop screen, kept so that onBackPressed can delete it.
     */
    private File file;
    private Toolbar toolbar;
    private Util util;

    /**
     * Favourites store, queried on each page change and updated by the favourite button and the
     * count handlers.
     */
    DatabaseHandler db = new DatabaseHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_detail);
        Util.forceRTLIfSupported(getWindow(), WallpaperDetail.this);

        util = new Util(WallpaperDetail.this);
        selectedPosition = getIntent().getIntExtra("position", 0);
        toolbar = findViewById(R.id.toolbar_wallpaper_detail);
        viewPager = findViewById(R.id.viewpager_wallpaper_detail);
        button_favourite = findViewById(R.id.button_image_wallpaper_detail);
        linearLayout = findViewById(R.id.linear_layout_button_wallpaper_detail);

        button_downlode = findViewById(R.id.button_downlode_wallpaper_detail);
        button_set_wallpaper = findViewById(R.id.button_set_wallpaper_wallpaper_detail);
        button_share = findViewById(R.id.button_share_wallpaper_wallpaper_detail);


        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        toolbar.setTitle(getResources().getString(R.string.wallpapers));
        // The adapter and every later lookup index the same static list, so pager positions and
        // list indexes match one to one.
        wallpaperDetailAdapter = new WallpaperDetailAdapter(Constant_Api.wallpaper_list, WallpaperDetail.this);
        viewPager.setAdapter(wallpaperDetailAdapter);
        wallpaperDetailAdapter.notifyDataSetChanged();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Util.toolBarMargin(this, toolbar);

        // The listener is attached before the jump below, so moving to a non-zero start position
        // fires onPageSelected, which sends that page's view count and sets its icon.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setCurrentItem(selectedPosition);

        // Chooses the initial heart icon for the start page; onPageSelected repeats this choice on
        // each swipe.
        if (db.checkIdWallpaper(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId())) {

            button_favourite.setBackgroundResource(R.drawable.ic_fav);
        } else {
            button_favourite.setBackgroundResource(R.drawable.ic_favhover);
        }

        button_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_favourite.startAnimation(myAnim);
                // A true result from checkIdWallpaper leads to storing the wallpaper and showing
                // ic_favhover; false leads to deleting it by id and showing ic_fav, so each tap
                // flips between the two.
                if (db.checkIdWallpaper(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId())) {
                    button_favourite.setBackgroundResource(R.drawable.ic_favhover);

                    Toast.makeText(WallpaperDetail.this, "Added to favourite", Toast.LENGTH_SHORT).show();
                    // Inserting WallpaperList
                    Log.d("Insert: ", "Inserting ..");
                    // All eight fields are copied from the current list entry, including its
                    // counts as they stand at the moment of the tap.
                    db.addWallpaper(new WallpaperList(
                            Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId(),
                            Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_title(),
                            Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_description(),
                            Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image(),
                            Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image_thumb(),
                            Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getTotal_views(),
                            Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getTotal_likes(),
                            Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getTotal_download()));

                } else {
                    button_favourite.startAnimation(myAnim);
                    button_favourite.setBackgroundResource(R.drawable.ic_fav);
                    Toast.makeText(WallpaperDetail.this, " Removed from favourite", Toast.LENGTH_SHORT).show();
                    // Deleting WallpaperList
                    db.deleteWallpaper(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId());
                }
            }
        });

        button_downlode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download, share and set-wallpaper all check this static permission flag first
                // and only show a toast when it is false.
                if (Util.allowPermitionExternalStorage) {
                    // Only this static flag separates download from share. Both make the same
                    // util.saveOrShareImage call.
                    Util.downlode = true;
                    util.saveOrShareImage(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image(), "", "", "", "wallpaper");
                    // The server download count is reported right after the save is requested,
                    // using the pager position at click time.
                    wallpaper_downlode(viewPager.getCurrentItem());
                    Toast.makeText(WallpaperDetail.this, "Downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WallpaperDetail.this, getResources().getString(R.string.cannot_use_save_permission),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        button_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.allowPermitionExternalStorage) {
                    Util.share = true;
                    util.saveOrShareImage(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image(), "", "", "", "wallpaper");
                    Toast.makeText(WallpaperDetail.this, "Share", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WallpaperDetail.this, getResources().getString(R.string.cannot_use_save_permission),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        button_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.allowPermitionExternalStorage) {
                    // Marks this fetch as a crop request; DownloadImageTask.onPostExecute checks
                    // the flag and then clears it.
                    crop = true;
                    new DownloadImageTask().execute(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image());
                } else {
                    Toast.makeText(WallpaperDetail.this, getResources().getString(R.string.cannot_use_save_permission),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });


        // At start position 0 the pager is already on the target page, so the jump fires no
        // onPageSelected and the view is counted here instead; any other start position is counted
        // by the listener.
        if (viewPager.getCurrentItem() == 0) {
            wallpaper_view_count(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId());
        }
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            // Every selected page sends a view request, so swiping back to a page counts it again.
            wallpaper_view_count(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId());

            if (db.checkIdWallpaper(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId())) {
                button_favourite.setBackgroundResource(R.drawable.ic_fav);
            } else {
                button_favourite.setBackgroundResource(R.drawable.ic_favhover);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void setCurrentItem(int position) {
        // Passing false skips the scroll animation and jumps straight to the page.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow reuses onBackPressed, so the cache file is deleted and Util state
        // reset on that path too.
        onBackPressed();
        return true;
    }

    /**
     * Fetches the full image into mbitmap off the UI thread. On an IOException mbitmap is null,
     * and onPostExecute says the image is not available instead of cropping.
     */
    public class DownloadImageTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                // A malformed URL throws MalformedURLException, a kind of IOException, so it ends
                // in the same null bitmap.
                URL url = new URL(args[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, which also
                // leads to the not-available toast.
                mbitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (IOException e) {
                mbitmap = null;
            }
            // The String result is unused; the bitmap travels through the mbitmap field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the UI thread, where the crop screen can be started.
            if (crop) {
                if (mbitmap == null) {
                    Toast.makeText(WallpaperDetail.this, getResources().getString(R.string.image_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    crop_storeImage(mbitmap);
                }
                crop = false;
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Always writes to the same name, Image.jpg, in the external cache directory, replacing any
     * earlier copy, and then opens the crop screen on it; if the file cannot be written it returns
     * false without cropping.
     */
    private boolean crop_storeImage(Bitmap imageData) {
        String filename = "Image";
        String storagePath = WallpaperDetail.this.getExternalCacheDir().getAbsolutePath();
        String filePath;
        try {
            filePath = storagePath + "/" + filename + ".jpg";
            file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            // Quality 100 is the highest JPEG setting, keeping the file as close to the downloaded
            // image as JPEG allows.
            imageData.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }

        uri = Uri.parse("file://" + filePath);
        CropImage.activity(uri)
                .start(this);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the crop screen's results are handled; all others are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled crop returns neither RESULT_OK nor the error code, so it is ignored
            // without a toast.
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();
                Bitmap myBitmap;
                try {
                    InputStream input = getContentResolver().openInputStream(resultUri);
                    myBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    // The cropped image, not the full download, becomes the wallpaper.
                    set_Wallpaper(myBitmap);
                } catch (IOException e) {
                    Toast.makeText(this, getResources().getString(R.string.wallpaper_not_set), Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.wallpaper_not_set), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void set_Wallpaper(Bitmap bitmap) {

        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            // setBitmap applies the image as the system wallpaper; on IOException only the stack
            // trace is printed and no toast is shown.
            myWallpaperManager.setBitmap(bitmap);
            Toast.makeText(this, getResources().getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void wallpaper_view_count(String id) {

        // The id is appended straight to the base URL; the response body is never read, so only
        // success or failure matters.
        String url = Constant_Api.WALLPAPER_VIEW + id;
        // The page the request is sent for, kept for the reply, which may come after a swipe.
        final int position = viewPager.getCurrentItem();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // The count is kept as a string and read back as an int, so "41" becomes "42". A
                // non-numeric value throws NumberFormatException. The entry bumped is the page
                // the request was sent for.
                int value = Integer.parseInt(Constant_Api.wallpaper_list.get(position).getTotal_views());
                value++;
                Constant_Api.wallpaper_list.get(position).setTotal_views(String.valueOf(value));
                // The database row is updated only when checkIdWallpaper returns false, the same
                // result for which the favourite button deletes.
                if (!db.checkIdWallpaper(Constant_Api.wallpaper_list.get(position).getId())) {
                    db.updateWallpaperView(Constant_Api.wallpaper_list.get(position).getId(), position);
                }
                // Refreshes the pages so that the new count shows.
                wallpaperDetailAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }

    public void wallpaper_downlode(final int position) {
        // Unlike wallpaper_view_count, the position comes from the caller, and the id is read from
        // the list at that index.
        String url = Constant_Api.WALLPAPER_DOWNLODE + Constant_Api.wallpaper_list.get(position).getId();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The download count and the database row both use the position captured at click
                // time.
                int value = Integer.parseInt(Constant_Api.wallpaper_list.get(position).getTotal_download());
                value++;
                Constant_Api.wallpaper_list.get(position).setTotal_download(String.valueOf(value));
                // As in the view handler, the database is touched only when checkIdWallpaper
                // returns false.
                if (!db.checkIdWallpaper(Constant_Api.wallpaper_list.get(position).getId())) {
                    db.updateWallpaperDownlode(Constant_Api.wallpaper_list.get(position).getId(), position);
                }


                // Redraws the pages so that the bumped download count is shown.
                wallpaperDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The crop source file exists only after a set-wallpaper attempt, so the null check covers
        // every other way out.
        if (file != null && file.exists()) {
            file.delete();
        }
        // Called before super, so the reset happens before the activity finishes.
        Util.resetOnBackPress();
        super.onBackPressed();
    }

}
