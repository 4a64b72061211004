/*
 * Binds one task row on the downloaded page and handles taps on it. bind shows the title and the
 * formatted size, loads a thumbnail from the file path with Glide, and then wires the row's click
 * according to activity.selectionMode. In selection mode a tap toggles the task in
 * activity.downloadEntities, its str marker and the delete button. Otherwise a tap opens the
 * player when the file exists, or cancels the task when the file is gone.
 * DownloadGroupHolder_video_downloader also uses it as a delegate for header rows.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.common.AbsEntity;
import com.bumptech.glide.Glide;
import com.drasavik.videodownforfb.Activity_video_downloader.Download_VideoPlay_Activity_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.FileUtils_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.ServiceContext_video_downloader;
import com.drasavik.videodownforfb.R;

import java.io.File;

public class DownloadedItemHolder_video_downloader extends DownloadAdapter_video_downloader.ViewHolder {
    private AbsEntity currentEntity;
    private DownloadActivity activity;
    private View rootView;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_MINUTE = 60;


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

    /**
     * rootView is passed to the base class as itemView, so listeners set on either go to the same
     * view, and each bind replaces the last one.
     */
    public DownloadedItemHolder_video_downloader(DownloadActivity activity, View rootView) {
        super(activity, rootView);
        this.rootView = rootView;
        this.activity = activity;
    }

    @Override
    public void bind(final AbsEntity absEntity) {

        // An entity that is not a DownloadEntity is cast to DownloadGroupEntity, so only these two
        // kinds may be bound.
        setText(R.id.item_title, isDownloadEntity(absEntity) ? ((DownloadEntity) absEntity).getFileName() : ((DownloadGroupEntity) absEntity).getAlias());

        currentEntity = absEntity;
        setText(R.id.item_size, FileUtils_video_downloader.formatSize(absEntity.getFileSize(), false));


        if (isDownloadEntity(absEntity)) {
            final DownloadEntity entity = (DownloadEntity) absEntity;
            String url = entity.getUrl();

            if (!TextUtils.isEmpty(entity.getFilePath())) {
                try {
                    // Glide errors are printed and skipped so the rest of the row still binds.
                    Glide.with(ServiceContext_video_downloader.getInstance().getContext()).load(entity.getFilePath()).into((ImageView) itemView.findViewById(R.id.item_icon));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (!TextUtils.isEmpty(fileExtension)) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String type = mime.getMimeTypeFromExtension(fileExtension);
            }

        }


        // When the layout has no ck_del, this holder sets no click listener.
        final CheckBox box_check = itemView.findViewById(R.id.ck_del);
        if (box_check != null) {
            // The box ignores direct taps and the row listener toggles it instead, so the
            // checkbox, downloadEntities and str change together.
            box_check.setClickable(false);


            // The mode is read at bind time, so rows switch behavior only after they are rebound,
            // which the view does by setting a new adapter.
            if (activity.selectionMode) {


                itemView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {

                        if (box_check.isChecked()) {


                            box_check.setChecked(false);

                            // "no_select" makes onBindViewHolder render the row unchecked on a
                            // later bind. When the last task is removed, the delete button is
                            // disabled and greyed out.
                            activity.downloadEntities.remove(absEntity);

                            absEntity.setStr("no_select");

                            if (activity.downloadEntities.isEmpty()) {

                                TextView deleteView = activity.findViewById(R.id.tv_del);
                                deleteView.setClickable(false);
                                deleteView.setTextColor(Color.parseColor("#4c000000"));


                            }


                        } else {
                            box_check.setChecked(true);

                            // The checked state decides between add and remove, so a task is added
                            // once per check. "select" makes later binds render it checked.
                            activity.downloadEntities.add(absEntity);

                            absEntity.setStr("select");

                            TextView deleteView = activity.findViewById(R.id.tv_del);
                            deleteView.setClickable(true);
                            deleteView.setTextColor(Color.parseColor("#FF333333"));


                        }
                    }
                });


            } else {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses currentEntity, the entity from this holder's latest bind; a tap on
                        // a group entity does nothing.
                        if (!isDownloadEntity(currentEntity))
                            return;
                        File file = new File(((DownloadEntity) currentEntity).getFilePath());
                        if (file.exists()) {

                            try {
                                // The new-task flag lets the start work when that context is not
                                // an Activity. The videoplay extra holds the file path and the
                                // name extra holds the file name.
                                ServiceContext_video_downloader.getInstance().getContext()
                                        .startActivity(new Intent(ServiceContext_video_downloader.getInstance().getContext(), Download_VideoPlay_Activity_video_downloader.class)
                                                .putExtra("videoplay", ((DownloadEntity) currentEntity).getFilePath())
                                                .putExtra("name", ((DownloadEntity) currentEntity).getFileName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                // When the file is missing, the tap cancels the task by id through
                                // Aria instead.
                                Aria.download(ServiceContext_video_downloader.getInstance().getContext()).load(currentEntity.getId()).cancel(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });


            }


        }

    }

    private boolean isDownloadEntity(AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    @Override
    public void bindAdapter(DownloadAdapter_video_downloader adapter) {
        super.bindAdapter(adapter);
    }

}
