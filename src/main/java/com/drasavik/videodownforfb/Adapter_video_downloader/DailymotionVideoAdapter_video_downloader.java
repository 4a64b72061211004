/*
 * Feeds a RecyclerView of Dailymotion videos from a LinkedList. Each row shows a thumbnail, a
 * title, formatted like and view counts, and play, download and share buttons. Tapping play or the
 * thumbnail swaps the thumbnail for an embedded player webview. The static mCurrentPlayer holds
 * the player started last, so binding any row or starting another video first stops and pauses it.
 * The first view holder created also loads one AdMob native ad into its ad container, sized from
 * the screen height. Download and share taps go to the listener with the row's adapter position,
 * and a fullscreen request from the player opens a separate activity.
 */
package com.drasavik.videodownforfb.Adapter_video_downloader;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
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
import com.drasavik.videodownforfb.Activity_video_downloader.FullScreenVideoActivity_video_downloader;
import com.drasavik.videodownforfb.Interface_video_downloader.CustomItemClickListener_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.DmVideo_video_downloader;
import com.drasavik.videodownforfb.R;
import com.drasavik.videodownforfb.uyil_video_downloader.NumberUtils_video_downloader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DailymotionVideoAdapter_video_downloader extends RecyclerView.Adapter<DailymotionVideoAdapter_video_downloader.DMViewHolder> {

    public Activity mContext;
    private LinkedList<DmVideo_video_downloader> mDmVideosList;
    public static final String TAG = "DailymotionVideoAdapter";
    /**
     * Static, so it is shared by every adapter instance and holder. It stays null until the first
     * playVideo call, and after that it points at the webview that was started last.
     */
    public static PlayerWebView mCurrentPlayer;
    /**
     * Starts at 1 and is incremented after the first view is created, so screen sizing and ad
     * loading run once per adapter instance.
     */
    int adInitState=1;
    CustomItemClickListener_video_downloader listener;
    Activity activity;

    private boolean mFullscreen = false;
    /**
     * Adapter position of the row whose video was started last. It is -1 before any play, and
     * bindVideo compares each bound row against it.
     */
    public int mVideoPlayerPosition=-1;
    private String mWhoIs = "";

    /**
     * Set to 5 in the constructor and read only by getItemViewType.
     */
    private int adPositioninterval;


    public DailymotionVideoAdapter_video_downloader(Activity context, LinkedList<DmVideo_video_downloader> dmVideosList, CustomItemClickListener_video_downloader listener,String mWhoIs) {
        this.mContext = context;
        this.listener = listener;
        this.mDmVideosList = dmVideosList;
        this.mWhoIs = mWhoIs;
        // Stable ids come from getItemId, which returns the position itself, so an item's id is
        // its index in the list.
        setHasStableIds(true);
        this.adPositioninterval=5;
        activity=context;
    }


    @NonNull
    @Override
    public DMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The switch has only a default branch, so both view types from getItemViewType inflate
        // the same item_video layout.
        switch (viewType) {

            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
                // Only the first holder created gets its ad container resized and an ad loaded.
                // Later holders keep the layout's own height and no ad.
                if (adInitState == 1) {
                    adInitState++;
                    defineScreenSize(view);
                    showAdmobNativeAd(view);
                }

                return new DMViewHolder(view);

        }
    }
    private int screenwidth=0,deviceHeight=0;
    FrameLayout frameLayout ;
    final int adFrameLayoutSize = 500;  //adframelayout height on the design
    private void defineScreenSize(View v) {
        activity = mContext;
        // With no activity the method returns before touching the view, and showAdmobNativeAd
        // makes the same check, so the ad is skipped as well.
        if (activity == null) return;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenwidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;

        // change the height of the hybridads container!
        frameLayout = v.findViewById(R.id.hybridads);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // Scales the 500 px design height by the real screen height over a 1280 px reference. For
        // example, a 1920 px tall screen gives 1920 * 500 / 1280 = 750. Multiplying before
        // dividing keeps integer division from truncating the ratio to zero.
        params.height = deviceHeight * adFrameLayoutSize / 1280;
    }

    /**
     * The ad is placed inside the view passed in, which is the first created row. The ad therefore
     * stays with that holder's view as it is recycled to other positions.
     */
    private void showAdmobNativeAd(final View v) {
        Log.d(">>>>>------", "load admob ads!");
        activity = mContext;
        if (activity == null) return;
        // The native ad unit id is read from string resources, so changing the unit only needs a
        // resource edit.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.ad_native_admob_id));
        // Los anuncios disponibles se devolverán por medio de esta devolución llamada.
        adLoaderBuilder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");
                        // Muestra el anuncio nativo

                        View adHybridLayout = v.findViewById(R.id.hybridads);
                        // Clears the placeholder background once an ad is available.
                        adHybridLayout.setBackgroundColor(Color.TRANSPARENT);

                        FrameLayout frameLayout = v.findViewById(R.id.fl_adplaceholder);
                        frameLayout.setVisibility(View.VISIBLE);
                        // Inflated with no parent, so the frame layout supplies the layout params
                        // when the view is added below.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_native_admob, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing first keeps a single ad view in the placeholder if this
                        // callback runs more than once.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                    }
                });
        adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Manejar el fallo al cargar
                Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = " + errorCode);
            }
        });

        // Video ads start muted, and these options apply to every ad this loader returns.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        adLoaderBuilder.withNativeAdOptions(adOptions);
        // Logs load failures with their error code and passes click events on to the base
        // listener.
        adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Manejar el fallo al cargar
                Log.d(">>>>>----", "ADMOB - native ads failed to load = " + errorCode);
            }

            @Override
            public void onAdClicked() {
                // Código para anuncios clicados
                super.onAdClicked();
            }
        });

        // The request is built with defaults and loads asynchronously. The row view is filled
        // later in onUnifiedNativeAdLoaded, or only a log line is written on failure.
        AdLoader adLoader2 = adLoaderBuilder.build();
        // Anuncio de carga con la solicitud de anuncio.
        adLoader2.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Fills the inflated ad layout from the loaded ad. It sizes the media area, picks video or
     * image, sets the text assets, and then attaches the ad.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Uses the same 1280 px reference as defineScreenSize. For example, deviceHeight 1920
        // gives 1920 * 250 / 1280 = 375 px for both the media view and the image view.
        int h =deviceHeight*250/ 1280;

        Log.d(">>>>>media view size  = "+h,"   >>>>size ");

        LinearLayout.LayoutParams params1  = (LinearLayout.LayoutParams)
                mediaView.getLayoutParams();
        params1.height =   h ;

        LinearLayout.LayoutParams params2  = (LinearLayout.LayoutParams)
                mainImageView.getLayoutParams();
        params2.height =   h ;


        // When the ad has video content, the media view is registered and the image view is
        // hidden. Otherwise the first of the ad's images is shown, and an empty image list leaves
        // the image view blank.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            float aspectRatio = vc.getAspectRatio();
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // show the first ad image, if any
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0)
                mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // set view for other assets
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction()) ;


        // The icon is optional in a native ad, so its view is hidden when the icon is missing. It
        // is set visible again otherwise, because the view may have been hidden earlier.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The advertiser name is optional as well and follows the same hide-or-show rule as the
        // icon.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Called only after every asset view has been assigned, so the ad is attached to a fully
        // populated view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Pauses the current player on every bind, even one still on screen, and then fills the holder
     * with the video at this position.
     */
    @Override
    public void onBindViewHolder(@NonNull DMViewHolder holder, final int position) {

        //When we scroll previous and next items
        if (DailymotionVideoAdapter_video_downloader.mCurrentPlayer != null) {
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.stopLoading();
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.pause();
        }
        holder.bindVideo(mDmVideosList.get(position));

    }


    @Override
    public int getItemViewType(int position) {

        // Returns 1 for every non-zero multiple of the interval and 2 otherwise, so 0 gives 2, 5
        // gives 1 and 7 gives 2. The type only separates recycling pools, because
        // onCreateViewHolder ignores it.
        if (position % adPositioninterval == 0 && position != 0)
            return 1;
        else return 2;

    }
    @Override
    public int getItemCount() {
        return mDmVideosList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The constructor does no view lookup. init finds the child views again on every bindVideo
     * call.
     */
    public class DMViewHolder extends RecyclerView.ViewHolder {


        ImageView mImgThumbnail;
        TextView mTitle, mTvTotalViews, mTvTotalLikes;
        ImageView mImgIcDownload, mImgIcShare, mImgIcPlay;
        PlayerWebView mPlayerWebView;

        public DMViewHolder(View itemView) {
            super(itemView);
        }

        private void init(View itemView) {
            mImgThumbnail = itemView.findViewById(R.id.imgIcThumbnailItemVideo);
            mPlayerWebView = itemView.findViewById(R.id.playerViewItemVideo);
            mTitle = itemView.findViewById(R.id.tvVideoTitleItemVideo);
            mImgIcShare = itemView.findViewById(R.id.imgIcShareItemVideo);
            mImgIcDownload = itemView.findViewById(R.id.imgIcDownloadItemVideo);
            mTvTotalViews = itemView.findViewById(R.id.tvTotalViewsItemVideo);
            mTvTotalLikes = itemView.findViewById(R.id.tvTotalLikesItemVideo);
            mImgIcPlay = itemView.findViewById(R.id.imgIcPlayItemVideo);
        }

        public void bindVideo(final DmVideo_video_downloader dmVideo) {
            if (dmVideo != null) {
                // Must run before any view field is used, because the constructor leaves them all
                // null.
                init(itemView);

                // When we scroll (next item or previous item), another webview may still be playing its video.
                // So we need to stop loading it and pause it
                if (DailymotionVideoAdapter_video_downloader.mCurrentPlayer != null && (getAdapterPosition() > mVideoPlayerPosition || getAdapterPosition() < mVideoPlayerPosition)) {
                    mImgIcPlay.setVisibility(View.VISIBLE);
                    mImgThumbnail.setVisibility(View.VISIBLE);
                    mPlayerWebView.setVisibility(View.GONE);

                    DailymotionVideoAdapter_video_downloader.mCurrentPlayer.stopLoading();
                    DailymotionVideoAdapter_video_downloader.mCurrentPlayer.pause();
                }

                // Let's set values on the views in our video!
                mTitle.setText(dmVideo.getTitle());

                // Setting the number of likes and views
                mTvTotalLikes.setText(NumberUtils_video_downloader.coolFormat(dmVideo.getLikesTotal(), 0));
                mTvTotalViews.setText(NumberUtils_video_downloader.coolFormat(dmVideo.getViewsTotal(), 0));

                // The 480-pixel thumbnail is loaded through Glide, with the activity as its
                // lifecycle owner.
                Glide.with(mContext).load(dmVideo.getThumbnail_480_url()).into(mImgThumbnail);

                // The click on the play button : the webview is loading, the buttons will disappear and we will store the current player.
                mImgIcPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playVideo(dmVideo.getId());
                    }
                });

                // The click on the the thumbnail
                mImgThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playVideo(dmVideo.getId());
                    }
                });

                mImgIcDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mImgIcDownload.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bounce));
                        // Passes a null view, so the listener has to find the video from the
                        // adapter position alone.
                        listener.onItemClick(null, getAdapterPosition());
                    }
                });

                mImgIcShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the tapped share view and the row's current adapter position.
                        listener.onShareClick(view, getAdapterPosition());
                    }
                });

                // This the way to set an event listener
                mPlayerWebView.setPlayerEventListener(new PlayerWebView.PlayerEventListener() {

                    @Override
                    public void onEvent(PlayerEvent playerEvent) {

                        // When the fullscreen button of the player is touched, open a new activity in fullscreen mode
                        if (playerEvent instanceof FullScreenToggleRequestedEvent) {
                            // Opens the fullscreen activity with this row's video and hides the
                            // inline player's fullscreen button after the first request.
                            FullScreenVideoActivity_video_downloader.start(mContext, dmVideo);             // Open the new mActivity
                            mPlayerWebView.setFullscreenButton(false);                      // Hide the fullscreen button of the player
                        }
                    }
                });
            }

        }

        // Show the webview and load the video with the given id
        public void playVideo(String videoId) {
            // Stops the player that was started before (another row's, or this one's), so only one
            // video plays at a time.
            if (DailymotionVideoAdapter_video_downloader.mCurrentPlayer != null) {
                DailymotionVideoAdapter_video_downloader.mCurrentPlayer.stopLoading();
                DailymotionVideoAdapter_video_downloader.mCurrentPlayer.pause();
            }
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer = mPlayerWebView;
            // getAdapterPosition is read at click time, so it reflects any moves since the row was
            // bound.
            mVideoPlayerPosition=getAdapterPosition();

            mImgIcPlay.setVisibility(View.GONE);
            mImgThumbnail.setVisibility(View.GONE);
            mPlayerWebView.setVisibility(View.VISIBLE);

            mPlayerWebView.load(videoId, new HashMap<String, String>());

        }
    }
}
