package com.bravira.admin.abejoye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravira.admin.abejoye.Activity.WallPaperView;
import com.bravira.admin.abejoye.Activity.WallpaperDetail;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.DatabaseHandler;
import com.bravira.admin.abejoye.Util.TouchImageView;
import com.bravira.admin.abejoye.Util.Util;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The wallpaper detail screen, opened from the Wallpapers tab, against the API server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperDetailTest extends AppTestSupport {

    private WallpaperDetail detail;
    private ViewPager pager;

    private void open(int position) throws Exception {
        loadedList(openTab(2), R.id.recycler_view_wallpaper_fragment);
        detail = Robolectric.buildActivity(WallpaperDetail.class, new Intent().putExtra("position", position)).setup().get();
        pager = detail.findViewById(R.id.viewpager_wallpaper_detail);
    }

    private void click(int id) {
        detail.findViewById(id).performClick();
    }

    private int favouriteColour() {
        return ((android.graphics.drawable.BitmapDrawable) detail.findViewById(R.id.button_image_wallpaper_detail).getBackground())
                .getBitmap().getPixel(24, 24);
    }

    @Test
    public void eachPageShownCountsAViewForThatPage() throws Exception {
        open(1);
        waitFor(() -> "8".equals(Constant_Api.wallpaper_list.get(1).getTotal_views()));
        assertEquals("8", text(currentPage(pager), R.id.textView_view_count_wallpaper_detail_adapter));
        // Two swipes before the replies are handled: each reply counts the page it was sent for.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        waitFor(() -> "4".equals(Constant_Api.wallpaper_list.get(2).getTotal_views())
                && "11".equals(Constant_Api.wallpaper_list.get(0).getTotal_views()));
        assertEquals("8", serverValue("wallpaper", "2", "total_views"));
        assertEquals("4", serverValue("wallpaper", "3", "total_views"));
        assertEquals("11", serverValue("wallpaper", "1", "total_views"));
        assertEquals("11", text(currentPage(pager), R.id.textView_view_count_wallpaper_detail_adapter));
    }

    @Test
    public void aLikeCountsOncePerDevice() throws Exception {
        open(0);
        currentPage(pager).findViewById(R.id.imageView_like_wallpaper_detail_adapter).performClick();
        waitFor(() -> "You liked this wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", text(currentPage(pager), R.id.textView_like_wallpaper_detail_adapter));

        currentPage(pager).findViewById(R.id.imageView_like_wallpaper_detail_adapter).performClick();
        waitFor(() -> "You have already liked this wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", Constant_Api.wallpaper_list.get(0).getTotal_likes());
        assertEquals("5", serverValue("wallpaper", "1", "total_likes"));
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheWallpaper() throws Exception {
        open(2);
        DatabaseHandler db = new DatabaseHandler(detail);
        int notSaved = favouriteColour();
        click(R.id.button_image_wallpaper_detail);
        assertFalse(db.checkIdWallpaper("3"));
        assertEquals("Night", db.getAllWallpaper().get(0).getWallpaper_title());
        int saved = favouriteColour();
        assertTrue(notSaved != saved);

        click(R.id.button_image_wallpaper_detail);
        assertTrue(db.checkIdWallpaper("3"));
        assertEquals(notSaved, favouriteColour());
    }

    @Test
    public void downloadSavesTheImageAndShareSendsIt() throws Exception {
        open(0);
        Util.allowPermitionExternalStorage = true;
        click(R.id.button_image_wallpaper_detail);
        click(R.id.button_downlode_wallpaper_detail);
        // A swipe before the reply: the stored favourite still gets its new count.
        pager.setCurrentItem(1, false);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Abejoye/wallpaper_wall1.png");
        waitFor(() -> saved.length() > 0 && "3".equals(Constant_Api.wallpaper_list.get(0).getTotal_download()));
        assertEquals("3", serverValue("wallpaper", "1", "total_download"));
        assertEquals("3", new DatabaseHandler(detail).getAllWallpaper().get(0).getTotal_download());

        click(R.id.button_share_wallpaper_wallpaper_detail);
        ShadowActivity shadow = shadowOf(detail);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(detail.getContentResolver().openInputStream(image).available() > 0);
    }

    @Test
    public void withoutStoragePermissionNothingIsSavedOrSent() throws Exception {
        open(0);
        int[] buttons = {R.id.button_downlode_wallpaper_detail, R.id.button_share_wallpaper_wallpaper_detail,
                R.id.button_set_wallpaper_wallpaper_detail};
        for (int button : buttons) {
            ShadowToast.reset();
            click(button);
            assertEquals("Storage permission is needed to save or share images", ShadowToast.getTextOfLatestToast());
        }
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("2", serverValue("wallpaper", "1", "total_download"));
    }

    @Test
    public void setWallpaperCropsTheImageAndSetsIt() throws Exception {
        open(0);
        Util.allowPermitionExternalStorage = true;
        click(R.id.button_set_wallpaper_wallpaper_detail);
        ShadowActivity shadow = shadowOf(detail);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode);

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int screenWidth = detail.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = detail.getResources().getDisplayMetrics().heightPixels;
        // The 480x240 image cut to the screen's proportions.
        assertEquals(240, wallpaper.getHeight());
        assertEquals(240 * screenWidth / screenHeight, wallpaper.getWidth());
    }

    @Test
    public void setWallpaperWithoutTheImageSaysSoAndCropsNothing() throws Exception {
        open(0);
        Util.allowPermitionExternalStorage = true;
        server.stop();
        click(R.id.button_set_wallpaper_wallpaper_detail);
        waitFor(() -> "Image not available".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void tappingTheImageOpensItFullScreenAndZoomable() throws Exception {
        open(1);
        currentPage(pager).findViewById(R.id.imageView_wallpaper_detail_adapter).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallPaperView.class.getName(), open.getComponent().getClassName());
        WallPaperView view = Robolectric.buildActivity(WallPaperView.class, open).setup().get();
        ViewPager pages = view.findViewById(R.id.viewpager_wallpaper_view);
        assertEquals(1, pages.getCurrentItem());
        TouchImageView image = currentPage(pages).findViewById(R.id.imageView_wallpaper_view_adapter);
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 480);

        pinch(image, 100, 300);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        float fitted = (float) image.getWidth() / 480;
        assertTrue(values[Matrix.MSCALE_X] > fitted * 1.4f);
    }

    /** Two fingers moving apart from distance `from` to `to` across the view's centre. */
    private static void pinch(View view, float from, float to) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from / 2, cy, 0));
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        float[] spans = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = cx - spans[i] / 2;
            coords[1].x = cx + spans[i] / 2;
            coords[0].y = coords[1].y = cy;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), actions[i], 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
