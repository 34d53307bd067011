/*
 * Shows a PDF in a scrolling viewer and lets the user switch into an edit mode, where pages are
 * rendered to bitmaps and drawn on through a PaintView overlay; the file can also be saved,
 * shared, renamed, deleted or printed. The path comes from the "URL" extra or, for a VIEW intent
 * with a MIME type, from copying the content URI into app-private storage. openPDF loads that path
 * into the viewer, and its load callback turns the main button into "Edit". Pressing Edit runs
 * pdfToBitmap, which hands at most 20 page bitmaps to the PaintView and shows the tool bar; the
 * pen, eraser and colour buttons then set the PaintView's mode and colour through the static
 * isDrawEnabled and isEraserEnabled flags. currentPage and totalPageInPDF track which rendered
 * page is the canvas background, and a one-second timer tints the save icon from
 * PaintView.unSavedWork.
 */
package com.jalnoria.writeonpdf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalnoria.writeonpdf.ui.DBHelper;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the viewer, the paint overlay, the page counters and the current paths in fields, so the
 * click handlers registered in onCreate can share them.
 */
public class PDFActivity extends AppCompatActivity {
    TextView tvMsg;
    /**
     * Static, so every instance of this activity shares it, and each onCreate resets it to false;
     * the eraser handler sets it true as well as the pen handler.
     */
    public static boolean isDrawEnabled;
    public static boolean isEraserEnabled;
    public PDFView pdfView;
    public TextView tvPageNo;
    LinearLayout llColors;
    HorizontalScrollView llTools;

