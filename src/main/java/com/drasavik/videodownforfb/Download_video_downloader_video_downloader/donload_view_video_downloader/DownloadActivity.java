/*
 * Hosts the download screen: a two-page ViewPager of download lists plus a fragment container for
 * browsing the app's saved-media folder, with four text buttons acting as tabs. Download-task
 * events from Aria arrive through the listener proxy and are applied to the first page's list,
 * while every page change refreshes the second page. The page-change listener keeps the tab
 * styling, the delete bar's visibility and pageindex in step. The two folder buttons do not move
 * the pager; they overlay it with a fragment instead.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.core.common.AbsEntity;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.videodownforfb.Activity_video_downloader.Download_VideoPlay_Activity_video_downloader;
import com.drasavik.videodownforfb.AppAds;
import com.drasavik.videodownforfb.Fragments_video_downloader.Whatsapp_fragment_video_downloader;
import com.drasavik.videodownforfb.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private List<View> pageViews;
    private DownloadView_video_downloader pagerDownloadView;
    TextView videotxtx;
    TextView imagetxt;
    TextView videowptxt;
    public RelativeLayout rl_del12;
    TextView progresstxt;
    public boolean selectionMode = false;
    /**
     * Index of the last page reported by the page-change listener, from 0 to 3; the folder buttons
     * leave it unchanged.
     */
    public int pageindex=0;
    public List<AbsEntity> downloadEntities = new ArrayList<>();

    FragmentManager fragmentManager;
    FrameLayout whasapp_fragment;
    /**
     * Same view as R.id.rl_del, which the listeners below look up again by id.
     */
    public RelativeLayout delLayout;
    /**
     * Saved-media folder path, filled in by initViews before any tab button can use it.
     */
    private String SAVED_MEDIA_PATH2 ="";
    DownloadView_video_downloader downloadListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with Aria so task events can reach it through the listener
        // proxy.
        Aria.download(this).register();
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_download);

        Download_VideoPlay_Activity_video_downloader.playMode=0;
        // initViews builds the pages before initTabs runs, because initTabs sizes and fills the
        // pager from pageViews.
        initViews();
        AppAds.showinter(this);

    }
    /**
     * Shows the folder-browser fragment for path and type over the pager, replacing any previous
     * fragment in the container. The transaction goes on the back stack and is committed allowing
     * state loss, so it does not throw if called after the activity has saved its state. The
     * container is then made visible; the buttons for pages 0 and 1 hide it again.
     */
    public void browser_fragment_replace(String path, int type){
        Fragment fragment = Whatsapp_fragment_video_downloader.newInstance(path, type);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.whasapp_fragment, fragment, "Whatsapp_fragment");
        transaction.addToBackStack("Whatsapp_fragment");
        transaction.commitAllowingStateLoss();
        whasapp_fragment.setVisibility(View.VISIBLE);

    }




    private void initViews() {

        // The folder path is the external storage root plus the app name: for example, root
        // /storage/emulated/0 and name Foo give /storage/emulated/0/Foo.
        String root = Environment.getExternalStorageDirectory().toString();
        String app_name = "/" + getResources().getString(R.string.app_name);
        SAVED_MEDIA_PATH2 = root + app_name;
        fragmentManager = getSupportFragmentManager();
        whasapp_fragment = findViewById(R.id.whasapp_fragment);
        delLayout = findViewById(R.id.rl_del);

        pageViews = new ArrayList<>();

        // Page 0 is downloadListView, which receives the task updates below; page 1 is
        // pagerDownloadView, which is refreshed on every page selection.
        downloadListView = new DownloadView_video_downloader(this);
        pageViews.add(downloadListView);
        pagerDownloadView = new DownloadView_video_downloader(this);
        pageViews.add(pagerDownloadView);


        initTabs();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity outright instead of popping the folder fragment from the back
        // stack.
        finish();
    }

    private void initTabs() {
        progresstxt = findViewById(R.id.progress);
        videotxtx = findViewById(R.id.video_txt);
        imagetxt = findViewById(R.id.image_txt);
        videowptxt = findViewById(R.id.video_wp_txt);
        TabLayout tabs = findViewById(R.id.pager_tabs);
        viewPager = findViewById(R.id.pager_view);
        // Four titles are supplied for the two pages; which of them appear depends on the adapter.
        String[] mTitles =
                {getResources().getString(R.string.download), getResources().getString(R.string.downloaded), getResources().getString(R.string.downloaded), getResources().getString(R.string.downloaded)};
        // With two pages this keeps both views alive, so neither is rebuilt when swiping.
        viewPager.setOffscreenPageLimit(pageViews.size());
        viewPager.setAdapter(new TabViewPagerAdapter_video_downloader(pageViews, mTitles));

        tabs.setupWithViewPager(viewPager);
        tabs.setTabTextColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.white));

        progresstxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button highlights itself and greys the other three; the same pattern
                // repeats in every handler and in onPageSelected.
                progresstxt.setBackgroundResource(R.drawable.select_box);
                progresstxt.setTextColor(getResources().getColor(R.color.white));

                videotxtx.setBackgroundResource(R.drawable.unselect_box);
                videotxtx.setTextColor(getResources().getColor(R.color.gray));

                imagetxt.setBackgroundResource(R.drawable.unselect_box);
                imagetxt.setTextColor(getResources().getColor(R.color.gray));
                videowptxt.setBackgroundResource(R.drawable.unselect_box);
                videowptxt.setTextColor(getResources().getColor(R.color.gray));
                // onPageSelected fires only if the page actually changes, and it then reapplies
                // this styling and sets the delete bar and pageindex. The fragment container is
                // hidden either way, so the pager shows again.
                viewPager.setCurrentItem(0);
                whasapp_fragment.setVisibility(View.GONE);
            }
        });

        videotxtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videotxtx.setBackgroundResource(R.drawable.select_box);
                videotxtx.setTextColor(getResources().getColor(R.color.white));

                progresstxt.setBackgroundResource(R.drawable.unselect_box);
                progresstxt.setTextColor(getResources().getColor(R.color.gray));

                imagetxt.setBackgroundResource(R.drawable.unselect_box);
                imagetxt.setTextColor(getResources().getColor(R.color.gray));
                videowptxt.setBackgroundResource(R.drawable.unselect_box);
                videowptxt.setTextColor(getResources().getColor(R.color.gray));
                viewPager.setCurrentItem(1);
                whasapp_fragment.setVisibility(View.GONE);
            }
        });


        imagetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                imagetxt.setBackgroundResource(R.drawable.select_box);
                imagetxt.setTextColor(getResources().getColor(R.color.white));

                progresstxt.setBackgroundResource(R.drawable.unselect_box);
                progresstxt.setTextColor(getResources().getColor(R.color.gray));

                videotxtx.setBackgroundResource(R.drawable.unselect_box);
                videotxtx.setTextColor(getResources().getColor(R.color.gray));
                videowptxt.setBackgroundResource(R.drawable.unselect_box);
                videowptxt.setTextColor(getResources().getColor(R.color.gray));

                // The folder buttons hide the delete bar and open the fragment without moving the
                // pager, so pageindex keeps the previous page's value.
                findViewById(R.id.rl_del).setVisibility(View.GONE);
                browser_fragment_replace(SAVED_MEDIA_PATH2,0);

            }
        });
        videowptxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videowptxt.setBackgroundResource(R.drawable.select_box);
                videowptxt.setTextColor(getResources().getColor(R.color.white));

                progresstxt.setBackgroundResource(R.drawable.unselect_box);
                progresstxt.setTextColor(getResources().getColor(R.color.gray));

                videotxtx.setBackgroundResource(R.drawable.unselect_box);
                videotxtx.setTextColor(getResources().getColor(R.color.gray));
                imagetxt.setBackgroundResource(R.drawable.unselect_box);
                imagetxt.setTextColor(getResources().getColor(R.color.gray));
                findViewById(R.id.rl_del).setVisibility(View.GONE);
                // Same folder path as the button above, but with type 1 instead of 0.
                browser_fragment_replace(SAVED_MEDIA_PATH2,1);

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll progress is only logged; styling changes wait for onPageSelected.
                Log.e("uuuuuuuuuuuuu", "onPageScrolled:::::::" + position);
                Log.e("uuuuuuuuuuuuu", "onPageScrolled::::i1:::" + positionOffsetPixels);

            }


            @Override
            public void onPageSelected(int position) {
                Log.e("uuuuuuuuuuuuu", "onPageSelected::::i1:::" + position);
               // Each branch styles the matching button, sets the delete bar and records
               // pageindex, and only position 1 shows the delete bar. Any position other than 0, 1
               // or 2 falls to the last branch and stores 3.
               if (position==0){

                    progresstxt.setBackgroundResource(R.drawable.select_box);
                    progresstxt.setTextColor(getResources().getColor(R.color.white));

                    videotxtx.setBackgroundResource(R.drawable.unselect_box);
                    videotxtx.setTextColor(getResources().getColor(R.color.gray));

                    imagetxt.setBackgroundResource(R.drawable.unselect_box);
                    imagetxt.setTextColor(getResources().getColor(R.color.gray));
                    videowptxt.setBackgroundResource(R.drawable.unselect_box);
                    videowptxt.setTextColor(getResources().getColor(R.color.gray));

                    findViewById(R.id.rl_del).setVisibility(View.GONE);
                    pageindex=0;
                }else if(position==1){

                    videotxtx.setBackgroundResource(R.drawable.select_box);
                    videotxtx.setTextColor(getResources().getColor(R.color.white));

                    progresstxt.setBackgroundResource(R.drawable.unselect_box);
                    progresstxt.setTextColor(getResources().getColor(R.color.gray));

                    imagetxt.setBackgroundResource(R.drawable.unselect_box);
                    imagetxt.setTextColor(getResources().getColor(R.color.gray));
                    videowptxt.setBackgroundResource(R.drawable.unselect_box);
                    videowptxt.setTextColor(getResources().getColor(R.color.gray));

                    findViewById(R.id.rl_del).setVisibility(View.VISIBLE);
                    pageindex=1;
                }else if(position==2){

                    imagetxt.setBackgroundResource(R.drawable.select_box);
                    imagetxt.setTextColor(getResources().getColor(R.color.white));

                    progresstxt.setBackgroundResource(R.drawable.unselect_box);
                    progresstxt.setTextColor(getResources().getColor(R.color.gray));

                    videotxtx.setBackgroundResource(R.drawable.unselect_box);
                    videotxtx.setTextColor(getResources().getColor(R.color.gray));
                    videowptxt.setBackgroundResource(R.drawable.unselect_box);
                    videowptxt.setTextColor(getResources().getColor(R.color.gray));

                    findViewById(R.id.rl_del).setVisibility(View.GONE);
                    pageindex=2;
                }else {
                    videowptxt.setBackgroundResource(R.drawable.select_box);
                    videowptxt.setTextColor(getResources().getColor(R.color.white));

                    progresstxt.setBackgroundResource(R.drawable.unselect_box);
                    progresstxt.setTextColor(getResources().getColor(R.color.gray));

                    videotxtx.setBackgroundResource(R.drawable.unselect_box);
                    videotxtx.setTextColor(getResources().getColor(R.color.gray));
                    imagetxt.setBackgroundResource(R.drawable.unselect_box);
                    imagetxt.setTextColor(getResources().getColor(R.color.gray));

                    findViewById(R.id.rl_del).setVisibility(View.GONE);
                    pageindex=3;
                }

                // Runs for every selection, whichever page was chosen.
                pagerDownloadView.refreshAdapter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                Log.e("uuuuuuuuuuuuu", "onPageScrollStateChanged:::::::" + state);
            }
        });
    }

    /**
     * The wait, pre, start, resume, stop and cancel events reach these handlers but change nothing
     * on screen.
     */
    public void handleWait(DownloadTask task) {

    }

    public void handlePre(DownloadTask task) {
    }

    public void handleStart(DownloadTask task) {
    }

    public void handleResume(DownloadTask task) {
    }

    public void handleStop(DownloadTask task) {
    }

    public void handleCancel(DownloadTask task) {
    }


    /**
     * Updates only the entry for this task's entity rather than rebuilding the list; the null
     * check skips events while downloadListView is not yet built.
     */
    public void updateRunningTask(DownloadTask task) {
        if (downloadListView != null) {
            downloadListView.updateEntity(task.getEntity());
            Log.e("uuuuuuuuuuuuu", "onTaskRunning::::52222222::::::::" + task);
        }
    }

    /**
     * A failed task is shown the same way as progress, by updating its single entry; the exception
     * itself is not used.
     */
    public void updateFailedTask(DownloadTask task, Exception e) {
        if (downloadListView != null) {
            downloadListView.updateEntity(task.getEntity());
            Log.e("uuuuuuuuuuuuu", "onTaskFail::::52222222::::::::" + task);
        }
    }

    /**
     * Completion refreshes the whole list rather than a single entry.
     */
    public void updateCompleteTask(DownloadTask task) {
        if (downloadListView != null) {
            Log.e("uuuuuuuuuuuuu", "onTaskComplete::::52222222::::::::" + task);
            downloadListView.refreshAdapter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; downloadListView is set by then because initViews ran in
        // onCreate.
        downloadListView.unregisterNotification();
    }


}
