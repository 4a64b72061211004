/*
 * Hosts a WebView that loads a URL, or a search, built from the fragment argument. It watches
 * every resource the page fetches, collects those whose path ends in a video extension, and
 * switches the download button to COLOR_VIDEO_FOUND when one is found. The download button then
 * routes by page URL. Vimeo and Dailymotion pages go through their link services to a quality
 * sheet, other pages offer the newest sniffed link, and pages with nothing show a not-found
 * dialog. Whatever link the user picks ends in downloadVideo, which queues an Aria download and
 * then shows an ad or the rating prompt.
 */
package com.drasavik.videodownforfb.Fragments_video_downloader;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.arialyy.aria.core.Aria;
import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.AppAds;
import com.drasavik.videodownforfb.Databases.histoey_databse;
import com.drasavik.videodownforfb.Databases.history_model;
import com.drasavik.videodownforfb.Dialog_video_downloader.Bottom_dialog_video_downloader;
import com.drasavik.videodownforfb.Dialog_video_downloader.Sheet_dialog_video_downloader;
import com.drasavik.videodownforfb.Download_service.Video_service_video_downloader;
import com.drasavik.videodownforfb.Download_service.vimeo_video_downloader.Vimeo_download_service;
import com.drasavik.videodownforfb.Download_service.vimeo_video_downloader.entity_video_downloader.VideoEntityJson_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.FileUtils_video_downloader;
import com.drasavik.videodownforfb.MyApplicationclass;
import com.drasavik.videodownforfb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The in-app browser. The statics belong to the most recently created instance; the activity reads
 * them for back/forward, tab snapshots, sharing and bookmarks.
 */
public class Browser_fragment_video_downloader extends Fragment {
    /**
     * Overwritten by every onCreateView, so these point at the latest instance's views even while
     * an older instance is still attached.
     */
    public static WebView webView1;
    public static View search_bg;
    public static int selectedTab = 0;
    public static CardView cvDownloadBrowser;
    /**
     * Set when the user taps the download button.
     */
    public static boolean mIsDownloadClicked = false;

    public static final String TAG = Browser_fragment_video_downloader.class.getSimpleName();
    private static final String ARG_URL = "url";
    /**
     * Compared against the lowercased URL path, so ".MP4" matches and query strings or fragments
     * play no part.
     */
    private static final String[] VIDEO_EXTENSIONS = new String[]{".mp4", ".webm", ".3gp", ".m4v", ".mkv", ".mov", ".flv", ".avi"};
    // The activity resets the button to DKGRAY on back; this one means "a video was found".
    private static final int COLOR_VIDEO_FOUND = Color.parseColor("#f713a4");

    // Video files fetched by the page shown, in the order they were seen.
    private final ArrayList<String> mVideoLinks = new ArrayList<>();
    // This instance's own button, so a page still loading in a replaced fragment leaves the
    // current one alone.
    private CardView mDownloadCard;

