/*
 * Runs the detail screens, the Favourites and Social network tabs, sharing and back handling
 * against the ApiServer. Each test launches screens with Robolectric and waits for replies on the
 * main looper. It then checks views, toasts, the favourites database, started intents and the
 * server's own counts. start opens a detail at an index into the lists in Constant_Api, so a test
 * first loads the tab that fills them. shared waits for the chooser and unwraps the intent inside
 * it.
 */
package com.bravira.admin.abejoye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.bravira.admin.abejoye.Activity.MainActivity;
import com.bravira.admin.abejoye.Activity.NewsUpdatesDetail;
import com.bravira.admin.abejoye.Activity.VideoPlayDetail;
import com.bravira.admin.abejoye.Activity.WallpaperDetail;
import com.bravira.admin.abejoye.Item.NewsList;
import com.bravira.admin.abejoye.Item.VideoList;
import com.bravira.admin.abejoye.Item.WallpaperList;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.DatabaseHandler;
import com.bravira.admin.abejoye.Util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Video and news details, the Favourites and Social network tabs, sharing and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsTest extends AppTestSupport {

    /**
     * The detail screens take the item index from the "position" extra.
     */
    private static <T extends Activity> T start(Class<T> screen, int position) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("position", position)).setup().get();
    }

    /** The shared item that the chooser offers. */
    private static Intent shared(Activity activity) throws InterruptedException {
        // The image is fetched in a background task, so the chooser only starts once waitFor has
        // let it finish.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void videoDetailCountsViewsKeepsFavouritesSharesAndPlays() throws Exception {
        // The videos tab is loaded first because the detail reads Constant_Api.video_lists, which
        // that tab fills.
        loadedList(openTab(3), R.id.recycler_view_server_list_fragment);
        VideoPlayDetail detail = start(VideoPlayDetail.class, 0);
        ViewPager pager = detail.findViewById(R.id.video_play_detail_viewpager);
        // Opening page 0 counts one view, and the wait is for that reply to reach the shared list.
        waitFor(() -> "121".equals(Constant_Api.video_lists.get(0).getTotal_views()));
        // Two swipes before the replies are handled: each reply counts the page it was sent for.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        waitFor(() -> "46".equals(Constant_Api.video_lists.get(1).getTotal_views())
                && "122".equals(Constant_Api.video_lists.get(0).getTotal_views()));
        // The server's record agrees, so the count reached the server and not only the screen.
        assertEquals("46", serverValue("video", "2", "total_views"));
        // After swiping back, the visible page shows item 0's new count.
        assertEquals("122", text(currentPage(pager), R.id.textView_video_view_count_video_play_detail_adapter));

        DatabaseHandler db = new DatabaseHandler(detail);
        // The button toggles: the first click stores the video, the second removes it, each with
        // its own toast.
        detail.findViewById(R.id.image_button).performClick();
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
        assertEquals("Trailer", db.getAllVideo().get(0).getVideo_title());
        detail.findViewById(R.id.image_button).performClick();
        assertEquals(" Removed from favourite", ShadowToast.getTextOfLatestToast());
        assertTrue(db.checkIdVideo("1"));

        detail.findViewById(R.id.video_share).performClick();
        // The video detail shares only the link as text.
        assertEquals("https://www.youtube.com/watch?v=trailer0001", shared(detail).getStringExtra(Intent.EXTRA_TEXT));

        View play = currentPage(pager).findViewById(R.id.imageView_video_play_video_play_detail_adapter);
        play.performClick();
        // Before any YouTube package exists the click only toasts; after installYoutube the same
        // view starts a vnd.youtube intent.
        assertEquals("YouTube application not installed", ShadowToast.getTextOfLatestToast());
        installYoutube();
        play.performClick();
        assertEquals("vnd.youtube:trailer0001?t=0", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void newsDetailCountsViewsPlaysVideoNewsAndShares() throws Exception {
        loadedList(openTab(4), R.id.recycler_view_news_update);
        NewsUpdatesDetail detail = start(NewsUpdatesDetail.class, 0);
        ViewPager pager = detail.findViewById(R.id.news_updates_detail_viewpager);
        // Worked count: the list showed 30, opening the detail makes 31, swiping away counts item
        // 1, and coming back makes 32.
        waitFor(() -> "31".equals(Constant_Api.news_lists.get(0).getNews_total_views()));
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        waitFor(() -> "13".equals(Constant_Api.news_lists.get(1).getNews_total_views())
                && "32".equals(Constant_Api.news_lists.get(0).getNews_total_views()));
        assertEquals("13", serverValue("news", "2", "total_views"));
        assertEquals("32", text(currentPage(pager), R.id.textView_view_count_news_updates_adapter));

        // Installed first, so the play button starts the app directly.
        installYoutube();
        currentPage(pager).findViewById(R.id.imageView_video_play_news_updates_detail_adapter).performClick();
        assertEquals("vnd.youtube:premiere001?t=0", shadowOf(detail).getNextStartedActivity().getDataString());

        // Set directly so the detail's share goes ahead without a permission request.
        Util.allowPermitionExternalStorage = true;
        currentPage(pager).findViewById(R.id.share_linearLayout_news_updates_detail_adapter).performClick();
        Intent send = shared(detail);
        assertEquals("Premiere night\nThe premiere on video.\nhttps://www.youtube.com/watch?v=premiere001",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // A positive available() shows that the content URI resolves through the FileProvider to a
        // written, non-empty file.
        assertTrue(detail.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)).available() > 0);
    }

    @Test
    public void cardsShareImageAndTextOnlyWithStoragePermission() throws Exception {
        // No storage permission is granted yet, so the home card's share stops at the toast.
        View home = loadedList(openTab(0), R.id.recycler_view_server_list_fragment).getChildAt(0);
        home.findViewById(R.id.home_adapter_image_share).performClick();
        assertEquals("Storage permission is needed to save or share images", ShadowToast.getTextOfLatestToast());

        // Granted before the next start, which reads it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View news = loadedList(openTab(4), R.id.recycler_view_news_update).getChildAt(1);
        news.findViewById(R.id.share_linearLayout_news_updates_adapter).performClick();
        // The news card's shared text has the title and description but no link line.
        assertEquals("Cinema release\nIn cinemas from December.",
                shared((Activity) news.getContext()).getStringExtra(Intent.EXTRA_TEXT));

        // The same home card, clicked again after the grant, now reaches the chooser with text and
        // an image stream.
        home.findViewById(R.id.home_adapter_image_share).performClick();
        Intent send = shared((Activity) home.getContext());
        assertEquals("Official trailer\nThe trailer of the film.\nhttps://www.youtube.com/watch?v=trailer0001",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void favouritesTabListsStoredVideosAndWallpapers() throws Exception {
        // Favourites are written straight to the database before the tab opens, so the tab lists
        // these stored rows.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        String images = Constant_Api.SERVER_URL + "images/";
        db.addVideo(new VideoList("2", "Song", "https://www.youtube.com/watch?v=song0000003", "song0000003",
                images + "video2.png", images + "video2_s.png", "4:02", "The title song.", "45"));
        db.addWallpaper(new WallpaperList("3", "Night", "Closing scene", images + "wall3.png", images + "wall3_thumb.png", "3", "0", "1"));
        ViewPager tabs = openTab(5).findViewById(R.id.view_pager_favourite_fragment);

        // Each inner page's view is taken from the nested pager's adapter.
        View videos = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView();
        View song = loadedList(videos, R.id.recyclerview_favourite_video_fragment).getChildAt(0);
        assertEquals("Song", text(song, R.id.textView_video_title_video_adapter));
        song.findViewById(R.id.relativeLayout_video_adapter).performClick();
        Activity main = (Activity) song.getContext();
        assertEquals(VideoPlayDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tabs.setCurrentItem(1, false);
        View wallpapers = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        RecyclerView grid = loadedList(wallpapers, R.id.recyclerview_favourite_wallpaper_fragment);
        assertEquals("3", text(grid.getChildAt(0), R.id.textView_view_count_wallpaper_adapter));
        // Loading the favourite grid fills the shared wallpaper list with the stored rows, which
        // WallpaperDetail then reads.
        assertEquals("Night", Constant_Api.wallpaper_list.get(0).getWallpaper_title());
        // Tapped with raw touch events because the grid's item clicks come through
        // RecyclerTouchListener.
        tap(grid, grid.getChildAt(0));
        assertEquals(WallpaperDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void socialNetworkTabOpensEachPageInTheBrowser() {
        // The social tab's root view is the ListView itself.
        ListView pages = (ListView) openTab(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Instagram", ((android.widget.TextView) pages.getChildAt(2)).getText().toString());
        // Runs the list's item listener for row 2 with position and id 2.
        pages.performItemClick(pages.getChildAt(2), 2, 2);
        Intent open = shadowOf((Activity) pages.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.instagram.com/", open.getDataString());
    }

    @Test
    public void backAsksOnceOnTheTabsAndDetailScreensReturnToThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back only warns and sets the flag; the activity stays open.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A tab becoming visible asks again.
        ((ViewPager) main.findViewById(R.id.view_pager_main)).setCurrentItem(3, false);
        // Because the tab change reset the flag, this back warns again instead of exiting.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // One item in the shared list is enough for the detail to open at index 0 without loading
        // the news tab.
        Constant_Api.news_lists.add(new NewsList("2", "image", "Cinema release",
                "In cinemas", "", "", "2026-12-01", "", "12"));
        NewsUpdatesDetail detail = start(NewsUpdatesDetail.class, 0);
        detail.onBackPressed();
        // A detail screen finishes on its first back and leaves the flag cleared, so the tabs need
        // two presses again.
        assertTrue(detail.isFinishing());
        assertFalse(Util.onBackPress);

        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The second press in a row finishes the main screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
