/*
 * Static helpers for files on Android storage: saving bitmaps, deleting and measuring directory
 * trees, unpacking zip data from a stream or a file, packing files into a zip, reading and writing
 * text lines, gzip files in app-private storage, reading assets as text or Properties, and writing
 * decoded Base64 to a file. Others build download paths and file names from URLs and format byte
 * counts and speeds for display. There is no instance state; browserDir and the download suffix
 * are the only shared values. Both unzip routines pass every entry path through isWithinDirectory
 * before writing. Errors are mostly printed and turned into a fallback return value rather than
 * thrown.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具类。
 */
public class FileUtils_video_downloader {

    /**
     * Resolved once, when the class loads, from the external storage root. The named saveBitmap
     * writes here and does not create this folder itself.
     */
    static String browserDir = Environment.getExternalStorageDirectory() + "/browser/";
    /**
     * Returned by getDownloadSubdir. The leading and trailing slashes let callers put it straight
     * after a directory path and before a file name, so getDownloadDirectory yields the root plus
     * "/Download/".
     */
    private static final String DOWNLOAD_DIR_SUFFIX = "/Download/";

    /**
     * 将一个bitmap保存在本地
     */
    static String saveBitmap(Bitmap bitmap, String fileName) {
        // The enum's toString gives its constant name, so the name "thumb" becomes
        // browserDir/thumb.JPEG.
        return saveBitmap(bitmap, fileName, CompressFormat.JPEG);
    }

    /**
     * 将一个bitmap保存在本地。
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, CompressFormat compressFormat) {

        // The extension comes from the format constant's name, so the name "shot" with PNG becomes
        // "shot.PNG" under browserDir.
        File f = new File(browserDir, fileName
                + "." + compressFormat.toString());
        try {
            // Any old file is removed first so the stream starts from nothing; the result of
            // delete is not checked.
            if (f.exists()) {
                f.delete();
            }

            FileOutputStream out = new FileOutputStream(f);
            try {
                // Quality 90 of 100; lossless formats such as PNG ignore this value.
                bitmap.compress(compressFormat, 90, out);
                out.flush();
                String path = f.getAbsolutePath();
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Success returns the absolute path, while the failure branches below return the
                // fileName argument unchanged.
                return path;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return fileName;
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return fileName;
            } catch (Throwable e) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                throw e;
            }
        } catch (FileNotFoundException e) {
            // Reached when the stream cannot be opened, for example when browserDir is absent or
            // not writable.
            e.printStackTrace();
            return fileName;
        }
    }

    /**
     * 删除file所指定的目录下所有文件
     */
    public static boolean deleteDir(File file) {
        // Same as passing deleteSelf true, so the directory itself is removed once it is empty.
        return deleteDir(file, true);
    }

    /**
     * 删除一个目录
     *
     * @param deleteSelf 是否同时删除自身
     */
    public static boolean deleteDir(File fileOrDirectory, boolean deleteSelf) {
        // Only the final delete of the directory itself can make this false; null, missing or
        // non-directory input, or deleteSelf false, all give true.
        boolean suc = true;
        if (fileOrDirectory != null && fileOrDirectory.exists()
                && fileOrDirectory.isDirectory()) {
            // Files are deleted directly and subdirectories are emptied and removed by recursion.
            // This must happen first because a directory that still has children cannot be
            // deleted.
            for (File child : fileOrDirectory.listFiles()) {
                if (child != null && child.isFile()) {
                    child.delete();
                } else if (child != null && child.isDirectory()) {
                    deleteDir(child);
                }
            }
            if (deleteSelf) {
                suc = fileOrDirectory.delete();
            }
        }
        return suc;
    }

