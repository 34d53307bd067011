/*
 * Drives MainActivity under Robolectric. The tests cover the tab bar and its colours, the storage
 * scan, the all-files-access warning, search, sort key and direction, grid and list layouts, the
 * drawer's share, rate, exit and browse entries, and the resume counter for interstitial ads. Each
 * test either creates files with Screens.file and starts through AppStart.launchMain, or calls
 * AppStart.prepareHost with the access flag and builds the activity directly. Started intents are
 * read from Robolectric shadows, and where another screen follows, the intent is used to build
 * that screen.
 */
package com.jalnoria.writeonpdf;

import static com.jalnoria.writeonpdf.Screens.count;
import static com.jalnoria.writeonpdf.Screens.file;
import static com.jalnoria.writeonpdf.Screens.frame;
import static com.jalnoria.writeonpdf.Screens.icon;
import static com.jalnoria.writeonpdf.Screens.list;
import static com.jalnoria.writeonpdf.Screens.names;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jalnoria.writeonpdf.host.AppStart;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {


    /**
     * Assumes the view's background is a plain ColorDrawable. The tests compare the returned ARGB
     * int with the colours each tab sets.
     */
    private static int background(android.view.View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void startShowsFiveTabsAndEachTabRecoloursTheBars() throws Exception {
        // The flag given to prepareHost decides whether file access counts as granted. The test
        // with false expects the warning dialog instead.
        AppStart.prepareHost(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
            // No files were created, so every tab's counter reads Total 0 files.
            assertEquals("Total 0 files", count(activity, i));
        }
        assertArrayEquals(new String[]{"PDF", "WORD", "EXCEL", "PPT", "TXT"}, titles);
        assertEquals(R.drawable.filtern, icon(activity.findViewById(R.id.ivFilter)));
        assertEquals(R.drawable.sortaz, icon(activity.findViewById(R.id.ivSort)));
        assertEquals(R.drawable.gridmenu, icon(activity.findViewById(R.id.ivListStyle)));
        assertEquals(0xFFC9184A, background(activity.findViewById(R.id.appbarlayout)));

        // Selecting a tab recolours the status bar, app bar, tab strip and search view. The tab at
        // index 2 uses one shade for the status and app bars and another for the tabs and the
        // search view.
        tabs.getTabAt(2).select();
        assertEquals(0xFF007200, activity.getWindow().getStatusBarColor());
        assertEquals(0xFF007200, background(activity.findViewById(R.id.appbarlayout)));
        assertEquals(0xFF008000, background(tabs));
        assertEquals(0xFF008000, background(activity.findViewById(R.id.searchView)));
        tabs.getTabAt(4).select();
        assertEquals(0xFF7209B7, activity.getWindow().getStatusBarColor());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.ivMenu).performClick();
        // The drawer slides as the screen is drawn, which Robolectric's frames leave undone.
        PdfFiles.waitFor(() -> {
            PdfFiles.pixel(activity.getWindow().getDecorView(), 0, 0);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void scanFillsEveryTabOnceStorageIsGranted() throws Exception {
        // 1572864 bytes, which is 1.5 times 1048576, are shown as 1.5 MB.
        file("a.pdf", 1572864, "2024-03-05");
        // The scan goes into subfolders: b.docx in docs and c.txt in docs/deep are both counted,
        // and the .docx file lands in the WORD tab.
        file("docs/b.docx", 10, "2024-01-01");
        file("docs/deep/c.txt", 10, "2024-01-01");
        MainActivity activity = AppStart.launchMain();

        assertEquals(Arrays.asList("a.pdf"), names(activity, 0));
        android.view.View item = list(activity, 0).getChildAt(0);
        assertEquals("1.5 MB", ((TextView) item.findViewById(R.id.filesize)).getText().toString());
        assertEquals("2024-03-05", ((TextView) item.findViewById(R.id.filedate)).getText().toString());
        // EXCEL and PPT stay at zero because no .xls or .ppt file was made.
        assertEquals(Arrays.asList("Total 1 files", "Total 1 files", "Total 0 files",
                "Total 0 files", "Total 1 files"), Arrays.asList(count(activity, 0),
                count(activity, 1), count(activity, 2), count(activity, 3), count(activity, 4)));
    }

    @Test
    public void withoutAllFilesAccessAWarningOffersTheSettingsPage() {
        // Without all-files access the start shows a warning. Its confirm button opens the system
        // settings page for that permission, addressed to this package.
        AppStart.prepareHost(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getTitleText().startsWith("Please grant File Access Permission"));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:com.jalnoria.writeonpdf"), settings.getData());
    }

    @Test
    public void searchFiltersEveryTabByNameIgnoringCase() throws Exception {
        file("Report.pdf", 10, "2024-01-01");
        file("notes.pdf", 10, "2024-01-01");
        file("report.txt", 10, "2024-01-01");
        file("todo.txt", 10, "2024-01-01");
        MainActivity activity = AppStart.launchMain();
        SearchView search = activity.findViewById(R.id.searchView);

        // REP matches both Report.pdf and report.txt regardless of case, leaving one file each in
        // the PDF and TXT tabs. Clearing the query brings back both files in each tab.
        search.setQuery("REP", false);
        assertEquals(Arrays.asList("Report.pdf"), names(activity, 0));
        assertEquals("Total 1 files", count(activity, 0));
        assertEquals("Total 1 files", count(activity, 4));
        search.setQuery("", false);
        assertEquals("Total 2 files", count(activity, 0));
        assertEquals("Total 2 files", count(activity, 4));
    }

    /** Files whose name, size, star and date orders all differ. */
    private static MainActivity launchWithThreePdfs() throws Exception {
        // Name order is a, b, c; size order is c, a, b; date order is b, a, c. Each sort key
        // therefore gives a different sequence.
        file("b.pdf", 3 * 1048576, "2024-01-01");
        file("c.pdf", 1048576, "2024-03-01");
        file("a.pdf", 2 * 1048576, "2024-02-01");
        return AppStart.launchMain();
    }

    private static PowerMenu openSortMenu(MainActivity activity) {
        activity.findViewById(R.id.ivFilter).performClick();
        // Once the filter icon is tapped, the sort menu is read from the activity's powerMenu
        // field.
        return activity.powerMenu;
    }

    @Test
    public void sortMenuChecksTheCurrentKeyAndResortsByTheChosenOne() throws Exception {
        MainActivity activity = launchWithThreePdfs();
        PowerMenu menu = openSortMenu(activity);
        assertTrue(menu.isShowing());
        assertEquals(4, menu.getItemList().size());
        // The check icon marks entry 0 as the key in use at launch.
        assertEquals(R.drawable.check, ((PowerMenuItem) menu.getItemList().get(0)).getIcon());

        // Entry 1 sorts by size: filterBy becomes 1, and ascending size puts c (1 MB), then a (2
        // MB), then b (3 MB).
        menu.getMenuListView().performItemClick(null, 1, 0);
        assertEquals(1, MainActivity.filterBy);
        assertEquals(R.drawable.filters, icon(activity.findViewById(R.id.ivFilter)));
        assertEquals(Arrays.asList("c.pdf", "a.pdf", "b.pdf"), names(activity, 0));

        // Entry 3 gives b, a, c, which is ascending date order. The check moves to entry 3 the
        // next time the menu opens.
        openSortMenu(activity).getMenuListView().performItemClick(null, 3, 0);
        assertEquals(R.drawable.filterd, icon(activity.findViewById(R.id.ivFilter)));
        assertEquals(Arrays.asList("b.pdf", "a.pdf", "c.pdf"), names(activity, 0));
        assertEquals(R.drawable.check, ((PowerMenuItem) openSortMenu(activity).getItemList().get(3)).getIcon());
    }

    @Test
    public void sortIconFlipsTheOrder() throws Exception {
        MainActivity activity = launchWithThreePdfs();
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names(activity, 0));
        // The sort icon reverses the direction and swaps its icon between sortaz and sortza; a
        // second tap brings back the starting order.
        activity.findViewById(R.id.ivSort).performClick();
        assertEquals(R.drawable.sortza, icon(activity.findViewById(R.id.ivSort)));
        assertEquals(Arrays.asList("c.pdf", "b.pdf", "a.pdf"), names(activity, 0));
        activity.findViewById(R.id.ivSort).performClick();
        assertEquals(R.drawable.sortaz, icon(activity.findViewById(R.id.ivSort)));
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names(activity, 0));
    }

    @Test
    public void listStyleSwitchesEveryTabBetweenGridAndList() throws Exception {
        file("a.pdf", 10, "2024-01-01");
        file("a.txt", 10, "2024-01-01");
        MainActivity activity = AppStart.launchMain();
        // The lists start as a three-column grid. The list-style tap sets the span count to 1 in
        // every tab, not just the one on screen.
        assertEquals(3, ((GridLayoutManager) list(activity, 0).getLayoutManager()).getSpanCount());

        activity.findViewById(R.id.ivListStyle).performClick();
        assertEquals(R.drawable.list, icon(activity.findViewById(R.id.ivListStyle)));
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(1, ((GridLayoutManager) list(activity, tab).getLayoutManager()).getSpanCount());
        }
        // A frame is drawn so the TXT row exists, and the test then checks that it holds a
        // linearLayout2 child.
        frame();
        assertNotNull(list(activity, 4).getChildAt(0).findViewById(R.id.linearLayout2));
    }

    private static Intent drawer(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's handler as a tap would, and the intent it
        // started is returned.
        nav.getMenu().performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerShareSendsTheStoreLinkToWhatsAppOrSaysItIsMissing() {
        AppStart.prepareHost(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent share = drawer(activity, R.id.nav_share);
        // Share targets a single messaging app's package, with the store link at the end of its
        // text. Once checkActivities(true) leaves that package unresolved, a toast reports it as
        // not installed.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.jalnoria.writeonpdf"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer(activity, R.id.nav_share);
        assertEquals("Whatsapp not installed on your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerRateUsOpensTheRateScreen() {
        AppStart.prepareHost(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent rate = drawer(activity, R.id.nav_rate_us);
        RateUsActivity rateUs = Robolectric.buildActivity(RateUsActivity.class, rate).setup().get();
        ((RatingBar) rateUs.findViewById(R.id.ratingBar)).setRating(4);
        // setRating fires the change listener, which writes the float value, so 4 shows as 4.0.
        assertEquals("4.0", ((TextView) rateUs.findViewById(R.id.tvRatingValue)).getText().toString());
        rateUs.findViewById(R.id.btnRateUs).performClick();
        Intent store = shadowOf(rateUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnoria.writeonpdf",
                store.getDataString());
    }

    @Test
    public void drawerExitClosesTheApp() {
        AppStart.prepareHost(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent exit = drawer(activity, R.id.nav_exit);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // ExitActivity finishes inside onCreate, so create alone already leaves it finishing.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).create().get().isFinishing());
    }

    @Test
    public void browsePdfCopiesThePickedContentAndOpensIt() throws Exception {
        AppStart.prepareHost(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The picked file is created empty and then given known bytes, so the copy can be compared
        // with them exactly.
        File picked = file("Download/picked.pdf", 0, "2024-01-01");
        Files.write(picked.toPath(), "%PDF-1.4 picked".getBytes());

        drawer(activity, R.id.nav_browse_pdf);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick request is wrapped in a chooser. Its inner intent asks for content of type
        // application/pdf.
        Intent get = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("application/pdf", get.getType());

        // The result carries a content URI from the app's FileProvider. The activity copies that
        // content into its files directory under the same name and opens the copy in PDFActivity.
        Uri content = FileProvider.getUriForFile(activity, "com.jalnoria.writeonpdf", picked);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        File copy = new File(activity.getFilesDir(), "picked.pdf");
        assertEquals(PDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(copy.getAbsolutePath(), viewer.getStringExtra("URL"));
        assertEquals("%PDF-1.4 picked", new String(Files.readAllBytes(copy.toPath())));

        // A URI from an authority that has no provider still starts the viewer, but with no URL
        // extra.
        Uri unknown = Uri.parse("content://com.example.nothing/picked.pdf");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(unknown));
        assertEquals(null, shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void everyFourthResumeTriesAnInterstitialAd() {
        AppStart.prepareHost(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        android.content.SharedPreferences counter = controller.get()
                .getSharedPreferences("ad_counter_preference", Context.MODE_PRIVATE);
        List<Integer> seen = new java.util.ArrayList<>();
        // The counter is read before each pause and resume. It is 1 after setup, climbs to 3, goes
        // back to 0 on the fourth read and is 1 again on the fifth.
        for (int resume = 1; resume <= 5; resume++) {
            seen.add(counter.getInt("ad_counter", -1));
            controller.pause().resume();
        }
        assertEquals(Arrays.asList(1, 2, 3, 0, 1), seen);

        // The refresh receiver is captured before destroy. Afterwards no registered receiver may
        // be that object, which shows that teardown unregistered it.
        Object refresh = org.robolectric.util.ReflectionHelpers.getField(controller.get(), "mRefreshReceiver");
        controller.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper registered :
                shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertTrue(registered.getBroadcastReceiver() != refresh);
        }
    }
}
