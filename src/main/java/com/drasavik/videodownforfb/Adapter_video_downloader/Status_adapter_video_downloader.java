/*
 * Lists status media files in a RecyclerView, each row showing a Glide thumbnail, the name, the
 * size and a play badge. A tap opens an image full screen or starts the video player activity.
 * Rows from the WhatsApp status location get a download button whose icon switches once the
 * destination copy exists; other rows get an overflow menu for play, delete, share, properties and
 * rename. The menu actions change the shared static status list in place and then notify the
 * adapter, so the rows and the files stay in step. While multi-select is on, a tap toggles the
 * row's selection instead.
 */
package com.drasavik.videodownforfb.Adapter_video_downloader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Selection;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasavik.videodownforfb.Activity_video_downloader.Download_VideoPlay_Activity_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.Image_Screen_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.Whasapp_status_video_downloader;
import com.drasavik.videodownforfb.Dialog_video_downloader.download_file_util_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.WAStatus_video_downloader;
import com.drasavik.videodownforfb.R;

import java.io.File;
import java.util.ArrayList;

public class Status_adapter_video_downloader extends RecyclerView.Adapter<Status_adapter_video_downloader.WA_StatusViewHolder> {
    private static final String TAG = "Status_adapter";
    public Context mContext;
    /**
     * Static, so every adapter instance and every reader of this field see the list passed to the
     * most recent constructor; the menu actions below remove and rename entries in it directly.
     */
    public static ArrayList<WAStatus_video_downloader> mWAStatusesList;
    /**
     * Compared case-insensitively with the WhatsApp status location in bindItem to choose between
     * the download button and the overflow menu.
     */
    public String mWhoIs = "";
    /**
     * When non-null, its title shows the selected count, and it is finished as soon as the
     * selection becomes empty.
     */
    ActionMode actionMode;
    /**
     * While true, a row tap toggles selection instead of opening the file.
     */
    boolean multiSelect;
    int mediaType;
    /**
     * Holds adapter positions, not list items, so each entry refers to a row by the index it had
     * when tapped.
     */
    ArrayList<Integer> selectedItem = new ArrayList<>();


