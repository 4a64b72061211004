/*
 * Collects a Vimeo page's progressive stream entries in the background. call() downloads the page
 * with Jsoup, pulls the embedded progressive JSON array and the title out with regular
 * expressions, and Gson turns the array into list. doInBackground then indexes list by quality
 * into mVideosList. onPostExecute reports success with both the map and the list, or failure when
 * the map is empty. The listener's onPreExecute runs first, on the UI thread, before any network
 * work.
 */
package com.drasavik.videodownforfb.Download_service.vimeo_video_downloader;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drasavik.videodownforfb.Download_service.vimeo_video_downloader.entity_video_downloader.VideoEntityJson_video_downloader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public class Vimeo_download_service extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private String mSelectedQuality = "";
    private String mVideoTitle = "";
    private String url = "";
    /**
     * Keyed by getQuality(). When two entries share a quality, the later one in list replaces the
     * earlier one.
     */
    private HashMap<String, VideoEntityJson_video_downloader> mVideosList;
    private boolean mJustChecking;
    private Vimeo_download_service.CompleteListener mListener;
   
    List<VideoEntityJson_video_downloader> list;

    public Vimeo_download_service(Context context, String url, boolean justCheckingAvailableQualities, Vimeo_download_service.CompleteListener listener) {
        this.mContext = context;
        this.url = url;
        this.mJustChecking = justCheckingAvailableQualities;
        this.mListener = listener;
        initProgressDialog();
        this.mVideosList = new HashMap<>();
        this.list = new ArrayList<>();
    }

    /**
     * The dialog is created inside a post to the main looper. mProgressDialog is therefore
     * assigned only once the main thread runs that Runnable, not when the constructor returns.
     */
    private void initProgressDialog() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                Vimeo_download_service.this.mProgressDialog = new ProgressDialog(Vimeo_download_service.this.mContext);
                Vimeo_download_service.this.mProgressDialog.setMessage("Fetching video...");
                Vimeo_download_service.this.mProgressDialog.setCancelable(false);
                
            }

        });
    }

    /**
     * Any exception from call() or from the loop is printed and swallowed; the outcome is read
     * from mVideosList in onPostExecute.
     */
    protected Void doInBackground(Void... voids) {
          try {
            this.call();
              
            for(VideoEntityJson_video_downloader json: list)
            {
                this.mVideosList.put(json.getQuality(), json);
            }
          
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void onPreExecute() {
        this.mListener.onPreExecute();
        this.mVideosList.clear();
        this.mSelectedQuality = "";
        super.onPreExecute();
    }

    /**
     * Subclassing TypeToken keeps the generic type ArrayList<VideoEntityJson_video_downloader> at
     * runtime, which Gson needs in order to build typed elements.
     */
    class VideoEntityListType extends TypeToken<ArrayList<VideoEntityJson_video_downloader>> {
        VideoEntityListType() {
        }
    }

    public void call() throws Exception {
        List<VideoEntityJson_video_downloader> result = new ArrayList<>();

        try {
            String html = Jsoup.connect(this.url).get().body().toString();
            // The greedy (.*) runs to the last occurrence of },"lang" in the page, so the captured
            // array ends just before that brace. The title pattern is lazy and stops at the first
            // ",. basePattern's match is used only as part of the test below.
            Pattern progressivePattern = Pattern.compile("\"progressive\":(.*)\\}\\,\\\"lang\\\"");
            Pattern titlePattern = Pattern.compile("\\\"title\\\"\\:\\\"(.*?)\\\"\\,");
            Pattern basePattern = Pattern.compile("\\\"base\\\"\\:\\\"(.*?)\\}");
            Matcher progressiveMatcher = progressivePattern.matcher(html);
            Matcher titleMatcher = titlePattern.matcher(html);
            Matcher baseMatcher = basePattern.matcher(html);
            // If any pattern misses, progressiveMatcher.group(1) below throws IllegalStateException,
            // and the outer catch leaves list empty.
            if(!(progressiveMatcher.find() && titleMatcher.find() && baseMatcher.find())) {
                this.list = result;
            }

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient parsing lets Gson accept the captured text even where it is not strict JSON.
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();
            this.list = gson.fromJson(progressiveMatcher.group(1).trim(), (new Vimeo_download_service.VideoEntityListType()).getType());
            try
            {
                this.mVideoTitle = titleMatcher.group(1)+"";
                
            }
            catch(Exception ex)
            {
                // The fallback title is the current time formatted as day-month-year followed by
                // 12-hour hour-minute-second, all separated by hyphens.
                this.mVideoTitle = new SimpleDateFormat("dd-MM-yyyy hh-mm-ss").format(System.currentTimeMillis());
                ex.printStackTrace();
            }
            
        }catch (Exception e1) {
              // On any failure, list becomes a new empty list, so doInBackground adds nothing and
              // onPostExecute reports failure.
              this.list = result;
              e1.printStackTrace();
        }

        
    }

    /**
     * Runs on the UI thread. dismiss relies on the Runnable posted in initProgressDialog having
     * already run.
     */
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.mProgressDialog.dismiss();
        if(this.mVideosList != null && !this.mVideosList.isEmpty()) {
            this.mListener.onSuccess(this.mVideosList,list, mVideoTitle);
        } else {
            this.mListener.onFailure();
        }

    }

    public interface CompleteListener {
        /**
         * Called from the task's onPreExecute on the UI thread, before mVideosList is cleared.
         */
        void onPreExecute();

        void onSuccess(HashMap<String, VideoEntityJson_video_downloader> videosList, List<VideoEntityJson_video_downloader> result, String title);

        void onFailure();
    }
}
