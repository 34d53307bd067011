/*
 * Shows document pages as bitmaps and lets the user draw, erase, zoom and pan over them, then
 * flattens the drawing into a new PDF. Each page has a background bitmap, a transparent ink bitmap
 * of the same size with a Canvas drawing into it, and a Path for the stroke in progress.
 * setupPaintView must run first, then setCanvasBackground, which on its first call waits for
 * layout to size every page to the view. Touches become page coordinates by undoing the pan offset
 * and zoom used in onDraw. SaveToPdf merges ink into backgrounds and writes one PDF page per
 * bitmap.
 */
package com.jalnoria.writeonpdf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class PaintView extends View {
    /**
     * Per-page stroke paths keyed by zero-based page index; drawPath is the entry for the page on
     * screen.
     */
    private HashMap<Integer, Path> paths = new HashMap<>();
    int paintColor = Color.RED;
    Path drawPath;

    /**
     * Indexes of these three lists match page numbers: background image, transparent ink layer,
     * and the Canvas that draws into that ink layer.
     */
    ArrayList<Bitmap> canvasBackgroundBitmaps;
    ArrayList<Bitmap> canvasBitmaps;
    ArrayList<Canvas> drawCanvas;
    private Paint drawPaint, canvasPaint;

    private Mode mMode = Mode.MODE_MOVE;
    /**
     * mPosition is the screen offset of the page's top-left corner; mPreviousTouch is the last
     * touch point, used for pan deltas.
     */
    private Vector2D mPreviousTouch = new Vector2D();
    public Vector2D mPosition = new Vector2D();
    private float STROKE_WIDTH = 3;
    private Bitmap canvasBackgroundBitmap = null;
    private boolean erase = false;
    boolean scaling = false;
    public String fileName;
    private float scaleFactor = 1;
    public String savedFilePath;
    Activity parent;
    int totalPages = 0;
    int currentPageNo = 0;
    /**
     * Page whose drawPath is stored back into paths before switching.
     */
    int lastVisiblePageNo = 0;
    public ScaleGestureDetector detector = new ScaleGestureDetector(getContext(), new ScaleListener());
    /**
     * True until the first layout has built the bitmaps, and again while SaveToPdf replaces them.
     * While it is set, onDraw draws only white and page switches are refused.
     */
    boolean underProcessing = true;
    /**
     * Pixel size of the page on screen, used to bound panning.
     */
    int canWidth = 0;
    int canHeight = 0;

    public boolean unSavedWork = false;

    public PaintView(Activity parent, Context context) {
        super(context);
        this.parent = parent;
    }

    /**
     * Takes the page bitmaps by reference, because the resizing and saving code replace its
     * entries in place. Paints are built before erase mode is applied.
     */
    public void setupPaintView(ArrayList<Bitmap> canvasBackgroundBitmaps) {
        this.canvasBackgroundBitmaps = canvasBackgroundBitmaps;
        totalPages = canvasBackgroundBitmaps.size();
        setupDrawPaths(totalPages);
        setupDrawing();
        setErase(erase);

    }

    private void setupDrawPaths(int totalPages) {
        for (int i = 0; i < totalPages; i++) {
            paths.put(i, new Path());
        }
        drawPath = paths.get(0);
    }

    /**
     * CENTER fit scales by the smaller of the two ratios, keeping the aspect ratio. A 1000x1400
     * page fitted into a 1080x1920 view scales by min(1.08, 1.37) = 1.08, giving about 1080x1512.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()), new RectF(0, 0, newWidth, newHeight), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(
                bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    public void setCanvasBackground(int pageNo) {

        // Before the view has a width there is nothing to fit to, so the work waits for the first
        // global layout. That path always shows page 0, whatever pageNo was passed.
        if (this.getWidth() < 1) {
            final ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the rescale runs for a single layout pass only.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // setup pdf canvas background bitmaps
                    try {
                        for (int i = 0; i < canvasBackgroundBitmaps.size(); i++) {
                            canvasBackgroundBitmaps.set(i, getResizedBitmap(canvasBackgroundBitmaps.get(i), getWidth(), getHeight()));
                        }
                        // setup the canvas for pdf
                        canvasBitmaps = new ArrayList<Bitmap>();
                        drawCanvas = new ArrayList<Canvas>();

                        for (int i = 0; i < canvasBackgroundBitmaps.size(); i++) {
                            int width = canvasBackgroundBitmaps.get(i).getWidth();
                            int height = canvasBackgroundBitmaps.get(i).getHeight();
                            // Ink layers start fully transparent and match the resized page, so
                            // both can be drawn at the same origin.
                            canvasBitmaps.add(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
                            drawCanvas.add(new Canvas(canvasBitmaps.get(i)));
                        }

                        canvasBackgroundBitmap = canvasBackgroundBitmaps.get(0);
                        canWidth = canvasBackgroundBitmap.getWidth();
                        canHeight = canvasBackgroundBitmap.getHeight();
                        scaleFactor = 1;
                        mPosition.set(0, 0);
                        underProcessing = false;
                        postInvalidate();
                    } catch (Exception e) {

                        Toast.makeText(getContext(), "Something goes wrong. Please try again", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (!underProcessing) {
            scaleFactor = 1;
            mPosition.set(0, 0);
            // Saves the outgoing page's path before switching. Zoom and pan reset, so each page
            // opens unscaled at its top-left corner.
            paths.put(lastVisiblePageNo, drawPath);
            drawPath = paths.get(pageNo);
            currentPageNo = pageNo;
            lastVisiblePageNo = pageNo;
            canvasBackgroundBitmap = canvasBackgroundBitmaps.get(pageNo);
            canWidth = canvasBackgroundBitmap.getWidth();
            canHeight = canvasBackgroundBitmap.getHeight();
            postInvalidate();

        } else {
            // Reached during the first layout or a save, when the bitmaps are not ready.
            Toast.makeText(parent, "Please wait...", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        drawCanvas.get(currentPageNo).drawColor(Color.TRANSPARENT);
        // Translating then scaling maps a page point p to screen position mPosition + scaleFactor
        // * p; the touch handlers invert this.
        canvas.translate(mPosition.x(), mPosition.y());
        canvas.scale(scaleFactor, scaleFactor);
        if (!underProcessing) {
            try {
                if (canvasBackgroundBitmap != null)
                    canvas.drawBitmap(canvasBackgroundBitmap, 0, 0, null);
                // Layer order: page image, then the stroke being drawn, then the committed ink
                // layer.
                canvas.drawPath(drawPath, drawPaint);
                canvas.drawBitmap(canvasBitmaps.get(currentPageNo), 0, 0, canvasPaint);
            } catch (Exception e) {
            }
        }
    }

    public void resetPosition() {
        setCanvasBackground(currentPageNo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first, so scaling is already set when a pinch
        // starts and single-finger drawing or panning is skipped.
        detector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scaling)
                    fingerDown(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaling) {
                    // The historical points batched into one move event are replayed so fast
                    // strokes keep their shape, then the event's current point.
                    if (event.getHistorySize() > 0) {
                        for (int i = 0; i < event.getHistorySize(); i++) {
                            fingerUpdate(event.getHistoricalX(i),
                                    event.getHistoricalY(i));
                        }
                    }
                    fingerUpdate(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!scaling)
                    fingerUp(event.getX(), event.getY());
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Rebuilds the stroke paint from paintColor and STROKE_WIDTH, so setErase can return to the
     * chosen colour after erasing.
     */
    public void setupDrawing() {
        drawPaint = new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(STROKE_WIDTH);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * paintColor is kept as well, so the colour survives the next setupDrawing call.
     */
    public void setPenColor(int newColor) {
        drawPaint.setColor(newColor);
        paintColor = newColor;
    }

    public boolean SaveToPdf() {


        Toast.makeText(parent, "Processing...", Toast.LENGTH_SHORT).show();
        // Blocks page switches and bitmap drawing in onDraw while the bitmaps below are recycled
        // and replaced.
        underProcessing = true;

        // Burns each ink layer into its background permanently. overlay recycles both inputs, so
        // fresh empty ink layers and canvases are built next.
        for (int i = 0; i < canvasBackgroundBitmaps.size(); i++) {
            canvasBackgroundBitmaps.set(i, overlay(canvasBackgroundBitmaps.get(i), canvasBitmaps.get(i)));
        }

        canvasBitmaps.clear();
        drawCanvas.clear();
        for (int i = 0; i < canvasBackgroundBitmaps.size(); i++) {
            canvasBitmaps.add(Bitmap.createBitmap(canvasBackgroundBitmaps.get(i).getWidth(), canvasBackgroundBitmaps.get(i).getHeight(), Bitmap.Config.ARGB_8888));
            drawCanvas.add(new Canvas(canvasBitmaps.get(i)));
        }

        PdfDocument documentPDF = new PdfDocument();
        Bitmap pdfPageBitmap;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        for (int i = 0; i < canvasBackgroundBitmaps.size(); i++) {
            pdfPageBitmap = canvasBackgroundBitmaps.get(i);
            // Each PDF page takes the bitmap's pixel size, and its zero-based index as the page
            // number.
            PdfDocument.PageInfo pd = new PdfDocument.PageInfo.Builder(pdfPageBitmap.getWidth(), pdfPageBitmap.getHeight(), i).create();
            PdfDocument.Page myPage = documentPDF.startPage(pd);
            Canvas canvas = myPage.getCanvas();
            canvas.drawPaint(paint);
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(pdfPageBitmap, 0, 0, null);
            documentPDF.finishPage(myPage);
        }


        //ensure directory
        File dir = new File(getContext().getExternalFilesDir("WriteOnPDF").toString());
        if (!dir.exists())
            dir.mkdir();


        // Delete old files
        File[] files = getContext().getExternalFilesDir("WriteOnPDF").listFiles();
        Objects.requireNonNull(files);

        for (File f : files) f.delete();

        //save the pdf
        File writeOnPdf = new File(dir, "WriteOnPDF_" + fileName + ".pdf");
        // A failed write closes the document and shows the current page again, so pages can
        // still be switched and the save retried.
        try (FileOutputStream out = new FileOutputStream(writeOnPdf)) {
            documentPDF.writeTo(out);
        } catch (IOException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            documentPDF.close();
            underProcessing = false;
            setCanvasBackground(currentPageNo);
            return false;
        }

        // Reloading the current page picks up its merged bitmap, since canvasBackgroundBitmap
        // still refers to the recycled one.
        documentPDF.close();
        underProcessing = false;
        setCanvasBackground(currentPageNo);
        savedFilePath = writeOnPdf.getAbsolutePath();
        unSavedWork = false;
        return true;
    }

    /**
     * Draws bmp2 over bmp1 into a new bitmap with bmp1's size and config, then recycles both, so
     * callers must drop their references to the inputs.
     */
    public Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);

        // recycle bitmaps
        bmp1.recycle();
        bmp2.recycle();
        return bmOverlay;

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size shows the page from its top-left corner again, inside the allowed pan range.
        mPosition.set(0, 0);
    }

    /**
     * Erasing uses a 40-pixel stroke with the CLEAR transfer mode. Drawn onto the ink layer, it
     * clears pixels back to transparent and uncovers the page image beneath, which erasing never
     * changes.
     */
    public void setErase(boolean isErase) {
        erase = isErase;
        drawPaint = new Paint();
        if (erase) {
            setupDrawing();
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawPaint.setStrokeWidth(40);
            drawPaint.setColorFilter(porterDuffColorFilter);
            drawPaint.setColor(Color.TRANSPARENT);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            setupDrawing();
        }
    }

    public void setMode(Mode mode) {
        this.mMode = mode;

    }

    private void fingerDown(float x, float y) {
        mPreviousTouch.set(x, y);

        switch (mMode) {
            case MODE_PEN:
                // Screen to page: subtract the pan offset, then divide by the zoom. With touch
                // (300, 500), offset (-100, -200) and zoom 2, the stroke starts at (200, 350).
                Vector2D localPos = new Vector2D(x, y).subtract(mPosition);
                localPos.scale(1 / scaleFactor);
                drawPath.moveTo(localPos.x(), localPos.y());
                break;
            case MODE_MOVE:
            default:
                break;
        }
        invalidate();
    }

    // draws the lines in pen mode, pans the zoomed page in move mode
    public void fingerUpdate(float x, float y) {
        switch (mMode) {
            case MODE_PEN: {
                Vector2D localPos = new Vector2D(x, y).subtract(mPosition);
                localPos.scale(1 / scaleFactor);
                // The path is drawn onto the ink layer before the new point is added. The newest
                // segment shows on screen through the live drawPath and reaches the layer on the
                // next update or at fingerUp.
                drawCanvas.get(currentPageNo).drawPath(drawPath, drawPaint);
                drawPath.lineTo(localPos.x(), localPos.y());
                // Any stroke marks unsaved work and hides the share button of the parent, which
                // must be a PDFActivity.
                unSavedWork=true;
                ((PDFActivity) parent).ivShare.setVisibility(View.GONE);
                break;
            }
            case MODE_MOVE:
                // Panning works only when zoomed in. The x offset must stay between -(canWidth *
                // scaleFactor - canWidth) and 0, and y likewise; with canWidth 1080 and zoom 2, x
                // stays in [-1080, 0]. A move that breaks either bound is undone on both axes.
                if (scaleFactor > 1) {
                    Vector2D delta = new Vector2D(x, y).subtract(mPreviousTouch);
                    mPosition.add(delta);
                    if (mPosition.x() > 0 || mPosition.y() > 0) {
                        mPosition.subtract(delta);
                    }
                    if (mPosition.x() < 0 || mPosition.y() < 0) {
                        if (Math.abs(mPosition.x()) > canWidth * scaleFactor - canWidth || Math.abs(mPosition.y()) > canHeight * scaleFactor - canHeight) {
                            mPosition.subtract(delta);
                        }
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        mPreviousTouch.set(x, y);
    }

    private void fingerUp(float x, float y) {
        switch (mMode) {
            case MODE_PEN: {
                Vector2D localPos = new Vector2D(x, y).subtract(mPosition);
                localPos.scale(1 / scaleFactor);
                drawPath.lineTo(localPos.x(), localPos.y());
                // Commits the finished stroke to the ink layer and empties the path, so the next
                // stroke starts fresh.
                drawCanvas.get(currentPageNo).drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;
            }
            case MODE_MOVE:
            default:
                break;
        }

        invalidate();
    }

    /**
     * MODE_PEN draws strokes; MODE_MOVE, the default, only pans.
     */
    public enum Mode {
        MODE_PEN, MODE_MOVE
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Pinch zoom is ignored while drawing is enabled in PDFActivity.
            if (PDFActivity.isDrawEnabled) return true;
            scaleFactor *= detector.getScaleFactor();
            // Zoom is clamped to 1x..5x, and the pan offset is reset to the corner, which lies
            // within the pan bounds at any zoom.
            scaleFactor = Math.max(1f, Math.min(scaleFactor, 5f));
            mPosition.set(0, 0);
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Set for the length of the pinch, so onTouchEvent skips its finger down, move and up
            // handling.
            scaling = true;
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            scaling = false;
        }
    }
}
