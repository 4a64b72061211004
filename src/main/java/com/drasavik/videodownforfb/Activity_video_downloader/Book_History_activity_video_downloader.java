/*
 * Shows saved bookmarks and browsing history as two pages of a ViewPager: page 0 is the bookmark
 * fragment and page 1 the history fragment. Two TextView tabs and a TabLayout follow the pager,
 * and the tab styling is updated both when a tab is tapped and when the user swipes. The toolbar's
 * clear item first loads a database helper and the record list into static fields of the fragment
 * class for the current page. It then asks for confirmation, and on yes it clears the table and
 * list and recreates the activity so both pages reload. An interstitial ad may be shown once setup
 * is done.
 */
package com.drasavik.videodownforfb.Activity_video_downloader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drasavik.videodownforfb.AppAds;
import com.drasavik.videodownforfb.Databases.histoey_databse;
import com.drasavik.videodownforfb.Fragments_video_downloader.Bookmark_fragment_video_downloader;
import com.drasavik.videodownforfb.Fragments_video_downloader.History_fragment_video_downloader;
import com.drasavik.videodownforfb.R;

public class Book_History_activity_video_downloader extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;


    TextView bookmark_wp, history_;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    Bookmark_fragment_video_downloader bookmark_fragment;
    /**
     * Static so other classes can reach this toolbar; it holds the view from the most recent
     * onCreate.
     */
    public static Toolbar toolbarWA_Status;
    /**
     * Set to the current instance in onCreate, so it points at the last created instance until
     * another one replaces it.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book__history_activity);
        activity = this;

        // The toolbar becomes the support action bar first, because getSupportActionBar() below
        // would return null without this.
        setSupportActionBar(findViewById(R.id.toolbarWA_Status));
        toolbarWA_Status = findViewById(R.id.toolbarWA_Status);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left_icon);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarWA_Status.inflateMenu(R.menu.select_all);

        // Tab labels for the two sections: bookmarks and history.
        bookmark_wp = findViewById(R.id.bookmark_wp);
        history_ = findViewById(R.id.hisicon_wp);

        // The adapter is built from the support fragment manager, so the pages' fragments belong
        // to this activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout = findViewById(R.id.tabLayoutWAViewPager);
        // Links the TabLayout to the pager, which takes its tab labels from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        bookmark_fragment = new Bookmark_fragment_video_downloader();

        toolbarWA_Status.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.selectall_delete){

                    // Tab 0 is the bookmark page, and every other position is treated as history,
                    // which matches the adapter's page count of 2.
                    if (mTabLayout.getSelectedTabPosition() == 0) {

                        // The helper and list must be stored in the fragment's static fields
                        // before confirmClearBookmarks runs, because its yes handler reads exactly
                        // these fields.
                        Bookmark_fragment_video_downloader.histoey_databse1 = new histoey_databse(Book_History_activity_video_downloader.this);
                        Bookmark_fragment_video_downloader.history_model1 = Bookmark_fragment_video_downloader.histoey_databse1.getAllVisitedPages();

                        confirmClearBookmarks(Book_History_activity_video_downloader.this);


                        Log.e("iiiiiiiiiiiiii","mTabLayout.getSelectedTabPosition()"+mTabLayout.getSelectedTabPosition());

                    }else {
                        Log.e("iiiiiiiiiiiiii","mTabLayout.2222222222()"+mTabLayout.getSelectedTabPosition());

                        // Same preparation as the bookmark branch, here for the fields that
                        // confirmClearHistory reads.
                        History_fragment_video_downloader.histoey_databse1 = new  histoey_databse(Book_History_activity_video_downloader.this);
                        History_fragment_video_downloader.history_model1 =  History_fragment_video_downloader.histoey_databse1.getAllVisitedPages();

                        confirmClearHistory(Book_History_activity_video_downloader.this);
                    }
                }
                return false;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to position 0 highlights the bookmark label and greys out history, and
                // any other position does the reverse, so the custom labels stay in step with
                // swipes as well as taps.
                if (position == 0) {
                    bookmark_wp.setBackgroundResource(R.drawable.select_box);
                    bookmark_wp.setTextColor(getResources().getColor(R.color.white));
                    history_.setBackgroundResource(R.drawable.unselect_box);
                    history_.setTextColor(getResources().getColor(R.color.gray));

                } else {
                    history_.setBackgroundResource(R.drawable.select_box);
                    history_.setTextColor(getResources().getColor(R.color.white));
                    bookmark_wp.setBackgroundResource(R.drawable.unselect_box);
                    bookmark_wp.setTextColor(getResources().getColor(R.color.gray));

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bookmark_wp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The styling is set at once, and then setCurrentItem(0) also fires onPageSelected
                // when the page actually changes, which applies the same styling again.
                bookmark_wp.setBackgroundResource(R.drawable.select_box);
                bookmark_wp.setTextColor(getResources().getColor(R.color.white));
                history_.setBackgroundResource(R.drawable.unselect_box);
                history_.setTextColor(getResources().getColor(R.color.gray));
                mViewPager.setCurrentItem(0);
            }
        });

        history_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history_.setBackgroundResource(R.drawable.select_box);
                history_.setTextColor(getResources().getColor(R.color.white));
                bookmark_wp.setBackgroundResource(R.drawable.unselect_box);
                bookmark_wp.setTextColor(getResources().getColor(R.color.gray));
                mViewPager.setCurrentItem(1);
            }
        });

        AppAds.showinter(this);

    }

    /**
     * Asks before clearing bookmarks. Yes empties the database table and the in-memory list, then
     * calls recreate() so the pager fragments are rebuilt from the now-empty data. No only
     * dismisses the dialog.
     */
    public void confirmClearBookmarks(final Context context) {
        new AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.DialogTheme))
                .setTitle("Bookmark")
                .setMessage("Are you sure you want to clear?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Uses the static helper set by the menu handler, so it must be
                                // set before the dialog is shown.
                                Bookmark_fragment_video_downloader.histoey_databse1.clearBookmark();
                                Bookmark_fragment_video_downloader.history_model1.clear();
                                recreate();


                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Same flow as confirmClearBookmarks, applied to history.
     */
    public void confirmClearHistory(final Context context) {
        new AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.DialogTheme))
                .setTitle("History")
                .setMessage("Are you sure you want to clear?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                              History_fragment_video_downloader.histoey_databse1.clearHistory();
                              History_fragment_video_downloader.history_model1.clear();
                                recreate();
                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and closes the screen. Execution
            // then falls through to the superclass call, and no break is needed because this is
            // the only case.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource into the options menu, and returning true makes it
        // display.
        getMenuInflater().inflate(R.menu.select_all, menu);

        return true;
    }

    /**
     * Maps pager positions to fragments. FragmentPagerAdapter calls getItem only when no fragment
     * is attached yet for that position, so a new instance is created per page rather than on
     * every swipe.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            if (position==0)
            {
                return Bookmark_fragment_video_downloader.newInstance();
            }
            else
            {
                return History_fragment_video_downloader.newInstance();

            }
        }

        @Override
        public int getCount() {
            // Exactly two pages, position 0 for bookmarks and 1 for history, which the tab logic
            // above relies on.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Bookmark" : "History";
        }

    }


}
