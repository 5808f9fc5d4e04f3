/*
 * Checks each server-fed tab of MainActivity. loadedList waits until the RecyclerView has filled
 * from the ApiServer; the tests then read item views, click or tap them, and check the started
 * intent's target and position extra. They also check the shared lists in Constant_Api that the
 * detail screens later read. The last two tests cover no network and a stopped server, where the
 * list never gets an adapter.
 */
package com.bravira.admin.abejoye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravira.admin.abejoye.Activity.NewsUpdatesDetail;
import com.bravira.admin.abejoye.Activity.VideoPlayDetail;
import com.bravira.admin.abejoye.Activity.WallpaperDetail;
import com.bravira.admin.abejoye.Activity.YoutubePlayActivity;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The tabs that load their lists from the API server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestSupport {

    /**
     * Items are inflated in the activity's context, so a view leads back to the activity whose
     * started intents are recorded.
     */
    private static Intent nextStarted(View view) {
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    @Test
    public void homeListsVideosAndPlaysThemInTheYoutubeApp() throws Exception {
        RecyclerView list = loadedList(openTab(0), R.id.recycler_view_server_list_fragment);
        View card = list.getChildAt(1);
        assertEquals("Behind the scenes", text(card, R.id.textView_tile_home_adapter));
        assertEquals("A day on the set.", text(card, R.id.textView_detail_home_adapter));

        card.findViewById(R.id.image_play_home_adapter).performClick();
        assertEquals("YouTube application not installed", ShadowToast.getTextOfLatestToast());
        // Without the YouTube package nothing is started, only the toast.
        assertNull(nextStarted(card));

        installYoutube();
        card.findViewById(R.id.image_play_home_adapter).performClick();
        Intent open = nextStarted(card);
        assertEquals(YoutubePlayActivity.class.getName(), open.getComponent().getClassName());

        // The intent the card started launches YoutubePlayActivity, which hands playback on to the
        // standalone player in the YouTube package.
        YoutubePlayActivity player = Robolectric.buildActivity(YoutubePlayActivity.class, open).setup().get();
        Intent play = shadowOf(player).getNextStartedActivity();
        assertEquals(YouTubeStandalonePlayer.YOUTUBE_PACKAGE, play.getPackage());
        assertEquals("vnd.youtube:making00002?t=0", play.getDataString());
    }

    @Test
    public void castAndCrewTabsListArtistsAndRoles() throws Exception {
        // Cast and crew are two pages of a nested pager; both views are taken from its adapter and
        // each list is waited on separately.
        ViewPager tabs = openTab(1).findViewById(R.id.cast_crew_view_pager);
        View cast = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView();
        View crew = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        View pastor = loadedList(cast, R.id.recycler_view_server_list_fragment).getChildAt(1);
        assertEquals("Pastor Ade", text(pastor, R.id.textView_movie_character_cast_crew_adapter));
        assertEquals("Bayo Femi", text(pastor, R.id.textView_artist_name_cast_crew_adapter));
        View director = loadedList(crew, R.id.recycler_view_server_list_fragment).getChildAt(0);
        assertEquals("Director", text(director, R.id.textView_role_name_crew_adapter));
        assertEquals("Tunde Ola", text(director, R.id.textView_crew_name_crew_adapter));
    }

    @Test
    public void wallpaperGridShowsCountsAndATapOpensTheDetail() throws Exception {
        RecyclerView grid = loadedList(openTab(2), R.id.recycler_view_wallpaper_fragment);
        View third = grid.getChildAt(2);
        // The third wallpaper's view, download and like counts as the server sent them.
        assertEquals("3", text(third, R.id.textView_view_count_wallpaper_adapter));
        assertEquals("1", text(third, R.id.textView_wallpaper_downlode_wallpaper_adapter));
        assertEquals("0", text(third, R.id.textView_Wallpaper_like_wallpaper_adapter));
        assertEquals("Night", Constant_Api.wallpaper_list.get(2).getWallpaper_title());

        // Raw touch events reach RecyclerTouchListener, whose onClick opens the detail at the
        // item's adapter position.
        tap(grid, third);
        Intent open = nextStarted(grid);
        assertEquals(WallpaperDetail.class.getName(), open.getComponent().getClassName());
        // Position 2 is getChildAdapterPosition of the third child.
        assertEquals(2, open.getIntExtra("position", -1));
    }

    @Test
    public void videosListAndATapOpensTheDetail() throws Exception {
        RecyclerView list = loadedList(openTab(3), R.id.recycler_view_server_list_fragment);
        View song = list.getChildAt(1);
        assertEquals("Song", text(song, R.id.textView_video_title_video_adapter));
        // The card's layout click opens the detail, with position 1 for the second row.
        song.findViewById(R.id.relativeLayout_video_adapter).performClick();
        Intent open = nextStarted(song);
        assertEquals(VideoPlayDetail.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
        // The shared list keeps the YouTube id that the detail will play.
        assertEquals("song0000003", Constant_Api.video_lists.get(1).getVideo_id());
    }

    @Test
    public void newsMarksVideoNewsAndATapOpensTheDetail() throws Exception {
        RecyclerView list = loadedList(openTab(4), R.id.recycler_view_news_update);
        View video = list.getChildAt(0), image = list.getChildAt(1);
        assertEquals("Premiere night", text(video, R.id.tectView_news_title_news_update_adapter));
        assertEquals("30", text(video, R.id.textView_news_view_count_news_update_adapter));
        // The play mark shows only on the video item; the image item hides it with INVISIBLE,
        // which keeps its layout space.
        assertEquals(View.VISIBLE, video.findViewById(R.id.imageView_newsPlay_news_update_adapter).getVisibility());
        assertEquals(View.INVISIBLE, image.findViewById(R.id.imageView_newsPlay_news_update_adapter).getVisibility());

        image.findViewById(R.id.relativeLayout_news_updates_adapter).performClick();
        Intent open = nextStarted(image);
        assertEquals(NewsUpdatesDetail.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
    }

    @Test
    public void withoutNetworkAListSaysSoAndStaysEmpty() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app fails its check before sending any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View wallpapers = openTab(2);
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        // The progress bar is hidden and no adapter is set, so the grid stays empty.
        assertEquals(View.GONE, wallpapers.findViewById(R.id.progresbar_wallpaper).getVisibility());
        assertNull(((RecyclerView) wallpapers.findViewById(R.id.recycler_view_wallpaper_fragment)).getAdapter());
    }

    @Test
    public void whenTheServerFailsTheWallpaperGridSaysSo() throws Exception {
        // Stopped before the tab opens, so the list request cannot connect.
        server.stop();
        View wallpapers = openTab(2);
        // The failure comes back on the looper, so the test waits for the progress bar that the
        // failure path hides.
        waitFor(() -> wallpapers.findViewById(R.id.progresbar_wallpaper).getVisibility() == View.GONE);
        assertEquals("Could not load the list, try again later", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) wallpapers.findViewById(R.id.recycler_view_wallpaper_fragment)).getAdapter());
    }
}
