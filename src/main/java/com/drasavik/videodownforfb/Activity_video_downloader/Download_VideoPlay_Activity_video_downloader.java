/*
 * Plays a local video file in a VideoView with custom controls: play/pause, a seek bar with
 * elapsed and total time, mute, an orientation toggle, share, and previous/next. In mode 0 it
 * plays the single path from the launching Intent. In mode 1 it walks the shared static list in
 * Status_adapter_video_downloader: modelIndex is the cursor that previous, next and completion all
 * move with wraparound before passing the item to playStatus(). Preparation drives the UI:
 * onPrepared sets the seek bar range and total time, starts playback and schedules
 * progressUpdater, which then keeps the bar and clock in step. The screen also loads a native ad
 * sized from the display height and shows an interstitial.
 */
package com.drasavik.videodownforfb.Activity_video_downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.videodownforfb.Adapter_video_downloader.Status_adapter_video_downloader;
import com.drasavik.videodownforfb.AppAds;
import com.drasavik.videodownforfb.Model_video_downloader.WAStatus_video_downloader;
import com.drasavik.videodownforfb.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * Registers itself as the click, player and seek-bar listener, so every control and playback event
 * arrives in the callback methods below.
 */
public class Download_VideoPlay_Activity_video_downloader extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener{

    ImageView iv_return11;
    ImageView iv_start_pause;
    ImageView iv_sound;
    ImageView iv_full_size;
    ImageView iv_small_size;
    ImageView iv_action_pre;
    ImageView iv_action_next;
    ImageView iv_share;

    /**
     * Mirrors the play/pause button state; it starts true because onPrepared starts playback
     * without a tap.
     */
    private boolean isPlaying = true;
    /**
     * False while the user has muted; onStart and onStop read it to reapply or release the mute.
     */
    private boolean isSound = true;

    TextView tv_curr_time;
    TextView tv_total_time;
    TextView tv_title;

    VideoView videoPlayer;
    SeekBar sb_seek_bar;
    MediaController mediaController;
    /**
     * Duration in milliseconds from the prepared player, shown as the total time.
     */
    int videoDuration = 0;
    WAStatus_video_downloader wp_files;
    WAStatus_video_downloader showDownloads;
    /**
     * Reposts itself every 100 ms, and only while the player is playing.
     * Once paused it stops; resumeVideo() posts it again. onPrepared posts the first tick 1000 ms
     * after preparation.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            if (sb_seek_bar != null) {
                sb_seek_bar.setProgress(videoPlayer.getCurrentPosition());
                tv_curr_time.setText(getTimeString(videoPlayer.getCurrentPosition()));
            }
            if (videoPlayer.isPlaying()) {
                sb_seek_bar.postDelayed(progressUpdater, 100);
            }
        }
    };



    /**
     * Static, so one value is shared by every instance of this activity: 0 plays only the Intent's
     * file and hides previous/next, while 1 plays from the shared status list.
     */
    public static int playMode = 0;
    /**
     * Cursor into the shared status list in mode 1; it comes from the "pos" extra and defaults to
     * 0.
     */
    int modelIndex;
    /**
     * Local file path of the video now loaded; playStatus() replaces it, and shareVideo() builds
     * the content Uri from it.
     */
    String videoUrl, name;
    ImageView share;




