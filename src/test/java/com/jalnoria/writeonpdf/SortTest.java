/*
 * Checks how every tab orders its files under each sort key and the reverse toggle, and how
 * tapping a row's star rewrites that tab's table of starred files. Before each test the same three
 * files go into each tab, with distinct names, sizes and dates and one of them already starred
 * through DBHelper. The app is then launched so that its scan lists them.
 */
package com.jalnoria.writeonpdf;

import static com.jalnoria.writeonpdf.FileListTest.EXTENSIONS;
import static com.jalnoria.writeonpdf.FileListTest.TABLES;
import static com.jalnoria.writeonpdf.Screens.file;
import static com.jalnoria.writeonpdf.Screens.list;
import static com.jalnoria.writeonpdf.Screens.names;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.jalnoria.writeonpdf.host.AppStart;
import com.jalnoria.writeonpdf.ui.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The sort keys, order and star flag, in each of the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class SortTest {
    private MainActivity activity;

    /** In every tab b, c and a, with sizes 3, 1 and 2 MB, dated January, March and February; c starred. */
    @Before
    public void threeFilesInEveryTab() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        for (int tab = 0; tab < 5; tab++) {
            // Sizes and days differ so that each key gives its own order: by name a, b, c; newest
            // first c, a, b; largest first b, a, c.
            file("b." + EXTENSIONS[tab], 3 * 1048576, "2024-01-01");
            File starred = file("c." + EXTENSIONS[tab], 1048576, "2024-03-01");
            file("a." + EXTENSIONS[tab], 2 * 1048576, "2024-02-01");
            // The row holds the name, the path, a size label and a day, in the table named for its
            // tab.
            db.insertDATA("Important" + TABLES[tab] + "FilesTable", starred.getName(),
                    starred.getAbsolutePath(), "1.0", "2024-03-01");
        }
        activity = AppStart.launchMain();
    }

    private void assertEveryTab(String... order) {
        for (int tab = 0; tab < 5; tab++) {
            List<String> expected = new java.util.ArrayList<>();
            for (String name : order) {
                expected.add(name + "." + EXTENSIONS[tab]);
            }
            // TABLES[tab] names the failing tab in the message.
            assertEquals(TABLES[tab], expected, names(activity, tab));
        }
    }

    /**
     * Opens the filter icon's menu and clicks its entry at position key; the last steps of the
     * test show that the chosen direction carries over to a new key.
     */
    private void sortBy(int key) {
        activity.findViewById(R.id.ivFilter).performClick();
        activity.powerMenu.getMenuListView().performItemClick(null, key, 0);
    }

    @Test
    public void eachKeySortsEveryTabAndTheSortIconReversesIt() {
        assertEveryTab("a", "b", "c");
        sortBy(1);
        assertEveryTab("c", "a", "b");
        sortBy(3);
        assertEveryTab("b", "a", "c");
        sortBy(0);
        assertEveryTab("a", "b", "c");
        sortBy(2);
        // Key 2 gives a, b, c while ascending and c, b, a once reversed.
        assertEveryTab("a", "b", "c");
        sortBy(3);
        // Turns key 3 from largest first to smallest first: c at 1 MB, then a at 2 MB, then b at 3
        // MB.
        activity.findViewById(R.id.ivSort).performClick();
        assertEveryTab("c", "a", "b");
        sortBy(2);
        assertEveryTab("c", "b", "a");
    }

    @Test
    public void unstarringRebuildsTheTableFromTheFilesStillStarred() {
        DBHelper db = new DBHelper(activity);
        for (int tab = 0; tab < 5; tab++) {
            // Lets the tab lay out its rows before they are read by position.
            Screens.frame();
            // In the default name order row 0 is a, not starred, and row 2 is c, starred, so the
            // two clicks star a and unstar c.
            list(activity, tab).getChildAt(0).findViewById(R.id.ivImportant).performClick();
            list(activity, tab).getChildAt(2).findViewById(R.id.ivImportant).performClick();
            try (Cursor rows = db.getAllRecords("Important" + TABLES[tab] + "FilesTable")) {
                assertEquals(1, rows.getCount());
                rows.moveToFirst();
                // Column 0 holds the name and column 2 the size label: 2.0 for a's 2 MB.
                assertEquals(Arrays.asList("a." + EXTENSIONS[tab], "2.0"),
                        Arrays.asList(rows.getString(0), rows.getString(2)));
            }
        }
    }
}
