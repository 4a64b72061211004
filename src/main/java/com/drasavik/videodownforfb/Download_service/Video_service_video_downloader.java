/*
 * Looks up the downloadable streams of a video page as a background task. onPreExecute filters the
 * URL and may show a progress dialog with a 30-second timeout. doInBackground rewrites the page
 * URL into a JSON query, fetches it through getRemoteContent and fills mVideosList with quality
 * labels mapped to stream URLs. onPostExecute closes the dialog and hands the map, title and
 * thumbnail value to the CompleteListener. Results travel through the fields rather than the
 * task's return value, which is always null.
 */
package com.drasavik.videodownforfb.Download_service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Video_service_video_downloader extends AsyncTask<String, String, String> {

    private String mUrl = "";
    private String mSelectedQuality = "";
    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Maps each quality label to a stream URL. It is cleared in onPreExecute and filled in
     * doInBackground, so it should be read only after the task finishes.
     */
    private HashMap<String, String> mVideosList;
    private ArrayList<String> Size;
    private boolean mJustChecking,mJustChecking1;
    private CompleteListener mListener;
    
    private String mVideoTitle = "";
    /**
     * Set to the same stream_h264_sd_url value that is stored under "Download", and passed to the
     * listener as the thumbnail argument.
     */
    public String image_glide = "";

    /**
     * Its callbacks run on the UI thread from onPostExecute; neither is called when the task is
     * cancelled.
     */
    public interface CompleteListener {
        void onSuccess(HashMap<String, String> videoList, String title, String thumbnailUrl);

        void onFailure();
    }

    /**
     * The progress dialog is built here, so the constructor needs a Context that can host a
     * dialog; passing false for justCheckingAvailableQualities makes onPreExecute show it.
     */
    public Video_service_video_downloader(Context context, String url, boolean justCheckingAvailableQualities, CompleteListener listener) {
        mContext = context;
        mUrl = url;
        mJustChecking = justCheckingAvailableQualities;
        mListener = listener;
        initProgressDialog();
        mVideosList = new HashMap<>();
        Size = new ArrayList<>();
    }
  
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Fetching video...");
        mProgressDialog.setCancelable(false);
    }
    
    CountDownTimer countDownTimer;
    /**
     * Only URLs containing "video" go on. Others are cancelled before the background step, so
     * AsyncTask calls onCancelled instead of onPostExecute and the listener hears nothing. When
     * not just checking, the dialog is shown and the flag is set to true, so onPostExecute later
     * takes its first branch.
     */
    @Override
    public void onPreExecute() {
    	
    	if(mUrl.contains("video")){
    		
    		
    	
    	if (!mJustChecking) {
            mProgressDialog.show();
            
            mJustChecking=true;
            // The ticks every 100 ms do nothing; only onFinish matters. If the task has not
            // finished within 30 seconds, onFinish closes the dialog, cancels the task and shows a
            // toast. On a normal finish, dismissDialog cancels this timer first.
            countDownTimer=  new CountDownTimer(30*1000,100) {
    			
    			@Override
    			public void onTick(long millisUntilFinished) {
    				
    			}
    			
    			@Override
    			public void onFinish() {
    	            mProgressDialog.dismiss();
    				Video_service_video_downloader.this.cancel(true);
    				 Toast.makeText(mContext,"Video not found please try again!!",Toast.LENGTH_SHORT).show();
    			}
    		}.start();
        }
        mVideosList.clear();
        mSelectedQuality = "";
        super.onPreExecute();
    	} 
    	else{
    		 cancel(true);
    	}
    		
    }

    @Override
    public String doInBackground(String... strings) {



        String input = mUrl;
       
     // Playlist URLs are cut at the first "?", when they have one.
     if(mUrl.contains("playlist") && mUrl.contains("?"))
     {
         int end = input.indexOf("?");
         mUrl = input.substring(0, end);
         
     }
     
        StringBuilder buf = new StringBuilder(mUrl);
        // "/json/" goes where the path starts, after the scheme and host (offset 27 in
        // "https://www.dailymotion.com/video/<id>"), or at the end when there is no path.
        int pathStart = mUrl.indexOf('/', mUrl.indexOf("//") + 2);
        buf.insert(pathStart < 0 ? buf.length() : pathStart, "/json/");
        // Names the fields to return. stream_h264_ld_url and stream_h264_hd1080_url are not in
        // this list, so the 240p and 1080p entries below are added only when the response includes
        // them.
        buf.append("?fields=title,stream_h264_sd_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url");
        String videoInfoUrl = new String(buf);
        
        

        String result = getRemoteContent(videoInfoUrl);
       
       
       
        // A failed fetch gives null from getRemoteContent and an empty body is treated the same
        // way, so mVideosList stays empty.
        if (result == null || result.isEmpty()) {
        	Log.d("videourl", "null");
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);

            // A field holding JSON null reads back from getString as the text "null", which this
            // test skips. Each field that is present adds one entry, and the "Download" key holds
            // the SD URL.
            if (jsonObject.has("stream_h264_sd_url") && (!jsonObject.getString("stream_h264_sd_url").equalsIgnoreCase("null"))) {
                mVideosList.put("Download", jsonObject.getString("stream_h264_sd_url"));
            }
            if (jsonObject.has("stream_h264_ld_url") && (!jsonObject.getString("stream_h264_ld_url").equalsIgnoreCase("null"))) {
                mVideosList.put("240p", jsonObject.getString("stream_h264_ld_url"));
            }
            if (jsonObject.has("stream_h264_url") && (!jsonObject.getString("stream_h264_url").equalsIgnoreCase("null"))) {
                mVideosList.put("380p", jsonObject.getString("stream_h264_url"));
            }
            if (jsonObject.has("stream_h264_hq_url") && (!jsonObject.getString("stream_h264_hq_url").equalsIgnoreCase("null"))) {
                mVideosList.put("480p", jsonObject.getString("stream_h264_hq_url"));
            }
            if (jsonObject.has("stream_h264_hd_url") && (!jsonObject.getString("stream_h264_hd_url").equalsIgnoreCase("null"))) {
                mVideosList.put("720p", jsonObject.getString("stream_h264_hd_url"));
            }
            if (jsonObject.has("stream_h264_hd1080_url") && (!jsonObject.getString("stream_h264_hd1080_url").equalsIgnoreCase("null"))) {
                mVideosList.put("1080p", jsonObject.getString("stream_h264_hd1080_url"));
            }
            // getString throws when title is missing, so the catch below also skips setting
            // image_glide. Entries already put in mVideosList stay.
            mVideoTitle = jsonObject.getString("title");
           image_glide = jsonObject.getString("stream_h264_sd_url");
            
           
           

        } catch (Exception e) {
            e.printStackTrace();
        }
        
       
        
        return null;
    }

    /**
     * Returns the response body decoded as UTF-8, or null when the request or the read throws; the
     * error is only logged.
     */
    private String getRemoteContent(String url) {
        String body = null;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            HttpEntity httpEntity = httpResponse.getEntity();
            body = EntityUtils.toString(httpEntity, "UTF-8");
        } catch (Exception e) {
            Log.d("videourl" , "" +e);
        } finally {
            // Closes the client's connections once the body is read or the fetch has failed.
            httpClient.getConnectionManager().shutdown();
        }
        Log.d("videourl" , ""+body);
        return body;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissDialog();
        
       
       
        // After onPreExecute the flag is true for every run that reaches here. The map is
        // therefore passed on even when it is empty, with whatever title and thumbnail were read.
        if (mJustChecking) {
           
            mListener.onSuccess(mVideosList, mVideoTitle, image_glide);
            
        } else {
            if (mVideosList == null || mVideosList.size() <=0 || Size==null || Size.size()<=0) {
                mListener.onFailure();
                return;
            }
            Log.e("kkkkkkkkk","Size......"+Size);
         
            mListener.onSuccess(mVideosList, mVideoTitle, image_glide);

        }
    }



    /**
     * Called from onPostExecute, so the timeout cannot fire after a normal finish and cancel a
     * finished task or show its toast.
     */
    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // The timer only exists when the dialog was shown in onPreExecute
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
           
        }
    }

}
