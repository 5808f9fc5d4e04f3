package com.bravira.admin.abejoye;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;

import org.junit.After;
import org.junit.Before;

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
