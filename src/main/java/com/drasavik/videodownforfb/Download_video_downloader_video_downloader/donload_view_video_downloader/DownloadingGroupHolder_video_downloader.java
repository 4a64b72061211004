/*
 * Row holder for the header of the downloading page. It shares its root view with a
 * DownloadingItemHolder_video_downloader and forwards binding to it, handling only the
 * R.id.item_group title text itself.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.core.common.AbsEntity;
import com.drasavik.videodownforfb.R;

public class DownloadingGroupHolder_video_downloader extends DownloadAdapter_video_downloader.ViewHolder {
    DownloadingItemHolder_video_downloader itemHolder;



    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void setFormattedText(int resourceId, int stringId, Object... args) {
        super.setFormattedText(resourceId, stringId, args);
    }

    @Override
    public void setBackgroundResource(int resourceId, int color) {
        super.setBackgroundResource(resourceId, color);
    }

    public DownloadingGroupHolder_video_downloader(DownloadActivity activity, View rootView) {
        super(activity, rootView);
        // The delegate is built on the same root view, so everything it binds lands in this row.
        this.itemHolder = new DownloadingItemHolder_video_downloader(activity, rootView);
    }

    @Override
    public void setText(int resourceId, CharSequence text) {
        // Only item_group is set here, without a null check, so the layout must contain it; other
        // ids go to the delegate.
        if (resourceId == R.id.item_group) {
            ((TextView) this.itemView.findViewById(resourceId)).setText(text);
        } else {
            this.itemHolder.setText(resourceId, text);
        }
    }

    @Override
    public void bind(AbsEntity absEntity) {
        this.itemHolder.bind(absEntity);
    }

    @Override
    public void bindAdapter(DownloadAdapter_video_downloader adapter) {
        this.itemHolder.bindAdapter(adapter);
    }
}
