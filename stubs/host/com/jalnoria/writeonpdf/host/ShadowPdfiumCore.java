/*
 * Host stand-in: pdfium-android ships Android native libraries only, so under Robolectric this
 * shadow of com.shockwave.pdfium.PdfiumCore opens, measures and renders documents for PDFView with
 * Apache PDFBox. Registered, with its package instrumented, in robolectric.properties.
 */
package com.jalnoria.writeonpdf.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    private final Map<PdfDocument, PDDocument> documents = new HashMap<>();
    private int dpi;

    @Implementation
    protected static void __staticInitializer__() {
        // The native libraries that the real class loads here do not exist on the JVM.
    }

    @Implementation
    protected void __constructor__(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Implementation
    protected synchronized PdfDocument newDocument(ParcelFileDescriptor fd, String password)
            throws IOException {
        PdfDocument document = ReflectionHelpers.callConstructor(PdfDocument.class);
        try {
            documents.put(document, ShadowPdfRenderer.load(fd, password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
        return document;
    }

    @Implementation
    protected synchronized int getPageCount(PdfDocument document) {
        return documents.get(document).getNumberOfPages();
    }

    @Implementation
    protected long openPage(PdfDocument document, int pageIndex) {
        return pageIndex;
    }

    /** The page's size in pixels at the screen's density, as pdfium gives it. */
    @Implementation
    protected synchronized Size getPageSize(PdfDocument document, int index) {
        PDRectangle box = documents.get(document).getPage(index).getMediaBox();
        return new Size(Math.round(box.getWidth() * dpi / 72f),
                Math.round(box.getHeight() * dpi / 72f));
    }

    /**
     * Draws the page on white, scaled to drawSizeX x drawSizeY pixels with its top left corner at
     * startX, startY of the bitmap; PDFView passes negative starts for the parts it tiles.
     */
    @Implementation
    protected synchronized void renderPageBitmap(PdfDocument document, Bitmap bitmap,
            int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY,
            boolean renderAnnot) {
        PDDocument pdf = documents.get(document);
        PDRectangle box = pdf.getPage(pageIndex).getMediaBox();
        bitmap.eraseColor(Color.WHITE);
        try {
            ShadowPdfRenderer.draw(pdf, pageIndex, bitmap, drawSizeX / box.getWidth(),
                    drawSizeY / box.getHeight(), startX, startY);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected synchronized void closeDocument(PdfDocument document) {
        try {
            documents.remove(document).close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