    private int screenwidth = 0;
    private int deviceHeight = 0;
    FrameLayout frameLayout;
    /**
     * Ad area height in units of a reference screen 1280 pixels tall.
     */
    final int adFrameLayoutSize = 400;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video_play);

        Intent intent = getIntent();
        // The video path, list position and title come from extras; a missing "pos" gives 0.
        videoUrl = intent.getStringExtra("videoplay");
        modelIndex = intent.getIntExtra("pos", 0);
        name = intent.getStringExtra("name");



        Log.d("llll....", "...............Item ::: " + videoUrl);
        Log.d("llll....", "...............vp_pos ::: " + modelIndex);

        videoPlayer = findViewById(R.id.videoPlayer);

        iv_return11 = findViewById(R.id.iv_return11);
        share = findViewById(R.id.share);
        tv_title = findViewById(R.id.tv_title);

        tv_curr_time = findViewById(R.id.tv_curr_time);
        tv_total_time = findViewById(R.id.tv_total_time);
        sb_seek_bar = findViewById(R.id.sb_seek_bar);

        iv_action_pre = findViewById(R.id.iv_action_pre);
        iv_start_pause = findViewById(R.id.iv_start_pause);
        iv_action_next = findViewById(R.id.iv_action_next);
        iv_full_size = findViewById(R.id.iv_full_size);
        iv_small_size = findViewById(R.id.iv_small_size);
        iv_sound = findViewById(R.id.iv_sound);

        iv_return11.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_action_pre.setOnClickListener(this);
        iv_action_next.setOnClickListener(this);
        iv_sound.setOnClickListener(this);
        iv_start_pause.setOnClickListener(this);
        iv_full_size.setOnClickListener(this);
        iv_small_size.setOnClickListener(this);


        // Setting the path starts asynchronous preparation, and playback begins from onPrepared
        // rather than here.
        videoPlayer.setVideoPath(videoUrl);
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnErrorListener(this);

        sb_seek_bar.setOnSeekBarChangeListener(this);



        if (playMode == 0) {

            tv_title.setText(name);

            iv_action_pre.setVisibility(View.GONE);
            iv_action_next.setVisibility(View.GONE);
        } else if (playMode == 1) {

            // In list mode the title comes from the list entry at modelIndex, so the "name" extra
            // is not used.
            tv_title.setText(Status_adapter_video_downloader.mWAStatusesList.get(modelIndex).getFileName());

        }

        // Runs before showAdmobNativeAd so that deviceHeight is already set when a loaded ad is
        // laid out in populateUnifiedNativeAdView.
        defineScreenSize();
        showAdmobNativeAd();
        AppAds.showinter(Download_VideoPlay_Activity_video_downloader.this);







    }

    private void defineScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenwidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;

        frameLayout = findViewById(R.id.hybridads);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // Scales the ad area to the screen: a display 1920 pixels tall gives 1920 * 400 / 1280 =
        // 600 pixels. Multiplying before dividing keeps integer precision.
        layoutParams.height = deviceHeight * adFrameLayoutSize / 1280;
    }

    //------------------ admob native advance ads ---------------------------\\

    private void showAdmobNativeAd() {
        Log.d(">>>>>------", "load admob ads!");
        // Requests one native ad with the unit id from resources; the result arrives
        // asynchronously in the listener below.
        AdLoader.Builder builder = new AdLoader.Builder(Download_VideoPlay_Activity_video_downloader.this,
                getResources().getString(R.string.ad_native_admob_id));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");
                        // Clears the placeholder background once an ad is available.
                        findViewById(R.id.hybridads).setBackgroundColor(Color.TRANSPARENT);
                        // Ad content goes into the inner placeholder, which is made visible only
                        // once an ad has loaded.
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                        frameLayout.setVisibility(View.VISIBLE);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_native_admob, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Removing the old children first leaves exactly one ad view in the
                        // placeholder.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = " + errorCode);
            }
        });
        // Any video inside the native ad starts muted, so its audio stays off while the main video
        // plays.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB - native ads failed to load = " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build();
        // Sends a default request; a loaded ad is delivered to the unified native ad listener
        // above.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView admobMediaView = adView.findViewById(R.id.ad_media);
        ImageView admobImage = adView.findViewById(R.id.ad_image);

        // The media and image heights use 160 units of the 1280 reference, so a screen 1920 pixels
        // tall gives 240.
        int mediaViewSize = deviceHeight * 160 / 1280;
        Log.d(">>>>>media view size  = " + mediaViewSize, "   >>>>size ");

        LinearLayout.LayoutParams mediaViewParams = (LinearLayout.LayoutParams) admobMediaView.getLayoutParams();
        mediaViewParams.height = mediaViewSize;
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) admobImage.getLayoutParams();
        imageParams.height = mediaViewSize;

        // A video ad uses the MediaView and hides the image. Otherwise the first supplied image,
        // if there is one, is shown and the MediaView is hidden.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(admobMediaView);
            admobImage.setVisibility(View.GONE);
            videoController.getAspectRatio();
        } else {
            adView.setImageView(admobImage);
            admobMediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                admobImage.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Icon and advertiser are optional in a native ad, so each view is hidden when its asset
        // is null.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called only after the asset views are registered and filled, so the ad is bound to the
        // finished view.
        adView.setNativeAd(nativeAd);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sound:

                // Toggles a mute of the music stream and swaps the icon to match.
                if (isSound) {
                    isSound = false;
                    mute();
                    iv_sound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_volume_off_black_24dp));
                } else {
                    isSound = true;
                    unMute();
                    iv_sound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_volume_up_black_24dp));

                }

                break;

            case R.id.iv_action_pre:

                // Previous and next act only in list mode; in mode 0 their buttons are hidden.
                if (playMode == 1) {

                    Log.d("llll....", "..........filesList.....v_frgmet ::: " + Status_adapter_video_downloader.mWAStatusesList.get(modelIndex));
                    // Previous wraps around: from index 0 it goes to the last entry, so with 5
                    // items 0 becomes 4.
                    if (modelIndex == 0) {

                        modelIndex = Status_adapter_video_downloader.mWAStatusesList.size() - 1;
                        playStatus(Status_adapter_video_downloader.mWAStatusesList.get(modelIndex), modelIndex);
                    } else {
                        modelIndex--;

                        playStatus(Status_adapter_video_downloader.mWAStatusesList.get(modelIndex), modelIndex);
                    }
                }
                break;

            // Shares videoUrl, which playStatus() updates, so sharing always follows the item
            // currently shown.
            case R.id.share:
                shareVideo(videoUrl);
                break;

            case R.id.iv_action_next:

                if (playMode == 1) {

                    Log.d("llll....", "..........filesList.....v_frgmet ::: " + Status_adapter_video_downloader.mWAStatusesList.get(modelIndex));
                    // Next wraps around: from the last index it returns to 0, so with 5 items 4
                    // becomes 0.
                    if (modelIndex == Status_adapter_video_downloader.mWAStatusesList.size() - 1) {

                        modelIndex = 0;
                        playStatus(Status_adapter_video_downloader.mWAStatusesList.get(modelIndex), modelIndex);

                    } else {

                        modelIndex++;
                        playStatus(Status_adapter_video_downloader.mWAStatusesList.get(modelIndex), modelIndex);
                    }
                }
                break;

            case R.id.iv_return11:

                onBackPressed();

                break;

            case R.id.iv_small_size:
                // Forces the orientation, and only one of the two size buttons is visible at a
                // time, so the visible one always offers the opposite action.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                iv_small_size.setVisibility(View.GONE);
                iv_full_size.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_full_size:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                iv_full_size.setVisibility(View.GONE);
                iv_small_size.setVisibility(View.VISIBLE);
                break;


            case R.id.iv_start_pause:

                // isPlaying flips after the call, so the next tap does the opposite.
                if (isPlaying) {
                    pauseVideo();
                    isPlaying = false;
                } else {
                    resumeVideo();
                    isPlaying = true;
                }

                break;


        }


    }

    private void shareVideo(String videoUrl) {

        try{
            final Intent intent=new Intent(Intent.ACTION_SEND);
            // The MIME type is fixed to video/mp4 whatever the file is.
            intent.setType("video/mp4");

            final File file=new File(videoUrl);
            // The authority string must match the app's FileProvider declaration. FileProvider
            // throws IllegalArgumentException for a file outside its configured paths, and the
            // catch below only logs it.
            Uri uri= FileProvider.getUriForFile(this, "com.drasavik.videodownforfb.fileProvider", file);
            intent.putExtra(Intent.EXTRA_STREAM,uri);
            startActivity(Intent.createChooser(intent,"Share Using"));
        }

        catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Called from onPrepared once the source is ready.
     */
    public void startVideo(){

        videoPlayer.start();
    }

    /**
     * Creates the target's parent folders and the target file if missing, then copies
     * sourceFile.length() bytes from offset 0. It asks the media scanner to index the copy so it
     * appears in galleries. Failure to open the source propagates as IOException; an error during
     * the copy is logged, the partial target deleted, and the error rethrown.
     */
    public void video_copyFile(File sourceFile, File targetFile, Activity activity) throws IOException {
        Log.e("kkkkkk.......", ".....video_copyFile.....file :" + sourceFile + "\n....file2 : " + targetFile);
        FileChannel source = null;
        FileChannel destination = null;

        if (!targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();

        if (!targetFile.exists())
            targetFile.createNewFile();

        source = new FileInputStream(sourceFile).getChannel();

        try {
            destination = new FileOutputStream(targetFile).getChannel();

            destination.transferFrom(source, 0, sourceFile.length());
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(targetFile));
            activity.sendBroadcast(scanIntent);
        } catch (Exception e) {
            e.printStackTrace();
            targetFile.delete();
            throw e;
        } finally {
            // The finally block closes both channels whether the copy succeeded or rethrew.
            if (source != null) {
                source.close();
            }

           if (destination != null) {
                destination.close();
            }
        }

    }

    /**
     * Switches to another list item: the new path triggers fresh preparation, after which
     * onPrepared resets the seek bar range and total time.
     */
    public void playStatus(WAStatus_video_downloader status, int position) {
        wp_files = status;
        videoUrl = wp_files.getFilePath();

        videoPlayer.setVideoPath(videoUrl);
        tv_title.setText(wp_files.getFileName());

        // Resets the button to pause and restarts progress updates for the new item.
        resumeVideo();
        isPlaying = true;


    }

    /**
     * progressUpdater stops on its next tick once the player reports that it is not playing.
     */
    public void pauseVideo() {

        iv_start_pause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_but));
        videoPlayer.pause();

    }

    public void resumeVideo() {

        iv_start_pause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_but));
        videoPlayer.start();
        // Restarts the progress updates that stopped with the pause.
        sb_seek_bar.removeCallbacks(progressUpdater);
        sb_seek_bar.post(progressUpdater);

    }

    public void mute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // This mutes the device-wide music stream, not just this player, so other apps are
        // silenced too until unMute() runs; onStop() unmutes it and onStart() mutes it again.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

    }

    public void unMute() {

        // Lifts the mute that mute() put on the shared music stream.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!isSound) {
            mute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isSound) {
            unMute();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // in list mode, move on to the next status, wrapping to the first
        if (playMode == 1) {

            if (modelIndex == Status_adapter_video_downloader.mWAStatusesList.size() - 1) {

                modelIndex = 0;
                playStatus(Status_adapter_video_downloader.mWAStatusesList.get(modelIndex), modelIndex);

            } else {

                modelIndex++;
                playStatus(Status_adapter_video_downloader.mWAStatusesList.get(modelIndex), modelIndex);
            }
        } else {
            // One file: the play button replays it.
            pauseVideo();
            isPlaying = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Duration and seek bar max are both in milliseconds, so seek-bar progress feeds seekTo()
        // unchanged.
        videoDuration = mp.getDuration();
        mp.setVolume(60f, 60f);

        sb_seek_bar.setMax(mp.getDuration());
        // The first progress tick runs one second after preparation.
        sb_seek_bar.postDelayed(progressUpdater, 1000);

        tv_total_time.setText(getTimeString(videoDuration));

        // Starts playback on every preparation, including each item loaded by playStatus().
        startVideo();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seeks only on user drags. The progress set by progressUpdater also fires this callback,
        // and seeking there would fight playback.
        if (fromUser) {
            videoPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Formats milliseconds as mm:ss. The modulo drops whole hours, so 3,725,000 ms (1 h 2 min 5 s)
     * gives 02:05.
     */
    private String getTimeString(long millis) {
        StringBuffer buffer = new StringBuffer();

        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buffer.append(String.format("%02d", minutes)).append(":").append(String.format("%02d", seconds));

        return buffer.toString();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning false leaves the error unhandled here, so VideoView's own error handling
        // applies.
        return false;
    }


}
