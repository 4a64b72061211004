/*
 * Lists saved pages from histoey_databse in a RecyclerView. refresh reads the rows through rows(),
 * rebuilds the adapter and toggles the empty message. A row's buttons either open the link in the
 * browser, or delete the row and refresh again. emptyText, rows and deleteRow are the only
 * page-specific parts, kept as package-private methods. Each read also updates the public statics,
 * which every instance shares, so they reflect whichever page refreshed last.
 */
package com.drasavik.videodownforfb.Fragments_video_downloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Databases.histoey_databse;
import com.drasavik.videodownforfb.Databases.history_model;
import com.drasavik.videodownforfb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks page of Book_History_activity_video_downloader (and, through
 * History_fragment_video_downloader, the history page): newest first, a tap opens the link in the
 * browser and closes the screen, the row's delete button removes it.
 */
public class Bookmark_fragment_video_downloader extends Fragment {

    public static histoey_databse histoey_databse1;
    /**
     * Replaced on every rows() call and never cleared here; until the first refresh it is an empty
     * list.
     */
    public static List<history_model> history_model1 = new ArrayList<>();
    RecyclerView recyclerView;
    TextView empty;
    /**
     * The rows the adapter shows. The adapter reads this field at bind time, and refresh replaces
     * it wholesale.
     */
    List<history_model> list;

    public Bookmark_fragment_video_downloader() {
    }

    public static Fragment newInstance() {
        return new Bookmark_fragment_video_downloader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = view.findViewById(R.id.history_list);
        empty = view.findViewById(R.id.history_empty);
        empty.setText(emptyText());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs after recyclerView and empty are found, because refresh uses both.
        refresh();
        return view;
    }

    int emptyText() {
        return R.string.pages_no_bookmarks;
    }

    /** Reads this page's rows and hands them to the statics the activity's clear-all dialog uses. */
    List<history_model> rows() {
        // A new helper is made for every read, and deleteRow uses this same instance, so rows must
        // have run first.
        histoey_databse1 = new histoey_databse(getContext());
        return history_model1 = histoey_databse1.getAllBookmarkPages();
    }

    void deleteRow(String link) {
        histoey_databse1.deleteFrombookmark(link);
    }

    void refresh() {
        list = rows();
        recyclerView.setAdapter(new Bookmark_adapter());
        // The message shows only when the database returned zero rows.
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class Bookmark_adapter extends RecyclerView.Adapter<Bookmark_adapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final history_model item = list.get(position);
            holder.title.setText(item.title);
            holder.link.setText(item.link);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the link through the activity's static method, then closes this screen
                    // so the browser is in front.
                    BrowserActivity_video_downloader_video_downloader.browser_fragment_replace1(item.link);
                    getActivity().finish();
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRow(item.link);
                    // The list is reread from the database rather than edited in place, so the
                    // display matches storage after the delete.
                    refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title, link;
            View delete;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.history_title);
                link = itemView.findViewById(R.id.history_link);
                delete = itemView.findViewById(R.id.history_delete);
            }
        }
    }
}
