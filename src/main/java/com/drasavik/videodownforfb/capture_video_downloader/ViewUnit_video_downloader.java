/*
 * Renders a view into an off-screen bitmap of a chosen size.
 */
package com.drasavik.videodownforfb.capture_video_downloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ViewUnit_video_downloader {

    /**
     * Draws the view scaled into a width x height bitmap (tab thumbnails). Returns null when the
     * view is missing or not laid out yet.
     */
    public static Bitmap capture(View view, float width, float height, Bitmap.Config config) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0 || width < 1 || height < 1) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, config);
        Canvas canvas = new Canvas(bitmap);
        // White fills whatever the view leaves transparent.
        canvas.drawColor(Color.WHITE);
        // The view's full size is mapped onto the bitmap: a 1080x1920 view drawn into a 270x480
        // bitmap is scaled by 0.25 both ways. The bitmap size uses the truncated ints, but the
        // scale uses the float values.
        canvas.scale(width / view.getWidth(), height / view.getHeight());
        view.draw(canvas);
        return bitmap;
    }
}
