/*
 * Robolectric tests that drive PDFActivity through its real views and check what the user would
 * see. Most tests build solid-colour PDFs with PdfFiles.pdf, then open them with open (viewing) or
 * edit (drawing on PaintView). Rendering and saving run off the test thread, so the tests poll
 * with waitFor instead of asserting at once. Rename and delete also go through MainActivity's list
 * and DBHelper rows, and print and share are caught at the hand-off to the framework. Sharing is
 * captured through the started chooser intent, and printing through a shadow that keeps the
 * adapter.
 */
package com.jalnoria.writeonpdf;

import static com.jalnoria.writeonpdf.PdfFiles.BLUE;
import static com.jalnoria.writeonpdf.PdfFiles.GREEN;
import static com.jalnoria.writeonpdf.PdfFiles.RED;
import static com.jalnoria.writeonpdf.PdfFiles.open;
import static com.jalnoria.writeonpdf.PdfFiles.pdf;
import static com.jalnoria.writeonpdf.PdfFiles.pixel;
import static com.jalnoria.writeonpdf.PdfFiles.text;
import static com.jalnoria.writeonpdf.PdfFiles.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.jalnoria.writeonpdf.host.AppStart;
import com.jalnoria.writeonpdf.ui.DBHelper;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

    /**
     * Runs AppStart.prepareHost(true) before every test, ahead of any activity being built.
     */
    @Before
    public void host() {
        AppStart.prepareHost(true);
    }

    @Test
    public void viewerOpensTheFileFromTheUrlExtra() throws Exception {
        // Three pages coloured red, green and blue; open returns only once the button reads Edit.
        PDFActivity activity = open(pdf("three.pdf", RED, GREEN, BLUE));
        assertEquals("three.pdf", text(activity, R.id.tvTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.tvMsg).getVisibility());
        assertEquals(3, activity.pdfView.getPageCount());
        // Polled because the page is drawn asynchronously; the first page is solid red, so any
        // point on it shows RED.
        waitFor(() -> pixel(activity.pdfView, 160, 20) == RED);
        // jumpTo is zero-based while the page label is one-based, so page index 1 must show "2".
        activity.pdfView.jumpTo(1);
        waitFor(() -> text(activity, R.id.tvPageNo).equals("2"));
    }

    @Test
    public void withoutAFileTheMessageStaysAndNothingOpens() {
        // Without a URL extra or data Uri there is nothing to load, so the message stays visible
        // and the button never switches to Edit.
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMsg).getVisibility());
        assertEquals("", text(activity, R.id.tvTitle));
        assertNotEquals("Edit", text(activity, R.id.btnOpenClose));
    }

    @Test
    public void aPdfFromAnotherAppIsCopiedAndOpened() throws Exception {
        File shared = pdf("shared.pdf", GREEN);
        // Wraps the file in a content Uri through FileProvider, so the activity receives a content
        // Uri rather than a path, as an ACTION_VIEW from another app would.
        Uri content = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.jalnoria.writeonpdf", shared);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/pdf");
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, view).setup().get();
        waitFor(() -> text(activity, R.id.btnOpenClose).equals("Edit"));
        // The content is expected to be copied into the internal files directory under its display
        // name, and that copy becomes pdfPath.
        File copy = new File(activity.getFilesDir(), "shared.pdf");
        assertEquals(copy.getAbsolutePath(), activity.pdfPath);
        assertArrayEquals(Files.readAllBytes(shared.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("shared.pdf", text(activity, R.id.tvTitle));
    }

    @Test
    public void dayNightIconInvertsTheViewerAndBack() throws Exception {
        PDFActivity activity = open(pdf("red.pdf", RED));
        waitFor(() -> pixel(activity.pdfView, 160, 20) == RED);
        activity.findViewById(R.id.ivDayNight).performClick();
        // 0xFF00FFFF is red with each colour channel inverted (0xFF → 0x00, 0x00 → 0xFF), so night
        // mode shows cyan.
        waitFor(() -> pixel(activity.pdfView, 160, 20) == 0xFF00FFFF);
        activity.findViewById(R.id.ivDayNight).performClick();
        waitFor(() -> pixel(activity.pdfView, 160, 20) == RED);
    }

    /** The print framework's side: it takes the job's adapter. */
    @Implements(PrintManager.class)
    public static class PrintFramework {
        /**
         * Static so the test can reach the adapter passed to the last print call without holding
         * the shadow instance.
         */
        static PrintDocumentAdapter adapter;

        /**
         * Replaces PrintManager.print: keeps the adapter and returns no PrintJob, so nothing is
         * actually printed.
         */
        @Implementation
        protected Object print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            PrintFramework.adapter = adapter;
            return null;
        }
    }

    @Test
    @Config(shadows = PrintFramework.class)
    public void printHandsTheFileByteForByteToThePrintFramework() throws Exception {
        File file = pdf("print.pdf", RED, GREEN);
        PDFActivity activity = open(file);
        activity.findViewById(R.id.ivPrint).performClick();
        File printed = new File(activity.getCacheDir(), "printed.pdf");
        // Reuses the recording callback from PDFDocumentAdapterTest, so the outcome can be checked
        // as a string.
        PDFDocumentAdapterTest.Result callback = new PDFDocumentAdapterTest.Result();
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            // The descriptor is closed by try-with-resources before the output is read back.
            PrintFramework.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out,
                    new CancellationSignal(), callback);
        }
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(printed.toPath()));
        assertEquals("finished", callback.result);
    }

    @Test
    public void renameChangesTheFileItsRowTheTitleAndTheList() throws Exception {
        File file = pdf("old.pdf", RED);
        // The list in MainActivity is the one the rename must update afterwards.
        MainActivity main = AppStart.launchMain();
        // Marks the row important before opening it, so the test can check that the flag survives
        // the rename.
        Screens.list(main, 0).getChildAt(0).findViewById(R.id.ivImportant).performClick();
        Screens.list(main, 0).getChildAt(0).performClick();
        // Builds the viewer from the intent the row click started, so it carries the list's
        // extras.
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A file named taken.pdf already exists with 7 bytes; renaming to "taken" must fail and
        // leave both files as they were.
        File taken = Screens.file("taken.pdf", 7, "2024-01-01");
        renameTo(activity, "taken");
        assertEquals("Unable to rename the file. Try again", ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());
        assertEquals(7, taken.length());

        activity.findViewById(R.id.ivRename).performClick();
        EditText name = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etRenameText);
        // On reopening, the dialog is prefilled with the current name, extension included.
        assertEquals("old.pdf", name.getText().toString());
        // The name is entered without extension; the expected result is new.pdf in the same
        // folder.
        renameTo(activity, "new");

        File renamed = new File(file.getParentFile(), "new.pdf");
        assertTrue(renamed.exists() && !file.exists());
        assertEquals("new.pdf", text(activity, R.id.tvTitle));
        assertEquals(renamed.getAbsolutePath(), activity.pdfPath);
        assertEquals(java.util.Arrays.asList("new.pdf"), Screens.names(main, 0));
        String date = ((android.widget.TextView) Screens.list(main, 0).getChildAt(0)
                .findViewById(R.id.filedate)).getText().toString();
        // The row's date is expected in yyyy-MM-dd form after the list refreshes.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(R.drawable.important, Screens.icon(Screens.list(main, 0).getChildAt(0)
                .findViewById(R.id.ivImportant)));
    }

    /**
     * Each click opens a new dialog, so the latest one is read after the click, not reused between
     * calls.
     */
    private static void renameTo(PDFActivity activity, String name) {
        activity.findViewById(R.id.ivRename).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etRenameText)).setText(name);
        dialog.findViewById(R.id.btnRename).performClick();
    }

    @Test
    public void deleteAfterConfirmingRemovesTheFileAndRowAndCloses() throws Exception {
        File file = pdf("gone.pdf", RED);
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // A row for the file is inserted first, so the test can check that deleting also empties
        // PDFTable.
        db.insertDATA("PDFTable", "gone.pdf", file.getAbsolutePath(), "0.0", "2024-01-01");
        PDFActivity activity = open(file);
        activity.findViewById(R.id.ivDelete).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is removed until the confirm button is pressed.
        assertTrue(file.exists());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(file.exists());
        // After deleting, the same dialog switches to the success type instead of closing.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
        // The second confirm closes the dialog; Screens.frame lets the posted finish run before
        // isFinishing is read.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Screens.frame();
        assertTrue(activity.isFinishing());
        assertEquals(0, db.getAllRecords("PDFTable").getCount());
        // The first broadcast sent must carry the "refreshContents" action.
        assertEquals("refreshContents",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    /**
     * The activity starts a chooser whose EXTRA_INTENT holds the ACTION_SEND; the stream Uri
     * inside it is returned.
     */
    private static Uri sharedStream(PDFActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareOriginalSendsTheOpenedPdf() throws Exception {
        PDFActivity activity = open(pdf("mine.pdf", RED));
        activity.findViewById(R.id.ivShareOriginalPDF).performClick();
        // A file in the external storage root is expected under the "external" path of the
        // provider Uri.
        assertEquals("content://com.jalnoria.writeonpdf/external/mine.pdf",
                sharedStream(activity).toString());
    }

    /**
     * Opens the file, switches to edit mode and waits until PaintView has a size and is no longer
     * processing, so strokes land on a loaded page.
     */
    private static PDFActivity edit(File file) throws Exception {
        PDFActivity activity = open(file);
        activity.findViewById(R.id.btnOpenClose).performClick();
        waitFor(() -> activity.pv.getWidth() > 0 && !activity.pv.underProcessing);
        return activity;
    }

    /**
     * Builds a single-pointer event at time 0, dispatches it and recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down, a move to the midpoint, a move to the end, then up, all on the horizontal line y.
     */
    private static void stroke(PaintView view, float fromX, float toX, float y) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
    }

    @Test
    public void editDrawsOnThePagesWithPenColoursAndEraserAndRefusesBackWhileUnsaved() throws Exception {
        PDFActivity activity = edit(pdf("draw.pdf", RED, GREEN, BLUE));
        PaintView pv = activity.pv;
        assertEquals("Close", text(activity, R.id.btnOpenClose));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llTools).getVisibility());
        // PaintView shows the current page itself, so page 1 reads red at any point.
        assertEquals(RED, pixel(pv, 50, 50));
        activity.findViewById(R.id.ivNextPage).performClick();
        assertEquals("2", text(activity, R.id.tvPageNo));
        assertEquals(GREEN, pixel(pv, 50, 50));
        activity.findViewById(R.id.ivPrevPage).performClick();
        assertEquals(RED, pixel(pv, 50, 50));

        activity.findViewById(R.id.ivColors).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llColors).getVisibility());
        // Picking a swatch also hides the palette again.
        activity.findViewById(R.id.flBlue).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.llColors).getVisibility());
        activity.findViewById(R.id.ivPen).performClick();
        assertTrue(PDFActivity.isDrawEnabled);
        stroke(pv, 20, 120, 100);
        // 0xFF536DFE is the ink expected from the blue swatch; x 70 is the midpoint of the stroke
        // from 20 to 120.
        assertEquals(0xFF536DFE, pixel(pv, 70, 100));
        assertTrue(pv.unSavedWork);

        activity.findViewById(R.id.ivEraser).performClick();
        assertTrue(PDFActivity.isEraserEnabled);
        // Erasing from 50 to 90 covers x 70 but not x 25, so the first point goes back to the page
        // colour and the second keeps the ink.
        stroke(pv, 50, 90, 100);
        // Masking with 0xFFF0F0F0 drops the low four bits of each channel, so a near-red such as
        // 0xFFFE0101 still compares equal (both give 0xFFF00000).
        assertEquals(RED & 0xFFF0F0F0, pixel(pv, 70, 100) & 0xFFF0F0F0);
        assertEquals(0xFF536DFE, pixel(pv, 25, 100));

        // With unsaved ink, back only shows a toast and the activity stays open.
        activity.onBackPressed();
        assertEquals("You have unsaved work.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveMergesTheInkIntoANewPdfAndShareSendsIt() throws Exception {
        PDFActivity activity = edit(pdf("notes.pdf", RED, GREEN, BLUE));
        File folder = activity.getExternalFilesDir("WriteOnPDF");
        // A file in the output folder that the successful save is expected to remove.
        File older = new File(folder, "WriteOnPDF_older.pdf");
        Files.write(older.toPath(), new byte[]{1});
        activity.findViewById(R.id.ivSave).performClick();
        // Saving before any stroke is refused.
        assertEquals("nothing to save.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ivColors).performClick();
        activity.findViewById(R.id.flBlue).performClick();
        activity.findViewById(R.id.ivPen).performClick();
        stroke(activity.pv, 20, 120, 100);
        activity.findViewById(R.id.ivSave).performClick();
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(older.exists());
        // The saved name is "WriteOnPDF_" plus the full original name plus ".pdf", so notes.pdf
        // becomes WriteOnPDF_notes.pdf.pdf.
        File saved = new File(folder, "WriteOnPDF_notes.pdf.pdf");
        try (PDDocument document = Loader.loadPDF(saved)) {
            assertEquals(3, document.getNumberOfPages());
            PDFRenderer renderer = new PDFRenderer(document);
            // renderImage(0) renders at 72 dpi, giving a 200×300 image, so the point where the
            // stroke crossed the view is checked at the same coordinates on the page.
            BufferedImage first = renderer.renderImage(0);
            assertEquals(RED, first.getRGB(50, 50));
            assertEquals(0xFF536DFE, first.getRGB(70, 100));
            // Only the first page was drawn on; the other pages keep their plain colour at the
            // same point.
            assertEquals(GREEN, renderer.renderImage(1).getRGB(70, 100));
            assertEquals(BLUE, renderer.renderImage(2).getRGB(70, 100));
        }

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivShare).getVisibility());
        activity.findViewById(R.id.ivShare).performClick();
        // The file in the app's external files folder is expected under the "external_files" path
        // of the provider Uri.
        assertEquals("content://com.jalnoria.writeonpdf/external_files/WriteOnPDF/WriteOnPDF_notes.pdf.pdf",
                sharedStream(activity).toString());
    }

    @Test
    public void aFailedSaveKeepsThePageShownAndSwitchable() throws Exception {
        PDFActivity activity = edit(pdf("blocked.pdf", RED, GREEN));
        File folder = activity.getExternalFilesDir("WriteOnPDF");
        // A non-empty directory already sits at the exact output path, so writing the saved PDF
        // there cannot succeed.
        new File(folder, "WriteOnPDF_blocked.pdf.pdf/inside").mkdirs();
        activity.findViewById(R.id.ivPen).performClick();
        stroke(activity.pv, 20, 120, 100);
        activity.findViewById(R.id.ivSave).performClick();
        assertEquals("Not Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ivShare).getVisibility());
        // After the failed save the page is still shown and paging still works.
        assertEquals(RED, pixel(activity.pv, 50, 50));
        activity.findViewById(R.id.ivNextPage).performClick();
        assertEquals(GREEN, pixel(activity.pv, 50, 50));
    }

    @Test
    public void closingTheViewerStopsItsTimer() throws Exception {
        File file = pdf("timer.pdf", RED);
        org.robolectric.android.controller.ActivityController<PDFActivity> viewer = Robolectric.buildActivity(
                PDFActivity.class, new Intent().putExtra("URL", file.getAbsolutePath())).setup();
        // The private timer field is read by reflection, because the test needs the same Timer
        // object the activity uses.
        java.util.Timer timer = ReflectionHelpers.getField(viewer.get(), "timer");
        viewer.pause().stop().destroy();
        try {
            // Scheduling on a cancelled Timer throws IllegalStateException, so reaching the
            // AssertionError means the timer was never cancelled.
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            throw new AssertionError("the timer still runs");
        } catch (IllegalStateException cancelled) {
            assertEquals("Timer already cancelled.", cancelled.getMessage());
        }
    }

    @Test
    public void pinchZoomStaysWithinOneToFiveAndPanStaysOnThePage() throws Exception {
        PDFActivity activity = edit(pdf("zoom.pdf", RED));
        PaintView pv = activity.pv;
        // A pinch from a span of 200 to 3000 asks for 15× zoom, which must be clamped to 5.
        pinch(pv, 200, 3000);
        assertEquals(5f, (float) ReflectionHelpers.getField(pv, "scaleFactor"), 0f);
        // A one-finger drag of (-30, -20) moves the page position by the same amount.
        touch(pv, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pv, MotionEvent.ACTION_MOVE, 70, 80);
        assertEquals(-30f, pv.mPosition.x(), 0f);
        assertEquals(-20f, pv.mPosition.y(), 0f);
        // Moving another +100 in x would bring x to 70; that move is not applied, so x stays at
        // -30.
        touch(pv, MotionEvent.ACTION_MOVE, 170, 80);
        assertEquals(-30f, pv.mPosition.x(), 0f);
        touch(pv, MotionEvent.ACTION_UP, 170, 80);
        // Pinching back from 3000 to 200 must stop at a scale of 1.
        pinch(pv, 3000, 200);
        assertEquals(1f, (float) ReflectionHelpers.getField(pv, "scaleFactor"), 0f);
    }

    /** Two fingers on a horizontal line, moving from the first span to the second. */
    private static void pinch(View view, float fromSpan, float toSpan) {
        // Every event shares this down time, so they all form one gesture.
        long time = android.os.SystemClock.uptimeMillis();
        float centre = 160;
        fingers(view, time, MotionEvent.ACTION_DOWN, 1, centre, fromSpan);
        // The second finger goes down with pointer index 1 encoded in the action.
        fingers(view, time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, centre, fromSpan);
        // Ten moves spread the span linearly; for 200 to 3000, step 5 gives 200 + 2800 × 5 / 10 =
        // 1600.
        for (int step = 1; step <= 10; step++) {
            fingers(view, time + step * 10, MotionEvent.ACTION_MOVE, 2, centre,
                    fromSpan + (toSpan - fromSpan) * step / 10);
        }
        // The second finger lifts first, then the last finger ends the gesture.
        fingers(view, time + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, centre, toSpan);
        fingers(view, time + 130, MotionEvent.ACTION_UP, 1, centre, toSpan);
    }

    /**
     * Places the fingers symmetrically about centre on y 100: finger 0 at centre − span/2 and
     * finger 1 at centre + span/2 (span 200 gives 60 and 260).
     */
    private static void fingers(View view, long time, int action, int count, float centre, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = centre + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = 100;
        }
        // The trailing arguments are meta state, button state, x and y precision 1, device id,
        // edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0,
                1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void nextPageStopsAtTheLastPageAndAtPageTwenty() throws Exception {
        PDFActivity activity = edit(pdf("short.pdf", RED, GREEN));
        // Three clicks on a two-page file must stop at page 2.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.ivNextPage).performClick();
        }
        assertEquals("2", text(activity, R.id.tvPageNo));
        activity.findViewById(R.id.ivPrevPage).performClick();
        activity.findViewById(R.id.ivPrevPage).performClick();
        assertEquals("1", text(activity, R.id.tvPageNo));

        // 22 pages, more than the limit the next clicks run into.
        int[] colours = new int[22];
        java.util.Arrays.fill(colours, BLUE);
        PDFActivity longer = edit(pdf("long.pdf", colours));
        for (int i = 0; i < 25; i++) {
            longer.findViewById(R.id.ivNextPage).performClick();
        }
        // Paging stops at 20, although the document itself reports 22 pages.
        assertEquals("20", text(longer, R.id.tvPageNo));
        assertEquals(22, longer.totalPageInPDF);
    }

    @Test
    public void theBannerIsAnAdViewThatIsServedNoAd() throws Exception {
        PDFActivity activity = open(pdf("ad.pdf", RED));
        View banner = activity.findViewById(R.id.avBannerUI);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A pixel value of 0 is fully transparent, so the banner has drawn nothing.
        assertEquals(0, pixel(banner, 10, 10));
    }
}
