/*
 * Holds typed references to the views of the activity_pdf layout, so callers use fields instead of
 * searching by id. Either inflate method builds the view tree from that layout and hands its root
 * to bind. bind looks up each of the 26 child views by id and, only when all are found, passes
 * them to the private constructor. If any view is absent, bind throws a NullPointerException
 * naming the first missing id, so a partly filled binding is never returned. getRoot gives back
 * the top ConstraintLayout for the caller to display.
 */
package com.jalnoria.writeonpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.jalnoria.writeonpdf.R;

public final class ActivityPdfBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, reachable only through getRoot. bind casts the view it is
   * given to ConstraintLayout once every child has been found, so a root of another type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Banner ad view from the Google Mobile Ads library. Like every public field here, it is set
   * once in the constructor and is never null once bind has returned.
   */
  @NonNull
  public final AdView avBannerUI;

  @NonNull
  public final Button btnOpenClose;

  @NonNull
  public final FrameLayout flBlue;

  @NonNull
  public final FrameLayout flGreen;

  @NonNull
  public final FrameLayout flRed;

  @NonNull
  public final ImageView ivColors;

  @NonNull
  public final ImageView ivDayNight;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final ImageView ivNextPage;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final ImageView ivPrevPage;

  @NonNull
  public final ImageView ivPrint;

  @NonNull
  public final ImageView ivRename;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareOriginalPDF;

  @NonNull
  public final LinearLayout llColors;

  @NonNull
  public final LinearLayout llPageNo;

  /**
   * Typed as HorizontalScrollView despite the ll prefix, because bind looks up R.id.llTools as
   * one; code that expects a LinearLayout here will not compile.
   */
  @NonNull
  public final HorizontalScrollView llTools;

  /**
   * Viewer widget from the barteksc PDF library, found by id in the same way as the platform
   * widgets.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final RelativeLayout rlDisplay;

  /**
   * A ConstraintLayout nested under the root and separate from rootView, though both share a type.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPageNo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null. The fields are final, so the views held stay the ones found at bind time even if the
   * tree later changes.
   */
  private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull AdView avBannerUI,
      @NonNull Button btnOpenClose, @NonNull FrameLayout flBlue, @NonNull FrameLayout flGreen,
      @NonNull FrameLayout flRed, @NonNull ImageView ivColors, @NonNull ImageView ivDayNight,
      @NonNull ImageView ivDelete, @NonNull ImageView ivEraser, @NonNull ImageView ivNextPage,
      @NonNull ImageView ivPen, @NonNull ImageView ivPrevPage, @NonNull ImageView ivPrint,
      @NonNull ImageView ivRename, @NonNull ImageView ivSave, @NonNull ImageView ivShare,
      @NonNull ImageView ivShareOriginalPDF, @NonNull LinearLayout llColors,
      @NonNull LinearLayout llPageNo, @NonNull HorizontalScrollView llTools,
      @NonNull PDFView pdfView, @NonNull RelativeLayout rlDisplay,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvMsg, @NonNull TextView tvPageNo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avBannerUI = avBannerUI;
    this.btnOpenClose = btnOpenClose;
    this.flBlue = flBlue;
    this.flGreen = flGreen;
    this.flRed = flRed;
    this.ivColors = ivColors;
    this.ivDayNight = ivDayNight;
    this.ivDelete = ivDelete;
    this.ivEraser = ivEraser;
    this.ivNextPage = ivNextPage;
    this.ivPen = ivPen;
    this.ivPrevPage = ivPrevPage;
    this.ivPrint = ivPrint;
    this.ivRename = ivRename;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.ivShareOriginalPDF = ivShareOriginalPDF;
    this.llColors = llColors;
    this.llPageNo = llPageNo;
    this.llTools = llTools;
    this.pdfView = pdfView;
    this.rlDisplay = rlDisplay;
    this.toolbar = toolbar;
    this.tvMsg = tvMsg;
    this.tvPageNo = tvPageNo;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root that bind received, which is also the view produced by either inflate
   * method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root element are not turned
   * into LayoutParams, and the result is not attached anywhere.
   */
  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets LayoutParams that fit that parent, but
   * always with false, because attaching through the inflater would return the parent instead of
   * the layout's root. The optional attach is done afterwards with addView. When attachToParent is
   * true, parent must be non-null or that call throws a NullPointerException.
   */
  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated activity_pdf tree and searches only the views below rootView for
   * each id. The lookup order fixes which id is reported: with both ivPen and tvTitle absent, the
   * error names ivPen.
   */
  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block
    // and its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.avBannerUI;
      AdView avBannerUI = ViewBindings.findChildViewById(rootView, id);
      if (avBannerUI == null) {
        break missingId;
      }

      id = R.id.btnOpenClose;
      Button btnOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenClose == null) {
        break missingId;
      }

      id = R.id.flBlue;
      FrameLayout flBlue = ViewBindings.findChildViewById(rootView, id);
      if (flBlue == null) {
        break missingId;
      }

      id = R.id.flGreen;
      FrameLayout flGreen = ViewBindings.findChildViewById(rootView, id);
      if (flGreen == null) {
        break missingId;
      }

      id = R.id.flRed;
      FrameLayout flRed = ViewBindings.findChildViewById(rootView, id);
      if (flRed == null) {
        break missingId;
      }

      id = R.id.ivColors;
      ImageView ivColors = ViewBindings.findChildViewById(rootView, id);
      if (ivColors == null) {
        break missingId;
      }

      id = R.id.ivDayNight;
      ImageView ivDayNight = ViewBindings.findChildViewById(rootView, id);
      if (ivDayNight == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEraser;
      ImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.ivNextPage;
      ImageView ivNextPage = ViewBindings.findChildViewById(rootView, id);
      if (ivNextPage == null) {
        break missingId;
      }

      id = R.id.ivPen;
      ImageView ivPen = ViewBindings.findChildViewById(rootView, id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.ivPrevPage;
      ImageView ivPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevPage == null) {
        break missingId;
      }

      id = R.id.ivPrint;
      ImageView ivPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivPrint == null) {
        break missingId;
      }

      id = R.id.ivRename;
      ImageView ivRename = ViewBindings.findChildViewById(rootView, id);
      if (ivRename == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivShareOriginalPDF;
      ImageView ivShareOriginalPDF = ViewBindings.findChildViewById(rootView, id);
      if (ivShareOriginalPDF == null) {
        break missingId;
      }

      id = R.id.llColors;
      LinearLayout llColors = ViewBindings.findChildViewById(rootView, id);
      if (llColors == null) {
        break missingId;
      }

      id = R.id.llPageNo;
      LinearLayout llPageNo = ViewBindings.findChildViewById(rootView, id);
      if (llPageNo == null) {
        break missingId;
      }

      id = R.id.llTools;
      HorizontalScrollView llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.rlDisplay;
      RelativeLayout rlDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvPageNo;
      TextView tvPageNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many share a type, such as
      // the twelve ImageViews, so a swap would still compile and would bind the wrong view to a
      // field.
      return new ActivityPdfBinding((ConstraintLayout) rootView, avBannerUI, btnOpenClose, flBlue,
          flGreen, flRed, ivColors, ivDayNight, ivDelete, ivEraser, ivNextPage, ivPen, ivPrevPage,
          ivPrint, ivRename, ivSave, ivShare, ivShareOriginalPDF, llColors, llPageNo, llTools,
          pdfView, rlDisplay, toolbar, tvMsg, tvPageNo, tvTitle);
    }
    // Reached only through a break, since the block otherwise ends in return. getResourceName
    // turns the int into a name of the form package:id/entry, so a missing tvTitle gives a message
    // ending in ":id/tvTitle". The local shares the label's name, which Java allows because labels
    // and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
