/*
 * Runs the app's main screen. A top-videos home fragment sits in one container, while browser
 * pages opened from site shortcuts, typed text, tabs or an incoming view intent go into a second
 * container under the "Browser_fragment" tag. Tabs are rows reached through the tab DAO; each
 * insert, update, delete or clear runs on an AsyncTask and then calls getTabs, which reloads the
 * rows, rebuilds the horizontal tab strip and replaces the static addedTabs list. Tab and
 * navigation code share static state with the browser fragment, chiefly webView1 and selectedTab,
 * and addedTabs.get(selectedTab) is the card that snapshots are written to. onCreate must set the
 * static fragmentManager and bind the views before getTabs or any static browser replace runs.
 */
package com.drasavik.videodownforfb.Activity_video_downloader;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drasavik.videodownforfb.Adapter_video_downloader.DailymotionVideoAdapter_video_downloader;
import com.drasavik.videodownforfb.Adapter_video_downloader.DrawerTabInterface_video_downloader;
import com.drasavik.videodownforfb.Adapter_video_downloader.Tabs_adapter_video_downloader;
import com.drasavik.videodownforfb.AppAds;
import com.drasavik.videodownforfb.Databases.DatabaseClient.DatabaseClient;
import com.drasavik.videodownforfb.Databases.histoey_databse;
import com.drasavik.videodownforfb.Databases.history_model;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.DownloadNotificationHelper_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.GlobalContext_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader.DownloadActivity;
import com.drasavik.videodownforfb.Fragments_video_downloader.Browser_fragment_video_downloader;
import com.drasavik.videodownforfb.Fragments_video_downloader.Settings_video_downloader;
import com.drasavik.videodownforfb.Fragments_video_downloader.TopVideosFragment_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.TabModel_video_downloader_video_downloader;
import com.drasavik.videodownforfb.R;
import com.drasavik.videodownforfb.capture_video_downloader.ViewUnit_video_downloader;
import com.drasavik.videodownforfb.ui_video_downloader.help_fragment_video_downloader_video_downloader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, its own keyboard-action listener for the search box, and
 * the DrawerTabInterface callback (clickTab, deleteTab) that the tab adapter receives as a
 * constructor argument in getTabs.
 */
public class BrowserActivity_video_downloader_video_downloader extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, DrawerTabInterface_video_downloader {

    /**
     * These views are public static so static methods and other classes can reach them without an
     * activity reference. bindViews reassigns them on every onCreate, so they point at the views
     * of the instance created last.
     */
    public static TextView textViewTabCount;
    public static RecyclerView recyclerViewTabs;
    public static LinearLayout linear_layout;
    /**
     * Set in onCreate, and the static browser_fragment_replace methods commit through it, so
     * calling them before onCreate has run fails.
     */
    public static FragmentManager fragmentManager;
    public static LinearLayout tabview;

    /**
     * In-memory copy of the tab rows, indexed by Browser_fragment_video_downloader.selectedTab. It
     * starts empty and is replaced whole by getTabs only when the database returns at least one
     * row and the tab RecyclerView exists. Until then, reads such as addedTabs.get(selectedTab)
     * see the previous list.
     */
    public static List<TabModel_video_downloader_video_downloader> addedTabs = new ArrayList<>();
    ImageView more_press, tab_press;
    public static ImageView left_press, right_press, home_press;
    EditText edittext_search1;
    FrameLayout splash;
    LinearLayout download_lay, menu_insert;

    private ItemTouchHelper itemTouchHelper;

    ImageView close_btn;
    PopupWindow mypopupWindow;

    LinearLayout vimeo_lay, dailymption_lay, how_to_down, facebook_lay, instagram_lay, whastapp_lay, twitter_lay, rate_lay, share, tiktok_lay;
    LinearLayout setting;
    BottomNavigationView navigation;

    ImageView addtab, go_to_page_icon, downloads;
    ImageView delete;
    /**
     * Set just before the new-tab button calls clickTab, and cleared again at the start of
     * clickTab.
     */
    public static boolean tabJustAdded = false;
    AlertDialog dialog;
    public static int ad_error;

    Tabs_adapter_video_downloader drawerTabsAdapter;
    /**
     * Pixel sizes of the thumbnail that ViewUnit_video_downloader.capture produces for each tab
     * card, read from dimension resources in onCreate.
     */
    public float dimen108dp, dimen144dp;
    /**
     * getTabs runs after every tab change. This flag lets it add the indicator decoration only
     * once, because each addItemDecoration call would draw another strip.
     */
    boolean decorate = false;

    /**
     * Read once in onCreate from the current configuration.
     */
    int orientation;

    /**
     * Set to true when the user picks the Settings button of the permission alert. onResume uses
     * it to recheck the permissions once the user comes back from the system settings screen.
     */
    boolean sentToAppSettings = false;

    /**
     * Counts denials that still allow a rationale, across permission results. A count of 2 shows
     * the "Please allow permission" alert, a count of 3 returns without one, and the alert's Yes
     * button puts it back to 1.
     */
    int permissionDenyCount = 0;

