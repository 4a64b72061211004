// Small replacement for the Dailymotion player SDK, which is not served here: a WebView that
// loads Dailymotion's embed player page for a video id, plays and pauses the page's video
// element, and shows a fullscreen control of its own (top-right) whose tap reaches the listener
// as a FullScreenToggleRequestedEvent.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;

import java.util.Map;

/**
 * Only a FullScreenToggleRequestedEvent ever reaches the listener in this stub, whereas the
 * Dailymotion SDK's PlayerWebView also reports playback and state events from the player. Here
 * play and pause just call the page's first video element, and a play asked for before the page
 * has loaded is sent again when loading finishes.
 */
public class PlayerWebView extends WebView {

    public interface PlayerEventListener {
        void onEvent(PlayerEvent event);
    }

    private final TextView fullscreenButton;
    private PlayerEventListener listener;
    private boolean playRequested;

    public PlayerWebView(Context context) {
        this(context, null);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (playRequested) play();
            }
        });
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        fullscreenButton = new TextView(context);
        fullscreenButton.setText("\u26F6");
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setBackgroundColor(0x80000000);
        fullscreenButton.setGravity(Gravity.CENTER);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onEvent(new FullScreenToggleRequestedEvent());
            }
        });
        addView(fullscreenButton, new AbsoluteLayout.LayoutParams(size, size, 0, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = fullscreenButton.getLayoutParams().width;
        fullscreenButton.setLayoutParams(new AbsoluteLayout.LayoutParams(size, size, w - size, 0));
    }

    public void load(String videoId, Map<String, ?> params) {
        Uri.Builder url = Uri.parse("https://www.dailymotion.com/embed/video/" + videoId).buildUpon();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            url.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        loadUrl(url.build().toString());
    }

    public void play() {
        playRequested = true;
        command("play");
    }

    public void pause() {
        playRequested = false;
        command("pause");
    }

    private void command(String name) {
        evaluateJavascript("(function(){var v=document.querySelector('video');if(v)v." + name + "();})()", null);
    }

    public void setFullscreenButton(boolean show) {
        fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }
}
