/*
 * Describes one node in a directory tree for DirectoryManager_video_downloader: a name, an id that
 * defaults to -1, a parent link and an optional maximum file age. The add and remove methods keep
 * the parent links in step with the children collection, which stays null until the first child is
 * added.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class Directory_video_downloader {
    private Directory_video_downloader parent;
    private String name;
    private int id;
    /**
     * Null until the first addChild call. getChildren returns it as it is, so callers must handle
     * null.
     */
    private Collection<Directory_video_downloader> children;
    private boolean hasMaxAge;
    private long maxAge;

    public Directory_video_downloader(String name, Directory_video_downloader parent) {
        this.parent = null;
        this.id = -1;
        this.hasMaxAge = false;
        this.maxAge = -1L;
        this.name = name;
        this.parent = parent;
    }

    public String getName() {
        return this.name;
    }

    public Directory_video_downloader getParent() {
        return this.parent;
    }

    public Collection<Directory_video_downloader> getChildren() {
        return this.children;
    }

    /**
     * The child's parent field is overwritten with this node. A child passed twice is added twice.
     */
    public void addChild(Directory_video_downloader child) {
        if(this.children == null) {
            this.children = new ArrayList();
        }

        child.parent = this;
        this.children.add(child);
    }

    public void addChildren(Collection<Directory_video_downloader> children) {
        if(children != null && children.size() != 0) {
            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
                Directory_video_downloader child = (Directory_video_downloader)iterator.next();
                this.addChild(child);
            }
        }

    }

    /**
     * A max age of zero or less leaves the child without one: hasMaxAge stays false and maxAge
     * stays -1, so DirectoryManager_video_downloader never prunes it. Passing 86,400,000 gives the
     * child that age in milliseconds, the unit isExpired compares against.
     */
    public void addChildDirectory(int id, String name, long maxAge) {
        Directory_video_downloader dir = new Directory_video_downloader(name, this);
        dir.setId(id);
        if(maxAge > 0L) {
            dir.setMaxAge(maxAge);
            dir.setHasMaxAge(true);
        }

        this.addChild(dir);
    }

    /**
     * Clears each child's parent link before emptying the collection, so removed nodes no longer
     * resolve a parent path.
     */
    public void removeChildren() {
        if(!isEmpty(this.children)) {
            Iterator iterator = this.children.iterator();

            while(iterator.hasNext()) {
                Directory_video_downloader child = (Directory_video_downloader)iterator.next();
                child.parent = null;
            }

            this.children.clear();
        }

    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean hasMaxAge() {
        return this.hasMaxAge;
    }

    public void setHasMaxAge(boolean hasMaxAge) {
        this.hasMaxAge = hasMaxAge;
    }

    public long getMaxAge() {
        return this.maxAge;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }
}
