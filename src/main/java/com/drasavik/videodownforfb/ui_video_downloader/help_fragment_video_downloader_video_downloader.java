/*
 * A dialog fragment whose content is the guide layout. Its only behaviour is the close button,
 * which dismisses it. listener is a public field of the marker type that callers may set.
 */
package com.drasavik.videodownforfb.ui_video_downloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.drasavik.videodownforfb.R;

/**
 * "How to download" guide: the steps of downloading a video and a button that closes it.
 */
public class help_fragment_video_downloader_video_downloader extends DialogFragment {

    /**
     * Marker for whoever opened the guide; it has no callbacks.
     */
    public interface HelpFragmentListener {
    }

    public HelpFragmentListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        view.findViewById(R.id.help_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() removes the fragment as well as closing the dialog, so
                // findFragmentByTag returns null afterwards, as the guide test expects.
                dismiss();
            }
        });
        return view;
    }
}
