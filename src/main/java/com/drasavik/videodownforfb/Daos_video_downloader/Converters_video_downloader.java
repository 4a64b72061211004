/*
 * Converts between storable values and in-memory objects: epoch-millisecond Longs to and from
 * Date, and Base64 text to and from Bitmap through PNG bytes; every method maps null input to
 * null.
 */
package com.drasavik.videodownforfb.Daos_video_downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public class Converters_video_downloader
{
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * Null or empty text returns null without decoding; otherwise the decoded bytes go to
     * BitmapFactory, which yields null when they are not an image.
     */
    public static Bitmap fromBase64ToBitmap(String encodedString) {
        if (!TextUtils.isEmpty(encodedString)) {
            byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        }
        return null;
    }

    public static String fromBitmapToBase64(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 25, byteArrayOutputStream);
            // Base64.DEFAULT inserts line breaks into long output.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        }
        return null;
    }
}
