/*
 * Base for the Robolectric tests. Before each test it starts an ApiServer on the port the app
 * already calls and resets the static state that would otherwise leak between tests in one
 * process; after each test it stops the server. The helpers launch MainActivity on a tab, tap list
 * items, read views and the server's JSON, and drive the main looper. waitFor runs the looper
 * until asynchronous loads and shares finish, and loadedList builds on it.
 */
package com.bravira.admin.abejoye;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravira.admin.abejoye.Activity.MainActivity;

import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.net.URI;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the API server replacement on the address Constant_Api names, with fresh data for each
 * test, and clears the app's shared state.
 */
public abstract class AppTestSupport {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Only the port is taken from the URL, so the app's own base address reaches this server
        // without change.
        server = new ApiServer(URI.create(Constant_Api.SERVER_URL).getPort());
        // Picasso's singleton keeps a dispatcher thread that Robolectric ends after each test.
        java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        // With the static field cleared, the next Picasso use builds a new instance whose
        // dispatcher is alive.
        picasso.set(null, null);
        // FileProvider keeps the first test's storage folders.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // New lists: screens left from an earlier test keep theirs.
        Constant_Api.news_lists = new java.util.ArrayList<>();
        Constant_Api.video_lists = new java.util.ArrayList<>();
        Constant_Api.wallpaper_list = new java.util.ArrayList<>();
        Util.allowPermitionExternalStorage = false;
        Util.onBackPress = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the main screen and shows the tab at position; returns that tab's view. */
    protected static View openTab(int position) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the starts made during launch, so a test's getNextStartedActivity sees only what
        // its own actions start.
        shadowOf(activity).clearNextStartedActivities();
        ViewPager viewPager = activity.findViewById(R.id.view_pager_main);
        // Passing false skips the page animation, so the tab is in place after one idle.
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast needs the pager's adapter to hand out fragments; their views are only there
        // once the idle above has run.
        return ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, position)).getView();
    }

    protected static void installYoutube() {
        android.content.pm.PackageInfo youtube = new android.content.pm.PackageInfo();
        // Registers a package under the YouTube player's name with the shadow package manager. The
        // tests call this between the "not installed" toast and a successful start.
        youtube.packageName = com.google.android.youtube.player.YouTubeStandalonePlayer.YOUTUBE_PACKAGE;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
    }

    /** Waits until the RecyclerView under root has laid out its items from the server. */
    protected static RecyclerView loadedList(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // The counts must match and be nonzero. An empty list, or an adapter whose items are not
        // laid out yet, keeps waiting until waitFor's deadline.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount() && list.getChildCount() > 0);
        return list;
    }

    /** A finger's tap on an item of the list, as RecyclerTouchListener sees it. */
    protected static void tap(RecyclerView list, View item) {
        // The centre of the item in the list's coordinates, because an item's left and top are
        // measured from its parent list.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN, well short of the long-press timeout, so the detector
        // sees a single tap and onClick fires.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** The current count of a field of an item, as the server's list says. */
    protected static String serverValue(String list, String id, String field) throws Exception {
        try (java.io.InputStream input = new java.net.URL(Constant_Api.API + list).openStream()) {
            // Reads the whole reply. Items sit under the MOVIE_APP array and are matched by their
            // string id.
            org.json.JSONArray items = new org.json.JSONObject(new String(input.readAllBytes(), "UTF-8")).getJSONArray("MOVIE_APP");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("id").equals(id)) {
                    return items.getJSONObject(i).getString(field);
                }
            }
        }
        // Returns null when no item has that id.
        return null;
    }

    /** The page the pager shows now. */
    protected static View currentPage(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on show is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Runs the main looper, where the HTTP replies arrive, until the condition holds. The clock
     * moves on too, for the image loaders' delayed batches.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 15-second wall-clock limit turns a load that never finishes into a failure instead of
        // a hang.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Moving the looper clock 10 ms runs posted and delayed work; the real sleep gives the
            // server and HTTP threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
