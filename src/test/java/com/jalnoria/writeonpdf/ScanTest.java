/*
 * Checks the storage scan that fills the main screen's five tabs, and the size labels shown in
 * them. Each scan test puts files below external storage through Screens.file and launches the app
 * through AppStart.launchMain, which waits for the scan to finish. It then reads every tab's shown
 * names in pager order.
 */
package com.jalnoria.writeonpdf;

import static com.jalnoria.writeonpdf.Screens.file;
import static com.jalnoria.writeonpdf.Screens.names;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.jalnoria.writeonpdf.host.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {


    /**
     * Reads the five tabs in pager order; the expected lists place .pdf, .docx, .xlsx, .pptx and
     * .txt files at positions 0 to 4.
     */
    private static List<List<String>> tabs(MainActivity activity) {
        return Arrays.asList(names(activity, 0), names(activity, 1), names(activity, 2),
                names(activity, 3), names(activity, 4));
    }

    @Test
    public void namesAreFiledByTheFirstMatchingExtensionInEveryFolder() throws Exception {
        // a.pdf.txt is expected in the first tab and not in the text tab, so a name that matches
        // two extensions is filed once, under the first match.
        file("a.pdf.txt", 1, "2024-01-01");
        file("deck.pptx", 1, "2024-01-01");
        file("memo.docx", 1, "2024-01-01");
        file("sheet.xlsx", 1, "2024-01-01");
        file("notes.txt", 1, "2024-01-01");
        // photo.png matches no tab and is expected in none of the lists.
        file("photo.png", 1, "2024-01-01");
        // Three folders down, so the scan has to walk nested folders.
        file("x/y/z/deep.pdf", 1, "2024-01-01");
        File storage = Environment.getExternalStorageDirectory();
        // A link to a missing file; the expected lists show the scan carries on past it.
        Files.createSymbolicLink(new File(storage, "unreadable").toPath(), new File(storage, "gone").toPath());
        MainActivity activity = AppStart.launchMain();
        assertEquals(Arrays.asList(Arrays.asList("a.pdf.txt", "deep.pdf"), Arrays.asList("memo.docx"),
                Arrays.asList("sheet.xlsx"), Arrays.asList("deck.pptx"), Arrays.asList("notes.txt")),
                tabs(activity));
    }

    @Test
    public void aRescanReplacesTheListsWithWhatIsOnStorageNow() throws Exception {
        File old = file("old.pdf", 1, "2024-01-01");
        file("kept.pdf", 1, "2024-01-01");
        file("kept.txt", 1, "2024-01-01");
        AppStart.launchMain();
        // Deleted between the two launches: the second scan must drop old.pdf and pick up new.pdf
        // rather than add to the first scan's lists.
        old.delete();
        file("new.pdf", 1, "2024-01-01");
        MainActivity activity = AppStart.launchMain();
        assertEquals(Arrays.asList(Arrays.asList("kept.pdf", "new.pdf"), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Arrays.asList("kept.txt")), tabs(activity));
    }

    @Test
    public void sizesAreMegabytesWithUpToTwoDecimals() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The sizes are bytes over 1048576: 1572864 gives 1.5, 5000 gives about 0.005 and so 0.0,
        // and 10755245 gives about 10.257 and so 10.26.
        assertEquals(Arrays.asList("1.5", "0.0", "0.0", "10.26", "1024.0"), Arrays.asList(
                main.size(1572864), main.size(0), main.size(5000), main.size(10755245),
                main.size(1073741824)));
        PDFActivity viewer = Robolectric.buildActivity(PDFActivity.class).get();
        assertEquals(Arrays.asList("1.50", "0.00"), Arrays.asList(viewer.size(1572864), viewer.size(5000)));

        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            // A German default writes a comma as the decimal separator, yet both labels are still
            // expected with a point.
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            assertEquals(Arrays.asList("1.5", "1.50"), Arrays.asList(main.size(1572864), viewer.size(1572864)));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }
}
