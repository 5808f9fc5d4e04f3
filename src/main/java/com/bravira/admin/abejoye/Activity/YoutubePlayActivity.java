/*
 * Only launches the player: it hands the "id" extra to YouTubeStandalonePlayer and finishes
 * itself, leaving nothing on the back stack.
 */
package com.bravira.admin.abejoye.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.bravira.admin.abejoye.Util.Constant_Api;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

/**
 * Plays the video whose id it gets under "id" in the YouTube player, then closes.
 */
public class YoutubePlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Playback starts at time 0 with autoplay on and lightbox mode off, so the player fills
        // the screen.
        startActivity(YouTubeStandalonePlayer.createVideoIntent(this, Constant_Api.YOUR_DEVELOPER_KEY,
                getIntent().getStringExtra("id"), 0, true, false));
        finish();
    }
}