    /**
     * When mediaType is 0 (the images page), the play button is hidden for every row at bind.
     */
    public Status_adapter_video_downloader(Context context, ArrayList<WAStatus_video_downloader> waStatusesList, String whoIs, int mediaType) {
        mContext = context;
        mWAStatusesList = waStatusesList;
        mWhoIs = whoIs;
        this.mediaType = mediaType;

    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only hands back a
     * recycled holder for the same position, and onCreateViewHolder receives the position as
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + position);
        return position;
    }

    @Override
    public Status_adapter_video_downloader.WA_StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's context and not attached, since RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_wa_status_list, parent, false);
        Log.e("kkkkkkkkkkkkk", "onCreateViewHolder.........." + viewType);
        return new WA_StatusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final Status_adapter_video_downloader.WA_StatusViewHolder waStatusViewHolder, final int position) {
        Log.e("kkkkkkkkkkkkk", "onBindViewHolder.........." + position);
        // Runs before the visibility rule below, so the mediaType play button choice overrides
        // the MIME-based one set inside bindItem.
        waStatusViewHolder.bindItem(mWAStatusesList.get(position));
        if (mediaType == 0) {
            waStatusViewHolder.play_btn.setVisibility(View.GONE);
        } else {
            waStatusViewHolder.play_btn.setVisibility(View.VISIBLE);
        }
        // The listener captures the position as bound; with multiSelect off it opens the file,
        // otherwise it toggles the row's selection.
        waStatusViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("kkkkkkkkkkkkk", "setOnClickListener.........." + position);
                if (multiSelect)
                    setSelectedItem(position);
                else {
                    openStatus(Status_adapter_video_downloader.this, position, waStatusViewHolder, view);
                }

            }

        });

    }

    /**
     * Toggles the row in selectedItem, redraws it, then updates or closes the action mode.
     */
    private void setSelectedItem(int position) {
        Log.i("setSelectedItem", "setSelectedItem: " + selectedItem.toString());
        if (multiSelect) {
            if (selectedItem.contains(position)) {
                // The Integer cast selects remove(Object): with selectedItem [3, 5] and position
                // 5, the value 5 is removed, whereas remove(int) would try index 5 and throw.
                selectedItem.remove((Integer) position);

            } else {
                selectedItem.add(position);
            }
        }
        // The row is redrawn even when multiSelect is off and nothing changed.
        notifyItemChanged(position);
        if (actionMode != null) {
            actionMode.setTitle(selectedItem.size() + " selected");
            // Removing the last selected row ends the action mode, e.g. going from "1 selected" to
            // 0 finishes it.
            if (selectedItem.size() == 0)
                actionMode.finish();
        }

    }

    /**
     * Images open full screen; any other or unknown MIME type starts the video player with the
     * file path and the position.
     */
    public void openStatus(Status_adapter_video_downloader status_adapter_video_downloader, int position, Status_adapter_video_downloader.WA_StatusViewHolder waStatusViewHolder, View view) {
        String mimeType = download_file_util_video_downloader.getMimeType(new File(mWAStatusesList.get(position).getFilePath()));
        Log.e("kkkkkkkkkkkkk", "downloadVideo/...............str.....mimeTypemimeTypemimeType......" + mimeType);
        if (mimeType != null && mimeType.contains("image")) {
            waStatusViewHolder.openInFullScreen(mWAStatusesList.get(position));

        } else {
            mContext.startActivity(new Intent(mContext, Download_VideoPlay_Activity_video_downloader.class)
                    .putExtra("videoplay", mWAStatusesList.get(position).getFilePath())
                    .putExtra("pos", position));
        }

    }

    @Override
    public int getItemCount() {
        Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + mWAStatusesList.size());
        // Reads the static list, so a removal in deleteDownloadedFile shows up in the count at
        // once.
        return mWAStatusesList.size();
    }

    /**
     * Holds one row's views and carries the per-row actions, which act on the item at
     * getAdapterPosition() when they run.
     */
    public class WA_StatusViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvStatusTitle, mTvFileSize, stutus;
        private ImageView mImgThumb, mImgIcChecked, play_btn;
        public ImageView mImgIcDownload, more, mDelete;
        RelativeLayout cardview;



        public WA_StatusViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Fills the row from one status item and wires its download and menu buttons;
         * onBindViewHolder calls it before applying the mediaType play-button rule.
         */
        public void bindItem(final WAStatus_video_downloader WAStatus) {

            mTvStatusTitle.setText(WAStatus.getFileName());
            // Only rows in the WhatsApp status location can be downloaded; they hide the overflow
            // menu and the checked mark.
            if (mWhoIs.equalsIgnoreCase(Whasapp_status_video_downloader.WHATSAPP_STATUSES_LOCATION)) {
                mImgIcDownload.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
                mImgIcChecked.setVisibility(View.GONE);

                // The second icon marks a status whose copy already exists at its destination
                // path; otherwise the first icon is shown.
                if (new File(WAStatus.getDestPath()).exists())
                    mImgIcDownload.setImageResource(R.drawable.download_icon2);
                else
                    mImgIcDownload.setImageResource(R.drawable.download_icon1);

                mImgIcDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mediaType == 0) {


                            download_file_util_video_downloader downloadFileUtil = new download_file_util_video_downloader();
                            downloadFileUtil.downloadFile(WAStatus.getFilePath(), WAStatus.getFileName(), itemView.getContext());

                        } else {

                            download_file_util_video_downloader downloadFileUtil = new download_file_util_video_downloader();
                            downloadFileUtil.downloadFile(WAStatus.getFilePath(), WAStatus.getFileName(), itemView.getContext());

                        }


                        // Set once the copy exists, as at bind.
                        if (new File(WAStatus.getDestPath()).exists())
                            mImgIcDownload.setImageResource(R.drawable.download_icon2);

                    }
                });
            } else {
                // All other rows get the overflow menu instead of the download button.
                mImgIcDownload.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);


            }

            // Glide decodes the thumbnail from the local file path.
            Glide.with(itemView.getContext()).load(new File(WAStatus.getFilePath())).into(mImgThumb);
            mTvStatusTitle.setText(WAStatus.getFileName());
            // The MIME type here is read from the list item at getAdapterPosition(), not from the
            // WAStatus argument; when getMimeType returns null, the play button keeps whatever
            // visibility it had.
            String mimeType1 = download_file_util_video_downloader.getMimeType(new File(mWAStatusesList.get(getAdapterPosition()).getFilePath()));
            if (mimeType1 != null) {
                if (mimeType1.contains("image")) {
                    play_btn.setVisibility(View.GONE);
                } else {
                    play_btn.setVisibility(View.VISIBLE);
                }
            }


            mTvFileSize.setText(WAStatus.getFileSize());
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to the overflow button and built from
                    // R.menu.popup_menu; each choice acts on the row's adapter position at click
                    // time.
                    PopupMenu popup = new PopupMenu(mContext, more);
                    popup.inflate(R.menu.popup_menu);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            if (itemId == R.id.plaay) {

                                String mimeType = download_file_util_video_downloader.getMimeType(new File(mWAStatusesList.get(getAdapterPosition()).getFilePath()));
                                Log.e("kkkkkkkkkkkkk", "downloadVideo/...............str.....mimeTypemimeTypemimeType......" + mimeType);

                                // Unlike openStatus, this path also treats a MIME type containing
                                // "gif" as an image to show full screen.
                                if (mimeType != null && (mimeType.contains("image") || mimeType.contains("gif"))) {
                                    openInFullScreen(mWAStatusesList.get(getAdapterPosition()));
                                } else {
                                    mContext.startActivity(new Intent(mContext, Download_VideoPlay_Activity_video_downloader.class)
                                            .putExtra("videoplay", mWAStatusesList.get(getAdapterPosition()).getFilePath())
                                            .putExtra("pos", getAdapterPosition()));
                                }


                            } else if (itemId == R.id.delete) {
                                deleteDownloadedFile(getAdapterPosition());


                            } else if (itemId == R.id.share) {
                                shareVideo(mWAStatusesList.get(getAdapterPosition()).getFilePath());


                            }

                            else if (itemId == R.id.property) {
                                showDialog(mContext,getAdapterPosition());

                            } else {
                                renameFile(getAdapterPosition());
                            }

                            // Returning false reports the menu click as not consumed.
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * Shows a title-less, cancelable properties dialog for the item at the given position,
         * filling its name, path, size and status type into the layout's fields.
         */
        public void showDialog(Context context, int position) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.propertydialog);
            dialog.setCancelable(true);
            TextView filename;
            TextView path;
            TextView size;
            TextView time;
            TextView type;
            TextView title;
            TextView resolution;
            filename = dialog.findViewById(R.id.filename);
            path = dialog.findViewById(R.id.path);
            type = dialog.findViewById(R.id.type);
            resolution = dialog.findViewById(R.id.resoulution);
            title = dialog.findViewById(R.id.title);
            size = dialog.findViewById(R.id.size);
            time = dialog.findViewById(R.id.time);


            // The labels are set in code; the "Size" label goes on the view with id resoulution,
            // while the size value goes to the size view.
            type.setText("Type          :");
            resolution.setText("Size          :");

            WAStatus_video_downloader WAStatus = mWAStatusesList.get(position);
            filename.setText(WAStatus.getFileName());
            title.setText(WAStatus.getFileName());

            path.setText(WAStatus.getFilePath());
            size.setText(WAStatus.getFileSize());
            // The time field displays the item's status type string.
            time.setText(WAStatus.getStatusType());


            // The dialog is sized from the screen: on a 1080 x 2340 display it becomes 918 x 1404
            // pixels, 85% of the width and 60% of the height.
            double widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
            double heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout((int) (widthPixels * 0.85d), (int) (heightPixels * 0.6d));

            dialog.show();

        }

        /**
         * Asks for confirmation, then deletes the file first; only when File.delete() returns true
         * are the list entry removed and the adapter notified, so a failed delete leaves both as
         * they were and shows no toast.
         */
        private void deleteDownloadedFile(int pos) {
            new AlertDialog.Builder(mContext).setMessage("Are you sure want to Delete")
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (new File(mWAStatusesList.get(pos).getFilePath()).delete()) {
                                mWAStatusesList.remove(pos);
                                notifyItemRemoved(pos);
                                Toast.makeText(mContext, "Delete sucessfully", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null).show();

        }

        /**
         * Shares the file through the system chooser with a content URI from FileProvider, using
         * the file's MIME type or "video/mp4" when none can be found.
         */
        private void shareVideo(String path) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                String mimeType = download_file_util_video_downloader.getMimeType(new File(path));
                intent.setType(mimeType != null ? mimeType : "video/mp4");

                // The authority must match the provider declared in the app manifest;
                // getUriForFile throws IllegalArgumentException for a path outside the provider's
                // configured roots, and the catch below only prints it.
                Uri uri = FileProvider.getUriForFile(mContext, "com.drasavik.videodownforfb.fileProvider", new File(path));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                mContext.startActivity(Intent.createChooser(intent, "Share Using"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Opens a dialog to rename the file at the given position, keeping it in the same
         * directory and refusing a blank name or one that already exists.
         */
        public void renameFile(int position) {


            final String path1 = String.valueOf(mWAStatusesList.get(position).getFilePath());
            String fileName = mWAStatusesList.get(position).getFileName();
            // The extension is stripped for editing; on confirm an image or a file of unknown MIME
            // type keeps it, and a video takes .mp4.
            final String baseName = fileName.substring(0, fileName.lastIndexOf('.'));
            Log.d("uuuuuuuuuuuuuu", "uuuuu.....path1.....path1....uuuuuuuuuu" + path1);


            final EditText edittext = new EditText(mContext);
            edittext.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            edittext.setText(baseName);
            edittext.setCursorVisible(true);
            // The cursor goes to the end of the prefilled name: for "clip.mp4" the text is "clip"
            // and the selection lands at index 4.
            int pos = baseName.length();
            Selection.setSelection(edittext.getText(), pos);


            new android.app.AlertDialog.Builder(mContext)
                    .setView(edittext)
                    .setMessage("Type new name:")

                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                    String newName = edittext.getText().toString();
                                    // Only an exactly empty string is rejected; the early return
                                    // also skips hiding the keyboard and refreshing the row below.
                                    if (newName.equals("")) {
                                        Toast.makeText(mContext, "Name cannot be blank", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        File file = new File(path1);
                                        File file1;
                                        // The type is looked up again from the row's current
                                        // adapter position, not from path1.
                                        String mimeType1 = download_file_util_video_downloader.getMimeType(new File(mWAStatusesList.get(getAdapterPosition()).getFilePath()));
                                        if (mimeType1 == null || mimeType1.contains("image")) {
                                            // The new file stays in the same directory:
                                            // "/a/b/old.png" renamed to "new" becomes
                                            // "/a/b/new.png".
                                            file1 = new File(path1.substring(0, path1.lastIndexOf("/") + 1) + newName + fileName.substring(fileName.lastIndexOf('.')));

                                        } else if (mimeType1.contains("gif")) {
                                            file1 = new File(path1.substring(0, path1.lastIndexOf("/") + 1) + newName + ".gif");

                                        } else {
                                            file1 = new File(path1.substring(0, path1.lastIndexOf("/") + 1) + newName + ".mp4");
                                        }

                                        Log.d("uuuuuuuuuuuuuu", "uuuuu.....oldfile.........uuuuuuuuuu " + file);

                                        // An existing target is never overwritten; the user gets a
                                        // toast and the original file stays.
                                        if (file1.exists())
                                            Toast.makeText(mContext, "File name already exists", Toast.LENGTH_LONG).show();
                                        else {
                                            if (file.renameTo(file1)) {
                                                // Updating the model's name and path makes later
                                                // play, share and delete actions use the renamed
                                                // file.
                                                mWAStatusesList.get(position).mFileName = file1.getName();
                                                mWAStatusesList.get(position).mFilePath = file1.getPath();
                                                Toast.makeText(mContext, "Rename sucessfully", Toast.LENGTH_SHORT).show();
                                                Log.d("uuuuuuuuuuuuuu", "getName ::: " + file1.getName());
                                                Log.d("uuuuuuuuuuuuuu", "getPath ::: " + file1.getPath());

                                            } else {
                                                Toast.makeText(mContext, "File can't be renamed.", Toast.LENGTH_LONG).show();
                                            }
                                        }


                                        // Redraws all rows so the new name appears; the row is
                                        // refreshed once more after the keyboard is hidden.
                                        notifyDataSetChanged();
                                        try {
                                            Log.d("uuuuuuuuuuuuuu", "uuuuu.....newfile.........uuuuuuuuuu ::: " + file1);

                                            // Asks the media scanner to scan the new path; any
                                            // exception is only printed.
                                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Hides the soft keyboard opened for the EditText, then
                                    // refreshes the row at the original position.
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);


                                    notifyItemChanged(position);
                                }
                            }).

                    setNegativeButton("CANCEL",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).

                    create().

                    show();
        }


        /**
         * Looks up the row views by id once per holder, so bindItem only sets values; the views
         * bindItem uses must exist in item_wa_status_list.
         */
        private void init(View itemView) {
            mTvFileSize = itemView.findViewById(R.id.tvFileSizeWAStatusItem);
            mTvStatusTitle = itemView.findViewById(R.id.tvStatusTitleItemWAStatusList);
            cardview = itemView.findViewById(R.id.cardview);
            mImgThumb = itemView.findViewById(R.id.imgStatusThumbItemWAStatusList);
            mImgIcDownload = itemView.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
            more = itemView.findViewById(R.id.more);
            mImgIcChecked = itemView.findViewById(R.id.imgIcSelectedItemWA_Status);
            mDelete = itemView.findViewById(R.id.delete_btn);
            play_btn = itemView.findViewById(R.id.play_btn);
            stutus = itemView.findViewById(R.id.stutus);

        }

        /**
         * Hands the item and this adapter's mWhoIs to the image screen's start method.
         */
        public void openInFullScreen(WAStatus_video_downloader status) {
            Image_Screen_video_downloader.start(itemView.getContext(), status, mWhoIs);
        }

    }
}