    /**
     * Shows a splash overlay for 3000 ms while the interstitial ad set up by AppAds.intinter is
     * prepared, then hides the overlay and calls showinter. It then builds the home fragment, the
     * views and the tab list, and opens a browser page if the activity was started to view a URI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppAds.intinter(BrowserActivity_video_downloader_video_downloader.this);
        splash = findViewById(R.id.splash);
        splash.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splash.setVisibility(View.GONE);
                AppAds.showinter(BrowserActivity_video_downloader_video_downloader.this);
            }
        }, 3000);
        // The home fragment goes into R.id.home_video, a different container from
        // R.id.container_frame where browser pages go. It is committed without a back stack entry,
        // so popping browser pages leaves it in place.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.home_video, new TopVideosFragment_video_downloader(), TopVideosFragment_video_downloader.class.getName());
        fragmentTransaction.commit();
        dimen144dp = getResources().getDimensionPixelSize(R.dimen.layout_width_144dp);
        dimen108dp = getResources().getDimensionPixelSize(R.dimen.layout_height_108dp);

        // Must be assigned before anything calls the static browser_fragment_replace; the
        // view-intent branch at the end of onCreate does so.
        fragmentManager = getSupportFragmentManager();

        // bindViews has to run before getTabs, because getTabs' main-thread step reads
        // linear_layout, recyclerViewTabs and textViewTabCount, which bindViews looks up.
        bindViews();
        orientation = getResources().getConfiguration().orientation;
        getTabs();
        GlobalContext_video_downloader.init(this);
        // Registers this activity with the Aria download manager; the task hooks near the end of
        // the class take Aria DownloadTask objects.
        Aria.download(this).register();

        // This is the "home" UI state. Back and forward are disabled, the in-page menu bar is
        // hidden and the bottom navigation is shown. Home press, back and tab selection restore
        // the same state.
        left_press.setEnabled(false);
        right_press.setEnabled(false);
        menu_insert.setVisibility(View.GONE);
        navigation.setVisibility(View.VISIBLE);


        // When the activity is started with ACTION_VIEW and a data URI, that URI string is opened
        // straight in a browser page. The action is compared only when a data string is present.
        if (getIntent().getDataString() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            String dataUrl = getIntent().getDataString();
            Log.e("gggggggg", "stringExtra::::" + dataUrl);
            browser_fragment_replace(dataUrl);
        }

    }

    /**
     * Creates a browser fragment for the given URL, adds slide animations and replaces
     * container_frame under the "Browser_fragment" tag. popBackStack is queued before the new
     * transaction is committed, so the current top entry is popped and the new page is pushed in
     * its place. Repeated calls therefore do not stack pages, and back from a browser page lands
     * on the home screen. Any exception from building or committing is caught and printed, for
     * example the IllegalStateException that commit throws after the activity has saved its state.
     */
    public static void browser_fragment_replace(String url) {
        try {
            Browser_fragment_video_downloader browserFragment = Browser_fragment_video_downloader.newInstance(url);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_bottom);
            fragmentTransaction.replace(R.id.container_frame, browserFragment, "Browser_fragment");
            fragmentManager.popBackStack();
            fragmentTransaction.addToBackStack("Browser_fragment");
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the same replace, but with no animation and no pop, so each call adds another back
     * stack entry. It uses commitAllowingStateLoss, which does not throw when the activity state
     * has already been saved.
     */
    public static void browser_fragment_replace1(String url) {
        Browser_fragment_video_downloader browserFragment = Browser_fragment_video_downloader.newInstance(url);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_frame, browserFragment, "Browser_fragment");
        fragmentTransaction.addToBackStack("Browser_fragment");
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up every view of the main layout and routes all button clicks to onClick and the
     * search box's keyboard action to onEditorAction. It also requests storage permission and
     * wires the bottom navigation. Each later handler expects these fields to be non-null, so this
     * runs from onCreate before any user input.
     */
    public void bindViews() {

        edittext_search1 = findViewById(R.id.edittext_search1);
        left_press = findViewById(R.id.left_press);
        right_press = findViewById(R.id.right_press);
        home_press = findViewById(R.id.home_press);
        more_press = findViewById(R.id.more_press);
        tab_press = findViewById(R.id.tab_press);
        close_btn = findViewById(R.id.close_btn);
        vimeo_lay = findViewById(R.id.vimeo_lay);
        tabview = findViewById(R.id.tabview);
        dailymption_lay = findViewById(R.id.dailymption_lay);
        how_to_down = findViewById(R.id.how_to_down);
        facebook_lay = findViewById(R.id.facebook_lay);
        instagram_lay = findViewById(R.id.instagram_lay);
        whastapp_lay = findViewById(R.id.whastapp_lay);
        twitter_lay = findViewById(R.id.twitter_lay);
        download_lay = findViewById(R.id.download_lay);
        rate_lay = findViewById(R.id.rate_lay);
        share = findViewById(R.id.share);
        tiktok_lay = findViewById(R.id.tiktok_lay);
        menu_insert = findViewById(R.id.menu_insert);
        textViewTabCount = findViewById(R.id.trabcount);
        recyclerViewTabs = findViewById(R.id.recyclerViewTabs);
        linear_layout = findViewById(R.id.framelayout);
        addtab = findViewById(R.id.addtab);
        go_to_page_icon = findViewById(R.id.go_to_page_icon);
        delete = findViewById(R.id.delete);
        downloads = findViewById(R.id.downloads);


        left_press.setOnClickListener(this);
        right_press.setOnClickListener(this);
        home_press.setOnClickListener(this);
        more_press.setOnClickListener(this);
        tab_press.setOnClickListener(this);
        close_btn.setOnClickListener(this);
        download_lay.setOnClickListener(this);
        vimeo_lay.setOnClickListener(this);
        dailymption_lay.setOnClickListener(this);
        how_to_down.setOnClickListener(this);
        facebook_lay.setOnClickListener(this);
        whastapp_lay.setOnClickListener(this);
        instagram_lay.setOnClickListener(this);
        twitter_lay.setOnClickListener(this);
        rate_lay.setOnClickListener(this);
        share.setOnClickListener(this);
        tiktok_lay.setOnClickListener(this);
        addtab.setOnClickListener(this);
        go_to_page_icon.setOnClickListener(this);
        delete.setOnClickListener(this);
        downloads.setOnClickListener(this);

        edittext_search1.setOnEditorActionListener(this);
        // Checking here means a first launch without storage permission shows the system
        // permission prompt straight away.
        isStoragePermissionGranted();

        navigation = findViewById(R.id.navigation);
        // The listener returns false for every item, so BottomNavigationView keeps showing the
        // previously selected item as selected. Each entry therefore behaves like a button rather
        // than switching the highlighted tab.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.action_item1) {

                } else if (item.getItemId() == R.id.bottomMenuItemVideos) {
                    startActivity(new Intent(BrowserActivity_video_downloader_video_downloader.this, VideosActivity_video_downloader.class));
                } else if (item.getItemId() == R.id.action_item2_tab) {
                    tabview.setVisibility(View.VISIBLE);
                    // Before the tab view is shown, the current page is snapshotted into the
                    // selected tab, so its card shows the latest thumbnail, URL and title.
                    saveSelectedTab();
                } else if (item.getItemId() == R.id.action_item2_download) {
                    startActivity(new Intent(BrowserActivity_video_downloader_video_downloader.this, DownloadActivity.class));
                } else if (item.getItemId() == R.id.action_item3_more) {
                    showDialog(BrowserActivity_video_downloader_video_downloader.this);

                }
                return false;
            }
        });
    }


    /**
     * Returns true when both external storage read and write are granted, or on API levels below
     * 23. Otherwise it starts a request with code 1 and returns false. Every call made while a
     * permission is missing therefore triggers another request, whose answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.d("kk....", "Permission is granted");
                return true;
            } else {
                Log.d("kk.....", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.d("kk...", "Permission is granted");
            return true;
        }
    }

    /**
     * Does anything only after the user was sent to the app settings page. If both permissions are
     * now granted, the flag is cleared. If not, the check itself issues a fresh permission request
     * and the flag stays set, so the check runs again on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sentToAppSettings) {
            if (isStoragePermissionGranted()) {
                isStoragePermissionGranted();
                sentToAppSettings = false;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for request code 1 are handled. An empty results array, which Android
        // returns when the request is cancelled, is ignored.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0) {
                // Each permission in the result is handled on its own, so the first request, which
                // asks for two permissions, can raise the deny count twice. For example, if both
                // are denied with rationale allowed, the count goes 0 to 1 on the first entry and
                // 1 to 2 on the second, and the alert appears at once.
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        //denied
                        Log.e("denied", permission);
                        permissionDenyCount++;
                        Log.e("kkkkkkkkkkkkk", "alert.iiiiii::" + orientation);

                        // Count 2 shows the alert. Count 3 returns at once and skips any remaining
                        // permissions in this result. Counts of 1, or 4 and above, show nothing,
                        // so a third denial in a row ends the prompting.
                        if (permissionDenyCount == 2 || permissionDenyCount == 3) {
                            if (permissionDenyCount == 3) {
                                return;
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Please allow permission")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            ActivityCompat.requestPermissions(BrowserActivity_video_downloader_video_downloader.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                            // Yes re-requests only the write permission, and it
                                            // sets the count back to 1. A single further denial
                                            // then raises it to 2, so the alert comes back after
                                            // each refusal.
                                            permissionDenyCount = 1;
                                            sentToAppSettings = false;
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Declining here closes the activity.
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            {
                                Log.e("kkkkkkkkkkkkk", "alert.isShowing():::1111:::::" + alert.isShowing());
                                alert.show();
                                alert.setCancelable(false);

                            }

                        }


                    } else {
                        // When no rationale may be shown, a permission that is still not granted
                        // was denied with "don't ask again". The only remaining route is the app
                        // settings page, which createDoubleButtonAlert offers.
                        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                            //allowed
                            Log.e("allowed", permission);
                        } else {
                            //set to never ask again
                            Log.e("set to never ask again", permission);
                            createDoubleButtonAlert(BrowserActivity_video_downloader_video_downloader.this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds and shows a non-cancelable two-button alert, but only when no earlier alert from this
     * method is still showing. Several "don't ask again" entries in one permission result
     * therefore show one alert, not a pile of them. A null or empty title is left out, and a null
     * message is left out.
     */
    public void createDoubleButtonAlert(Context context, String title, String message, String positive, String negative) {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null && title.length() > 0) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            // The positive button marks that the user went to settings, so onResume rechecks on
            // return, and then opens this app's details page.
            dialog = builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    sentToAppSettings = true;

                    openAppSettings(BrowserActivity_video_downloader_video_downloader.this);

                }
            }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Log.e("kkkkkkkkkkkkk", "setNegativeButton:::1111:::::");
                    // The negative button does not close anything. It opens a second "Please allow
                    // permission" alert, whose Yes re-requests the write permission and whose No
                    // finishes the activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity_video_downloader_video_downloader.this);
                    builder.setMessage("Please allow permission")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    ActivityCompat.requestPermissions(BrowserActivity_video_downloader_video_downloader.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    {
                        alert.show();
                        alert.setCancelable(false);
                        return;

                    }
                }
            }).create();
            dialog.show();
            dialog.setCancelable(false);
        }
    }

    /**
     * Opens the system "app details" screen for this package, where the user can grant permissions
     * by hand.
     */
    public void openAppSettings(BrowserActivity_video_downloader_video_downloader mContext) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        // NEW_TASK lets startActivity launch from the given context. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back history and the recents
        // list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(intent);
    }

    /**
     * Asks for confirmation before clearing every tab. Yes clears the table and hides the tab
     * view. The reload that follows finds no rows, so getTabs inserts a fresh home-screen tab.
     */
    private void clear_tab_dialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme))
                .setTitle("Clear Tab")
                .setMessage("Are you sure you want to clear all tab?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        clearAllTabs();
                        tabview.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Handles every button wired in bindViews. It first stops and pauses the player the video
     * adapter marks as current, so leaving the home list halts playback. Then it checks storage
     * permission.
     */
    @Override
    public void onClick(View v) {

        if (DailymotionVideoAdapter_video_downloader.mCurrentPlayer != null) {
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.stopLoading();
            DailymotionVideoAdapter_video_downloader.mCurrentPlayer.pause();
        }
        Intent settingsIntent;
        // While either storage permission is missing, any click opens the app's settings page and
        // does nothing else. The check also fires a new permission request.
        if (!isStoragePermissionGranted()) {
            settingsIntent = new Intent();
            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            settingsIntent.setData(uri);
            startActivity(settingsIntent);
        } else {
            if (v.getId() == R.id.close_btn) {
                edittext_search1.setText("");
            } else if (v.getId() == R.id.tab_press) {
                tabview.setVisibility(View.VISIBLE);
                saveSelectedTab();
            } else if (v.getId() == R.id.vimeo_lay) {
                // Each site shortcut uses the same pattern: show the in-page menu bar, hide the
                // bottom navigation, and open a fixed start URL through browser_fragment_replace.
                menu_insert.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.GONE);
                browser_fragment_replace("https://www.vimeo.com");
            } else if (v.getId() == R.id.dailymption_lay) {
                menu_insert.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.GONE);
                browser_fragment_replace("http://www.dailymotion.com");

            } else if (v.getId() == R.id.whastapp_lay) {
                startActivity(new Intent(BrowserActivity_video_downloader_video_downloader.this, Whasapp_status_video_downloader.class));

            } else if (v.getId() == R.id.how_to_down) {
                intro();
            } else if (v.getId() == R.id.rate_lay) {
                rateUs();

            } else if (v.getId() == R.id.share) {
                onShareApp();

            } else if (v.getId() == R.id.facebook_lay) {
                menu_insert.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.GONE);
                browser_fragment_replace("https://www.facebook.com");

            } else if (v.getId() == R.id.instagram_lay) {
                menu_insert.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.GONE);
                browser_fragment_replace("http://instagram.com");

            } else if (v.getId() == R.id.downloads) {
                startActivity(new Intent(BrowserActivity_video_downloader_video_downloader.this, DownloadActivity.class));

            } else if (v.getId() == R.id.twitter_lay) {
                menu_insert.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.GONE);
                browser_fragment_replace("http://twitter.com");

            } else if (v.getId() == R.id.download_lay) {
                startActivity(new Intent(BrowserActivity_video_downloader_video_downloader.this, DownloadActivity.class));

            } else if (v.getId() == R.id.tiktok_lay) {

            } else if (v.getId() == R.id.delete) {
                clear_tab_dialog();

            } else if (v.getId() == R.id.home_press) {
                // Returns to home by popping the browser entry; any exception from the pop is
                // caught and printed. The controls and search text are then reset to the home
                // state whether or not a page was open.
                try {
                    fragmentManager.popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                left_press.setEnabled(false);
                right_press.setEnabled(false);
                menu_insert.setVisibility(View.GONE);
                navigation.setVisibility(View.VISIBLE);
                edittext_search1.setText("");

            } else if (v.getId() == R.id.more_press) {
                showDialog(BrowserActivity_video_downloader_video_downloader.this);

            } else if (v.getId() == R.id.go_to_page_icon) {
                tabview.setVisibility(View.GONE);

            } else if (v.getId() == R.id.left_press) {
                pageBack();
            } else if (v.getId() == R.id.right_press) {
                pageForward();
            } else if (v.getId() == R.id.addtab) {
                // The new tab gets a thumbnail of the home layout. If capture returns null or PNG
                // compression fails, the bitmap bytes stay null and the tab is stored without a
                // thumbnail.
                Bitmap snapshot = ViewUnit_video_downloader.capture(linear_layout, dimen144dp, dimen108dp, Bitmap.Config.RGB_565);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                byte[] byteArray = null;
                if (snapshot == null || !snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                } else {
                    byteArray = stream.toByteArray();
                }

                // A new tab is a home-screen tab with an empty URL. The UI switches to the home
                // state and the open browser page is popped.
                menu_insert.setVisibility(View.GONE);
                navigation.setVisibility(View.VISIBLE);
                TabModel_video_downloader_video_downloader tabModel = new TabModel_video_downloader_video_downloader();
                tabModel.setUrl("");
                tabModel.setTitle(getString(R.string.HOME_SCREEN));
                tabModel.setbitmap(byteArray);

                // Inserts the row and then reloads the list in the background, so addedTabs does
                // not hold the new tab until that reload's main-thread step has run.
                addTabToDrawer(tabModel);

                Toast.makeText(this, "Tab add sucessfully", Toast.LENGTH_SHORT).show();

                fragmentManager.popBackStack();

                Log.e("hhhhhhhhhhhh", "plus_......." + tabModel.getUrl());

                tabJustAdded = true;
                // Position 0 is passed for the new tab. If selectedTab is already 0 the empty URL
                // makes clickTab pop to home. Otherwise selectedTab becomes 0 first, then it pops.
                clickTab(tabModel, 0);


            }
        }
    }

    /**
     * Steps back in the shared WebView history when there is history. With no history it only
     * restores the home controls and leaves the browser fragment in place. Nothing happens when no
     * WebView has been created.
     */
    public void pageBack() {
        if (Browser_fragment_video_downloader.webView1 != null) {
            if (Browser_fragment_video_downloader.webView1.canGoBack()) {
                Browser_fragment_video_downloader.webView1.goBack();
            } else {
                menu_insert.setVisibility(View.GONE);
                navigation.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts from the web store listing URL. If the store app's package is installed,
     * getPackageInfo succeeds and the market scheme is used instead. When the package is missing,
     * the lookup throws, the exception is swallowed and the web URL stays.
     */
    public void rateUs() {

        String url = "https://play.google.com/store/apps/details?id=com.drasavik.videodownforfb";
        try {
            getPackageManager().getPackageInfo("com.android.vending", 0);
            url = "market://details?id=com.drasavik.videodownforfb";
        } catch (Exception e) {
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a chooser for a plain-text share of the install message, with the app name as title.
     */
    public void onShareApp() {
        Intent share_app = new Intent(Intent.ACTION_SEND);
        share_app.putExtra(Intent.EXTRA_TEXT, "Install this App \n https://play.google.com/store/apps/details?id=com.drasavik.videodownforfb");
        share_app.putExtra(Intent.EXTRA_SUBJECT, "Best Video Downloader");
        share_app.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
        share_app.setType("text/plain");
        startActivity(Intent.createChooser(share_app, "Share"));
    }

    /**
     * Shows the help fragment as a dialog tagged "guide", with a listener that holds this
     * activity.
     */
    public void intro() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        help_fragment_video_downloader_video_downloader helpFragment = new help_fragment_video_downloader_video_downloader();
        helpFragment.listener = new GuideListener(BrowserActivity_video_downloader_video_downloader.this);
        helpFragment.show(fragmentManager, "guide");
    }

    /**
     * Moves forward in the shared WebView history only when there is forward history and a WebView
     * exists.
     */
    public void pageForward() {
        if (Browser_fragment_video_downloader.webView1 != null) {
            if (Browser_fragment_video_downloader.webView1.canGoForward()) {
                Browser_fragment_video_downloader.webView1.goForward();
            }
        }
    }

    /**
     * Writes the current screen into the selected tab's row: URL, title and a PNG thumbnail. It
     * then updates that row through renameTabFromDrawer, which reloads the list. addedTabs must
     * hold an entry at selectedTab, or get throws.
     */
    public void saveSelectedTab() {

        Fragment browser_fragment = fragmentManager.findFragmentByTag("Browser_fragment");
        byte[] byteArray = null;
        if (browser_fragment instanceof Browser_fragment_video_downloader) {
            Bitmap snapshot = ViewUnit_video_downloader.capture(Browser_fragment_video_downloader.search_bg, dimen144dp, dimen108dp, Bitmap.Config.RGB_565);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (snapshot == null || !snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
            } else {
                byteArray = stream.toByteArray();
            }
            // With zero or one tab, the index is forced to 0 so a stale selectedTab from a larger,
            // earlier list cannot point past the end. For example, selectedTab 2 with one
            // remaining tab is read as tab 0.
            if (addedTabs.size() <= 1) {
                Browser_fragment_video_downloader.selectedTab = 0;
            }
            // When a browser page is open, the tab stores the WebView's current URL and title, and
            // its thumbnail is taken from the fragment's search_bg view.
            TabModel_video_downloader_video_downloader tabModel = addedTabs.get(Browser_fragment_video_downloader.selectedTab);
            tabModel.setUrl(Browser_fragment_video_downloader.webView1.getUrl());
            tabModel.setTitle(Browser_fragment_video_downloader.webView1.getTitle());
            tabModel.setbitmap(byteArray);


            renameTabFromDrawer(tabModel);

        } else {
            // With no browser page, the selected tab becomes a home-screen tab: empty URL, "Home
            // screen" title and a thumbnail of the home layout. Unlike the browser branch,
            // selectedTab is not reset first.
            Bitmap snapshot = ViewUnit_video_downloader.capture(linear_layout, dimen144dp, dimen108dp, Bitmap.Config.RGB_565);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (snapshot == null || !snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
            } else {
                byteArray = stream.toByteArray();
            }
            TabModel_video_downloader_video_downloader tabModel = addedTabs.get(Browser_fragment_video_downloader.selectedTab);
            tabModel.setUrl("");
            tabModel.setTitle("Home screen");
            tabModel.setbitmap(byteArray);


            renameTabFromDrawer(tabModel);
        }

    }

    /**
     * Builds the bottom "more" menu as a dialog without a title. The dialog is shown first, and
     * its views are looked up and given listeners after that.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_dialog);

        // The window size is a fraction of the display. On a 1080 x 2400 pixel screen, 0.95 and
        // 0.35 give 1026 x 840 pixels, after the double values are truncated to int.
        double width = (getResources().getDisplayMetrics().widthPixels) * .95;
        double height = (getResources().getDisplayMetrics().heightPixels) * .35;
        dialog.getWindow().setLayout((int) width, (int) height);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window is pinned to the bottom edge and centred horizontally. The transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wlp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        ImageView dismiss = dialog.findViewById(R.id.dismiss);
        ImageView exit = dialog.findViewById(R.id.exit);
        ImageView addbookmark = dialog.findViewById(R.id.add_bookmark);

        TextView managedownload = dialog.findViewById(R.id.managedownload);
        TextView bookmark_history = dialog.findViewById(R.id.bookmark_history);
        TextView setting_history = dialog.findViewById(R.id.setting_history);

        ImageView share = dialog.findViewById(R.id.share);
        setting_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Settings_video_downloader settingsFragment = Settings_video_downloader.newInstance();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Settings is committed under the same "Browser_fragment" tag. Tag lookups in
                // back and home therefore find it too, and treat it as an open browser page;
                // share, bookmark and the tab capture check that the fragment is a browser page.
                fragmentTransaction.replace(R.id.container_frame, settingsFragment, "Browser_fragment");
                fragmentTransaction.addToBackStack("Browser_fragment");
                fragmentTransaction.commitAllowingStateLoss();
                dialog.dismiss();
            }
        });


        bookmark_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BrowserActivity_video_downloader_video_downloader.this, Book_History_activity_video_downloader.class));
                dialog.dismiss();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sharing uses webView1 only when a browser page is shown.
                Fragment browser_fragment = fragmentManager.findFragmentByTag("Browser_fragment");
                if (browser_fragment instanceof Browser_fragment_video_downloader) {
                    shareUrl(Browser_fragment_video_downloader.webView1.getUrl(), Browser_fragment_video_downloader.webView1.getTitle());
                } else {
                    Toast.makeText(BrowserActivity_video_downloader_video_downloader.this, "Not found url", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        // Bookmarking only makes sense for a browser page. The menu closes first, and then either
        // a bookmark dialog or a "Not found url" toast appears.
        addbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Fragment browser_fragment = fragmentManager.findFragmentByTag("Browser_fragment");
                if (browser_fragment instanceof Browser_fragment_video_downloader) {
                    // A second dialog sized 0.90 x 0.45 of the display (972 x 1080 pixels on a
                    // 1080 x 2400 screen) previews the current page title and URL before saving.
                    final Dialog dialog = new Dialog(BrowserActivity_video_downloader_video_downloader.this);
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.windowAnimations = R.style.DialogAnimation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.add_bookmark_dialog);

                    double width = (getResources().getDisplayMetrics().widthPixels) * .90;
                    double height = (getResources().getDisplayMetrics().heightPixels) * .45;
                    dialog.getWindow().setLayout((int) width, (int) height);

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    window.setAttributes(wlp);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    TextView name_url = dialog.findViewById(R.id.name_url);
                    TextView _url = dialog.findViewById(R.id._url);
                    ImageView save = dialog.findViewById(R.id.save);
                    ImageView cancle = dialog.findViewById(R.id.cancle);

                    history_model model = new history_model();
                    model.title = Browser_fragment_video_downloader.webView1.getTitle();
                    model.link = Browser_fragment_video_downloader.webView1.getUrl();

                    name_url.setText(model.title);
                    _url.setText(model.link);

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The saved bookmark is built from the WebView at the moment Save is
                            // tapped, not from the preview model created when the dialog opened.
                            history_model model = new history_model();
                            model.title = Browser_fragment_video_downloader.webView1.getTitle();
                            model.link = Browser_fragment_video_downloader.webView1.getUrl();

                            new histoey_databse(BrowserActivity_video_downloader_video_downloader.this).addPageTobookmark(model);
                            Toast.makeText(BrowserActivity_video_downloader_video_downloader.this, "Add Bookmark Sucessfully", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }
                    });
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });


                } else {
                    Toast.makeText(BrowserActivity_video_downloader_video_downloader.this, "Not found url", Toast.LENGTH_SHORT).show();
                }
            }
        });

        managedownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BrowserActivity_video_downloader_video_downloader.this, DownloadActivity.class));
                dialog.dismiss();
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        // Shows an exit confirmation and closes the menu right away. Only the confirmation's Yes
        // button finishes the activity.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(new ContextThemeWrapper(BrowserActivity_video_downloader_video_downloader.this, R.style.DialogTheme))
                        .setTitle("Exit?")
                        .setMessage("Are you sure you want to Exit?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                dialog.dismiss();

            }
        });
    }

    /**
     * Shares a URL as plain text through a chooser. A null URL does nothing, and a null subject
     * just leaves the subject extra out.
     */
    public void shareUrl(String url, String subject) {
        if (url != null) {
            Intent share_intent = new Intent(Intent.ACTION_SEND);
            share_intent.setType("text/plain");

            if (subject != null) {
                share_intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }

            share_intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(share_intent, "share link"));
        }
    }

    /**
     * Reads all tab rows on a background thread in the order getAllByLastAdded returns them, then
     * rebuilds the tab strip on the main thread. Every tab change ends by calling this method.
     */
    private void getTabs() {

        Log.e("wwwwwwwwwwwwwwww", "gettanb:::main::");
        new AsyncTask<Void, Void, List<TabModel_video_downloader_video_downloader>>() {
            @Override
            protected List<TabModel_video_downloader_video_downloader> doInBackground(Void... voids) {
                if (BrowserActivity_video_downloader_video_downloader.this == null) {
                    return null;
                }
                return DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .getAllByLastAdded();
            }

            @Override
            protected void onPostExecute(final List<TabModel_video_downloader_video_downloader> addedTab) {
                super.onPostExecute(addedTab);

                // A null result makes the main-thread step return without changing anything.
                if (addedTab == null) {
                    return;
                }

                // An empty table is never shown as an empty strip. A home-screen tab with a home
                // thumbnail is inserted instead, and the insert's own reload runs getTabs again,
                // which then finds one row.
                if (addedTab.size() <= 0) {
                    Bitmap snapshot = ViewUnit_video_downloader.capture(linear_layout, dimen144dp, dimen108dp, Bitmap.Config.RGB_565);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    byte[] byteArray = null;
                    if (snapshot == null || !snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    } else {
                        byteArray = stream.toByteArray();
                    }
                    TabModel_video_downloader_video_downloader tabModel = new TabModel_video_downloader_video_downloader();
                    tabModel.setTitle(getString(R.string.HOME_SCREEN));
                    tabModel.setUrl("");
                    tabModel.setbitmap(byteArray);
                    Log.e("wwwwwwwwwwwwwwww", "gettanb:::tabModel::" + tabModel);
                    addTabToDrawer(tabModel);

                } else {
                    if (BrowserActivity_video_downloader_video_downloader.this != null) {
                        drawerTabsAdapter = new Tabs_adapter_video_downloader(addedTab, BrowserActivity_video_downloader_video_downloader.this, BrowserActivity_video_downloader_video_downloader.this);
                        Log.e("wwwwwwwwwwwwwwww", "gettanb:::drawerTabsAdapter::" + drawerTabsAdapter);
                        // A one-row GridLayoutManager laid out horizontally lines the tab cards up
                        // side by side. It is scrolled to the selected tab before it is attached.
                        GridLayoutManager layoutManager = new GridLayoutManager(BrowserActivity_video_downloader_video_downloader.this, 1, LinearLayoutManager.HORIZONTAL, false);

                        if (recyclerViewTabs != null) {
                            layoutManager.scrollToPosition(Browser_fragment_video_downloader.selectedTab);

                            // The decoration is added once per activity instance; the flag stops
                            // later reloads from adding more strips.
                            if (!decorate) {
                                recyclerViewTabs.addItemDecoration(new LinePagerIndicatorDecoration());
                                decorate = true;
                            }

                            // Each reload sets the new adapter and creates and attaches a new
                            // ItemTouchHelper for swipe-to-close. The layout manager and adapter
                            // are set again right after.
                            attachSwipeHelper(recyclerViewTabs, drawerTabsAdapter);

                            recyclerViewTabs.setLayoutManager(layoutManager);
                            recyclerViewTabs.setAdapter(drawerTabsAdapter);

                            textViewTabCount.setText(String.valueOf(addedTab.size()));

                            // addedTabs is swapped for the fresh list here, after the tab count
                            // text is updated. Indices used by clickTab, deleteTab and
                            // saveSelectedTab refer to this list.
                            addedTabs = addedTab;
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Sets up swipe gestures on the tab cards. Drag-to-reorder is off (onMove returns false), and
     * only up and down swipes are recognised.
     */
    private void attachSwipeHelper(RecyclerView recyclerViewTabs, Tabs_adapter_video_downloader drawerTabsAdapter) {
        recyclerViewTabs.setHasFixedSize(true);
        recyclerViewTabs.setAdapter(drawerTabsAdapter);

        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                if (direction == ItemTouchHelper.UP) {
                    // The last remaining tab is never deleted; swiping it up only hides the tab
                    // view and puts its card back. A deleted tab stays in the list until getTabs
                    // reloads it, so the adapter is told of no removal.
                    if (addedTabs.size() > 1) {
                        deleteTab(addedTabs.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition(), (Tabs_adapter_video_downloader.ViewHolder) viewHolder);
                    } else {
                        tabview.setVisibility(View.GONE);
                        drawerTabsAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                    }
                    Toast.makeText(BrowserActivity_video_downloader_video_downloader.this, "Tab Closed", Toast.LENGTH_SHORT).show();
                } else if (direction == ItemTouchHelper.DOWN) {
                    // A downward swipe deletes nothing. Refreshing the whole adapter rebinds every
                    // card, so the swiped card is drawn in place again.
                    drawerTabsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                // While a card is dragged upward, its opacity follows how far it has moved. For a
                // 300 px card at dY = -150, alpha is (300 - 150) / 300 = 0.5. At dY = -300 or
                // beyond, it is fully transparent.
                if (dY < 0f) {
                    if (-dY >= viewHolder.itemView.getHeight()) {
                        viewHolder.itemView.setAlpha(0.0f);
                    } else {
                        viewHolder.itemView.setAlpha((viewHolder.itemView.getHeight() + dY) / viewHolder.itemView.getHeight());
                    }
                }

                // Upward drags and small downward drags end here. Once a downward drag reaches a
                // sixth of the card height (integer division, 50 px for a 300 px card), the card
                // is drawn again with its vertical offset held at that sixth, so it moves no
                // further down.
                if (dY < viewHolder.itemView.getHeight() / 6) {
                    return;
                }

                super.onChildDraw(c, recyclerView, viewHolder, dX, viewHolder.itemView.getHeight() / 6, orientation, isCurrentlyActive);
            }

            // Each time the helper asks for the drag directions, the card is set back to full
            // opacity, removing any fade left from an earlier gesture.
            @Override
            public int getDragDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                viewHolder.itemView.setAlpha(1);
                return super.getDragDirs(recyclerView, viewHolder);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerViewTabs);
    }

    /**
     * Inserts the tab row on a background thread and then reloads the list through getTabs. The
     * four tab-changing methods follow this same pattern. AsyncTask's default serial executor runs
     * their background steps one after another, in the order they were started.
     */
    public void addTabToDrawer(final TabModel_video_downloader_video_downloader tabModel) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (BrowserActivity_video_downloader_video_downloader.this == null) {
                    return null;
                }
                DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .insert(tabModel);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTabs();
            }
        }.execute();
    }

    /**
     * Deletes the given tab's row and then reloads the list. The row to delete is identified by
     * the model passed in.
     */
    public void deleteTabFromDrawer(final TabModel_video_downloader_video_downloader tabModel) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (BrowserActivity_video_downloader_video_downloader.this == null) {
                    return null;
                }
                DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .delete(tabModel);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTabs();
            }
        }.execute();
    }

    /**
     * Updates the given tab's row with its new URL, title and thumbnail, then reloads the list.
     */
    public void renameTabFromDrawer(final TabModel_video_downloader_video_downloader tabModel) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (BrowserActivity_video_downloader_video_downloader.this != null) {
                    DatabaseClient.getInstance(getApplicationContext())
                            .getAppDatabase()
                            .tabDao()
                            .update(tabModel);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTabs();
            }
        }.execute();
    }

    /**
     * Removes every tab row and then reloads. Because the table is now empty, the reload creates a
     * single home-screen tab.
     */
    public void clearAllTabs() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (BrowserActivity_video_downloader_video_downloader.this == null) {
                    return null;
                }
                DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .clearAllTab();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTabs();
            }
        }.execute();
    }

    /**
     * Any non-empty text in the search box is passed as is to a new browser page. Empty text does
     * nothing. Returning false leaves the action unconsumed, so the keyboard's default handling
     * for it still runs.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!edittext_search1.getText().toString().equals("")) {

            menu_insert.setVisibility(View.VISIBLE);
            navigation.setVisibility(View.GONE);
            browser_fragment_replace(edittext_search1.getText().toString());

        }

        return false;
    }

    /**
     * Back is handled in priority order. An open tab view is hidden. Otherwise, when a WebView
     * exists, its history is used first, then the tagged fragment is popped, and last an exit
     * confirmation is shown. Without a WebView, the fragment pop or the exit confirmation applies
     * directly. The search text is cleared on every back press.
     */
    @Override
    public void onBackPressed() {

        Fragment browser_fragment = fragmentManager.findFragmentByTag("Browser_fragment");
        edittext_search1.setText("");
        Log.e("hhhhhhhhhhhhhh", "OnSearch_frfragmentManager.getBackStackEntryCount()..." + fragmentManager.getBackStackEntryCount());

        if (tabview.getVisibility() == View.VISIBLE) {
            tabview.setVisibility(View.GONE);
        } else {

            if (Browser_fragment_video_downloader.webView1 != null) {

                // Darkens the fragment's download card before the WebView history is checked.
                Browser_fragment_video_downloader.cvDownloadBrowser.setCardBackgroundColor(Color.DKGRAY);

                if (Browser_fragment_video_downloader.webView1.canGoBack()) {

                    Browser_fragment_video_downloader.webView1.goBack();
                    // Going back inside the page also sets the browser fragment's
                    // mIsDownloadClicked flag.
                    Browser_fragment_video_downloader.mIsDownloadClicked = true;

                } else if (browser_fragment != null) {
                    left_press.setEnabled(false);
                    right_press.setEnabled(false);
                    fragmentManager.popBackStack();
                    menu_insert.setVisibility(View.GONE);
                    navigation.setVisibility(View.VISIBLE);

                } else {

                    // The interstitial ad is requested just before the exit confirmation, whatever
                    // the user then answers.
                    AppAds.showinter(BrowserActivity_video_downloader_video_downloader.this);
                    new AlertDialog.Builder(new ContextThemeWrapper(BrowserActivity_video_downloader_video_downloader.this, R.style.DialogTheme))
                            .setTitle("Exit?")
                            .setMessage("Are you sure you want to Exit?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();


                }
            } else {
                // This branch runs when no WebView exists. A fragment under the "Browser_fragment"
                // tag, such as the settings screen committed from the menu, is popped; without
                // one, the exit confirmation appears.
                if (browser_fragment != null) {
                    left_press.setEnabled(false);
                    right_press.setEnabled(false);
                    fragmentManager.popBackStack();
                    menu_insert.setVisibility(View.GONE);
                    navigation.setVisibility(View.VISIBLE);

                } else {
                    AppAds.showinter(BrowserActivity_video_downloader_video_downloader.this);
                    new AlertDialog.Builder(new ContextThemeWrapper(BrowserActivity_video_downloader_video_downloader.this, R.style.DialogTheme))
                            .setTitle("Exit?")
                            .setMessage("Are you sure you want to Exit?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        }
    }

    /**
     * Opens the tapped tab card and hides the tab view. A tab with a null URL is ignored. Tabs
     * whose URL is empty or contains "about:blank" count as home-screen tabs and lead back to
     * home.
     */
    @Override
    public void clickTab(TabModel_video_downloader_video_downloader tabModel, final int position) {
        tabview.setVisibility(View.GONE);
        if (tabJustAdded) {
            tabJustAdded = false;
        }

        if (tabModel.getUrl() == null) {
            return;
        }

        // Tapping the selected tab opens its page only when no browser fragment is present. If one
        // is already shown it is left alone, since it is presumed to show this tab.
        if (Browser_fragment_video_downloader.selectedTab == position) {
            if (!tabModel.getUrl().equals("") && !tabModel.getUrl().contains("about:blank")) {
                Fragment browser_fragment = fragmentManager.findFragmentByTag("Browser_fragment");
                if (browser_fragment == null) {
                    browser_fragment_replace(tabModel.getUrl());
                    Log.e("hhhhhhhhhhhh", "selecttabModel.getUrl()" + tabModel.getUrl());
                    menu_insert.setVisibility(View.VISIBLE);
                    navigation.setVisibility(View.GONE);
                } else {
                }
            } else {
                // Selecting a home-screen tab pops whatever browser entry is on the back stack and
                // restores the home controls.
                fragmentManager.popBackStack();
                menu_insert.setVisibility(View.GONE);
                navigation.setVisibility(View.VISIBLE);
            }
            Log.e("hhhhhhhhhhhh", "selectedTab....iiiiii.." + Browser_fragment_video_downloader.selectedTab);
        } else {
            // The selection is updated before navigating, so later snapshots in saveSelectedTab
            // write to the newly selected tab.
            Browser_fragment_video_downloader.selectedTab = position;
            if (!tabModel.getUrl().equals("") && !tabModel.getUrl().contains("about:blank")) {
                Log.e("hhhhhhhhhhhh", "tabModel.getUrl()....iiiiii.." + tabModel.getUrl());
                browser_fragment_replace(tabModel.getUrl());
                menu_insert.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.GONE);
            } else {
                fragmentManager.popBackStack();
                menu_insert.setVisibility(View.GONE);
                navigation.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Closes a tab card. The card slides from its layout margins to 900 px above them over 500 ms,
     * and fillAfter keeps it off screen until the list reloads. When the slide ends, a
     * neighbouring tab is opened and the row is deleted. addedTabs still holds the closed tab
     * while the neighbour is chosen, so the indices are from before the deletion.
     */
    @Override
    public void deleteTab(final TabModel_video_downloader_video_downloader tabModel, final int position, final Tabs_adapter_video_downloader.ViewHolder holder) {
        Log.e("ppppppp", "iiiii..111...." + position);
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        Animation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, params.leftMargin, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, params.topMargin, TranslateAnimation.ABSOLUTE, -900);
        animation.setDuration(500);
        animation.setFillAfter(true);
        holder.itemView.setAlpha(1);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The neighbour chosen after a deletion depends on the position. Deleting a tab
                // after the first selects the one before it. Deleting the first tab selects index 0
                // and opens the tab now at index 1. An empty or "about:blank" URL means a home
                // screen tab, so the browser fragment is popped instead of replaced.
                if (addedTabs.size() > 1 && position > 0) {
                    Browser_fragment_video_downloader.selectedTab = position - 1;
                    Log.e("ppppppp", "deleteTab..111...." + position);
                    if (!addedTabs.get(position - 1).getUrl().equals("") && !addedTabs.get(position - 1).getUrl().equals("about:blank")) {
                        BrowserActivity_video_downloader_video_downloader.browser_fragment_replace(addedTabs.get(position - 1).getUrl());
                    } else {
                        fragmentManager.popBackStack();
                    }

                } else if (position == 0 && addedTabs.size() == 2) {

                    // Example with tabs [A, B, C] and A closed at position 0: B at index 1 is
                    // opened and selectedTab becomes 0, which is B's index once the reload returns
                    // [B, C]. With only [A, B], the outcome is the same, B at index 0.
                    Browser_fragment_video_downloader.selectedTab = 0;
                    Log.e("ppppppp", "deleteTab..222...." + position);
                    if (!addedTabs.get(1).getUrl().equals("") && !addedTabs.get(1).getUrl().equals("about:blank")) {
                        BrowserActivity_video_downloader_video_downloader.browser_fragment_replace(addedTabs.get(1).getUrl());
                    } else {
                        fragmentManager.popBackStack();
                    }

                } else if (position == 0 && addedTabs.size() > 1) {
                    Log.e("ppppppppp", "deleteTab...3333.." + addedTabs.get(Browser_fragment_video_downloader.selectedTab).getUrl());

                    Browser_fragment_video_downloader.selectedTab = 0;
                    if (!addedTabs.get(position + 1).getUrl().equals("") && !addedTabs.get(position + 1).getUrl().equals("about:blank")) {
                        BrowserActivity_video_downloader_video_downloader.browser_fragment_replace(addedTabs.get(position + 1).getUrl());
                    } else {
                        fragmentManager.popBackStack();
                    }
                    Log.e("ppppppp", "deleteTab..4444...." + position);
                } else if (position == 0) {
                    // This case is reached only when position is 0 and addedTabs has at most one
                    // entry. The tab view is hidden and the browser page is popped, without
                    // opening any neighbour.
                    tabview.setVisibility(View.GONE);
                    fragmentManager.popBackStack();
                    Log.e("ppppppp", "deleteTab..5555...." + position);
                }

                // The row is deleted only after the animation ends, and the reload that follows
                // rebuilds the cards and drops the card that slid away.
                deleteTabFromDrawer(tabModel);
            }

            public void onAnimationRepeat(Animation animation) {
                Log.e("ppppppp", "onAnimationRepeat:::::" + position);
            }
        });

        holder.itemView.startAnimation(animation);
    }

    /**
     * Created lazily by the first task hook that needs it; the hooks below build it with this
     * activity as context.
     */
    DownloadNotificationHelper_video_downloader downloadNotificationHelper;

    public void onTaskWait(DownloadTask task) {

    }

    /**
     * A download start shows that task's notification. The helper is created here if no earlier
     * hook created it.
     */
    public void notifyTaskStart(DownloadTask task) {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper_video_downloader(BrowserActivity_video_downloader_video_downloader.this);
            Log.e("uuuuuuuuuuuuu", "onTaskStart::::52222222::::::::" + task);
        }
        downloadNotificationHelper.showNotification(task);
    }

    /**
     * While a task is preparing, the notification progress is updated, creating the helper first
     * if needed.
     */
    public void notifyTaskPrepare(DownloadTask task) {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper_video_downloader(BrowserActivity_video_downloader_video_downloader.this);
            Log.e("uuuuuuuuuuuuu", "DownloadNotificationHelper::::52222222::::::::" + task);
        }
        downloadNotificationHelper.updateProgress(task);
    }

    public void onTaskFail(DownloadTask task, Exception e) {

    }

    public void onTaskStop(DownloadTask task) {

    }

    /**
     * A stopped task also updates the notification progress, creating the helper first if needed.
     */
    public void notifyTaskStopped(DownloadTask task) {
        if (downloadNotificationHelper == null) {
            Log.e("uuuuuuuuuuuuu", "DownloadNotificationHelper::::3333333333::::::::" + task);
            downloadNotificationHelper = new DownloadNotificationHelper_video_downloader(BrowserActivity_video_downloader_video_downloader.this);
        }
        downloadNotificationHelper.updateProgress(task);
    }

    public void onTaskCancel(DownloadTask task) {

    }

    public void notifyTaskProgress(DownloadTask task) {

        if (downloadNotificationHelper != null) {
            downloadNotificationHelper.cancelNotification(task);
        }

    }

    /**
     * When the helper exists, the task's notification switches to its downloaded state.
     */
    public void notifyTaskComplete(DownloadTask task) {
        if (downloadNotificationHelper != null) {
            downloadNotificationHelper.showDownloaded(task);
            Log.e("uuuuuuuuuuuuu", "onTaskComplete::::3333333333::::::::" + task);

        }
        String field = task.getExtendField();
        if (field != null
                && field.startsWith("oma_nexturl:")) {
            field = task.getExtendField().split("nexturl:")[1];
            if (!TextUtils.isEmpty(field)) {
            }
        }
    }

    /**
     * Listener handed to the help dialog, holding a reference to this activity.
     */
    class GuideListener implements help_fragment_video_downloader_video_downloader.HelpFragmentListener {
        final BrowserActivity_video_downloader_video_downloader activity;

        GuideListener(BrowserActivity_video_downloader_video_downloader activity) {
            this.activity = activity;
        }
    }

    /**
     * Draws a row of short line segments under the tab cards, one per tab. The segment of the
     * first visible tab is highlighted, and while the strip scrolls the highlight moves in part
     * onto the next segment.
     */
    public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
        /**
         * All sizes are in dp, scaled by the system display density. At density 3, the 10 dp
         * reserved height is 30 px, the 3 dp stroke is 9 px, a 12 dp segment is 36 px and the 2.8
         * dp gap is 8.4 px.
         */
        private final float DP = Resources.getSystem().getDisplayMetrics().density;

        private final int mIndicatorHeight = (int) (DP * 10);
        private final float mIndicatorStrokeWidth = DP * 3;
        private float mIndicatorItemLength = DP * 12;
        private final float mIndicatorItemPadding = DP * 2.8f;

        private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

        private final Paint mPaint = new Paint();

        /**
         * Colour for the highlighted segment; the next field is the colour for all other segments.
         */
        private int colorActive = Color.parseColor("#f713a4");
        private int colorInactive = 0x66FFFFFF;

        public LinePagerIndicatorDecoration() {
            mPaint.setStrokeCap(Paint.Cap.SQUARE);
            mPaint.setStrokeWidth(mIndicatorStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
        }

        /**
         * Every item reserves mIndicatorHeight pixels below itself, so the strip is drawn in empty
         * space rather than over the cards.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = mIndicatorHeight;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // The tab count comes from the adapter on every draw, so the strip follows tabs being
            // added or closed without any extra calls.
            int itemCount = parent.getAdapter().getItemCount();

            // Segments shrink as the tab count grows so the strip still fits: up to 15 tabs use
            // 12dp, 16 to 24 tabs 6dp and 25 or more 3dp.
            if (itemCount > 15 && itemCount < 25) {
                mIndicatorItemLength = DP * 6;
            } else if (itemCount >= 25) {
                mIndicatorItemLength = DP * 3;

            } else {
                mIndicatorItemLength = DP * 12;
            }
            // center horizontally, calculate width and subtract half from center
            float totalLength = mIndicatorItemLength * itemCount;
            // Example at density 3 with 5 tabs: the segments take 5 x 36 = 180 px and the 4 gaps
            // take 4 x 8.4 = 33.6 px, 213.6 px in total. In a 1080 px wide list, the strip starts
            // at (1080 - 213.6) / 2 = 433.2 px.
            float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
            float indicatorTotalWidth = totalLength + paddingBetweenItems;
            float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

            // center vertically in the allotted space
            float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

            drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

            // find active page (which should be highlighted)
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            // With no visible item, as when the list is empty, only the inactive segments are
            // drawn and no highlight appears.
            int activePosition = layoutManager.findFirstVisibleItemPosition();
            if (activePosition == RecyclerView.NO_POSITION) {
                return;
            }

            // find offset of active page (if the user is scrolling)
            final View activeChild = layoutManager.findViewByPosition(activePosition);
            // The first visible card's left edge runs from 0 down to minus its width as it scrolls
            // out, which is where the scroll fraction comes from.
            int left = activeChild.getLeft();
            int width = activeChild.getWidth();

            // on swipe the active item will be positioned from [-width, 0]
            // interpolate offset for smooth animation
            float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

            // The fraction goes through an accelerate-decelerate curve. A card 300 px wide with
            // its left edge at -150 gives 0.5, which the curve keeps at 0.5. At -75 px, 0.25
            // becomes about 0.15.
            drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
        }

        /**
         * Draws one inactive segment for each tab, moving the start by segment length plus gap
         * each time. At density 3, segment i starts at startX + i x 44.4 px.
         */
        private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
            mPaint.setColor(colorInactive);

            // width of item indicator including padding
            final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

            float start = indicatorStartX;
            for (int i = 0; i < itemCount; i++) {
                // draw the line for every item
                c.drawLine(start, indicatorPosY, start + mIndicatorItemLength, indicatorPosY, mPaint);
                start += itemWidth;


            }
        }

        /**
         * Draws the highlight for the active tab. When the fraction is zero, that tab's whole
         * segment is drawn. Otherwise the highlight is split between that segment and the next
         * one.
         */
        private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress, int itemCount) {
            mPaint.setColor(colorActive);

            // width of item indicator including padding
            final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

            // A fraction of exactly zero means the first visible card is aligned, so its whole
            // segment is highlighted.
            if (progress == 0F) {
                // no swipe, draw a normal indicator
                float highlightStart = indicatorStartX + itemWidth * highlightPosition;
                c.drawLine(highlightStart, indicatorPosY, highlightStart + mIndicatorItemLength, indicatorPosY, mPaint);

            } else {
                // While scrolling, the active segment loses partialLength from its left end. With
                // a 36 px segment at fraction 0.5, the highlight runs from +18 to +36 px.
                float highlightStart = indicatorStartX + itemWidth * highlightPosition;
                // calculate partial highlight
                float partialLength = mIndicatorItemLength * progress;


                c.drawLine(highlightStart + partialLength, indicatorPosY, highlightStart + mIndicatorItemLength, indicatorPosY, mPaint);

                // draw the cut off highlight
                if (highlightPosition < itemCount - 1) {

                    // The same partialLength is drawn from the left end of the next segment, so
                    // the two pieces together always add up to one full segment length. The last
                    // segment has no next segment to draw into.
                    highlightStart += itemWidth;

                    c.drawLine(highlightStart, indicatorPosY, highlightStart + partialLength, indicatorPosY, mPaint);
                }
            }
        }

    }
}