    /**
     * 判断制定路径下的文件是否存在
     */
    public static boolean fileExists(String path) {
        // Any exception, such as the NullPointerException that new File throws for a null path, is
        // printed and reported as false.
        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建目录
     */
    public static boolean createDirectory(String path) {
        try {
            // Returns true whenever something already exists at path, even a plain file.
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdirs also creates missing parents and returns false if any level cannot be
                // made.
                return dir.mkdirs();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 将一个bitmap图片保存到一个指定文件。
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        // Writes JPEG at quality 90, like the named variant, but to exactly this file.
        // FileOutputStream truncates any existing content, and failures are only printed.
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(CompressFormat.JPEG, 90, out);
                out.flush();
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } catch (Throwable e) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                throw e;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将InputStream的数据解压入指定文件夹中unzipto下。
     */
    public static void unzip(InputStream fis, String unzipto) {
        try {
            // Entries go under unzipto. The ZipInputStream yields only the current entry's bytes
            // between getNextEntry calls, so each file is opened and filled before the next entry
            // is requested.
            File folder = new File(unzipto);
            if (!folder.isDirectory())
                folder.mkdirs();
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry zipEntry = null;
            FileOutputStream fos = null;
            // read file from input stream
            while (true) {
                try {
                    // getNextEntry closes the previous entry and moves to the next one; null means
                    // the archive has ended.
                    zipEntry = zis.getNextEntry();
                    if (zipEntry == null) {
                        break;
                    }
                    File file = new File(unzipto, zipEntry.getName());
                    // Entries whose canonical path leaves folder, such as "../x", are skipped. An
                    // IOException from resolving the path goes to the catch below and skips just
                    // that entry.
                    if (!isWithinDirectory(folder, file)) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        // mkdir
                        if (!file.isDirectory()) {
                            // Directory entries carry no data, so after mkdirs there is nothing to
                            // copy.
                            file.mkdirs();
                        }
                        continue;
                    }
                    // false truncates an existing file. For a file entry "a/b.txt" that comes
                    // before any "a/" entry the parent is missing, so opening fails, the catch
                    // below runs, and only that entry is skipped.
                    fos = new FileOutputStream(file, false);
                } catch (IOException e) {
                    // 读取条目或创建文件失败时，继续处理下一个条目
                    e.printStackTrace();
                    continue;
                }
                // write file
                try {
                    byte[] buf = new byte[4096];
                    int len = 0;
                    // read returns up to 4096 bytes of the current entry only and returns -1 at
                    // the entry's end, which stops the loop.
                    while ((len = zis.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        zis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // A failure while copying data abandons the rest of the archive, unlike a
                    // failure to open an entry's file, which skips only that entry.
                    return;
                } catch (Throwable e) {
                    try {
                        fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        zis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    throw e;
                }
            }
            // fos was already closed after the last entry, and closing a FileOutputStream again
            // has no further effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // Everything that escapes the inner handlers, including Errors, is printed and
            // swallowed, so callers get no sign of failure.
            e.printStackTrace();
        }
    }


    public static String getDownloadDirectory() {
        String path = null;
        final String sdStatus = Environment.getExternalStorageState();
        // Mounted external storage gives a path such as "/storage/emulated/0/Download/". Otherwise
        // the download cache directory is used with the same suffix.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            path = Environment.getDownloadCacheDirectory().getPath();
        }

        path += getDownloadSubdir();
        return path;
    }

    public static String guessFileName(String url, String contentDisposition,
            String mimeType) {
        // URLUtil picks a name from the Content-Disposition value, then the URL path, and uses the
        // MIME type to choose an extension.
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public static String getname_file() {
        // Produces "Video_" plus year-month-day-hour-minute-second joined by hyphens, then ".mp4".
        // hh is a 12-hour clock with no AM/PM marker, and two calls in the same second give the
        // same name.
        SimpleDateFormat d2 = new SimpleDateFormat(
                "yyyy-MM-dd-hh-mm-ss");

        StringBuilder sb3 = new StringBuilder();
        sb3.append("Video_");
        sb3.append(d2.format(new Date()));
        sb3.append(".mp4");

        Log.e("uuuuuuuuuuuuuuuuu",
                "sb3.toString()....." + sb3.toString());
        return sb3.toString();
    }

    public static String buildDownloadPath(String url) {
        // Null disposition and MIME type make the name depend on the URL alone. It is appended
        // after the trailing slash from getDownloadDirectory.
        String fileName = guessFileName(url, null, null);

        return getDownloadDirectory() + fileName;
    }

    /**
     * 获取某个文件的大小
     *
     * @param file 目标文件。
     */
    public static long getFileSize(File file) {
        // The size comes from the channel of an opened stream. A missing file or any error gives
        // 0, and a null file throws a NullPointerException that the outer catch turns into 0.
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    size = fis.getChannel().size();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        // An IOException from close reaches the outer catch, but size has already
                        // been set and is still returned.
                        fis.close();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 获取某个目录的大小
     *
     * @param dir 目标目录
     */
    public static long getDirectorySize(File dir) {
        // Sums file sizes recursively. Null or missing input gives 0, and a plain file also gives
        // 0 because listFiles returns null for it and the loop's exception is caught. An exception
        // partway keeps the partial sum.
        long size = 0;

        try {
            if (dir != null && dir.exists()) {
                File[] list = dir.listFiles();

                for (int i = 0; i < list.length; i++) {
                    if (list[i].isDirectory()) {
                        size = size + getDirectorySize(list[i]);
                    } else {
                        size = size + getFileSize(list[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 格式化文件大小为可阅读形式，以1024为分割单位。
     *
     * @param size 文件大小
     * @param si 未使用
     */
    public static String formatSize(long size, boolean si) {
        // Zero and negative sizes return "0" with no unit. This also keeps log10 from seeing zero
        // or a negative number; si is not read.
        if (size <= 0) {
            return "0";
        }
        // Indexed by the exponent, so 2097152 bytes give exponent 2 and 2097152 / 1048576 = 2,
        // shown as "2 M".
        String[] units = new String[] { "B", "KB", "M", "G"};
        int unit = 1024;

        // exponent is floor(log base 1024 of size), which picks the unit. Example: 1536 gives 1.058,
        // floored to 1, so 1536 / 1024 = 1.5 and the result is "1.5 KB". The pattern keeps at most
        // one decimal and groups thousands.
        int exponent = (int) (Math.log10(size) / Math.log10(unit));
        DecimalFormat df = new DecimalFormat("#,##0.#");

        double value = size / Math.pow(unit, exponent);
        return df.format(value) + " " + units[exponent];
    }

    /**
     * 获取url的扩展名。
     */
    public static String getFileExtension(String url) {
        String extension = "";
        if (!TextUtils.isEmpty(url)) {
            int frag = url.lastIndexOf('#');
            // Only a '#' after the first character is treated as a fragment; one at index 0 stays
            // in place.
            if (frag > 0) {
                url = url.substring(0, frag);
            }

            int queryFlag = url.lastIndexOf('?');
            String queryPart;
            // The query is kept for the fallback below: "/get?f=clip.webm" leaves the segment
            // "get" with no dot, so the extension "webm" is taken from the query.
            if (queryFlag > 0) {
                queryPart = url.substring(queryFlag, url.length());
                url = url.substring(0, queryFlag);
            } else {
                queryPart = "";
            }

            int filenamePos = url.lastIndexOf('/');
            if (filenamePos >= 0) {
                url = url.substring(filenamePos + 1);
            }

            if (!url.isEmpty()) {
                int dotPos = url.lastIndexOf('.');
                if (dotPos >= 0) {
                    extension = url.substring(dotPos + 1);
                } else {
                    dotPos = queryPart.lastIndexOf('.');
                    if (dotPos >= 0) {
                        extension = queryPart.substring(dotPos + 1);
                    } else {
                        extension = "";
                    }
                }
            }
        }

        return extension;
    }

    /**
     * 读取assets下的文件，已字符串的形式返回。
     *
     * @param context
     * @param filename
     */
    public static String readAssetAsString(Context context, String filename) {
        // Reads the asset with one read into a buffer sized by available() and decodes it as
        // UTF-8. Any IOException gives an empty string.
        String result = "";
        InputStream is;
        try {
            is = context.getResources().getAssets().open(filename);

            byte[] data = new byte[is.available()];
            is.read(data);
            is.close();
            result = new String(data, 0, data.length, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 复制文件。
     *
     * @param srcFileName 源文件。
     * @param distFileName 目标文件。
     * @return 0表示成功，-1 表示异常。
     */
    public static int copyFile(String srcFileName, String distFileName) {
        // An existing destination returns 0 at once, without copying or comparing contents. 0
        // means success and -1 means an exception occurred.
        if (fileExists(distFileName)) {
            return 0;
        }
        try {
            // A missing source throws FileNotFoundException, which the outer catch turns into -1.
            InputStream inStream = new FileInputStream(srcFileName); // 读入原文件
            FileOutputStream fs = null;
            try {
                // If the destination cannot be opened, the source stream opened above is closed
                // before -1 is returned.
                fs = new FileOutputStream(distFileName);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    inStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return -1;
            } catch (Throwable e) {
                try {
                    inStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return -1;
                }
                throw e;
            }

            int byteread = 0;
            byte[] buffer = new byte[1024];
            try {
                while ((byteread = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, byteread);
                }
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
                // An IOException from this close goes to the catch below, which returns -1.
                fs.close();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    inStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    fs.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }

        return 0;
    }



    /**
     *保存一个GZIP格式的文件
     * @param context
     * @param fileName 文件名。
     * @param content 内容。
     */
    public static void saveGzipFile(Context context, String fileName, byte[] content) {
        // openFileOutput with MODE_PRIVATE writes into the app's private files directory and
        // replaces any earlier content. loadGzipFile reads the same name back.
        GZIPOutputStream gzipFile = null;
        try {
            FileOutputStream fileOut = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            gzipFile = new GZIPOutputStream(fileOut);
            try {
                gzipFile.write(content);
                gzipFile.flush();
                try {
                    // Closing the gzip stream writes its trailer; without the close, flush alone
                    // does not complete the gzip data.
                    gzipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed gzip close skips the file's, so that is closed as well.
                try {
                    gzipFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                fileOut.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件读取字符串数组。
     */
    public static List<String> readLines(String path) {
        // Returns an empty list, never null, when the file is missing or cannot be opened.
        // readLine strips line terminators and keeps line order.
        BufferedReader reader = null;
        List<String> names = new ArrayList<String>();
        File f = new File(path);
        if (!f.exists()) {
            return names;
        }

        try {
            reader = new BufferedReader(new FileReader(f));
        } catch (IOException e1) {
            e1.printStackTrace();
            return names;
        }
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                names.add(line);
            }
            try {
                reader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            try {
                reader.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (Throwable e) {
            try {
                reader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

        return names;
    }

    /**
     * 将字符串数组写入文本文件。
     */
    public static void writeLines(List<String> list, String path) {
        // A null or empty list returns before FileWriter runs, so an existing file is left
        // untouched rather than emptied.
        if (list == null || list.size() == 0) {
            return;
        }

        FileWriter writer = null;

        try {
            // FileWriter replaces the file's content. Each element gets a trailing "\n", so
            // readLines returns the same list for elements that contain no line breaks.
            writer = new FileWriter(path);
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        try {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                writer.write(it.next() + "\n");
            }
            writer.flush();
            try {
                writer.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                writer.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (Throwable e) {
            try {
                writer.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Returns the decompressed bytes, or null when the file is missing or reading fails.
     * getFileStreamPath resolves the same private directory that openFileInput and saveGzipFile
     * use.
     */
    public static byte[] loadGzipFile(Context context, String fileName) {
        byte[] data = new byte[0];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPInputStream gzipIn = null;
        try {
            String path = context.getFileStreamPath(fileName).getAbsolutePath();
            File f = new File(path);
            if (!f.exists()) {
                return null;
            }

            // The GZIPInputStream constructor reads the header at once, so data that is not gzip
            // fails here with an IOException, and the catch below returns null.
            gzipIn = new GZIPInputStream(context.openFileInput(fileName));
            byte[] buffer = new byte[1024];
            int ins;
            try {
                // Decompressed chunks of up to 1024 bytes are added to baos until read returns -1.
                while ((ins = gzipIn.read(buffer, 0, 1024)) != -1) {
                    baos.write(buffer, 0, ins);
                }
                data = baos.toByteArray(); // 这个是GZIP解压得到数据
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                gzipIn.close();
                return null;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
                gzipIn.close();
                return null;
            } catch (IOException e) {
                try {
                    gzipIn.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return null;
            }
            try {
                gzipIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e1) {
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return data;
        }
    }


    /**
     * 解压缩功能.
     * 将sourceZipFilePath下的zip包解压到targetDirPath下.
     */
    public static synchronized boolean unzipFile(String sourceZipFilePath, String targetDirPath) {
        // Static synchronized shares the class lock with deleteFile and deleteFileRecursive, so
        // these three never run at once. Returns true only when every entry inside the target has
        // been written, and stops with false at the first I/O failure.
        ZipFile zipFile = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            zipFile = new ZipFile(sourceZipFilePath);
            Enumeration e = zipFile.entries();
            ZipEntry zipEntry = null;
            File targetDir = new File(targetDirPath);
            targetDir.mkdirs();
            while (e.hasMoreElements()) {
                zipEntry = (ZipEntry) e.nextElement();
                // Entries that resolve outside targetDir are skipped without changing the result.
                if (!isWithinDirectory(targetDir,
                        new File(targetDirPath + File.separator + zipEntry.getName()))) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    new File(targetDirPath + File.separator + zipEntry.getName()).mkdirs();
                    continue;
                }
                try {
                    bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                    return false;
                }
                try {
                    File targetFile = new File(targetDirPath + File.separator + zipEntry.getName());
                    File pareFile = targetFile.getParentFile();
                    // Creating missing parents lets "a/b.txt" be written even when the archive has
                    // no "a/" entry, which unzip does not do.
                    if (pareFile != null && !pareFile.exists()) {
                        pareFile.mkdirs();
                    }
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile), 2048);
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    try {
                        bufferedInputStream.close();
                    } catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                    return false;
                }
                try {
                    int readByte = 0;
                    byte[] buf = new byte[2048];
                    while ((readByte = bufferedInputStream.read(buf, 0, 2048)) != -1) {
                        bufferedOutputStream.write(buf, 0, readByte);
                    }
                    bufferedOutputStream.flush();
                    // Each entry's streams are closed before the next entry replaces them.
                    bufferedOutputStream.close();
                    bufferedInputStream.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                    try {
                        bufferedInputStream.close();
                    } catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                    zipFile.close();
                    return false;
                }
            }
            // If an entry failed earlier, this code is never reached, because that branch closes
            // zipFile itself and returns false.
            zipFile.close();
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private static boolean isWithinDirectory(File dir, File file) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so a name like "x/../../y" is
        // judged by where it really lands.
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The trailing separator stops "/data/out2/f" from matching base "/data/out". Only the
        // base itself or paths below it pass.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    public static synchronized void deleteFile(String directory){
    	// Takes the shared class lock, so it waits for any running unzipFile.
    	deleteFileRecursive(new File(directory));
    }
    
    public static synchronized void deleteFileRecursive(File f) {
        // A plain file is deleted at once, and listFiles then returns null for it. A directory's
        // children are removed by recursion before the directory itself, since a non-empty
        // directory cannot be deleted.
        if (f != null && f.exists()) {
            if (f.isFile()) {
                f.delete();
            }
            File[] files = f.listFiles();
            if (files != null && files.length != 0) {
                for (File child : files) {
                    deleteFileRecursive(child);
                }
                f.delete();
            }
            f.delete();
        }
    }
    
    /**
     *根据视频地址获取视频帧图片
     * @param videoPath 视频地址，可以是sd卡下的文件路径或者URL。
     */
    public static Bitmap getVideoFrame(String videoPath)
    {
    	MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    	try 
    	{
    		// The empty header map is passed along with the path or URL. getFrameAtTime with no
    		// argument returns a frame the retriever chooses as representative.
    		retriever.setDataSource(videoPath,new HashMap<String,String>());
    		return retriever.getFrameAtTime();
			} 
    	catch (IllegalArgumentException e)
			{
    		// A path the retriever rejects gives null. The finally block releases the retriever on
    		// every path, including after a successful return.
    		e.printStackTrace();
			}
    	finally
			{
    		try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
			}
    	return null;
    }

	/**
	 * 复制流。
	 * @param in 输入流。
	 * @param out 输出流。
	 */
	public static void copyStream(InputStream in, OutputStream out)
	{
		// Copies in 1024-byte chunks until read returns -1. Both streams are closed at the end,
		// even after an error, so callers must not use them afterwards.
		byte[] buffer = new byte[1024];
		int len;

			try
			{
				// A read of 0 bytes writes nothing and loops again; only -1 stops the copy.
				while ((len = in.read(buffer)) >= 0)
				{
					out.write(buffer, 0, len);
				}
				out.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();

			}
			finally
			{
				try
				{
					if (out != null)
					{
						out.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					if (in != null)
					{
						in.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
	}

	/**
	 * 把文件打包成zip
	 * @param listoffiles 需要打包的文件列表
	 * @param targetZipFilePath 目标zip文件
	 * @param dirPath 文件在压缩包的相对路径。
	 */
	
	public static void zipFiles(List<File> listoffiles, String targetZipFilePath, String dirPath)
	{
		ZipOutputStream zipfile = null;
		FileInputStream in = null;
		try
		{
			// Each file becomes the entry dirPath + separator + name, so "logs" and "/x/a.txt"
			// give "logs/a.txt". Two files with the same name make putNextEntry throw, which
			// closes the archive and skips the remaining files.
			zipfile = new ZipOutputStream(new FileOutputStream(new File(targetZipFilePath)));
			int i = 0;
			while (i < listoffiles.size())
			{
				in = new FileInputStream(listoffiles.get(i));
				zipfile.putNextEntry(new ZipEntry(dirPath + File.separator + listoffiles.get(i).getName()));
				int j;
				// Copies one byte per read and write call.
				while ((j = in.read()) != -1)
				{
					zipfile.write(j);
				}
				in.close();
				i++;
			}
			// Closing writes the zip's central directory, which the archive needs to be readable.
			zipfile.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			try
			{
				if (zipfile != null)
				{
					zipfile.close();
				}
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * 加载一个属性文件。
	 * @param context
	 * @param filePath 属性文件的路径。
	 * @return 属性类。
	 */
	public static Properties loadProperties( Context context , String filePath)
	{
		// Loads from the app's assets, not the file system. Any failure returns the empty
		// Properties, never null.
		Properties result = new Properties();
		InputStream istr=null;
		try
		{
			istr = context.getAssets().open(filePath);
			try
			{
				result.load(istr);
				istr.close();
				if(istr!=null)
				{
					try
					{
						istr.close();
					}
					catch (IOException e)
					{					
						e.printStackTrace();
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				try
				{
					istr.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
				
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if(istr!=null)
			{
				try
				{
					istr.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 读取一个属性文件中的值。
	 * @param context 
	 * @param filePath 属性文件的路径。
	 * @param key 键。
	 * @return 如果未读取到则返回空字符串。
	 */
	public static String readProperty( Context context  , String filePath , String key)
	{
		// Reopens and parses the whole asset on every call. A missing key or a missing file both
		// give "".
		Properties cfg = loadProperties(context, filePath);
		return cfg.getProperty(key, "");
	}	

	public static String getDownloadSubdir() {
		return DOWNLOAD_DIR_SUFFIX;
	}

	/**
	 * Example: storagePath "/mnt/sd", external files dir
	 * "/storage/emulated/0/Android/data/pkg/files" and root "/storage/emulated/0" give
	 * "/mnt/sd/Android/data/pkg/Download/". An empty storagePath returns null.
	 */
	public static String createExternalDownloadDir(Context context, String storagePath) {

		if (TextUtils.isEmpty(storagePath)) {
			return null;
		}

		String packageDirectoryPath = context.getExternalFilesDir(null).getAbsolutePath();
		if (!TextUtils.isEmpty(packageDirectoryPath)) {
			// Takes the part of the app's external files path after the storage root, dropping its
			// last segment. This relies on that path starting with the root.
			storagePath += packageDirectoryPath.substring(Environment.getExternalStorageDirectory()
					.getAbsolutePath().length(), packageDirectoryPath.lastIndexOf(File.separator))
					+ getDownloadSubdir();

			// createDirectory is attempted, and the path is returned whenever it is non-empty,
			// whatever createDirectory reports.
			if (!TextUtils.isEmpty(storagePath) && createDirectory(storagePath) || !TextUtils.isEmpty(storagePath)) {

				return storagePath;

			}

		}
		return null;

	}


	/**
	 * 将base64字符解码保存文件
	 *
	 * @param base64Code base64字符串。
	 * @param targetPath 目标文件路径。
	 */
	public static boolean decodeBase64ToFile(String base64Code, String targetPath) {
		// Null input returns false without touching the target. The target is created or truncated
		// before decoding, so input that fails to decode leaves an empty file and returns false.
		if (base64Code == null)
			return false;

		try {
			FileOutputStream out = new FileOutputStream(targetPath);
			try {
				byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
				for (int i = 0; i < buffer.length; ++i) {
					if (buffer[i] < 0)
						buffer[i] += 256;
				}
				out.write(buffer);
				out.flush();
				out.close();
			} catch (Exception e) {
				return false;
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 格式化速度。
	 * @param size
	 *            每秒字节数
	 * @return 如：100 B/s，100 KB/s，10 M/s。
	 */
	public static String formatSpeed(long size) {
		// Integer division truncates at each step: 1536 gives 1536 / 1024 = 1, so "1 KB/s", and
		// 3145728 gives 3072 then 3, so "3 M/s". Larger rates stay in M/s, and negative values
		// fall into B/s.
		long k = 1024;
		if (size < k) {
			return size + " B/s";
		} else {
			size = size / k;
			if (size < k) {
				return size + " KB/s";
			} else {
				size = size / k;
				return size+ " M/s";
			}
		}
	}
	
	
}
