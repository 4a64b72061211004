/*
 * Fills the drawer's tab list: each row shows the tab's title and its stored icon, decoded from
 * bytes or replaced by the default home icon. Tapping the row or its close icon passes the tab
 * model and its bound position to the DrawerTabInterface given to the constructor. The adapter
 * itself never changes the list; it only reports the clicks.
 */
package com.drasavik.videodownforfb.Adapter_video_downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.videodownforfb.Model_video_downloader.TabModel_video_downloader_video_downloader;
import com.drasavik.videodownforfb.R;

import java.util.List;

public class Tabs_adapter_video_downloader extends RecyclerView.Adapter<Tabs_adapter_video_downloader.ViewHolder> {
    List<TabModel_video_downloader_video_downloader> model;
    LayoutInflater layoutInflater;
    /**
     * Receives the row and close-icon clicks; changes to the model list are left to it.
     */
    DrawerTabInterface_video_downloader drawerTabInterface;
    Context context;
    public Drawable iconDrawable;
    String type;

    public Tabs_adapter_video_downloader(List<TabModel_video_downloader_video_downloader> model, DrawerTabInterface_video_downloader drawerTabInterface, Context context) {
        this.model = model;
        this.drawerTabInterface = drawerTabInterface;
        this.context = context;
    }

    @Override
    public Tabs_adapter_video_downloader.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_drawer_tabs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Tabs_adapter_video_downloader.ViewHolder viewHolder, final int position) {
        // getbitmap() supplies encoded image bytes; when it is null, the default home icon is used
        // instead.
        byte[] iconInBytes = model.get(position).getbitmap();
        if (iconInBytes != null) {
            // decodeByteArray reads the whole array, from offset 0 for its full length.
            Bitmap icon = BitmapFactory.decodeByteArray(iconInBytes, 0, iconInBytes.length);
            // iconDrawable only ever holds the drawable of the row bound most recently.
            iconDrawable = new BitmapDrawable(context.getResources(), icon);
            viewHolder.iconView.setImageDrawable(iconDrawable);
        } else {
            iconDrawable = context.getResources().getDrawable(R.drawable.home_icon1);
            viewHolder.iconView.setImageDrawable(iconDrawable);
        }
        Log.e("hhhhhhhhhhhh", "iconInBytes()......" + iconInBytes);
        viewHolder.textView.setText(model.get(position).getTitle());
        // Both listeners capture the position at bind time and look the model up again when
        // clicked.
        viewHolder.tabRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerTabInterface.clickTab(model.get(position), position);
            }
        });
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback also receives this row's holder; the toast is shown after it
                // returns.
                drawerTabInterface.deleteTab(model.get(position), position, viewHolder);
                Toast.makeText(context, "Tab Closed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView, iconView;
        LinearLayout tabRow;

        /**
         * Finds the title, close icon, row container and tab icon views in adapter_drawer_tabs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewTabFromDrawerName);
            imageView = itemView.findViewById(R.id.imageViewDeleteTabFromDrawer);
            tabRow = itemView.findViewById(R.id.relativeLayoutTabsInDrawer);
            iconView = itemView.findViewById(R.id.imagecover);

        }
    }
}