    public static Browser_fragment_video_downloader newInstance(String url) {
        Browser_fragment_video_downloader fragment = new Browser_fragment_video_downloader();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Text with a scheme loads as given, text without spaces that contains a dot gets "https://",
     * anything else becomes a Google search.
     */
    public static String toLoadableUrl(String text) {
        String s = text == null ? "" : text.trim();
        if (s.contains("://")) {
            return s;
        }
        if (s.contains(".") && !s.contains(" ")) {
            return "https://" + s;
        }
        return "https://www.google.com/search?q=" + Uri.encode(s);
    }

    public static boolean isVideoUrl(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase();
        for (String ext : VIDEO_EXTENSIONS) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browser, container, false);
        search_bg = rootView.findViewById(R.id.search_bg);
        webView1 = rootView.findViewById(R.id.webView1);
        cvDownloadBrowser = rootView.findViewById(R.id.cvDownloadBrowser);
        mDownloadCard = cvDownloadBrowser;

        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setDomStorageEnabled(true);
        // This client sniffs video requests and records history; without it none of the detection
        // below happens.
        webView1.setWebViewClient(new BrowserClient());
        mDownloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsDownloadClicked = true;
                onDownloadClicked();
            }
        });

        // Missing arguments give an empty string, which toLoadableUrl turns into a search.
        webView1.loadUrl(toLoadableUrl(getArguments() == null ? "" : getArguments().getString(ARG_URL)));
        return rootView;
    }

    void addVideoLink(String url) {
        // Duplicates are skipped, but the button is still recoloured. Callers run this on the main
        // thread because it touches the card.
        if (!mVideoLinks.contains(url)) {
            mVideoLinks.add(url);
        }
        mDownloadCard.setCardBackgroundColor(COLOR_VIDEO_FOUND);
    }

    class BrowserClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page starts with no links and a gray button, so links from the previous
            // page are never offered.
            mVideoLinks.clear();
            mDownloadCard.setCardBackgroundColor(Color.DKGRAY);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            history_model model = new history_model();
            model.title = view.getTitle();
            model.link = url;
            // Every finished load is written to history, with the title the WebView reports at
            // that moment.
            new histoey_databse(view.getContext()).addPageToHistory(model);
            // The back and forward buttons are re-enabled from the WebView's own history after
            // every load.
            BrowserActivity_video_downloader_video_downloader.left_press.setEnabled(view.canGoBack());
            BrowserActivity_video_downloader_video_downloader.right_press.setEnabled(view.canGoForward());
        }

        /**
         * Runs on a background thread, so the link is handed to the main thread.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            final String url = request.getUrl().toString();
            if (isVideoUrl(url)) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        addVideoLink(url);
                    }
                });
            }
            // The base class returns null, so the WebView still loads the resource itself; this
            // method only observes.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Also runs on the main thread; a URL seen both here and in shouldInterceptRequest is
            // kept only once by addVideoLink.
            if (isVideoUrl(url)) {
                addVideoLink(url);
            }
        }
    }

    public void onDownloadClicked() {
        // getUrl is null before anything has loaded; that case is treated as an empty URL, which
        // falls through to the not-found dialog.
        String url = webView1.getUrl() == null ? "" : webView1.getUrl();
        // Order matters: a Vimeo URL never reaches the sniffed links, even when some were found.
        if (url.contains("vimeo.com")) {
            getVimeoVideos(url);
        } else if (url.contains("dailymotion.com/video/")) {
            // Video_service expects the canonical "https://www.dailymotion.com/video/<id>" form.
            String id = url.substring(url.indexOf("dailymotion.com/video/") + "dailymotion.com/video/".length()).split("[?/#]")[0];
            // Example: ".../video/x7abc?playlist=1" gives the id "x7abc". With nothing after the
            // marker, the split yields one empty string, so the id is empty.
            getVideosList("https://www.dailymotion.com/video/" + id);
        } else if (!mVideoLinks.isEmpty()) {
            // The most recently fetched video is the one offered.
            final String link = mVideoLinks.get(mVideoLinks.size() - 1);
            // The size argument is passed empty; the callback ignores what the sheet reports and
            // downloads the captured link.
            new Bottom_dialog_video_downloader(getActivity()).showSimpleSheet(webView1.getTitle(), link, "", new Bottom_dialog_video_downloader.BSCallBack() {
                public void onDownloadClicked(String size) {
                    downloadVideo(link);
                }

                public void onBsHidden() {
                }
            });
        } else {
            // Only whether the page is on instagram.com changes the dialog; both of its buttons do
            // nothing here.
            new Bottom_dialog_video_downloader(getActivity()).showNoVideoFound(url.contains("instagram.com"), new Bottom_dialog_video_downloader.DialogCallBack() {
                public void onPosButtonClicked(Bundle data) {
                }

                public void onNegButtonClicked(Bundle data) {
                }
            });
        }
    }

    public void getVimeoVideos(String url) {
        final Dialog sheet = Sheet_dialog_video_downloader.createListSheet(getActivity());
        // Shown at once, before the service runs, so something is on screen while the links load.
        sheet.show();
        new Vimeo_download_service(getActivity(), url, false, new Vimeo_download_service.CompleteListener() {
            public void onPreExecute() {
            }

            public void onSuccess(final HashMap<String, VideoEntityJson_video_downloader> videosList, List<VideoEntityJson_video_downloader> result, String title) {
                // The fragment may be detached by the time the service answers; in that case the
                // result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Labels are listed in HashMap iteration order, which is not sorted by quality.
                Sheet_dialog_video_downloader.showListSheet_vimeo(getActivity(), "", title, new ArrayList<>(videosList.keySet()), result, TAG, new Sheet_dialog_video_downloader.BSCallBack() {
                    public void onDownloadClicked(String link) {
                        // The list may report a quality label or the file's URL.
                        VideoEntityJson_video_downloader entity = videosList.get(link);
                        downloadVideo(entity != null ? entity.getUrl() : link);
                    }

                    public void onBsHidden() {
                    }
                });
            }

            public void onFailure() {
                // With no qualities the preload sheet switches to its "Try Again!" text.
                if (getActivity() != null) {
                    Sheet_dialog_video_downloader.showListSheet_vimeo(getActivity(), "", "", null, null, TAG, null);
                }
            }
        }).execute();
    }

    public void getVideosList(String videoURL) {
        try {
            new Video_service_video_downloader(getActivity(), videoURL, false, new Video_service_video_downloader.CompleteListener() {
                public void onSuccess(HashMap<String, String> links, String title, String mUrlThumbnail) {
                    if (getActivity() != null) {
                        // The result is dropped if the fragment was detached meanwhile; onFailure
                        // shows nothing.
                        showDownloadSheet(links, title, mUrlThumbnail);
                    }
                }

                public void onFailure() {
                }
            }).execute(new String[0]);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void showDownloadSheet(final HashMap<String, String> hashMap, final String title, final String mUrlThumbnail) {
        new Bottom_dialog_video_downloader(getActivity()).showListSheet(title, mUrlThumbnail, new ArrayList<>(hashMap.keySet()), hashMap, TAG, new Bottom_dialog_video_downloader.BSCallBack() {
            public void onDownloadClicked(String quality) {
                // A label missing from the map gives null, which downloadVideo rejects with its
                // "not found" toast.
                downloadVideo(hashMap.get(quality));
            }

            public void onBsHidden() {
            }
        });
    }

    /**
     * Downloads through Aria into the app's download directory; an existing file of the same name
     * is not downloaded again.
     */
    public void downloadVideo(String downloadUrl) {
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl)) {
            Toast.makeText(getActivity(), "Download url not found!", Toast.LENGTH_SHORT).show();
            return;
        }
        String directory = FileUtils_video_downloader.getDownloadDirectory();
        // This is plain concatenation, so the directory string must end with a separator for the
        // file to sit inside it. The existence check uses whatever name getname_file returns.
        String path = directory + FileUtils_video_downloader.getname_file();
        if (FileUtils_video_downloader.fileExists(path)) {
            Toast.makeText(getActivity(), "Already Download", Toast.LENGTH_SHORT).show();
            return;
        }
        new File(directory).mkdirs();
        Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
        // The URL is trimmed first, so leading or trailing spaces from the page do not reach Aria.
        Aria.download(this).load(downloadUrl.trim()).setFilePath(path).create();
        // The same follow-up as the Dailymotion lists: an interstitial or the rate dialog.
        int r = new Random().nextInt(2);
        // nextInt(2) is 0 or 1. An r of 1 always shows the interstitial. An r of 0 shows it only
        // when isRateAcceptedAgain is true, and the rate dialog otherwise.
        if (r == 1 || MyApplicationclass.isRateAcceptedAgain()) {
            AppAds.showinter(getActivity());
        } else {
            AppAds.showrateUsdialog(getActivity());
        }
    }
}
