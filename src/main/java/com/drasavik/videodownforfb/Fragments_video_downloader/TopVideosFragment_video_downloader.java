/*
 * Shows a shuffled list of popular Dailymotion videos and lets the user download or share each
 * one. When the view is created, the fragment either reuses the list cached in the
 * AVD_video_downloader singleton or fetches a new one with Retrofit; setAdapter then shuffles it,
 * adds null slots and hands it to the adapter. Tapping an item resolves its quality links through
 * Video_service_video_downloader, and a bottom sheet lists them. The chosen link then passes
 * through downloadVideo, startDownload and requestDownload to an Aria download in the
 * Browser_download folder. downloadVideo must run first in that chain, because runAriaDownload
 * reads the URL from the downloadurl field that it sets.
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
import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Adapter_video_downloader.DailymotionVideoAdapter_video_downloader;
import com.drasavik.videodownforfb.AppAds;
import com.drasavik.videodownforfb.Dialog_video_downloader.Bottom_dialog_video_downloader;
import com.drasavik.videodownforfb.Download_service.Video_service_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.ActivityStackHelper_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.FileUtils_video_downloader;
import com.drasavik.videodownforfb.Interface_video_downloader.CustomItemClickListener_video_downloader;
import com.drasavik.videodownforfb.Interface_video_downloader.DailymotionApiInterface_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.DmVideo_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.VideosList_video_downloader;
import com.drasavik.videodownforfb.MyApplicationclass;
import com.drasavik.videodownforfb.R;
import com.drasavik.videodownforfb.app_video_downloader.AVD_video_downloader;
import com.drasavik.videodownforfb.database_video_downloader.SharedPref_video_downloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TopVideosFragment_video_downloader extends Fragment {
    public static int ii = 1;
    /**
     * Three query names. In this class only the array's length is read, by checkIndex, to wrap the
     * stored index.
     */
    private static final String[] DM_QUERY_LIST = new String[]{"getFeaturedVideos", "getTrendingVideos", "getVideos"};
    /**
     * This tag is the browser activity's simple class name, not this fragment's. It is passed to
     * the adapter and the bottom sheet.
     */
    public static final String TAG = BrowserActivity_video_downloader_video_downloader.class.getSimpleName();
    DailymotionApiInterface_video_downloader apiService;

    /**
     * Set in onAttach and overwritten in onCreateView. It is never cleared, so the overridden
     * getContext keeps returning it after detach.
     */
    Context mContext;
    private DailymotionVideoAdapter_video_downloader mAdapter;
    /**
     * Holds the shuffled videos with null slots between them. Adapter callbacks pass positions in
     * this list, so it must be the same instance given to the adapter.
     */
    LinkedList<DmVideo_video_downloader> mComboVideoDmVideo;
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared between downloadVideo, which writes it, and runAriaDownload, which loads it.
     */
    String downloadurl = "";

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * mCurrentPlayer is a static field of the adapter, so the player is stopped and paused no
     * matter which adapter instance created it.
     */
    public void onPause() {
        super.onPause();
        if (DailymotionVideoAdapter_video_downloader.mCurrentPlayer != null) {
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.stopLoading();
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.pause();
        }
    }

    public void onDetach() {
        super.onDetach();
        if (DailymotionVideoAdapter_video_downloader.mCurrentPlayer != null) {
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.stopLoading();
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.pause();
        }
    }

    /**
     * This returns the stored field instead of the host lookup, so it can be non-null while
     * getActivity() is null.
     */
    public Context getContext() {
        return this.mContext;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up the child views in rootView, so it must run after this inflate and
        // before the swipe layout is configured below.
        this.rootView = inflater.inflate(R.layout.fragment_top_videos, container, false);
        initView();
        this.mContext = getActivity();
        this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green), getResources().getColor(R.color.red));
        // A pull refetches only when the cached list is null or empty. Otherwise it reshuffles the
        // cached list through setAdapter.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                if (AVD_video_downloader.getINSTANCE().getTrendingList() == null || AVD_video_downloader.getINSTANCE().getTrendingList().size() == 0) {
                    TopVideosFragment_video_downloader.this.loadTrendings();
                } else {
                    TopVideosFragment_video_downloader.this.setAdapter(AVD_video_downloader.getINSTANCE().getTrendingList());
                }
            }
        });
        // The same check as the refresh listener, posted so that the first load runs after the
        // swipe layout is attached.
        this.swipeRefreshLayout.post(new Runnable() {
            public void run() {
                if (AVD_video_downloader.getINSTANCE().getTrendingList() == null || AVD_video_downloader.getINSTANCE().getTrendingList().size() == 0) {
                    TopVideosFragment_video_downloader.this.loadTrendings();
                } else {
                    TopVideosFragment_video_downloader.this.setAdapter(AVD_video_downloader.getINSTANCE().getTrendingList());
                }
            }
        });
        return this.rootView;
    }

    public void loadTrendings() {
        // A new Retrofit client is built on every load and stored in apiService.
        this.apiService = new Retrofit.Builder().baseUrl("https://api.dailymotion.com/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(DailymotionApiInterface_video_downloader.class);
        HashMap<String, String> filters = new HashMap<>();
        filters.put("fields", "channel,country,created_time,duration,id,language,likes_total,thumbnail_480_url,title,views_total");
        filters.put("sort", "visited");
        filters.put("page", "1");
        filters.put("limit", "100");
        this.apiService.getVideos().enqueue(new Callback<VideosList_video_downloader>() {
            public void onResponse(Call<VideosList_video_downloader> call, Response<VideosList_video_downloader> response) {
                // A missing body or list stops the spinner and hides the progress bar. Without
                // this, both would stay visible.
                if (response.body() == null || response.body().getVideosList() == null) {
                    TopVideosFragment_video_downloader.this.swipeRefreshLayout.setRefreshing(false);
                    TopVideosFragment_video_downloader.this.progressBar.setVisibility(View.INVISIBLE);
                    TopVideosFragment_video_downloader.this.showToast("No Videos Found!");
                    return;
                }
                // The fetched list is copied into a new ArrayList and cached in the singleton.
                // Later view creations and refreshes reuse it without a network call.
                AVD_video_downloader.getINSTANCE().setTrendingList(new ArrayList<>(response.body().getVideosList()));
                TopVideosFragment_video_downloader.this.setAdapter(AVD_video_downloader.getINSTANCE().getTrendingList());
                TopVideosFragment_video_downloader.this.checkIndex();
                Log.e("Dailymotion", "List Size: " + AVD_video_downloader.getINSTANCE().getTrendingList().size());
            }

            public void onFailure(Call<VideosList_video_downloader> call, Throwable t) {
                TopVideosFragment_video_downloader.this.swipeRefreshLayout.setRefreshing(false);
                TopVideosFragment_video_downloader.this.progressBar.setVisibility(View.INVISIBLE);
                TopVideosFragment_video_downloader.this.showToast("Failed! ");
            }
        });
    }

    // Advances the stored query index, wrapping around after three entries
    public void checkIndex() {
        // Example: a stored value of 2 becomes 3, which is at least the length 3, so 0 is saved.
        // The index moves only after a successful load.
        int dm_index = SharedPref_video_downloader.getInstance(getContext()).getSpInt("key_dm_query_index", 0) + 1;
        if (dm_index >= DM_QUERY_LIST.length) {
            dm_index = 0;
        }
        SharedPref_video_downloader.getInstance(getContext()).setSpInt("key_dm_query_index", dm_index);
    }

    /**
     * Reads the list from the singleton rather than from videosList; each caller in this class
     * passes that same singleton list.
     */
    public void setAdapter(ArrayList<DmVideo_video_downloader> videosList) {
        this.mComboVideoDmVideo = new LinkedList<>();
        this.mComboVideoDmVideo.addAll(AVD_video_downloader.getINSTANCE().getTrendingList());
        Collections.shuffle(this.mComboVideoDmVideo);
        // Insert a null entry after every five videos
        int insertIndex = 5;
        // Trace with 12 videos: a null goes in at 5 (size 13), then at 10 (size 14), and the loop
        // stops at 15. Because each insert shifts later items, the first five videos are followed
        // by groups of four.
        while (insertIndex < this.mComboVideoDmVideo.size()) {
            this.mComboVideoDmVideo.add(insertIndex, null);
            insertIndex += 5;
        }
        this.swipeRefreshLayout.setRefreshing(false);
        this.recyclerView.scheduleLayoutAnimation();
        this.mAdapter = new DailymotionVideoAdapter_video_downloader(getActivity(), this.mComboVideoDmVideo, new CustomItemClickListener_video_downloader() {
            public void onItemClick(View v, int pos) {
                // The download lookup runs only when the adapter calls this with a null view.
                if (v != null) {
                    return;
                }
                // Builds the public watch URL from the video id and passes it to the link
                // resolver.
                TopVideosFragment_video_downloader.this.getVideosList("https://www.dailymotion.com/video/" + TopVideosFragment_video_downloader.this.mComboVideoDmVideo.get(pos).getId());
            }

            public void onShareClick(View view, int position) {
                // Shares the video title as the subject and its watch URL as plain text, through a
                // chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, TopVideosFragment_video_downloader.this.mComboVideoDmVideo.get(position).getTitle());
                StringBuilder sb = new StringBuilder();
                sb.append("https://www.dailymotion.com/video/");
                sb.append(TopVideosFragment_video_downloader.this.mComboVideoDmVideo.get(position).getId());
                share.putExtra(Intent.EXTRA_TEXT, sb.toString());
                share.setType("text/*");
                TopVideosFragment_video_downloader.this.startActivity(Intent.createChooser(share, "share"));
            }
        }, TAG);
        this.recyclerView.setAdapter(this.mAdapter);
        // This also hides the progress bar, which the success path otherwise leaves visible.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // INVISIBLE, not GONE: the bar keeps its layout space.
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    public void getVideosList(String videoURL) {
        try {
            // The resolver is given the page URL and false, and reports back either the
            // quality-to-link map or a failure.
            new Video_service_video_downloader(getContext(), videoURL, false, new Video_service_video_downloader.CompleteListener() {
                public void onSuccess(HashMap<String, String> links, String title, String mUrlThumbnail) {
                    // getActivity, not getContext (the stored field, never cleared), is null once the
                    // user has left the fragment, and the sheet needs the activity.
                    if (TopVideosFragment_video_downloader.this.getActivity() != null) {
                        TopVideosFragment_video_downloader.this.showDownloadSheet(links, title, mUrlThumbnail);
                    }
                }

                // Failure is silent: no toast, and no sheet is shown.
                public void onFailure() {
                }
            }).execute(new String[0]);
        } catch (Exception e) {
            // Only exceptions thrown while starting the resolver reach this toast.
            Toast.makeText(getContext(), "Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void showDownloadSheet(final HashMap<String, String> hashMap, final String title, final String mUrlThumbnail) {
        // The sheet's options are the map's keys in HashMap iteration order, so they are not
        // sorted. The selected key is looked up again in the same map to get the link.
        new Bottom_dialog_video_downloader(getActivity()).showListSheet(title, mUrlThumbnail, new ArrayList<>(hashMap.keySet()), hashMap, TAG, new Bottom_dialog_video_downloader.BSCallBack() {
            public void onDownloadClicked(String quality) {
                TopVideosFragment_video_downloader.this.downloadVideo(hashMap.get(quality));
            }

            public void onBsHidden() {
            }
        });
    }

    public String getname_file() {
        // The name has second precision. Two downloads started in the same second get the same
        // name, and the second one is then reported as already downloaded by startDownload.
        String dateStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append("Video_");
        nameBuilder.append(dateStamp);
        nameBuilder.append(".mp4");
        Log.e("uuuuuuuuuuuuuuuuu", "sb3.toString()....." + nameBuilder.toString());
        return nameBuilder.toString();
    }

    public String getDestinationDir() {
        StringBuilder pathBuilder = new StringBuilder();
        // The folder sits at the root of external storage.
        pathBuilder.append(Environment.getExternalStorageDirectory());
        pathBuilder.append(File.separator);
        pathBuilder.append("Browser_download");
        File newFile = new File(pathBuilder.toString());
        if (!newFile.exists()) {
            // mkdir creates only the last level, and its result is ignored. The path is returned
            // even if creation fails.
            newFile.mkdir();
        }
        Log.e("uuuuuuuuuuuuuuuuu", "sb2.toString()....." + pathBuilder.toString());
        return pathBuilder.toString();
    }

    public void downloadVideo(String downloadUrl) {
        this.downloadurl = downloadUrl;
        // A null or empty link stops here with a toast. downloadurl has already been overwritten
        // with it.
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl)) {
            Toast.makeText(getContext(), "Download url not found!", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(downloadUrl.trim());
        if (uri == null) {
            Toast.makeText(getContext(), "Download url not found!", Toast.LENGTH_SHORT).show();
            return;
        }
        String fileName = getname_file();
        Log.e("uuuuuuuuuuuuuuuuu", "sb2.toString()...a2a2a2.." + fileName);
        // The request is built from the trimmed URI. The Aria task later reads the untrimmed
        // downloadurl field.
        DownloadManager.Request downloadRequest = new DownloadManager.Request(uri);
        Context context = getContext();
        String destinationDir = getDestinationDir();
        startDownload(context, downloadRequest, fileName, null, false, destinationDir);
    }

    public void startDownload(Context context, DownloadManager.Request request, String filenameFromRequest, String description, boolean isGlideRequest, String destinationDir) {
        Uri mapFileUri;
        // Only a description containing "image" selects the shared download directory.
        // downloadVideo passes null, so videos always go to destinationDir.
        if (description == null || !description.contains("image")) {
            mapFileUri = Uri.withAppendedPath(Uri.fromFile(new File(destinationDir)), filenameFromRequest);
        } else {
            mapFileUri = Uri.withAppendedPath(Uri.fromFile(new File(FileUtils_video_downloader.getDownloadDirectory())), filenameFromRequest);
            Log.e("uuuuuuuuuuuuuuuuuu", "uri2......uri......." + mapFileUri.getPath());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("uri2......uri.......");
        sb.append(mapFileUri.getPath());
        Log.e("uuuuuuuuuuuuuuuuuu", sb.toString());
        // An existing file at the target path ends the flow before the download or any ad. The
        // toast is posted to the main looper.
        if (FileUtils_video_downloader.fileExists(mapFileUri.getPath())) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(TopVideosFragment_video_downloader.this.getContext(), "Already Download", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        Toast.makeText(getContext(), "Downloading...", Toast.LENGTH_SHORT).show();
        // The download starts first; the ad or rate prompt follows in the same call.
        requestDownload(context, request, filenameFromRequest, description, isGlideRequest, destinationDir);
        // nextInt(2) yields 0 or 1. On 1 the interstitial always shows. On 0 it shows only when
        // isRateAcceptedAgain is true, otherwise the rate dialog opens.
        int r = new Random().nextInt(2);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("rate---");
        sb2.append(r);
        Log.d("r---", sb2.toString());
        if (r == 1) {
            AppAds.showinter(getActivity());
        } else if (MyApplicationclass.isRateAcceptedAgain()) {
            AppAds.showinter(getActivity());
        } else {
            AppAds.showrateUsdialog(getActivity());
        }
    }

    public void requestDownload(Context context, DownloadManager.Request mRequest, String filename, String description, boolean isGlideRequest, String destinationDir) {
        StringBuilder sb = new StringBuilder();
        sb.append("downloadi......else...request....");
        sb.append(mRequest);
        Log.e("uuuuuuuuuuuuuuuuuu", sb.toString());
        // The permission result is discarded, so the download continues either way.
        hasStoragePermission(context);
        runAriaDownload(context, mRequest, filename, description, isGlideRequest, destinationDir);
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for the calling process or this app.
     */
    public static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void runAriaDownload(Context context, DownloadManager.Request mRequest, String filename, String description, boolean isGlideRequest, String destinationDir) {
        // The toast runs on whichever activity ActivityStackHelper reports as current, and is
        // skipped if there is none.
        Activity currentActivity = ActivityStackHelper_video_downloader.getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(TopVideosFragment_video_downloader.this.getContext(), "Downloding.........", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Example: destinationDir ".../Browser_download" with a name such as "Video_<stamp>.mp4"
        // gives ".../Browser_download/Video_<stamp>.mp4". Together with the check in
        // startDownload, this is the file path that decides duplicates.
        Aria.download(getContext()).load(this.downloadurl).setFilePath(destinationDir + "/" + filename).create();
    }

    private void initView() {
        // These IDs must exist in fragment_top_videos. A missing one leaves its field null, and
        // the first call on it in onCreateView then fails.
        this.swipeRefreshLayout = this.rootView.findViewById(R.id.swipeLayout);
        this.progressBar = this.rootView.findViewById(R.id.progressBar);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerView);
    }

    /**
     * Callbacks can arrive after the user leaves. The null check, and the catch that logs instead
     * of rethrowing, keep a late toast from crashing.
     */
    public void showToast(String message) {
        try {
            if (getContext() != null) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
