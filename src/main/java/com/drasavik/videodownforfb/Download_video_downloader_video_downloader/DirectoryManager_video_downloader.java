/*
 * Turns a tree of Directory_video_downloader descriptions into real folders and remembers each
 * created folder by its id. The constructor registers this object with the
 * DirectoryContext_video_downloader as its creator. createDirectory then makes a node's folder,
 * optionally prunes expired files, stores the File in directoriesById and recurses into the
 * children. getDirectory and getDirectoryPath answer later lookups from that registry.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import android.util.SparseArray;

import com.drasavik.videodownforfb.interfaces_video_downloader.IDirectoryCreator_video_downloader;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public final class DirectoryManager_video_downloader implements IDirectoryCreator_video_downloader
{
    private DirectoryContext_video_downloader directoryContext;
    private SparseArray<File> directoriesById;

    public DirectoryManager_video_downloader(DirectoryContext_video_downloader directoryContext_video_downloader)
    {
        this.directoriesById = new SparseArray(10);
        this.directoryContext = directoryContext_video_downloader;
        this.directoryContext.setDirectoryCreator(this);
    }

    public boolean isAvailable()
    {
        return this.directoryContext.isAvailable();
    }

    /**
     * Negative ids, such as the -1 default of an unset id, give null, and so do ids that were
     * never registered.
     */
    public File getDirectory(int id)
    {
        return id >= 0 && this.directoriesById.size() != 0 ? this.directoriesById.get(id): null;
    }

    public String getDirectoryPath(int id)
    {
        File directory = this.getDirectory(id);
        return directory == null ? null : directory.getAbsolutePath();
    }

    /**
     * Only regular files directly inside the directory are removed; subfolders and their contents
     * are left alone. listFiles gives null when the path is not a readable directory, and isEmpty
     * treats that as nothing to delete.
     */
    private void deleteOldFiles(File directory, final long maxAge)
    {
        final File[] files = directory.listFiles(new FileFilter()
        {
            public boolean accept(File file)
            {
                return file.isFile() && DirectoryManager_video_downloader.isExpired(file, maxAge);
            }
        });

        if(!isEmpty(files))
        {
            int count = files.length;

            for(int i = 0; i < count; ++i)
            {
                File file = files[i];
                file.delete();
            }
        }
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isExpired(File file, long maxAge)
    {
        // Now is rounded down to a whole second. At 12,345 ms it becomes 12,000, so a file
        // modified at 2,000 with maxAge 10,000 has an elapsed time of 10,000 and counts as
        // expired. A modification time in the future gives a negative elapsed time, which also
        // counts as expired.
        long timeStamp = System.currentTimeMillis() / 1000L * 1000L;
        long elapsedTime = timeStamp - file.lastModified();
        return elapsedTime < 0L || elapsedTime >= maxAge;
    }

    @Override
    public boolean createDirectory(Directory_video_downloader directory_video_downloader, boolean expire) throws IOException {
        Directory_video_downloader parent = directory_video_downloader.getParent();
        // A root's name is used as its full path. A child's path joins its parent's registered
        // path, which throws if the parent was never registered.
        String directory = parent == null ? directory_video_downloader.getName() : this.getDirectory(parent.getId()).getAbsolutePath() + File.separator + directory_video_downloader.getName();
        File file = new File(directory.trim());
        Iterator iterator;
        if(!file.exists()) {
            FileUtils_video_downloader.deleteDir(file);
            file.mkdirs();
        } else if(expire && directory_video_downloader.hasMaxAge()) {
            this.deleteOldFiles(file, directory_video_downloader.getMaxAge());
        }
        // A new or existing directory is registered, and so are all its children; false when
        // the directory could not be made.
        if(file.isDirectory()) {
            this.directoriesById.put(directory_video_downloader.getId(), file);
            Collection children = directory_video_downloader.getChildren();
            if(children != null) {
                iterator = children.iterator();

                while(iterator.hasNext()) {
                    Directory_video_downloader child = (Directory_video_downloader)iterator.next();
                    this.createDirectory(child, true);
                }
            }
            return true;
        }

        return false;
    }
}
