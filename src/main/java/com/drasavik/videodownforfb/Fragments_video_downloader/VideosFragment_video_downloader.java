/*
 * Shows the videos of one Dailymotion channel in a list and lets the user share a video or
 * download it. The channel comes in through the arguments Bundle built by newInstance and is read
 * lazily by getChannel. The video list is fetched once over Retrofit and cached per channel id in
 * the AVD_video_downloader singleton's map; setAdapter then shuffles that cached list, pads it
 * with null slots and hands it to the adapter. A tap resolves qualities through
 * Video_service_video_downloader and shows a bottom sheet, and the chosen URL then passes through
 * downloadVideo, checkAndStartDownload, queueDownload and startAriaDownload to an Aria download.
 * downloadVideo must run before startAriaDownload, because the latter reads the URL from the
 * downloadurl field.
 */
package com.drasavik.videodownforfb.Fragments_video_downloader;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arialyy.aria.core.Aria;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.drasavik.videodownforfb.Adapter_video_downloader.DailymotionVideoAdapter_video_downloader;
import com.drasavik.videodownforfb.AppAds;
import com.drasavik.videodownforfb.Dialog_video_downloader.Bottom_dialog_video_downloader;
import com.drasavik.videodownforfb.Download_service.Video_service_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.ActivityStackHelper_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.FileUtils_video_downloader;
import com.drasavik.videodownforfb.Interface_video_downloader.CustomItemClickListener_video_downloader;
import com.drasavik.videodownforfb.Interface_video_downloader.DailymotionApiInterface_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.DmChannel_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.DmVideo_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.VideosList_video_downloader;
import com.drasavik.videodownforfb.MyApplicationclass;
import com.drasavik.videodownforfb.R;
import com.drasavik.videodownforfb.app_video_downloader.AVD_video_downloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideosFragment_video_downloader extends Fragment {
    public static final String TAG = "VideosFragment";
    /**
     * Static reference set in onCreateView, so it points at whichever instance of this fragment
     * inflated its view most recently.
     */
    public static VideosFragment_video_downloader sInstance;
    /**
     * Filled lazily by getChannel from the "channel" argument and kept for the fragment's
     * lifetime.
     */
    private DmChannel_video_downloader mChannel;
    private DailymotionVideoAdapter_video_downloader mVideoAdapter;
    public RecyclerView mRecyclerVideosList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;
/**
 * Written by downloadVideo before the link is checked, and read by startAriaDownload as the URL to
 * fetch; the request object passed down the chain is not what Aria downloads from.
 */
String downloadurl="";
    /**
     * Keeps the attached context for the getContext override below. Nothing here clears mContext,
     * so getContext is null only before the first onAttach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    ProgressBar mProgressBar;

    /**
     * Builds the fragment with its arguments; getChannel later reads the "channel" key, so a
     * fragment created any other way has no arguments to read.
     */
    public static Fragment newInstance(DmChannel_video_downloader dmChannel, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", dmChannel);
        bundle.putInt("page_position", position);
        VideosFragment_video_downloader videosFragment = new VideosFragment_video_downloader();
        videosFragment.setArguments(bundle);
        return videosFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mProgressBar = view.findViewById(R.id.progressBarFragment_videos);
        mRecyclerVideosList = view.findViewById(R.id.recyclerVideoFragment);
        // Set here rather than in onCreate, so the static reference follows view creation.
        sInstance = this;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(android.R.color.primary_text_dark_nodisable), getResources().getColor(android.R.color.secondary_text_dark), getResources().getColor(android.R.color.black));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                if (AVD_video_downloader.getINSTANCE().getChannelVideosMap().containsKey(getChannel().getId())) {
                    setAdapter();
                } else {
                    getVideosList();
                }
            }
        });

        // Posting defers the first load until the swipe layout's message queue runs it, after the
        // view is set up; a channel already in the cache skips the network call.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (AVD_video_downloader.getINSTANCE().getChannelVideosMap().containsKey(getChannel().getId())) {
                    setAdapter();
                } else {
                    getVideosList();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // mCurrentPlayer is a static field on the adapter class, shared by every instance of this
        // fragment, so pausing here affects that one shared player.
        if (DailymotionVideoAdapter_video_downloader.mCurrentPlayer != null) {
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.stopLoading();
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.pause();
        }
    }

    public void getVideosList() {

        mProgressBar.setVisibility(View.VISIBLE);
        // The channel id is part of the base URL, which ends in "/" as Retrofit requires for a
        // base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.dailymotion.com/channel/" + getChannel().getId() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        DailymotionApiInterface_video_downloader dailymotionApiInterface = retrofit.create(DailymotionApiInterface_video_downloader.class);

        Map<String, String> videoParams = new HashMap<>();
        videoParams.put("fields", "channel,country,created_time,duration,id,language,likes_total,thumbnail_480_url,title,views_total");
        videoParams.put("sort", "visited");
        videoParams.put("page", "1");
        videoParams.put("limit", "100");

        Call<VideosList_video_downloader> videosListCall = dailymotionApiInterface.getVideos();

        videosListCall.enqueue(new Callback<VideosList_video_downloader>() {
            @Override
            public void onResponse(Call<VideosList_video_downloader> call, Response<VideosList_video_downloader> response) {
                // A null body, null list or empty list only stops the progress bar and the refresh
                // spinner.
                mProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if (response.body() != null && response.body().getVideosList() != null && response.body().getVideosList().size() > 0) {
                    // Only the first successful response for a channel is cached; a later response
                    // for an id already in the map is dropped and the cached list is shown. The
                    // copy into a LinkedList gives setAdapter a list it can insert into and remove
                    // from.
                    if (!AVD_video_downloader.getINSTANCE().getChannelVideosMap().containsKey(getChannel().getId())) {
                        AVD_video_downloader.getINSTANCE().getChannelVideosMap().put(getChannel().getId(), new LinkedList<>(response.body().getVideosList()));
                    }
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Call<VideosList_video_downloader> call, Throwable t) {
                // Failure stops the progress bar and the refresh spinner; the toast reports it.
                mProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                showToast("Error! Please try again");
            }
        });
    }

    /**
     * A toast that throws is only logged, so callers on a failure path never crash here.
     */
    public void showToast(String toast) {
        try {
            if (getContext() != null) {
                Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: the map must hold an entry for this channel id, otherwise get returns null and
     * the first call below throws. Both callers check containsKey or put the list first.
     */
    public void setAdapter() {
        mProgressBar.setVisibility(View.GONE);
        // The shuffle works on the cached list itself, so the order stored in the map changes on
        // every call, including refreshes. The null placeholders of an earlier call are taken out
        // first, so they are neither shuffled among the videos nor added again.
        AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).removeAll(Collections.singleton(null));
        Collections.shuffle(AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()));
        // Every fifth slot gets a null placeholder entry
        for (int index = 5; index < AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).size(); index += 5) {
            AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).add(index, null);
        }
        swipeRefreshLayout.setRefreshing(false);
        mRecyclerVideosList.scheduleLayoutAnimation();
        // The adapter gets the cached list object itself, so the positions passed back to the
        // listener index the padded list, null slots included.
        mVideoAdapter = new DailymotionVideoAdapter_video_downloader(getActivity(), AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()), new CustomItemClickListener_video_downloader() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a call with a null view starts a quality lookup; a call with a non-null
                // view does nothing here.
                if (view == null) {
                    if (AVD_video_downloader.getINSTANCE().getChannelVideosMap() != null && AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()) != null) {
                        // The watch page URL is built from the video id at the tapped position and
                        // passed to the quality lookup.
                        String videoLink = "https://www.dailymotion.com/video/" + AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).get(position).getId();
                        fetchVideoQualities(videoLink);
                    } else {
                        showToast("Please Try again!");
                    }
                }
            }

            @Override
            public void onShareClick(View view, int position) {

                // The subject is the video title and the text is its watch URL; if the map,
                // channel or list is missing, only the toast below runs.
                if (AVD_video_downloader.getINSTANCE().getChannelVideosMap() != null && getChannel() != null && AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()) != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).get(position).getTitle());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.dailymotion.com/video/" + AVD_video_downloader.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).get(position).getId());
                    sendIntent.setType("text/*");
                    startActivity(Intent.createChooser(sendIntent, "share"));
                    return;
                }
                showToast("Please try later!");
            }
        }, TAG);
        mRecyclerVideosList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerVideosList.setAdapter(mVideoAdapter);
    }

    /**
     * An empty onFailure means a failed lookup shows nothing to the user.
     */
    public void fetchVideoQualities(String videoLink) {
        new Video_service_video_downloader(getContext(), videoLink, false,
                new Video_service_video_downloader.CompleteListener() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(HashMap<String, String> videoQualities, String title, String ss) {
                        // The sheet needs the activity, which is gone once the user has left.
                        if (getActivity() != null) {
                            showDownloadSheet(videoQualities, title);
                        }
                    }
                }).execute();
    }

    /**
     * The sheet lists the quality keys of the map, in whatever order the HashMap yields them. A
     * click maps the chosen key back to its URL.
     */
    public void showDownloadSheet(HashMap<String, String> videoQualities, String title) {

        Bottom_dialog_video_downloader downloader = new Bottom_dialog_video_downloader(getActivity());
        downloader.showListSheet(title, "", new ArrayList<>(videoQualities.keySet()), videoQualities, TAG, new Bottom_dialog_video_downloader.BSCallBack() {
            @Override
            public void onDownloadClicked(String quality) {
                downloadVideo(videoQualities.get(quality));
            }

            @Override
            public void onBsHidden() {

            }

        });
    }
    public String getname_file() {
        // "HH" is a 24-hour field with second resolution. Two downloads in the same second give
        // the same name; the existence check then reports "Already Download".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Video_");
        sb3.append(sdf.format(new Date()));
        sb3.append(".mp4");
        Log.e("uuuuuuuuuuuuuuuuu", "sb3.toString()....." + sb3.toString());
        return sb3.toString();
    }
    /**
     * Creates only the Browser_download folder under the external storage root, with a single
     * mkdir, and returns the path whether or not creation succeeded.
     */
    public String getDestinationDir() {
        String destinationDir = Environment.getExternalStorageDirectory() + File.separator + "Browser_download";

        if (!new File(destinationDir).exists()) {
            new File(destinationDir).mkdir();
        }
        Log.e("uuuuuuuuuuuuuuuuu", "sb2.toString()....." + destinationDir);
        return destinationDir;
    }
    public void downloadVideo(String videoLink) {
        // Stored before validation, so a null or empty link still overwrites the previous value.
        downloadurl=videoLink;

        if (videoLink == null || TextUtils.isEmpty(videoLink)) {
            Toast.makeText(getContext(), "Download url not found!", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri downloadUri = Uri.parse(videoLink.trim());

        if (downloadUri == null) {
            // Unable to reach download url
            Toast.makeText(getContext(), "Download url not found!", Toast.LENGTH_SHORT).show();
            return;
        }
        String fileName=getname_file();
        Log.e("uuuuuuuuuuuuuuuuu", "sb2.toString()...a2a2a2.."+fileName);
        // The request is carried through the chain; the file path and name are what decide where
        // the file lands.
        DownloadManager.Request downloadRequest = new DownloadManager.Request(downloadUri);
        checkAndStartDownload(getContext(), downloadRequest,fileName, null, false,getDestinationDir());
    }

    /**
     * downloadVideo passes a null MIME type, so video downloads always take the destinationDir
     * branch below.
     */
    public void checkAndStartDownload(Context context, DownloadManager.Request request,String filename, String mime, boolean showDownloads, String destinationDir) {
        Uri uri2;
        // A null MIME or a non-image one saves to destinationDir; only image types go to the
        // FileUtils download directory.
        if (mime == null || !mime.contains("image")) {
            uri2 = Uri.withAppendedPath(Uri.fromFile(new File(destinationDir)), filename);
        } else {
            uri2 = Uri.withAppendedPath(Uri.fromFile(new File(FileUtils_video_downloader.getDownloadDirectory())), filename);
            Log.e("uuuuuuuuuuuuuuuuuu", "uri2......uri......." +  uri2.getPath());
        }

        Log.e("uuuuuuuuuuuuuuuuuu", "uri2......uri......." +  uri2.getPath());
        // The check uses the same directory and name that startAriaDownload writes to, so a repeat
        // of an existing file name never starts a second download. That toast is posted to the
        // main looper; the other branch shows its toast directly.
        if (FileUtils_video_downloader.fileExists(uri2.getPath())) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "Already Download", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getContext(), "Downloading...", Toast.LENGTH_SHORT).show();
            queueDownload(context, request,filename, mime, showDownloads, destinationDir);
            // nextInt(2) yields 0 or 1 with equal odds. On 1 an interstitial shows. On 0 the rate
            // dialog shows unless isRateAcceptedAgain is true, in which case the interstitial shows.
            int rate = new Random().nextInt(2);
            Log.d("r---", "rate---" + rate);
            if (rate == 1) {
                AppAds.showinter(getActivity());
            } else {
                if (!MyApplicationclass.isRateAcceptedAgain()) {
                    AppAds.showrateUsdialog(getActivity());
                } else {
                    AppAds.showinter(getActivity());
                }
            }
        }

    }
    /**
     * Either result of the permission check leads to startAriaDownload with the same arguments.
     */
    public void queueDownload(final Context context, final DownloadManager.Request request,String filename, String MIMEType, final boolean showDownloadsOnComplete, String destinationDir) {
        Log.e("uuuuuuuuuuuuuuuuuu", "downloadi......else...request...." +  request);
        if (hasStoragePermission(context)) {

            startAriaDownload(context, request,filename, MIMEType, showDownloadsOnComplete, destinationDir);

        } else {
            startAriaDownload(context, request,filename, MIMEType, showDownloadsOnComplete, destinationDir);

        }
    }
    /**
     * checkCallingOrSelfPermission checks the permission of the app itself, or of the calling
     * process during an IPC call.
     */
    public static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
    public void startAriaDownload(final Context context, DownloadManager.Request request,String filename, String mime, final boolean showDownloads, String destinationDir) {
        // The progress toast goes through the activity from ActivityStackHelper; with no current
        // activity no toast is shown, but the download below still starts.
        Activity activity = ActivityStackHelper_video_downloader.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "Downloding.........", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Joins the directory and generated name the same way checkAndStartDownload built uri2,
        // for example Browser_download/Video_<timestamp>.mp4 under the storage root.
        String path = destinationDir + "/" + filename;
        // Hands the URL stored in downloadurl and the target path to Aria, which creates the
        // download task; the request and MIME arguments are not used here.
        Aria.download(getContext()).load(downloadurl).setFilePath(path).create();

    }
    /**
     * Reads the argument once and caches it. getArguments is null for a fragment built without
     * newInstance, which would throw here.
     */
    public DmChannel_video_downloader getChannel() {
        if (mChannel == null) {
            mChannel = (DmChannel_video_downloader) getArguments().getSerializable("channel");
        }
        return mChannel;
    }
}
