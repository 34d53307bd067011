/*
 * Host stand-in: Android's PDF renderer is native code that does not run on the JVM, so under
 * Robolectric this shadow of android.graphics.pdf.PdfRenderer hands the work to Apache PDFBox.
 * Registered for the tests and the start in robolectric.properties.
 */
package com.jalnoria.writeonpdf.host;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;
    PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        document = load(input, "");
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer),
                ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    /** Reads the whole document behind the descriptor, which is left open. */
    static PDDocument load(ParcelFileDescriptor input, String password) throws IOException {
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        return Loader.loadPDF(bytes, password);
    }

    /**
     * Draws page index at the given scale (pixels per point) with its top left corner at x, y of
     * the bitmap, over what the bitmap already holds.
     */
    static synchronized void draw(PDDocument document, int index, Bitmap bitmap, float scaleX,
            float scaleY, int x, int y) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels(bitmap), 0, width);
        Graphics2D graphics = image.createGraphics();
        graphics.translate(x, y);
        new PDFRenderer(document).renderPageToGraphics(index, graphics, scaleX, scaleY);
        graphics.dispose();
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width,
                height);
    }

    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
