/*
 * Copies a local media file into one of Whasapp_status_video_downloader's save folders and reports
 * the outcome with a toast. Both copy methods create the target folder when it is missing. Both
 * skip the copy when a file with the same name is already there. Both copy with one FileChannel
 * transfer and delete the partial file if the copy throws. getMimeType looks up a file's MIME type
 * from its extension.
 */
package com.drasavik.videodownforfb.Dialog_video_downloader;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.drasavik.videodownforfb.Activity_video_downloader.Whasapp_status_video_downloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class download_file_util_video_downloader {


    /**
     * The extension is read from the file's URI form. MimeTypeMap returns null when the extension
     * is missing or unknown.
     */
    public static String getMimeType(File file) {
        return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
    }

    /**
     * Copies the file at path into SAVED_MEDIA_PATH2 under name, creating the folder when it is
     * missing. Errors while building the paths show "Error" and stop before any copy; a failed
     * copy shows "Error" and deletes the partial target.
     */
    public void downloadFile(String path, String name, Context context) {
        File src;
        File destFile;
        try {
            src = new File(path);


            File saveDir = new File(Whasapp_status_video_downloader.SAVED_MEDIA_PATH2 + File.separator);
            if (!saveDir.exists()) {
                // mkdirs also creates any missing parent folders, so a deep save path works on
                // first use.
                saveDir.mkdirs();
            }
            destFile = new File(Whasapp_status_video_downloader.SAVED_MEDIA_PATH2 + File.separator + name);


            // The check uses only the name: an existing file with that name counts as saved, even
            // if its contents differ.
            if (destFile.exists()) {
                Toast.makeText(context, "Already Saved", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("lllllllllllll", "eeeeeeeee(): ::::" + e);
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            return;
        }

        // try-with-resources closes both channels even when the transfer throws.
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(destFile).getChannel()) {
            // Copies from position 0 for the source's full length; a 10 MB source asks for 10 MB
            // in one call.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            // Deleting the partial target keeps a later attempt from stopping at the "Already
            // Saved" check.
            destFile.delete();
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Same flow as downloadFile, but it targets getSaveDir and shows no toast when building the
     * paths fails; a failed copy shows "Error" as there.
     */
    public void downloadFile1(String path, String name, Context context) {
        File src;
        File destFile;
        try {
            src = new File(path);


            // getSaveDir is called here and again for destFile; both calls must give the same
            // folder for the file to land in the folder just created.
            File saveDir = new File(Whasapp_status_video_downloader.getSaveDir() + File.separator);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            destFile = new File(Whasapp_status_video_downloader.getSaveDir() + File.separator + name);


            if (destFile.exists()) {
                Toast.makeText(context, "Already Saved", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            // A failure here is only printed to the log; unlike downloadFile, the user sees no
            // message.
            e.printStackTrace();
            return;
        }

        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(destFile).getChannel()) {
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            // Same cleanup as in downloadFile, so a failed copy leaves no file that would block a
            // retry.
            destFile.delete();
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }


    }

}
