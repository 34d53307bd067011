/*
 * Host stand-in: the page of ShadowPdfRenderer (android.graphics.pdf.PdfRenderer.Page), sized and
 * rendered by Apache PDFBox. Registered for the tests and the start in robolectric.properties.
 */
package com.jalnoria.writeonpdf.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.UncheckedIOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private ShadowPdfRenderer renderer;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.renderer = Shadow.extract(renderer);
        this.index = index;
    }

    /** The page's width in points. */
    @Implementation
    protected int getWidth() {
        return (int) box().getWidth();
    }

    /** The page's height in points. */
    @Implementation
    protected int getHeight() {
        return (int) box().getHeight();
    }

    /** Renders the whole page scaled to fill the bitmap, as with no clip and no transform. */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        try {
            ShadowPdfRenderer.draw(renderer.document, index, destination,
                    destination.getWidth() / box().getWidth(),
                    destination.getHeight() / box().getHeight(), 0, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void close() {
    }

    private PDRectangle box() {
        return renderer.document.getPage(index).getMediaBox();
    }
}
