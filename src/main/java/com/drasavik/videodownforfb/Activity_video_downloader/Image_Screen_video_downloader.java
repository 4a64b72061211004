/*
 * Opens a saved status image full screen. start packs the status's file path and name into the
 * intent, and onCreate reads them back, sets the name as the caption and has Glide load the file
 * into the image view.
 */
package com.drasavik.videodownforfb.Activity_video_downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.drasavik.videodownforfb.Model_video_downloader.WAStatus_video_downloader;
import com.drasavik.videodownforfb.R;

import java.io.File;

/**
 * An image full screen, with its name.
 */
public class Image_Screen_video_downloader extends AppCompatActivity {

    public static void start(Context context, WAStatus_video_downloader status, String whoIs) {
        context.startActivity(new Intent(context, Image_Screen_video_downloader.class)
                .putExtra("path", status.getFilePath())
                .putExtra("name", status.getFileName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_screen);
        ((TextView) findViewById(R.id.image_screen_name)).setText(getIntent().getStringExtra("name"));
        // A missing path extra makes new File(null) throw NullPointerException, so start is the
        // way to open this screen.
        Glide.with(this).load(new File(getIntent().getStringExtra("path"))).into((ImageView) findViewById(R.id.image_screen_image));
    }
}
