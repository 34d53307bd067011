/*
 * Runs the app's main screen: a five-tab pager of document lists (pdf, doc, xls, ppt and txt) with
 * one shared search box, sort, filter and list-style controls, a navigation drawer, in-app update
 * checks and interstitial ads. On start it asks for storage permission and, once granted, walks
 * external storage on a background thread. Matching files are recorded in temporary database
 * tables, each temporary table is then copied into its main table, and every fragment reloads from
 * the database. The search text and the static sort, filter and list-style fields are shared state
 * that each control pushes to all five fragments. A PDF picked from the drawer is copied into
 * app-private storage, and its path is handed to the viewer activity.
 */
package com.jalnoria.writeonpdf;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.jalnoria.writeonpdf.databinding.ActivityMainBinding;
import com.jalnoria.writeonpdf.ui.DBHelper;
import com.jalnoria.writeonpdf.ui.SectionsPagerAdapter;
import com.jalnoria.writeonpdf.ui.fragments.EXCELFragment;
import com.jalnoria.writeonpdf.ui.fragments.PDFFragment;
import com.jalnoria.writeonpdf.ui.fragments.PPTFragment;
import com.jalnoria.writeonpdf.ui.fragments.TXTFragment;
import com.jalnoria.writeonpdf.ui.fragments.WORDFragment;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends AppCompatActivity {


    /**
     * Size in bytes of the chunk array and of both buffered stream wrappers in copy(InputStream,
     * OutputStream), so each read moves at most 2048 bytes.
     */
    private final int BUFFER_SIZE = 2048;
    private ActivityMainBinding binding;
    /**
     * Slot order fixes the tab order: 0 PDF, 1 doc, 2 xls, 3 ppt, 4 txt. The tab listener's colour
     * choice by position relies on this order.
     */
    Fragment[] fragments = new Fragment[5];
    DBHelper db;
    /**
     * Latest query from the search box, starting empty. Sort, filter, scan and broadcast refreshes
     * reuse it, so a reload keeps the text the user typed.
     */
    String searchText = "";
    /**
     * Guards searchFiles() against starting a second scan. It is volatile because the UI thread
     * reads it while the worker thread clears it.
     */
    private volatile boolean searchFileFunctionRunning = false;
    SearchView sv;
    EXCELFragment excelFragment;
    PPTFragment pptFragment;
    WORDFragment wordFragment;
    TXTFragment txtFragment;
    PDFFragment pdfFragment;
    EditText searchEditText;
    ImageView ivMenu, ivSort, ivListstyle, ivFilter;
    PowerMenu powerMenu;
    /**
     * These are static, so the chosen filter, sort order and list style outlive a recreated
     * activity in the same process. onCreate and initViews set their icons from whatever values
     * these hold.
     */
    public static int filterBy = 0;// 0- Name 1- Size 2- Star 3- Date
    public static boolean liststyle = true;
    public static boolean sortAscending = true;
    /**
     * Set before the permission request, and cleared when permission is denied or when the scan's
     * walk ends.
     */
    public static boolean fileSearchUnderProcess = false;

    //our ads
    private InterstitialAd mInterstitialAd;
    String InterstitialAd_ID = "ca-app-pub-0000000000000000/0000000000";
    String InterstitialAd_Test_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * SharedPreferences file and key that hold the resume counter used to pace interstitial ads.
     */
    private final String PREFERENCE_NAME = "ad_counter_preference";
    private final String COUNTER_INTERSTITIAL_ADS = "ad_counter";
    private int mAdCounter = 0;
    /**
     * Request code given to the update manager. onActivityResult matches on it to retry a
     * cancelled immediate update.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 123;
    private static final String TAG = "MainActivity.this";
    private InAppUpdateManager inAppUpdateManager;


    AdRequest adRequest;

    /**
     * Registered as a field initializer because ActivityResult registration must happen before the
     * activity reaches STARTED. selectPDFFile() launches it, and on RESULT_OK it opens PDFActivity
     * with the copied file's path under the "URL" extra.
     */
    ActivityResultLauncher<Intent> ActivityResultLauncher_pickPDF = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Uri content_describer = result.getData().getData();
                    Intent pdfViewerIntent = new Intent(MainActivity.this, PDFActivity.class);
                    pdfViewerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This is null when the picked content has no display name or the copy failed.
                    pdfViewerIntent.putExtra("URL", getFilePathFromURI(content_describer));
                    startActivity(pdfViewerIntent);
                }
            });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first in
        // onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        setContentView(view);
        // Applies the PDF tab's colours at start, because tab 0 is shown first and the listener
        // only fires on later selections. It reads binding, so it must follow inflation.
        changeTheme(Color.parseColor("#c9184a"), Color.parseColor("#ff4d6d"));

        pdfFragment = new PDFFragment();
        wordFragment = new WORDFragment();
        pptFragment = new PPTFragment();
        excelFragment = new EXCELFragment();
        txtFragment = new TXTFragment();


        fragments[0] = pdfFragment;
        fragments[1] = wordFragment;
        fragments[2] = excelFragment;
        fragments[3] = pptFragment;
        fragments[4] = txtFragment;


        // Must run before the listener setup and the hint colouring below, which use the views it
        // looks up and the PowerMenu it builds.
        initViews();

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);

        ViewPager viewPager = binding.mainContent.viewPager;
        viewPager.setAdapter(sectionsPagerAdapter);
        // A limit of 5 with five pages keeps every fragment's page alive, so refresh calls sent to
        // all five fragments reach pages that exist.
        viewPager.setOffscreenPageLimit(fragments.length);
        TabLayout tabs = binding.mainContent.tabs;
        tabs.setupWithViewPager(viewPager);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Colours by position match the fragments array order: 0 PDF, 1 doc, 2 xls, 3 ppt,
                // 4 txt. Any other position leaves the theme unchanged.
                if (tab.getPosition() == 0) {
                    changeTheme(Color.parseColor("#c9184a"), Color.parseColor("#ff4d6d"));
                }
                if (tab.getPosition() == 1) {
                    changeTheme(Color.parseColor("#033270"), Color.parseColor("#FF104285"));
                }
                if (tab.getPosition() == 2) {
                    changeTheme(Color.parseColor("#007200"), Color.parseColor("#008000"));
                }
                if (tab.getPosition() == 3) {
                    changeTheme(Color.parseColor("#e85d04"), Color.parseColor("#f77f00"));
                }
                if (tab.getPosition() == 4) {
                    changeTheme(Color.parseColor("#7209b7"), Color.parseColor("#7b2cbf"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        searchEditText.setHintTextColor(Color.parseColor("#c9ada7"));
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default behaviour. Filtering
                // already happens on every keystroke in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is stored first so that later sort, filter and scan refreshes reuse
                // it. Every fragment gets the query, including tabs that are not on screen.
                searchText = newText;
                pdfFragment.updateRecyclerView(newText);
                pptFragment.updateRecyclerView(newText);
                wordFragment.updateRecyclerView(newText);
                excelFragment.updateRecyclerView(newText);
                txtFragment.updateRecyclerView(newText);
                return true;
            }
        });

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the four items left from the previous opening. Any exception, such as
                // when fewer items are present, is ignored, so the list is rebuilt either way.
                try {
                    powerMenu.removeItem(0);
                    powerMenu.removeItem(0);
                    powerMenu.removeItem(0);
                    powerMenu.removeItem(0);
                } catch (Exception ex) {
                }


                // Rebuilds the items with the check icon on the current filterBy. Any value other
                // than 0, 1 or 2 marks Date, and positions 0 to 3 map straight to filterBy values
                // in the click handler.
                if (filterBy == 0) {
                    powerMenu.addItem(new PowerMenuItem("Name", R.drawable.check));
                    powerMenu.addItem(new PowerMenuItem("Size   "));
                    powerMenu.addItem(new PowerMenuItem("Star   "));
                    powerMenu.addItem(new PowerMenuItem("Date   "));
                } else if (filterBy == 1) {
                    powerMenu.addItem(new PowerMenuItem("Name"));
                    powerMenu.addItem(new PowerMenuItem("Size   ", R.drawable.check));
                    powerMenu.addItem(new PowerMenuItem("Star   "));
                    powerMenu.addItem(new PowerMenuItem("Date   "));

                } else if (filterBy == 2) {
                    powerMenu.addItem(new PowerMenuItem("Name"));
                    powerMenu.addItem(new PowerMenuItem("Size   "));
                    powerMenu.addItem(new PowerMenuItem("Star   ", R.drawable.check));
                    powerMenu.addItem(new PowerMenuItem("Date   "));

                } else {
                    powerMenu.addItem(new PowerMenuItem("Name"));
                    powerMenu.addItem(new PowerMenuItem("Size   "));
                    powerMenu.addItem(new PowerMenuItem("Star   "));
                    powerMenu.addItem(new PowerMenuItem("Date   ", R.drawable.check));

                }
                powerMenu.showAsAnchorLeftBottom(view);

            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                binding.drawerLayout.openDrawer(GravityCompat.START);

            }
        });

        ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips the shared ascending flag and its icon (sortza while descending). It then
                // reloads every fragment with the current search text so the new order applies.
                if (sortAscending) {
                    ivSort.setImageResource(R.drawable.sortza);
                    sortAscending = false;
                } else {
                    ivSort.setImageResource(R.drawable.sortaz);
                    sortAscending = true;
                }
                pdfFragment.updateRecyclerView(searchText);
                pptFragment.updateRecyclerView(searchText);
                wordFragment.updateRecyclerView(searchText);
                excelFragment.updateRecyclerView(searchText);
                txtFragment.updateRecyclerView(searchText);
            }
        });

        ivListstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While liststyle is true the gridmenu icon is shown. Each fragment's
                // changeListStyle is called only after the flag has flipped.
                if (liststyle) {
                    liststyle = false;
                    ivListstyle.setImageResource(R.drawable.list);
                } else {
                    liststyle = true;
                    ivListstyle.setImageResource(R.drawable.gridmenu);
                }

                pdfFragment.changeListStyle();
                pptFragment.changeListStyle();
                wordFragment.changeListStyle();
                excelFragment.changeListStyle();
                txtFragment.changeListStyle();
            }
        });

        // Uses immediate mode with resumeUpdates(true). A cancelled flow comes back through
        // onActivityResult with this request code and triggers another check.
        inAppUpdateManager = InAppUpdateManager.Builder(this, IMMEDIATE_APP_UPDATE_REQ_CODE)
                .resumeUpdates(true) // Resume the update, if the update was stalled
                .mode(Constants.UpdateMode.IMMEDIATE);
        inAppUpdateManager.checkForAppUpdate();

        binding.navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Shares a text message with the app's store link, aimed at one messaging app by
                // its package name. If that app is absent, startActivity throws
                // ActivityNotFoundException and a toast is shown instead.
                if (item.getItemId() == R.id.nav_share) {
                    // Create the intent for sending a WhatsApp message
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("com.whatsapp");

                    // Set the message to be shared
                    String message = "Doc Library: Write On PDF. Click on the following link to download it from playstore\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);

                    try {
                        // Open WhatsApp for sharing
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        // WhatsApp is not installed, handle this case
                        Toast.makeText(MainActivity.this, "Whatsapp not installed on your device", Toast.LENGTH_SHORT).show();
                    }

                } else if (item.getItemId() == R.id.nav_rate_us) {
                    Intent rateusintent = new Intent(getBaseContext(), RateUsActivity.class);
                    rateusintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateusintent);
                } else if (item.getItemId() == R.id.nav_exit) {
                    Intent exitIntent = new Intent(getBaseContext(), ExitActivity.class);
                    exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(exitIntent);
                } else if (item.getItemId() == R.id.nav_browse_pdf) {
                    selectPDFFile();
                }

                // The drawer closes after every item, including unmatched ones. Returning true
                // marks the item as handled.
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        // From API 30 (R), when all-files access is not granted, a dialog sends the user to this
        // package's settings page. The dialog does not block; the permission check and scan below
        // still run right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Please grant File Access Permission and restart App to list all PDF files!")
                        .setConfirmText("Open Settings")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                sweetAlertDialog.dismiss();
                            }
                        }).show();

            }
        }

        // Icons are set from the static flags, so a recreated activity shows the state carried
        // over from before.
        if (sortAscending) ivSort.setImageResource(R.drawable.sortaz);
        else ivSort.setImageResource(R.drawable.sortza);

        if (liststyle) ivListstyle.setImageResource(R.drawable.gridmenu);
        else ivListstyle.setImageResource(R.drawable.list);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Ads are muted, and the first interstitial load starts here so an ad may be ready by the
        // time onResume's counter reaches 3.
        MobileAds.setAppMuted(true);
        loadInterstitialAd();
        // db must exist before checkRequiredPermissions, because a granted permission starts the
        // scan, which writes through db.
        db = new DBHelper(this);
        checkRequiredPermissions();
    }


    /**
     * Looks up the toolbar views and builds the filter menu. The menu's click handler maps
     * positions 0 to 3 to filterBy (Name, Size, Star, Date) and refreshes every fragment.
     */
    private void initViews() {
        sv = findViewById(R.id.searchView);
        // search_src_text is the SearchView's inner text field. Holding a reference to it lets
        // this method and onCreate colour its text and hint.
        searchEditText = sv.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        ivMenu = findViewById(R.id.ivMenu);
        ivSort = findViewById(R.id.ivSort);
        ivListstyle = findViewById(R.id.ivListStyle);
        ivFilter = findViewById(R.id.ivFilter);

        powerMenu = new PowerMenu.Builder(this)
                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setTextColor(ContextCompat.getColor(this, R.color.black))
                .setTextGravity(Gravity.RIGHT)
                .setTextTypeface(Typeface.create("arial", Typeface.NORMAL))
                .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                    @Override
                    public void onItemClick(int position, PowerMenuItem item) {
                        // Each branch changes filterBy only when a different item is picked;
                        // picking the current one skips the icon change but still refreshes and
                        // dismisses. For example, with filterBy 0, tapping position 2 sets
                        // filterBy to 2 and shows the filterstar icon.
                        if (position == 0 && (filterBy == 1 || filterBy == 2 || filterBy == 3)) {
                            filterBy = 0;
                            ivFilter.setImageResource(R.drawable.filtern);
                        }
                        if (position == 1 && (filterBy == 0 || filterBy == 2 || filterBy == 3)) {
                            filterBy = 1;
                            ivFilter.setImageResource(R.drawable.filters);
                        }
                        if (position == 2 && (filterBy == 0 || filterBy == 1 || filterBy == 3)) {
                            filterBy = 2;
                            ivFilter.setImageResource(R.drawable.filterstar);
                        }
                        if (position == 3 && (filterBy == 0 || filterBy == 1 || filterBy == 2)) {
                            filterBy = 3;
                            ivFilter.setImageResource(R.drawable.filterd);
                        }
                        pdfFragment.updateRecyclerView(searchText);
                        pptFragment.updateRecyclerView(searchText);
                        wordFragment.updateRecyclerView(searchText);
                        excelFragment.updateRecyclerView(searchText);
                        txtFragment.updateRecyclerView(searchText);
                        powerMenu.setSelectedPosition(position);
                        powerMenu.dismiss();
                    }
                })
                .build();
        powerMenu.setWidth(300);
        powerMenu.setIconSize(16);
        powerMenu.setTextSize(14);
        powerMenu.setBackgroundAlpha(0.1f);

        // Sets the filter icon from the carried-over static value. A value outside 0 to 3 leaves
        // the layout's own icon.
        if (filterBy == 0) ivFilter.setImageResource(R.drawable.filtern);
        if (filterBy == 1) ivFilter.setImageResource(R.drawable.filters);
        if (filterBy == 2) ivFilter.setImageResource(R.drawable.filterstar);
        if (filterBy == 3) ivFilter.setImageResource(R.drawable.filterd);
    }

    /**
     * Colours the status bar and app bar with the first colour, and the tabs and search view with
     * the second. The system-bar flag and the cleared translucent flag are needed for
     * setStatusBarColor to take effect.
     */
    private void changeTheme(int statusBarColor, int tabColor) {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);
        binding.mainContent.appbarlayout.setBackgroundColor(statusBarColor);
        binding.mainContent.tabs.setBackgroundColor(tabColor);
        binding.mainContent.searchView.setBackgroundColor(tabColor);

    }

    /**
     * Marks a search as under way before asking. Dexter starts the scan on grant and clears the
     * flag on denial; on a rationale prompt it simply continues the request.
     */
    private void checkRequiredPermissions() {
        fileSearchUnderProcess = true;
        Dexter.withContext(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

                searchFiles();

            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                fileSearchUnderProcess = false;
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Runs at most one scan at a time; a call made while a scan is running is dropped. The worker
     * empties the temp tables, shows the spinner and walks external storage into the temp tables.
     * It then copies each temp table into its main table, broadcasts "fileSearchOver", and reloads
     * all fragments on the UI thread before hiding the spinner.
     */
    public void searchFiles() {

        if (!searchFileFunctionRunning) {
            searchFileFunctionRunning = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // The temp tables are emptied first so a rescan never keeps stale rows. The
                    // main tables stay as they were during the walk, and only the copy step
                    // replaces them.
                    db.deleteAllRecords("PDFTableTemp");
                    db.deleteAllRecords("PPTTableTemp");
                    db.deleteAllRecords("WORDTableTemp");
                    db.deleteAllRecords("EXCELTableTemp");
                    db.deleteAllRecords("TXTTableTemp");
                    // The view is looked up on the worker thread, but its visibility changes are
                    // posted with runOnUiThread because views may only be changed on the main
                    // thread.
                    GifImageView iv = findViewById(R.id.ivProcessing);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv.setVisibility(View.VISIBLE);
                        }
                    });
                    searchFiles(new File(Environment.getExternalStorageDirectory().getPath()));
                    searchFileFunctionRunning = false;
                    fileSearchUnderProcess = false;

                    // Arguments are the target table, then the source table, so each main table is
                    // replaced by the rows of its temp table.
                    copyTable("PDFTable", "PDFTableTemp");
                    copyTable("PPTTable", "PPTTableTemp");
                    copyTable("WORDTable", "WORDTableTemp");
                    copyTable("EXCELTable", "EXCELTableTemp");
                    copyTable("TXTTable", "TXTTableTemp");


                    // Sent as a broadcast with action "fileSearchOver". This activity's own
                    // receiver listens for "refreshContents" instead.
                    Intent refreshIntent = new Intent("fileSearchOver");
                    sendBroadcast(refreshIntent);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pdfFragment.populateListFromDatabase(db, searchText);
                            pptFragment.populateListFromDatabase(db, searchText);
                            wordFragment.populateListFromDatabase(db, searchText);
                            excelFragment.populateListFromDatabase(db, searchText);
                            txtFragment.populateListFromDatabase(db, searchText);
                            iv.setVisibility(View.GONE);

                        }
                    });
                }
            });
            thread.start();
        }
    }


    /**
     * Reads all rows from the source before deleting the target, then inserts each row's first
     * four columns as name, path, size and date. A null or empty cursor leaves the target table
     * empty.
     */
    private void copyTable(String target_table, String source_table) {
        Cursor cursor = db.getAllRecords(source_table);
        db.deleteAllRecords(target_table);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String path = cursor.getString(1);
                    String size = cursor.getString(2);
                    String date = cursor.getString(3);
                    db.insertDATA(target_table, name, path, size, date);
                }
            }
            cursor.close();
        }

    }


    /**
     * Depth-first walk of the directory tree. listFiles returns null for a non-directory or
     * unreadable directory, so those are skipped, and every entry that is not a file is recursed
     * into.
     */
    private void searchFiles(File dir) {
        File listFile[] = dir != null ? dir.listFiles() : null;

        if (dir != null && listFile != null) {
            for (File file : listFile) {
                if (file.isFile()) {
                    // Matching is a substring test on the whole name, checked in the order pdf,
                    // ppt, doc, xls, txt, and the first hit wins. For example, "deck.pptx" goes to
                    // PPT, "report.docx" to WORD, and "a.txt.pdf" to PDF because ".pdf" is tested
                    // first; names with none of these are ignored.
                    if (file.getName().contains(".pdf")) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // Row values are the name, the absolute path, the size in MB as a string
                        // from size(), and the last-modified date as yyyy-MM-dd in the default
                        // locale and time zone.
                        db.insertDATA("PDFTableTemp", file.getName(), file.getAbsolutePath(), size(file.length()), formatter.format(file.lastModified()));
                    } else if (file.getName().contains(".ppt")) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        db.insertDATA("PPTTableTemp", file.getName(), file.getAbsolutePath(), size(file.length()), formatter.format(file.lastModified()));
                    } else if (file.getName().contains(".doc")) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        db.insertDATA("WORDTableTemp", file.getName(), file.getAbsolutePath(), size(file.length()), formatter.format(file.lastModified()));
                    } else if (file.getName().contains(".xls")) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        db.insertDATA("EXCELTableTemp", file.getName(), file.getAbsolutePath(), size(file.length()), formatter.format(file.lastModified()));
                    } else if (file.getName().contains(".txt")) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        db.insertDATA("TXTTableTemp", file.getName(), file.getAbsolutePath(), size(file.length()), formatter.format(file.lastModified()));
                    }
                } else {
                    searchFiles(file);
                }
            }
        }
    }

    /**
     * Returns the size in megabytes with up to two decimals and trailing zeros dropped by the
     * float round trip. For example, 1572864 bytes is 1.5 MB, formatted as "1.50" and returned as
     * "1.5"; 0 bytes gives "0.0". DecimalFormat always uses a "." separator, whatever the
     * locale, so that Float.parseFloat can read its output.
     */
    public String size(long bytes) {
        // Two divisions by 1024 convert bytes to mebibytes; for example, 5242880 bytes gives 5.0.
        double mb = bytes / 1024.0 / 1024.0;
        try {
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            return "" + Float.parseFloat(df.format(mb));
        } catch (Exception ex) {
            return "0.0";
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handle InAppUpdate flow result, in case it failed
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            // Only a cancelled immediate update is retried, by calling checkForAppUpdate again.
            // Other results and request codes go straight to super.
            if (resultCode == RESULT_CANCELED) {
                inAppUpdateManager.checkForAppUpdate();
                Log.d(TAG, "Update flow failed! Result code: " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * ACTION_GET_CONTENT is limited to application/pdf and wrapped in a chooser. The result is
     * handled by the launcher field declared above.
     */
    private void selectPDFFile() {
        Intent galleryPDFIntent = new Intent();
        galleryPDFIntent.setType("application/pdf");
        galleryPDFIntent.setAction(Intent.ACTION_GET_CONTENT);
        ActivityResultLauncher_pickPDF.launch(Intent.createChooser(galleryPDFIntent, "Select PDF File"));
    }

    public String getFilePathFromURI(Uri content_describer) {
        // Argument 1 asks for the display name. A null or empty result, from no row or no name,
        // skips the copy entirely.
        String fileName = getFileNameOrSize(content_describer, 1);
        if (!TextUtils.isEmpty(fileName)) {
            // Keep only the last path segment so the copy stays inside the files directory
            File copyFile = new File(this.getFilesDir().getAbsolutePath() + "/" + new File(fileName).getName());
            // copy() catches its own errors and removes a partial copy, so a failed copy
            // returns null.
            copy(getBaseContext(), content_describer, copyFile);
            return copyFile.exists() ? copyFile.getAbsolutePath() : null;
        }
        return null;
    }

    /**
     * Copies until end of stream in 2048-byte chunks and flushes. It then closes both buffered
     * wrappers, which close the underlying streams, even when a read or write throws; close errors
     * are logged, not rethrown. Returns the number of bytes copied.
     */
    public int copy(InputStream input, OutputStream output) throws Exception, IOException {
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), e.toString());
            }
            try {
                in.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), e.toString());
            }
        }
        return count;
    }

    /**
     * Opens the uri through the content resolver and writes its content to dstFile; a null input
     * stream returns early without creating dstFile. On any exception the stack trace is printed
     * and dstFile is deleted, so callers detect failure by the file's absence.
     */
    public void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            copy(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            dstFile.delete();
        }
    }

    /**
     * Passing 1 for which returns OpenableColumns.DISPLAY_NAME; any other value returns
     * OpenableColumns.SIZE read as a string. Returns null when the uri is null or the provider
     * gives no row with a display name.
     */
    public String getFileNameOrSize(Uri returnUri, int which) {

        if (returnUri == null)
            return null;

        Cursor cursor = getBaseContext().getContentResolver()
                .query(returnUri, null, null, null, null);
        String fileNameOrSize = "";
        if (cursor == null)
            return null;

        // which == 1 returns the display name, anything else the size
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        // An empty cursor, or a missing DISPLAY_NAME column in the name case, returns null after
        // closing the cursor. The size branch uses getColumnIndexOrThrow, so a provider without a
        // SIZE column throws IllegalArgumentException instead.
        if (!cursor.moveToFirst() || (which == 1 && nameIndex < 0)) {
            cursor.close();
            return null;
        }

        if (which == 1)
            fileNameOrSize = cursor.getString(nameIndex);
        else
            fileNameOrSize = cursor.getString(
                    cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));

        cursor.close();
        return fileNameOrSize;
    }

    @Override
    protected void onResume() {
        // The counter is kept in preferences: stored values 0, 1 and 2 are incremented, and
        // reading 3 shows an ad and resets it to 0. Starting from 0, resumes store 1, 2 and 3,
        // then the fourth resume shows an ad, so ads come every fourth resume.
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        mAdCounter = sharedPreferences.getInt(COUNTER_INTERSTITIAL_ADS, 0);

        if (mAdCounter == 3) {
            showInterstitial();
            mAdCounter = 0;
        } else {
            mAdCounter++;
        }

        editor.putInt(COUNTER_INTERSTITIAL_ADS, mAdCounter);
        editor.apply();

        // Registered on each resume. On a "refreshContents" broadcast, the receiver reloads the
        // PDF fragment's list.
        registerReceiver(mRefreshReceiver, new IntentFilter("refreshContents"));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Every registration from onResume is released here. The receiver stays registered
        // while paused, so a change made in the viewer still refreshes the list.
        unregisterReceiver(mRefreshReceiver);
        super.onDestroy();
    }

    /**
     * Each call builds a new request. On success it replaces mInterstitialAd, and on failure it
     * sets it to null, so showInterstitial only shows an ad that has finished loading.
     */
    private void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, InterstitialAd_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * A shown ad is followed by a new load. When no ad is ready, the show is skipped but a load
     * still starts.
     */
    private void showInterstitial() {

        // Show the ad if it's ready, then load the next one.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }

        loadInterstitialAd();
    }

    /**
     * The receiver creates its own DBHelper and reloads only the PDF fragment from it, using the
     * current search text.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DBHelper db = new DBHelper(MainActivity.this);
            pdfFragment.populateListFromDatabase(db, searchText);

        }
    };
}
