package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube app's standalone player (its API is not served here): the Intent asks
 * the YouTube app itself to play the video id.
 */
public final class YouTubeStandalonePlayer {

    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId + "?t=" + timeMillis / 1000));
        intent.setPackage(YOUTUBE_PACKAGE);
        intent.putExtra("force_fullscreen", !lightboxMode);
        intent.putExtra("autoplay", autoplay);
        return intent;
    }
}
