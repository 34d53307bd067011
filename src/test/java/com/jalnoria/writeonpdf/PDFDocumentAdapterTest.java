/*
 * Tests PDFDocumentAdapter, the print adapter the viewer hands to the print framework. onWrite is
 * expected to copy the source file byte for byte into the print descriptor and to report ALL_PAGES
 * even when one page is requested. It reports cancellation or failure through the callback
 * instead. onLayout reports an unknown page count and whether the attributes changed. Result
 * records which write callback fired and is also used by PDFActivityTest.
 */
package com.jalnoria.writeonpdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PDFDocumentAdapterTest {

    /** Records which callback the adapter chose. */
    static class Result extends PrintDocumentAdapter.WriteResultCallback {
        /**
         * "finished", "cancelled" or "failed: " plus the error, and null until a callback runs.
         */
        String result;
        /**
         * The page ranges passed to onWriteFinished.
         */
        PageRange[] pages;

        @Override
        public void onWriteFinished(PageRange[] pages) {
            result = "finished";
            this.pages = pages;
        }

        @Override
        public void onWriteFailed(CharSequence error) {
            result = "failed: " + error;
        }

        @Override
        public void onWriteCancelled() {
            result = "cancelled";
        }
    }

    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    /**
     * Requests only page 0 and closes the descriptor after onWrite returns, so callers read the
     * output and the result only after that.
     */
    private Result write(String path, CancellationSignal signal, File out) throws Exception {
        Result result = new Result();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            new PDFDocumentAdapter(RuntimeEnvironment.getApplication(), path)
                    .onWrite(new PageRange[]{new PageRange(0, 0)}, fd, signal, result);
        }
        return result;
    }

    @Test
    public void writeCopiesTheWholeFileAndReportsAllPages() throws Exception {
        // Random bytes with a fixed seed, not a real PDF, so the test checks a plain copy that
        // repeats on every run.
        byte[] content = new byte[40000];
        new java.util.Random(1).nextBytes(content);
        File source = new File(dir, "source.pdf");
        Files.write(source.toPath(), content);
        File out = new File(dir, "out.pdf");
        Result result = write(source.getPath(), new CancellationSignal(), out);
        assertEquals("finished", result.result);
        // Page 0 was requested, but the adapter must report all pages.
        assertArrayEquals(new PageRange[]{PageRange.ALL_PAGES}, result.pages);
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void writeReportsCancellationAndFailure() throws Exception {
        File source = new File(dir, "source.pdf");
        Files.write(source.toPath(), new byte[10]);
        CancellationSignal cancelled = new CancellationSignal();
        // The signal is cancelled before the write starts.
        cancelled.cancel();
        assertEquals("cancelled", write(source.getPath(), cancelled, new File(dir, "a.pdf")).result);
        // The expected error text is the missing path followed by " (No such file or directory)".
        assertEquals("failed: " + new File(dir, "missing.pdf").getPath() + " (No such file or directory)",
                write(new File(dir, "missing.pdf").getPath(), new CancellationSignal(), new File(dir, "b.pdf")).result);
    }

    @Test
    public void layoutReportsCancellationOrAnUnknownPageCountAndWhetherAttributesChanged() {
        PDFDocumentAdapter adapter = new PDFDocumentAdapter(RuntimeEnvironment.getApplication(), "x.pdf");
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build();
        PrintAttributes letter = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.NA_LETTER).build();
        String[] seen = new String[1];
        PrintDocumentAdapter.LayoutResultCallback callback = new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                seen[0] = info.getPageCount() + " " + changed;
            }

            @Override
            public void onLayoutCancelled() {
                seen[0] = "cancelled";
            }
        };
        // Old A4 and new letter differ, so the layout is reported as changed; the next call with
        // A4 twice is not.
        adapter.onLayout(a4, letter, new CancellationSignal(), callback, null);
        assertEquals(PrintDocumentInfo.PAGE_COUNT_UNKNOWN + " true", seen[0]);
        adapter.onLayout(a4, a4, new CancellationSignal(), callback, null);
        assertEquals(PrintDocumentInfo.PAGE_COUNT_UNKNOWN + " false", seen[0]);
        CancellationSignal cancelled = new CancellationSignal();
        cancelled.cancel();
        // A cancelled signal gives onLayoutCancelled even though the attributes differ.
        adapter.onLayout(a4, letter, cancelled, callback, null);
        assertEquals("cancelled", seen[0]);
    }
}
