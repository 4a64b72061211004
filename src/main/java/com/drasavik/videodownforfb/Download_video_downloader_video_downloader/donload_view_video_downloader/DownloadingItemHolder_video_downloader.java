/*
 * Fills one row of the download list from an Aria AbsEntity, which is either a single
 * DownloadEntity or a DownloadGroupEntity. bind sets the title, a Glide thumbnail for single
 * files, the progress, the size text, the speed or pause text and the action icon, all chosen from
 * the entity's state. The listeners it wires depend on the activity's selectionMode flag. In
 * selection mode, checkbox and row taps add or remove the entity in activity.downloadEntities,
 * mark it through setStr and enable or dim the tv_del button. Otherwise an action-icon tap resumes
 * or stops a single download through Aria.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.bumptech.glide.Glide;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.FileUtils_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.ServiceContext_video_downloader;
import com.drasavik.videodownforfb.R;

import java.io.File;
import java.util.Locale;

/**
 * The row reads and changes state held by the owning DownloadActivity, so each bind sees that
 * activity's current selectionMode and selection list.
 */
public class DownloadingItemHolder_video_downloader extends DownloadAdapter_video_downloader.ViewHolder {
  /**
   * Source of selectionMode, the shared downloadEntities list, the tv_del view and the Application
   * passed to Aria.
   */
  public DownloadActivity activity;
    /**
     * The row view given at construction; only the non-selection branch of bind looks up the
     * action icon through it, while other lookups use itemView.
     */
    View rootView;