    private static int REQUEST_CODE = 1;
    Button btnOpenClose;
    RelativeLayout rlDisplay;
    ImageView ivNextPage;
    ImageView ivPrevPage;
    public ImageView ivShare;
    ImageView ivSave;
    ImageView ivPen;
    ImageView ivEraser;
    ImageView ivColors;
    ImageView ivShareOPDF;
    ImageView ivRename;
    ImageView ivDelete;
    ImageView ivPrint;
    ImageView ivDayNight;
    File file;
    PaintView pv;
    /**
     * Zero-based index into the rendered bitmaps that PaintView shows as its background; the page
     * label shows it plus one.
     */
    int currentPage = 0;
    /**
     * Stays zero until pdfToBitmap runs, then holds the PDF's full page count, even when only 20
     * pages were rendered.
     */
    int totalPageInPDF = 0;
    private static final String TAG = "PDFActivity";
    /**
     * 2048 bytes, used both for the copy array and for the sizes of the buffered stream wrappers.
     */
    private final int BUFFER_SIZE = 1024 * 2;
    /**
     * Path of the copy made by the last successful save; a failed save sets it to null and hides
     * the share button that reads it.
     */
    String savedFilePath = null;
    /**
     * Path of the document on screen; the rename handler moves it to the new path, and delete,
     * print, share-original and Edit all read it when clicked.
     */
    String pdfPath = null;
    private Timer timer;
    private TimerTask task;
    /**
     * Set once pdfToBitmap has given PaintView its pages; onResume checks it before resetting the
     * paint view's position.
     */
    boolean pagesRendered = false;
    /**
     * Starts true, to match the nightMode(false) that openPDF passes to the viewer, and is flipped
     * by the day/night button.
     */
    boolean dayMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        btnOpenClose = findViewById(R.id.btnOpenClose);
        tvMsg = findViewById(R.id.tvMsg);
        tvPageNo = findViewById(R.id.tvPageNo);
        ivShareOPDF = findViewById(R.id.ivShareOriginalPDF);
        ivRename = findViewById(R.id.ivRename);
        ivDelete = findViewById(R.id.ivDelete);
        ivPrint = findViewById(R.id.ivPrint);
        ivDayNight = findViewById(R.id.ivDayNight);
        btnOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's text doubles as its state: "Edit" is set only by the viewer's load
                // callback, so editing cannot start before a document loads, and after Edit the
                // text becomes "Close", which ends the activity. Both checks compare against these
                // literal strings, so changing the label text would break them.
                if (btnOpenClose.getText().equals("Edit")) {
                    // Rebuilt from pdfPath rather than reusing the field, so a rename made before
                    // Edit is picked up.
                    file = new File(pdfPath);
                    pdfToBitmap(file);
                    btnOpenClose.setText("Close");
                } else {
                    if (btnOpenClose.getText().equals("Close")) {
                        finish();
                    }
                }
            }
        });
        // getExtras() returns null when the activity is started without extras, as with a VIEW
        // intent; the exception is swallowed and pdfPath stays null until handleSendData fills it.
        try {
            Bundle extras = getIntent().getExtras();
            pdfPath = extras.getString("URL");
        } catch (Exception ex) {
        }
        rlDisplay = findViewById(R.id.rlDisplay);
        ivShare = findViewById(R.id.ivShare);
        // The overlay is added over the viewer but kept hidden; pdfToBitmap makes it visible once
        // the pages exist.
        pv = new PaintView(this, getBaseContext());
        pv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlDisplay.addView(pv);
        pv.setVisibility(View.GONE);
        llTools = findViewById(R.id.llTools);
        llColors = findViewById(R.id.llColors);
        // Both tool rows stay hidden until Edit is pressed.
        llTools.setVisibility(View.GONE);
        llColors.setVisibility(View.GONE);
        ivColors = findViewById(R.id.ivColors);
        ivColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llColors.getVisibility() == View.VISIBLE)
                    llColors.setVisibility(View.GONE);
                else
                    llColors.setVisibility(View.VISIBLE);

                // The three swatch listeners are attached on every press of the colour button;
                // setOnClickListener replaces the previous listener, so repeated presses do not
                // stack handlers. Each swatch sets the pen colour and closes the row.
                FrameLayout flRed = findViewById(R.id.flRed);
                FrameLayout flGreen = findViewById(R.id.flGreen);
                FrameLayout flBlue = findViewById(R.id.flBlue);
                flRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pv.setPenColor(Color.RED);
                        llColors.setVisibility(View.GONE);
                    }
                });
                flGreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pv.setPenColor(Color.parseColor("#198852"));
                        llColors.setVisibility(View.GONE);
                    }
                });
                flBlue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pv.setPenColor(Color.parseColor("#536DFE"));
                        llColors.setVisibility(View.GONE);
                    }
                });
            }
        });
        pdfView = findViewById(R.id.pdfView);
        ivNextPage = findViewById(R.id.ivNextPage);
        ivPen = findViewById(R.id.ivPen);
        ivEraser = findViewById(R.id.ivEraser);
        ivSave = findViewById(R.id.ivSave);
        // Saturation 0 greys an icon out to mean off, and 1 restores its colours to mean on; the
        // pen, eraser and save icons all use this convention.
        GrayScaleRGB(ivPen, 0);
        GrayScaleRGB(ivEraser, 0);
        isDrawEnabled = false;
        isEraserEnabled = false;
        ivPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the pen on calls setupDrawing and clears the eraser flag and icon, so
                // the UI never shows both tools as on after this branch.
                if (isDrawEnabled) {
                    isDrawEnabled = false;
                    GrayScaleRGB(ivPen, 0);
                } else {
                    pv.setupDrawing();
                    isDrawEnabled = true;
                    isEraserEnabled = false;
                    GrayScaleRGB(ivEraser, 0);
                    GrayScaleRGB(ivPen, 1);
                }
                // The mode follows from both flags: MODE_MOVE when neither is set and MODE_PEN
                // otherwise. The eraser also draws in MODE_PEN, after setErase(true) has been
                // called.
                if (!isDrawEnabled && !isEraserEnabled)
                    pv.setMode(PaintView.Mode.MODE_MOVE);
                else
                    pv.setMode(PaintView.Mode.MODE_PEN);
            }
        });
        ivEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the eraser off clears both flags, so the check below falls back to
                // MODE_MOVE; turning it on also sets isDrawEnabled, which the pen handler later
                // reads as "something is on".
                if (isEraserEnabled) {
                    isEraserEnabled = false;
                    isDrawEnabled = false;
                    GrayScaleRGB(ivEraser, 0);
                } else {
                    pv.setErase(true);
                    isEraserEnabled = true;
                    isDrawEnabled = true;
                    GrayScaleRGB(ivPen, 0);
                    GrayScaleRGB(ivEraser, 1);
                }
                if (!isDrawEnabled && !isEraserEnabled)
                    pv.setMode(PaintView.Mode.MODE_MOVE);
                else
                    pv.setMode(PaintView.Mode.MODE_PEN);
            }
        });
        ivNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is advanced first and stepped back when it reaches the page count or
                // 20, the most pages pdfToBitmap renders. For example, on a 25-page PDF at index
                // 19 the press gives 20, which is undone; on a 3-page PDF at index 2 it gives 3,
                // which equals the count and is undone. Before Edit, totalPageInPDF is 0, so the
                // first press moves to index 1.
                currentPage += 1;
                if (currentPage == totalPageInPDF || currentPage == 20) {
                    currentPage -= 1;
                }
                else {
                    pv.setCanvasBackground(currentPage);
                    tvPageNo.setText(Integer.toString(currentPage + 1));
                }
            }
        });
        ivPrevPage = findViewById(R.id.ivPrevPage);
        ivPrevPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below zero the index is clamped back to 0 and the method returns without
                // redrawing or relabelling.
                currentPage -= 1;
                if (currentPage < 0) {
                    currentPage = 0;
                    return;
                }
                pv.setCanvasBackground(currentPage);
                tvPageNo.setText(Integer.toString(currentPage + 1));
            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only when PaintView reports unsaved strokes. Before it runs, the
                // pen is switched off and the view is put into MODE_MOVE; the result then decides
                // both savedFilePath and whether the share button shows.
                if (pv.unSavedWork) {
                    isDrawEnabled = false;
                    pv.setMode(PaintView.Mode.MODE_MOVE);
                    GrayScaleRGB(ivPen, 0);
                    boolean result = pv.SaveToPdf();
                    if (result) {
                        Toast.makeText(PDFActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                        savedFilePath = pv.savedFilePath;
                        ivShare.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(PDFActivity.this, "Not Saved", Toast.LENGTH_SHORT).show();
                        savedFilePath = null;
                        ivShare.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(PDFActivity.this, "nothing to save.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This button shares the saved annotated copy, while the next one shares the file that was
        // opened.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile(savedFilePath);
            }
        });
        ivShareOPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile(pdfPath);
            }
        });
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // TimerTask runs on the timer's own thread, so the icon change is posted through
        // runOnUiThread. The task starts at once and repeats every 1000 ms until onDestroy cancels
        // the timer.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pv.unSavedWork) {
                            GrayScaleRGB(ivSave, 1);
                        } else {
                            GrayScaleRGB(ivSave, 0);
                        }
                    }
                });
            }
        };
        timer.scheduleAtFixedRate(task, 0, 1000);
        // For a VIEW intent with a MIME type, the content is copied into app storage and pdfPath
        // is replaced before the openPDF check further down.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            handleSendData(intent);
        }

        // Ads initialization below
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Ads are muted, and the banner below is loaded with a default request.
        MobileAds.setAppMuted(true);
        mAdView = findViewById(R.id.avBannerUI);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Opens whatever pdfPath holds at this point, which comes from the URL extra or from
        // handleSendData.
        if (pdfPath != null)
            openPDF(pdfPath);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The File is built from pdfPath when the button is clicked, and its name is shown
                // in the warning dialog.
                File fdelete = new File(pdfPath);
                new SweetAlertDialog(PDFActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("Won't be able to recover this file! " + fdelete.getName())
                        .setConfirmText("Yes, delete it!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                try {
                                    // When deleteFile returns true, the same dialog is turned into
                                    // a success dialog, and the database record, the refresh
                                    // broadcast and finish() wait until it is dismissed. When it
                                    // returns false, the dialog is left as it is.
                                    if (deleteFile(getBaseContext(), fdelete)) {
                                        sDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                DBHelper db = new DBHelper(getBaseContext());
                                                db.deleteRecord("PDFTable", pdfPath);
                                                // Sends the "refreshContents" action so that any
                                                // receiver registered for it can reload its list
                                                // without the deleted file.
                                                Intent intent = new Intent("refreshContents");
                                                sendBroadcast(intent);
                                                finish();
                                            }
                                        });
                                        // Clearing the confirm listener makes OK just dismiss the
                                        // dialog, which fires the dismiss listener above.
                                        sDialog.setTitleText("Deleted!")
                                                .setContentText("File has been deleted!")
                                                .setConfirmText("OK")
                                                .setConfirmClickListener(null)
                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    }

                                } catch (Exception e) {
                                    Toast.makeText(getBaseContext(), "Error: can't delete file. Pl try again", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }

                            }
                        })
                        .show();

            }
        });

        ivRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File oldFile = new File(pdfPath);
                final String fname;
                AlertDialog.Builder builder = new AlertDialog.Builder(PDFActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.layout_renamefile, null);
                Button btnClose = dialogView.findViewById(R.id.btnClose);
                Button btnRename = dialogView.findViewById(R.id.btnRename);
                final EditText etfileName = dialogView.findViewById(R.id.etRenameText);
                // The original name is captured here, both to prefill the field and to supply the
                // extension later.
                try {
                    fname = oldFile.getName();
                    etfileName.setText(fname);
                } catch (Exception ex) {
                    return;
                }

                builder.setView(dialogView);

                final AlertDialog dialog = builder.create();
                dialog.show();
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (etfileName.getText().length() > 0) {
                                File src = new File(pdfPath);
                                // Directory part of the path up to its last '/': for example,
                                // /storage/docs/report.pdf gives /storage/docs.
                                String fdir = src.getAbsolutePath().substring(0, src.getAbsolutePath().lastIndexOf("/"));
                                String newName = etfileName.getText().toString();
                                // The extension includes the dot: "report.pdf" gives ".pdf", so a
                                // new name "notes" becomes "notes.pdf", while "notes.pdf" is kept
                                // unchanged. An original name with no dot makes substring throw,
                                // which lands in the catch below and shows the failure toast.
                                String fileExt = fname.substring(fname.lastIndexOf(".")); // extension of the original file
                                if (!newName.contains(fileExt)) {
                                    newName += fileExt; // append the extension to the new file if not added.
                                }

                                File dest = new File(fdir + "/" + newName);
                                // A name that another file in the folder already has is refused,
                                // so that file is never replaced.
                                boolean success = (dest.getAbsolutePath().equalsIgnoreCase(src.getAbsolutePath()) || !dest.exists()) && src.renameTo(dest);
                                if (success) {
                                    // Both tables are updated, keyed by the old pdfPath, with the
                                    // new name, the new path, the size in megabytes from size()
                                    // and the modified date as yyyy-MM-dd.
                                    DBHelper db = new DBHelper(getBaseContext());
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    db.updateDATA("ImportantPDFFilesTable", newName, dest.getAbsolutePath(),
                                            size(Integer.parseInt(String.valueOf(dest.length()))),
                                            simpleDateFormat.format(dest.lastModified()), pdfPath);
                                    // pdfPath moves to the new path only when the PDFTable update
                                    // reports success.
                                    if (db.updateDATA("PDFTable", newName, dest.getAbsolutePath(),
                                            size(Integer.parseInt(String.valueOf(dest.length()))),
                                            simpleDateFormat.format(dest.lastModified()),
                                            pdfPath)) {
                                        pdfPath = dest.getAbsolutePath();
                                    }
                                    Toast.makeText(PDFActivity.this, "file renamed successfully", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent("refreshContents");
                                    sendBroadcast(intent);

                                    // The title bar is updated to the name as it was actually
                                    // written to disk, extension included.
                                    TextView tv = findViewById(R.id.tvTitle);
                                    tv.setText(dest.getName());
                                } else
                                    Toast.makeText(PDFActivity.this, "Unable to rename the file. Try again", Toast.LENGTH_SHORT).show();
                                // After a rename attempt the dialog closes whether it worked or
                                // not; an empty name instead keeps it open, with a toast.
                                dialog.dismiss();
                            } else
                                Toast.makeText(PDFActivity.this, "Please enter valid file name", Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            Toast.makeText(PDFActivity.this, "Unable to rename the file. Try again", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                    }
                });
            }
        });
        ivPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands pdfPath to PDFDocumentAdapter for the system print dialog; any exception
                // while starting the print is swallowed.
                PrintManager printManager = (PrintManager) PDFActivity.this.getSystemService(Context.PRINT_SERVICE);
                try {
                    printManager.print("Document", new PDFDocumentAdapter(PDFActivity.this, pdfPath), new PrintAttributes.Builder().build());
                } catch (Exception ex) {
                }
            }
        });
        ivDayNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the viewer's night mode and the dayMode flag together, and invalidate()
                // redraws the viewer in the new mode.
                if (dayMode){
                    pdfView.setNightMode(true);
                    dayMode = false;
                    pdfView.invalidate();
                }
                else{
                    pdfView.setNightMode(false);
                    dayMode = true;
                    pdfView.invalidate();
                }
            }
        });
    }

    /**
     * Bytes to megabytes with two decimals and a "." separator in every locale, since the lists
     * parse it back as a float. 1,572,864 gives "1.50"; anything under about 5,243 bytes gives
     * "0.00".
     */
    public String size(int size) {
        double m = ((size / 1024.0) / 1024.0);
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(m);
    }
    /**
     * Deletes in two steps. It first removes any MediaStore row in the external files collection
     * whose DATA column equals the absolute path, then deletes the file on disk if it is still
     * there. The result is whether the file is now absent, so it is also true for a path that
     * never existed.
     */
    public boolean deleteFile(Context context, File file) {
        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[] {file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        context.grantUriPermission(context.getPackageName(), filesUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        contentResolver.delete(filesUri, selection, selectionArgs);
        if (file.exists()){
            file.delete();
        }
        return !file.exists();
    }
    @Override
    public void onBackPressed() {
        // Back is blocked while PaintView reports unsaved strokes and only shows a toast; the
        // Close button calls finish() directly and does not check this.
        if (pv.unSavedWork) {
            Toast.makeText(getBaseContext(), "You have unsaved work.", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the colour-matrix saturation: 0 renders the icon in greys and 1 leaves its colours
     * unchanged.
     */
    private void GrayScaleRGB(ImageView v, int sat) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(sat);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        v.setColorFilter(filter);
    }

    AdView mAdView;

    /**
     * Copies shared content into getFilesDir() and returns the copy's path, or null. The
     * provider's display name is cut to its last path segment, so "sub/x.pdf" becomes "x.pdf"; it
     * is also stored as the PaintView's file name. A name such as ".." survives getName(), but its
     * canonical parent is not the files directory, so isDirectChild rejects it and null is
     * returned.
     */
    public String getFilePathFromURI(Uri contentUri) {
        String fileName = getFileNameOrSize(contentUri, 1);
        if (fileName != null) {
            fileName = new File(fileName).getName();
        }
        pv.fileName = fileName;
        if (!TextUtils.isEmpty(fileName)) {
            String path = getFilesDir().getAbsolutePath() + "/";
            File copyFile = new File(path + fileName);
            if (!isDirectChild(getFilesDir(), copyFile)) {
                return null;
            }
            // copy() prints a failure and removes the partial file, so a failed copy returns null.
            copy(getBaseContext(), contentUri, copyFile);
            return copyFile.exists() ? copyFile.getAbsolutePath() : null;
        }
        return null;
    }

    /**
     * Compares canonical forms, which resolve ".." and symbolic links, so the check holds for the
     * real location on disk; an IOException while resolving counts as not a child.
     */
    private boolean isDirectChild(File dir, File child) {
        try {
            File parent = child.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies until read() returns -1 and returns the byte count. The finally block closes both
     * buffered wrappers, which also closes the streams passed in, and logs any close failure
     * instead of throwing it.
     */
    public int copy(InputStream input, OutputStream output) throws Exception, IOException {
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), e.toString());
            }
            try {
                in.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), e.toString());
            }
        }
        return count;
    }

    /**
     * A null stream from the resolver returns before the destination is created, so the caller's
     * exists() check yields null. Any failure after the FileOutputStream is created deletes the
     * partial file.
     */
    public void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            copy(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            dstFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            dstFile.delete();
        }
    }

    /**
     * Get file name from content path
     *
     * @param uri    Content URI
     * @param option fileName - 1 | fileSize - any other value
     * @return null - If uri is null | FileName or FileSize depending on the option
     */
    public String getFileNameOrSize(Uri uri, int option) {
        // Reads only the first row of the provider's query: option 1 returns the DISPLAY_NAME
        // column, and any other option returns the SIZE column as a string.
        if (uri == null) return null;
        String fileName = null;
        String fileSize = null;
        Cursor returnCursor = getBaseContext().getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        if (option == 1) {
            fileName = returnCursor.getString(nameIndex);
        } else if (returnCursor != null) {
            fileSize = returnCursor.getString(returnCursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
        } else {
            fileSize = "Error Pl retry";
        }
        returnCursor.close();
        return option == 1 ? fileName : fileSize;
    }

    /**
     * Loads the file into the viewer, starting at page 0, fitted to width, scrolling vertically,
     * with no spacing between pages and night mode off. Exceptions thrown while the load is being
     * set up are swallowed.
     */
    public void openPDF(String pdfPath) {
        file = new File(pdfPath);
        // The saved copy is named after the opened file, however it was opened.
        pv.fileName = file.getName();
        TextView tv = findViewById(R.id.tvTitle);
        tv.setText(file.getName());
        try {
            tvMsg.setVisibility(View.GONE);
            pdfView.fromFile(file).enableSwipe(true)   // allows to block changing pages using swipe
                    .swipeHorizontal(false)
                    .enableDoubletap(true)           // allows to block changing pages using doubletap
                    .defaultPage(0)
                    .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                    .password(null)
                    .scrollHandle(null)
                    .enableAntialiasing(true)
                    .spacing(0) // in dp
                    .autoSpacing(false)
                    .linkHandler(new DefaultLinkHandler(pdfView))
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .fitEachPage(false)
                    .pageSnap(false)
                    .pageFling(false)
                    .nightMode(false)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            tvPageNo.setText(Integer.toString(page + 1));
                        }
                    })
                    .nightMode(false).onError(new OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    // Only a password error gets a message; any other load error leaves the viewer
                    // empty with no notice.
                    if (t instanceof PdfPasswordException){
                        Toast.makeText(getBaseContext(), "File is password protected. This feature is coming soon", Toast.LENGTH_LONG).show();
                    }
                }
            }).onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {
                    // Loading finished, so editing is now allowed; the click handler in onCreate
                    // checks for this exact text.
                    btnOpenClose.setText("Edit");
                }
            }).load();
            // Lets the viewer zoom in up to ten times.
            pdfView.setMaxZoom(10);

        } catch (Exception ex) {

        }
    }

    /**
     * Builds a content URI through FileProvider with this app's authority and grants read and
     * write on it to every activity that can take this ACTION_SEND intent, then opens the chooser.
     * Nothing happens when the file does not exist.
     */
    private void shareFile(String filePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        File newFile = new File(filePath);
        Uri fileurl = FileProvider.getUriForFile(getBaseContext(), "com.jalnoria.writeonpdf", newFile);
        if (newFile.exists()) {
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, fileurl);
            share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
            share.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, fileurl, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(Intent.createChooser(share, "Share File"));

        }
    }

    /**
     * When getFilePathFromURI returns null, new File(null) inside openPDF throws a
     * NullPointerException, which is caught here and only logged.
     */
    void handleSendData(Intent intent) {
        try {
            pdfPath = getFilePathFromURI(intent.getData()); // some content provider data
            openPDF(pdfPath);
        } catch (Throwable e) {
            Log.e("ShareActivity", e.getMessage());
            System.out.println(e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed here with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders at most the first 20 pages at twice the page's point size, in ARGB_8888. A 612 x 792
     * page becomes a 1224 x 1584 bitmap of 7,755,264 bytes. The loop still walks every page index
     * but skips those from 20 on.
     */
    private void pdfToBitmap(File pdfFile) {
        int pageCount = 0;
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        Toast.makeText(getBaseContext(), "Processing. Please wait.", Toast.LENGTH_SHORT).show();
        try {
            // The descriptor is opened read-only, so rendering never changes the source file.
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
            pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                if (i<20) { // only a maximum of 20 pages allowed
                    // PdfRenderer allows only one page to be open at a time, so each page is
                    // closed before the next openPage call.
                    PdfRenderer.Page page = renderer.openPage(i);
                    int width = page.getWidth() * 2;
                    int height = page.getHeight() * 2;
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                    page.close();
                }
            }
            renderer.close();
        } catch (Exception ex) {
            // On failure the pages rendered so far are still handed to PaintView below, and
            // pageCount keeps whatever value it reached.
            ex.printStackTrace();
        }
        pv.setVisibility(View.VISIBLE);
        pv.setupPaintView(bitmaps);
        llTools.setVisibility(View.VISIBLE);
        // Shows the first bitmap as the background and sets the label to "1"; currentPage itself
        // is not reset here.
        pv.setCanvasBackground(0);
        pagesRendered = true;
        totalPageInPDF = pageCount;
        // The share-original button is hidden once editing starts.
        ivShareOPDF.setVisibility(View.GONE);
        tvPageNo.setText("1");
    }

    @Override
    protected void onDestroy() {
        // Stops the save-icon timer, whose thread would otherwise keep ticking and hold this
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pagesRendered becomes true once editing has started, so the paint view position is reset
        // only after it holds rendered pages.
        if (pagesRendered) {
            pv.resetPosition();
        }
    }
}
