/*
 * Shows a single Dailymotion video full screen in the SDK's PlayerWebView. start() packs the video
 * into the launching Intent as a Serializable extra. onCreate reads it back through getVideo(),
 * loads it by id with no extra player parameters and starts playing. A press on the player's
 * fullscreen toggle closes the activity the same way the back button does.
 */
package com.drasavik.videodownforfb.Activity_video_downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.DmVideo_video_downloader;
import com.drasavik.videodownforfb.R;

import java.util.HashMap;

public class FullScreenVideoActivity_video_downloader extends AppCompatActivity {

    PlayerWebView mPlayerWebView;


    private DmVideo_video_downloader mVideo;

    /**
     * Launches the activity with the "video" extra that onCreate needs in order to load the
     * player.
     */
    public static void start(Context context, DmVideo_video_downloader video) {
        Intent intent = new Intent(context, FullScreenVideoActivity_video_downloader.class);
        intent.putExtra("video", video);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);


        mPlayerWebView = findViewById(R.id.playerViewFullScreenActivity);

        HashMap<String, Object> parameters = new HashMap<>();

        mPlayerWebView.setFullscreenButton(true);


        mPlayerWebView.load(getVideo().getId(), parameters);

        mPlayerWebView.play();

        mPlayerWebView.setPlayerEventListener(new PlayerWebView.PlayerEventListener() {
            @Override
            public void onEvent(PlayerEvent event) {
                // The fullscreen toggle acts as the exit control for this screen.
                if (event instanceof FullScreenToggleRequestedEvent) {
                    onBackPressed();
                }
            }

        });

    }


    /**
     * Reads the extra on first use and caches it in mVideo for later calls.
     */
    public DmVideo_video_downloader getVideo() {
        if (mVideo == null) {
            mVideo = (DmVideo_video_downloader) getIntent().getSerializableExtra("video");
        }
        return mVideo;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }



}