    /**
     * This override and the setter overrides down to setBackgroundResource forward their arguments
     * unchanged to the base ViewHolder and add no behavior.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void setProgress(int percent) {
        super.setProgress(percent);
    }

    @Override
    public void setTextResource(int viewId, int textResId) {
        super.setTextResource(viewId, textResId);
    }

    @Override
    public void setFormattedText(int viewId, int textResId, Object[] args) {
        super.setFormattedText(viewId, textResId, args);
    }

    @Override
    public void setClickListener(int viewId, View.OnClickListener listener) {
        super.setClickListener(viewId, listener);
    }

    @Override
    public void setText(int viewId, CharSequence text) {
        super.setText(viewId, text);
    }

    @Override
    public void setTag(int viewId, Object tag) {
        super.setTag(viewId, tag);
    }

    @Override
    public void setBackgroundResource(int id, int resId) {
        super.setBackgroundResource(id, resId);
    }

    /**
     * The activity and the row view go to the base constructor and are also kept here, because the
     * listeners built in bind need them later.
     */
    public DownloadingItemHolder_video_downloader(DownloadActivity activity, View rootView) {
        super(activity, rootView);
        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * Does nothing if the layout has no item_action view. The icon is tagged with the entity.
     * States not listed, such as cancel or complete, leave the previous image in place. For
     * STATE_FAIL the speed text is overwritten, so this must run after bind has set that text.
     */
    private void updateActionIcon(AbsEntity absEntity) {
        int state = absEntity.getState();
        ImageView icon = (ImageView) itemView.findViewById(R.id.item_action);
        if (icon != null) {
            icon.setTag(absEntity);
            switch (state) {
                case IEntity.STATE_FAIL:
                    TextView speed = (TextView) itemView.findViewById(R.id.item_speed);
                    speed.setText("download failed");
                    icon.setImageResource(R.drawable.ic_pause);
                    break;
                case IEntity.STATE_STOP:
                case IEntity.STATE_PRE:
                    icon.setImageResource(R.drawable.ic_pause);
                    break;
                case IEntity.STATE_WAIT:
                case IEntity.STATE_RUNNING:
                    icon.setImageResource(R.drawable.ic_downloading);
                    break;
            }
        }
    }

    @Override
    public void bind(final AbsEntity absEntity) {
        // Any entity that is not a DownloadEntity is cast to DownloadGroupEntity, so bind expects
        // only these two kinds.
        String title = isDownloadEntity(absEntity) ? ((DownloadEntity) absEntity).getFileName() : ((
                DownloadGroupEntity) absEntity).getAlias();
        setText(R.id.item_title, title);
        if (isDownloadEntity(absEntity)){
            DownloadEntity entity  = (DownloadEntity) absEntity;
            entity.getUrl();
            // The local file path is loaded as the thumbnail only when it is non-empty. Any
            // exception from Glide is printed and swallowed, so the rest of the row still binds.
            if (!TextUtils.isEmpty(entity.getFilePath())) {
                try {
                    Glide.with(ServiceContext_video_downloader.getInstance().getContext())
                            .load(entity.getFilePath())
                            .into((ImageView) itemView.findViewById(R.id.item_icon));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        setProgress(absEntity.getPercent());
        Log.e("uuuuuuuuuuu","absEntity.getPercent():cc:::::"+absEntity.getPercent());
        // A file size of zero or less counts as unknown and shows the unknown string; otherwise
        // the text is the formatted downloaded amount, a slash, then the formatted total.
        if (absEntity.getFileSize() > 0){
            setText(R.id.item_percent, (FileUtils_video_downloader.formatSize(absEntity.getCurrentProgress(), false)
                    + "/" + FileUtils_video_downloader.formatSize(absEntity.getFileSize(), false)));
        }else {
            setTextResource(R.id.item_percent, R.string.unknown);
        }

        // Only STATE_STOP shows the pause string; every other state shows the formatted speed,
        // which updateActionIcon then replaces for STATE_FAIL.
        if (absEntity.getState() == IEntity.STATE_STOP) {
            setTextResource(R.id.item_speed, R.string.download_pause);
        } else {
            setText(R.id.item_speed, FileUtils_video_downloader.formatSpeed(absEntity.getSpeed()));
        }
        updateActionIcon(absEntity);

        // If the layout has no ck_del checkbox, no listeners are set or cleared in either mode.
        final CheckBox ckCheckBox = itemView.findViewById(R.id.ck_del);
        if (ckCheckBox != null) {
            // selectionMode picks the row's mode: selection for deletion, or pause and resume through
            // the action icon.
            if (activity.selectionMode) {
                ckCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checkbox and the row click both toggle the selection, keeping
                        // activity.downloadEntities, the entity's setStr mark and the delete
                        // button in step. A tapped box has already toggled itself, so here an
                        // unchecked box means it was just unchecked.
                        if (!ckCheckBox.isChecked()){
                            ckCheckBox.setChecked(false);
                            activity.downloadEntities.remove(absEntity);
                            absEntity.setStr("no_select");
                            if (activity.downloadEntities.isEmpty()) {
                                TextView ddel = activity.findViewById(R.id.tv_del);
                                ddel.setClickable(false);
                                ddel.setTextColor(Color.parseColor("#4c000000"));
                            }
                        }else {
                            ckCheckBox.setChecked(true);
                            activity.downloadEntities.add(absEntity);
                            absEntity.setStr("select");
                            TextView ddel = activity.findViewById(R.id.tv_del);
                            ddel.setClickable(true);
                            ddel.setTextColor(Color.parseColor("#FF333333"));

                        }

                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row itself was tapped, so the checkbox has not toggled yet; this
                        // branch shows it and flips it by hand. Example: if the box was checked,
                        // it becomes unchecked, the entity leaves downloadEntities and is marked
                        // no_select, and if the list is now empty tv_del becomes unclickable and
                        // dimmed.
                        ckCheckBox.setVisibility(View.VISIBLE);
                        if (ckCheckBox.isChecked()){
                            ckCheckBox.setChecked(false);
                            activity.downloadEntities.remove(absEntity);
                            absEntity.setStr("no_select");
                            if (activity.downloadEntities.isEmpty()) {
                                TextView ddel = activity.findViewById(R.id.tv_del);
                                ddel.setClickable(false);
                                ddel.setTextColor(Color.parseColor("#4c000000"));
                            }
                        }else {
                            // Selecting any one row is enough to make tv_del clickable and dark
                            // again.
                            ckCheckBox.setChecked(true);
                            activity.downloadEntities.add(absEntity);
                            absEntity.setStr("select");
                            TextView ddel = activity.findViewById(R.id.tv_del);
                            ddel.setClickable(true);
                            ddel.setTextColor(Color.parseColor("#FF333333"));

                        }


                    }
                });

            }else {
                // Outside selection mode only the action icon reacts, and only for a single
                // DownloadEntity; group rows ignore taps. A row bound before in selection mode
                // drops its selection listeners.
                ckCheckBox.setOnClickListener(null);
                itemView.setOnClickListener(null);
                // Looked up through rootView and cast without a null check, so this branch assumes
                // item_action exists in the row.
                ImageView icon = (ImageView) rootView.findViewById(R.id.item_action);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isDownloadEntity(absEntity)) {
                            // v is the tapped icon itself, and View.findViewById returns the view
                            // itself when its own id matches, so the same ImageView is passed on.
                            toggleDownload((ImageView) v.findViewById(R.id.item_action), (DownloadEntity) absEntity);
                        }
                    }
                });
            }


        }


    }

    /**
     * The extension is the lowercased text after the last dot in the file name; for "clip.MP4"
     * that is "mp4". A name with no dot gives the whole name, because lastIndexOf returns -1. The
     * result is download_icon1 whatever the extension.
     */
    public static int getFileIconResource(String filePath) {
        File file = new File(filePath);
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length())
                .toLowerCase(Locale.getDefault());
        if (extension.equals("3gp")) {
        }
        if (extension.equals("mp4")) {
        }
        return R.drawable.download_icon1;
    }

    /**
     * STATE_FAIL, STATE_STOP and STATE_PRE resume; STATE_WAIT and STATE_RUNNING stop; any other
     * state does nothing. The icon and speed text change before the Aria call, so the row reflects
     * the request at once.
     */
    public void toggleDownload(ImageView downloadIcon, DownloadEntity downloadEntity) {
        int state = downloadEntity.getState();
        TextView speed = (TextView) itemView.findViewById(R.id.item_speed);
        switch (state) {
            case IEntity.STATE_FAIL:
            case IEntity.STATE_STOP:
            case IEntity.STATE_PRE:
                speed.setText(FileUtils_video_downloader.formatSpeed(downloadEntity.getSpeed()));
                downloadIcon.setImageResource(R.drawable.ic_downloading);

                // Aria looks up the task by the entity's id and uses the Application rather than
                // the activity as its context. Any later state change comes from Aria, not from
                // this holder.
                Aria.download(activity.getApplication()).load(downloadEntity.getId()).resume();
                break;
            case IEntity.STATE_WAIT:
            case IEntity.STATE_RUNNING:
                downloadIcon.setImageResource(R.drawable.ic_pause);
                speed.setText("Download Pause");
                // Stopping here only asks Aria to stop; the entity's stored state is not changed
                // in this method.
                Aria.download(activity.getApplication()).load(downloadEntity.getId()).stop();
                break;
            // A cancelled download ignores taps, and its icon and text stay as they are.
            case IEntity.STATE_CANCEL:
                break;
        }
    }

    @Override
    public void bindAdapter(DownloadAdapter_video_downloader adapter) {
        // Forwards to the base class only; any adapter bookkeeping lives there.
        super.bindAdapter(adapter);
    }

    /**
     * True only for single downloads; group entities and null give false, since instanceof is
     * false for null.
     */
    public boolean isDownloadEntity(AbsEntity absEntity) {
        return absEntity instanceof DownloadEntity;
    }
}
