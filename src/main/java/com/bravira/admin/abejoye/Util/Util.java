/*
 * Static helpers for window layout and the header animation, process-wide flags that screens set
 * and read, and an Activity-bound instance that fetches an image. The fetch runs on a background
 * thread; the image is then written as PNG on the main thread and saved, shared or both. Callers
 * set downlode or share and then call saveOrShareImage, which reads and clears both flags at once,
 * so each call acts only on the request set just before it.
 */
package com.bravira.admin.abejoye.Util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravira.admin.abejoye.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Screen helpers, the shared storage-permission and back-press flags, and the image
 * download and share that the list cards and detail screens start.
 */
public class Util {

    public static boolean allowPermitionExternalStorage = false;
    // Set just before saveOrShareImage() is called: share sends the image, downlode saves it to Pictures.
    public static boolean share = false;
    public static boolean downlode = false;
    // True once a first back press on the main screen has asked to press again.
    public static boolean onBackPress = false;

    private Activity activity;

    public Util(Activity activity) {
        this.activity = activity;
    }

    /**
     * Width in pixels of the display described by the activity's resources, not of any view.
     */
    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A detail screen going back to the tabs: the main screen's next back asks again.
     */
    public static void resetOnBackPress() {
        onBackPress = false;
    }

    public static void forceRTLIfSupported(Window window, Activity activity) {
        // The direction comes from the default locale and not from the activity's configuration;
        // left-to-right locales leave the decor view unchanged.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Under the theme's translucent status bar, moves the toolbar down by the bar's height.
     */
    public static void toolBarMargin(Activity activity, Toolbar toolbar) {
        // Without the flag the content already starts below the status bar, so no margin is added.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The toolbar's parent must give it MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            params.topMargin = activity.getResources().getDimensionPixelSize(id);
            toolbar.setLayoutParams(params);
        }
    }

    /**
     * Blinks the header's three "scroll up" arrows one after the other.
     */
    public static void arrow(ImageView one, ImageView two, ImageView three) {
        ImageView[] arrows = {one, two, three};
        for (int i = 0; i < arrows.length; i++) {
            Animation blink = new AlphaAnimation(0.2f, 1.0f);
            blink.setDuration(600);
            // Offsets run backwards: the three arrows get 400, 200 and 0 ms, so the third arrow
            // blinks first and the wave runs from three to one.
            blink.setStartOffset(200L * (arrows.length - 1 - i));
            // REVERSE with INFINITE fades from 0.2 to 1 and back without end, 600 ms each way.
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            arrows[i].startAnimation(blink);
        }
    }

    /**
     * Fetches the image and, as the flags ask, saves it to the device's pictures storage or sends
     * it with the title, description and link through the chooser.
     */
    public void saveOrShareImage(final String image, final String url, final String title, final String description, final String type) {
        // Copied and cleared before the task starts, so a later tap that sets the flags cannot
        // change this download, and a stale flag never carries into the next call.
        final boolean save = downlode, send = share;
        downlode = false;
        share = false;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // A failed or malformed URL fetch gives null, and decodeStream also returns null
                // for data that is not an image; both end in the toast below.
                try (InputStream input = new URL(image).openStream()) {
                    return BitmapFactory.decodeStream(input);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    Toast.makeText(activity, activity.getString(R.string.image_not_available), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The type prefix keeps files with the same name from different lists apart: type
                // t and an image path ending in a.png give t_a.png.
                String name = type + "_" + Uri.parse(image).getLastPathSegment();
                if (save) {
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            activity.getString(R.string.app_name));
                    // The saved file's outcome is not checked here; store reports its own failure.
                    store(bitmap, new File(folder, name));
                }
                if (send) {
                    // Sharing always writes its own copy to the app's external cache, whether or
                    // not a save also ran. That file is offered through the FileProvider named by
                    // the package name plus .fileprovider, with read access granted to the
                    // receiver.
                    File file = store(bitmap, new File(activity.getExternalCacheDir(), name));
                    if (file == null) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
                    intent.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", new String[]{title,
                            Html.fromHtml(description).toString().trim(), url}).trim());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
                }
            }
        }.execute();
    }

    private File store(Bitmap bitmap, File file) {
        // The mkdirs result is ignored, so a folder that cannot be made shows up as the stream's
        // IOException.
        file.getParentFile().mkdirs();
        try (OutputStream output = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            return file;
        } catch (IOException e) {
            // Shows the error text and returns null, which stops the share path.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
