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
        server = new ApiServer(URI.create(Constant_Api.SERVER_URL).getPort());
        Constant_Api.news_lists.clear();
        Constant_Api.video_lists.clear();
        Constant_Api.wallpaper_list.clear();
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
        shadowOf(activity).clearNextStartedActivities();
        ViewPager viewPager = activity.findViewById(R.id.view_pager_main);
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, position)).getView();
    }

    /** Waits until the RecyclerView under root has laid out its items from the server. */
    protected static RecyclerView loadedList(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount() && list.getChildCount() > 0);
        return list;
    }

    protected static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, where the HTTP replies arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
