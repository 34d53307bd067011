/*
 * Helpers for the viewer tests. pdf writes solid-colour PDFs into the external storage root. open
 * starts PDFActivity with the file's path in the "URL" extra and returns once the button reads
 * Edit. waitFor polls a condition while the main looper runs. text and pixel read what a view
 * shows.
 */
package com.jalnoria.writeonpdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.Robolectric;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** PDFs with a solid colour on each page, and the viewer opened on them. */
public final class PdfFiles {
    /**
     * Opaque ARGB values; java.awt.Color(int) takes only the low 24 bits, so the alpha byte is not
     * written into the PDF.
     */
    public static final int RED = 0xFFFF0000;
    public static final int GREEN = 0xFF00FF00;
    public static final int BLUE = 0xFF0000FF;

    private PdfFiles() {
    }

    /**
     * One 200×300-point page filled with each colour in order; with no colours the document has no
     * pages.
     */
    public static File pdf(String name, int... colours) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (PDDocument document = new PDDocument()) {
            for (int colour : colours) {
                PDPage page = new PDPage(new PDRectangle(200, 300));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(new Color(colour));
                    content.addRect(0, 0, 200, 300);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }

    /** Runs the main looper, letting the viewer's threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms sleeps with a frame each, about 10 seconds, and then one
        // final check.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            Screens.frame();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Opens the viewer as the lists do and waits until the document has loaded. */
    public static PDFActivity open(File file) throws InterruptedException {
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class,
                new Intent().putExtra("URL", file.getAbsolutePath())).setup().get();
        // The button turning to Edit is taken as the sign that the document has loaded.
        waitFor(() -> text(activity, R.id.btnOpenClose).equals("Edit"));
        return activity;
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The colour that a view shows at the given point. */
    public static int pixel(View view, int x, int y) {
        // Draws the whole view into a fresh ARGB_8888 bitmap on each call; createBitmap throws if
        // the view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
