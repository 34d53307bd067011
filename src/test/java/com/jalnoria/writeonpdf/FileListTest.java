/*
 * Exercises a file row in each of the five tabs: its click, its star icon and its four-entry menu.
 * The files are made on shadowed external storage before MainActivity is launched. Helpers draw a
 * frame before reading a row, pick menu entries through the adapter's PowerMenu, and reload a tab
 * from the database. The reload shows that a change reached storage and not just the screen.
 */
package com.jalnoria.writeonpdf;

import static com.jalnoria.writeonpdf.PdfFiles.text;
import static com.jalnoria.writeonpdf.Screens.count;
import static com.jalnoria.writeonpdf.Screens.file;
import static com.jalnoria.writeonpdf.Screens.frame;
import static com.jalnoria.writeonpdf.Screens.list;
import static com.jalnoria.writeonpdf.Screens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.jalnoria.writeonpdf.host.AppStart;
import com.jalnoria.writeonpdf.ui.DBHelper;
import com.skydoves.powermenu.PowerMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** What a file's row does, in each of the five tabs, whose lists are separate classes. */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    /**
     * Index i in each of these three arrays belongs to tab i, so the loops build file names, table
     * names and expected MIME types from the tab number alone.
     */
    static final String[] EXTENSIONS = {"pdf", "doc", "xls", "ppt", "txt"};
    static final String[] TABLES = {"PDF", "WORD", "EXCEL", "PPT", "TXT"};
    static final String[] TYPES = {"application/pdf", "application/msword", "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint", "text/plain"};
    private MainActivity activity;

    @Before
    public void oneFileInEveryTab() throws Exception {
        for (String extension : EXTENSIONS) {
            // Each file is 1048576 bytes, which the details test expects to see written as 1.0 MB.
            file("files/a." + extension, 1048576, "2024-05-06");
        }
        activity = AppStart.launchMain();
    }

    private View row(int tab) {
        return row(tab, 0);
    }

    private View row(int tab, int position) {
        // A frame is drawn first so the RecyclerView has laid out its children; before layout,
        // getChildAt returns null for a position that has no child yet.
        frame();
        return list(activity, tab).getChildAt(position);
    }

    /** Chooses an entry of a row's menu: 0 Share, 1 Delete, 2 Details, 3 Rename. */
    private void menu(int tab, int entry) {
        menu(tab, 0, entry);
    }

    private void menu(int tab, int position, int entry) {
        row(tab, position).findViewById(R.id.ivMenuDots).performClick();
        // The menu is held in the adapter's private powerMenu field, so it is read by reflection.
        // performItemClick with the entry index as the position picks that entry as a tap would.
        PowerMenu menu = ReflectionHelpers.getField(list(activity, tab).getAdapter(), "powerMenu");
        menu.getMenuListView().performItemClick(null, entry, 0);
    }

    /** Reloads a tab's list from the database, as the app does when a scan ends. */
    private void reload(int tab) {
        // populateListFromDatabase is called by reflection with a fresh DBHelper, so the list is
        // rebuilt from what is stored and not from the adapter's list in memory.
        ReflectionHelpers.callInstanceMethod(Screens.tab(activity, tab), "populateListFromDatabase",
                ReflectionHelpers.ClassParameter.from(DBHelper.class, new DBHelper(activity)),
                ReflectionHelpers.ClassParameter.from(String.class, ""));
    }

    private static File stored(String name) {
        return new File(android.os.Environment.getExternalStorageDirectory(), "files/" + name);
    }

    @Test
    public void openShowsAPdfInTheViewerAndOtherTypesInTheirApps() {
        // The PDF tab opens the app's own viewer, so its entry here is unused. The other tabs send
        // ACTION_VIEW with a content URI under the app's FileProvider authority and the matching
        // MIME type.
        String[] types = {null, "application/msword", "application/vnd.ms-excel",
                "application/vnd.ms-powerpoint", "text/plain"};
        row(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(stored("a.pdf").getAbsolutePath(), viewer.getStringExtra("URL"));
        for (int tab = 1; tab < 5; tab++) {
            row(tab).performClick();
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse("content://com.jalnoria.writeonpdf/external/files/a." + EXTENSIONS[tab]),
                    view.getData());
            assertEquals(types[tab], view.getType());
        }

        // checkActivities(true) makes Robolectric throw for intents that no activity resolves. The
        // TXT row's open then falls back to a dialog asking for an app to be installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(4).performClick();
        SweetAlertDialog install = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.getContentText().startsWith("Please install SmartOffice app"));
    }

    @Test
    public void shareSendsTheFileFromEveryTab() {
        for (int tab = 0; tab < 5; tab++) {
            menu(tab, 0);
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The send intent comes wrapped in a chooser, so the ACTION_SEND intent is taken from
            // the chooser's EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(TYPES[tab], send.getType());
            assertEquals(Uri.parse("content://com.jalnoria.writeonpdf/external/files/a." + EXTENSIONS[tab]),
                    send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void deleteAsksThenRemovesTheFileFromEveryTab() {
        for (int tab = 0; tab < 5; tab++) {
            menu(tab, 1);
            SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure?", dialog.getTitleText());
            assertTrue(stored("a." + EXTENSIONS[tab]).exists());
            // After the confirm tap the file is gone from storage and the same dialog turns into a
            // success alert. The count and the list are empty at once, and stay empty after a
            // reload from the database.
            dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            assertFalse(stored("a." + EXTENSIONS[tab]).exists());
            assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
            assertEquals("Total 0 files", count(activity, tab));
            assertEquals(Collections.emptyList(), names(activity, tab));
            reload(tab);
            assertEquals(Collections.emptyList(), names(activity, tab));
        }
    }

    @Test
    public void detailsShowNameSizePathAndDateFromEveryTab() {
        for (int tab = 0; tab < 5; tab++) {
            menu(tab, 2);
            Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            activity_pdf_details screen = Robolectric.buildActivity(activity_pdf_details.class, details)
                    .setup().get();
            // 1048576 bytes show as 1.0 MB. The path is the absolute path under external storage,
            // and the date is the one passed to file().
            assertEquals(Arrays.asList("a." + EXTENSIONS[tab], "1.0 MB",
                    stored("a." + EXTENSIONS[tab]).getAbsolutePath(), "2024-05-06"), Arrays.asList(
                    text(screen, R.id.tvTitle), text(screen, R.id.tvSize), text(screen, R.id.tvPath),
                    text(screen, R.id.tvDate)));
            screen.findViewById(R.id.btnClose).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /** Types a name into a row's rename dialog and confirms it. */
    private void rename(int tab, String name) {
        rename(tab, 0, name);
    }

    private void rename(int tab, int position, String name) {
        menu(tab, position, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = dialog.findViewById(R.id.etRenameText);
        field.setText(name);
        dialog.findViewById(R.id.btnRename).performClick();
    }

    @Test
    public void renameKeepsTheExtensionAndChangesFileRowAndListInEveryTab() {
        DBHelper db = new DBHelper(activity);
        for (int tab = 0; tab < 5; tab++) {
            // The row is starred first so that the reload at the end can show that the star
            // follows the renamed path.
            row(tab).findViewById(R.id.ivImportant).performClick();
            menu(tab, 3);
            // The rename dialog opens filled with the current full name, extension included.
            assertEquals("a." + EXTENSIONS[tab], ((EditText) ShadowAlertDialog.getLatestAlertDialog()
                    .findViewById(R.id.etRenameText)).getText().toString());
            // An empty name is refused with a toast. The next rename still finds a.<ext> as the
            // row's name.
            rename(tab, "");
            assertEquals("Please enter valid file name", ShadowToast.getTextOfLatestToast());

            // Only the base name is typed and the old extension is kept, so in the PDF tab report
            // becomes report.pdf.
            rename(tab, "report");
            String renamed = "report." + EXTENSIONS[tab];
            assertTrue(stored(renamed).exists());
            assertFalse(stored("a." + EXTENSIONS[tab]).exists());
            assertEquals(Arrays.asList(renamed), names(activity, tab));
            // The first row of the tab's table now holds the new name in column 0 and the new
            // absolute path in column 1.
            try (Cursor row = db.getAllRecords(TABLES[tab] + "Table")) {
                row.moveToFirst();
                assertEquals(renamed, row.getString(0));
                assertEquals(stored(renamed).getAbsolutePath(), row.getString(1));
            }
            reload(tab);
            assertEquals(R.drawable.important, starIcon(tab));
        }
    }

    @Test
    public void renameFailuresLeaveTheFileAsItWas() throws Exception {
        for (int tab = 0; tab < 5; tab++) {
            // A 7-byte file already holds the target name. The rename must fail with a toast and
            // leave both files as they were, including those 7 bytes.
            File taken = file("files/taken." + EXTENSIONS[tab], 7, "2024-05-06");
            rename(tab, "taken");
            assertEquals("Unable to rename the file. Try again", ShadowToast.getTextOfLatestToast());
            assertTrue(stored("a." + EXTENSIONS[tab]).exists());
            assertEquals(7, taken.length());
        }

        // The name typed here has dots of its own, and the file then exists on storage under
        // exactly that name.
        rename(0, "b.pdf.old");
        assertTrue(stored("b.pdf.old").exists());
        // The renamed file is removed without going through the app. The row now points at a
        // missing file, so the next rename fails with the same toast.
        stored("b.pdf.old").delete();
        rename(0, "again");
        assertEquals("Unable to rename the file. Try again", ShadowToast.getTextOfLatestToast());

        File noDot = file("files/noext.txt", 10, "2024-05-06");
        // This row's name has no dot, and it is inserted straight into TXTTable pointing at
        // noext.txt. Renaming it fails and the file stays where it is.
        new DBHelper(activity).insertDATA("TXTTable", "noext", noDot.getAbsolutePath(), "0.0", "2024-05-06");
        reload(4);
        // After the reload the TXT tab lists a.txt and then noext, so position 1 is the row
        // without a dot.
        assertEquals(Arrays.asList("a.txt", "noext"), names(activity, 4));
        rename(4, 1, "new");
        assertEquals("Unable to rename the file. Try again", ShadowToast.getTextOfLatestToast());
        assertTrue(noDot.exists());
    }

    private int starIcon(int tab) {
        return Screens.icon(row(tab).findViewById(R.id.ivImportant));
    }

    @Test
    public void starIsStoredSurvivesAReloadAndUnstarRemovesIt() throws Exception {
        DBHelper db = new DBHelper(activity);
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(R.drawable.not_important, starIcon(tab));
            row(tab).findViewById(R.id.ivImportant).performClick();
            assertEquals(R.drawable.important, starIcon(tab));
            // Each star adds exactly one row to that tab's Important<TAB>FilesTable.
            assertEquals(1, db.getAllRecords("Important" + TABLES[tab] + "FilesTable").getCount());
        }
        // Relaunching shows that the star is read back from the database and is not just kept in
        // the adapter.
        activity = AppStart.launchMain();
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(R.drawable.important, starIcon(tab));
            row(tab).findViewById(R.id.ivImportant).performClick();
            assertEquals(R.drawable.not_important, starIcon(tab));
            assertEquals(0, db.getAllRecords("Important" + TABLES[tab] + "FilesTable").getCount());
            // The reload after unstarring shows that the row left the table and not only that the
            // icon changed.
            reload(tab);
            assertEquals(R.drawable.not_important, starIcon(tab));
        }
    }

    @Test
    public void unstarringWhileSearchingKeepsTheStarsOfHiddenFiles() throws Exception {
        for (String extension : EXTENSIONS) {
            // A second file in each tab gives a.<ext> and b.<ext>. Both are starred before the
            // search hides a.
            file("files/b." + extension, 10, "2024-05-06");
        }
        activity = AppStart.launchMain();
        DBHelper db = new DBHelper(activity);
        for (int tab = 0; tab < 5; tab++) {
            row(tab, 0).findViewById(R.id.ivImportant).performClick();
            row(tab, 1).findViewById(R.id.ivImportant).performClick();
        }
        ((androidx.appcompat.widget.SearchView) activity.findViewById(R.id.searchView)).setQuery("b.", false);
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(Arrays.asList("b." + EXTENSIONS[tab]), names(activity, tab));
            // Unstarring b while a is filtered out must delete only b's row, so exactly one
            // starred row remains and it holds a's path.
            row(tab).findViewById(R.id.ivImportant).performClick();
            try (Cursor starred = db.getAllRecords("Important" + TABLES[tab] + "FilesTable")) {
                assertEquals(1, starred.getCount());
                starred.moveToFirst();
                assertEquals(stored("a." + EXTENSIONS[tab]).getAbsolutePath(), starred.getString(1));
            }
        }
    }
}
