/*
 * Shows a fixed list of already-inflated views as ViewPager pages. A page is added to the
 * container when the pager instantiates it and removed when it is destroyed, and the page view
 * itself serves as the key object.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages are ready-made views; titles are matched to pages by position.
 */
public class TabViewPagerAdapter_video_downloader extends PagerAdapter {
    private final List<View> pages;
    private final String[] titles;

    public TabViewPagerAdapter_video_downloader(List<View> pages, String[] titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // titles must have at least this many entries, or getPageTitle throws
        // ArrayIndexOutOfBoundsException.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // The same view instance comes back each time, so destroyItem must have removed it before
        // it can be added again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
