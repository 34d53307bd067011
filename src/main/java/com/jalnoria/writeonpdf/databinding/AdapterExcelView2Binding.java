/*
 * Holds typed references to the nine child views of the adapter_excel_view2 layout under a
 * ConstraintLayout root. bind looks up each view by id, in field order, and builds the binding
 * only when all are found. If one is missing, bind throws a NullPointerException naming that id
 * instead. Either inflate method builds the layout and delegates to bind.
 */
package com.jalnoria.writeonpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoria.writeonpdf.R;

public final class AdapterExcelView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Date and Size are TextViews bound to the ids _date and _size. They are separate from filedate
   * and filesize, which come from their own ids.
   */
  @NonNull
  public final TextView Date;

  @NonNull
  public final TextView Size;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView filedate;

  @NonNull
  public final TextView filesize;

  @NonNull
  public final ImageView ivImportant;

  @NonNull
  public final ImageView ivMenuDots;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Despite the tv prefix this is an ImageView, bound to the id tv_image.
   */
  @NonNull
  public final ImageView tvImage;

  private AdapterExcelView2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView Date,
      @NonNull TextView Size, @NonNull TextView fileName, @NonNull TextView filedate,
      @NonNull TextView filesize, @NonNull ImageView ivImportant, @NonNull ImageView ivMenuDots,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView tvImage) {
    this.rootView = rootView;
    this.Date = Date;
    this.Size = Size;
    this.fileName = fileName;
    this.filedate = filedate;
    this.filesize = filesize;
    this.ivImportant = ivImportant;
    this.ivMenuDots = ivMenuDots;
    this.linearLayout2 = linearLayout2;
    this.tvImage = tvImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterExcelView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches, so bind always gets the layout's root. When attachToParent is
   * true, parent must be non-null for the addView call.
   */
  @NonNull
  public static AdapterExcelView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_excel_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterExcelView2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block
    // and its id is reported in the exception.
    int id;
    missingId: {
      // The id _date maps to the field Date; if the id changes, this lookup and the field name
      // must change with it.
      id = R.id._date;
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id._size;
      TextView Size = ViewBindings.findChildViewById(rootView, id);
      if (Size == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.filedate;
      TextView filedate = ViewBindings.findChildViewById(rootView, id);
      if (filedate == null) {
        break missingId;
      }

      id = R.id.filesize;
      TextView filesize = ViewBindings.findChildViewById(rootView, id);
      if (filesize == null) {
        break missingId;
      }

      id = R.id.ivImportant;
      ImageView ivImportant = ViewBindings.findChildViewById(rootView, id);
      if (ivImportant == null) {
        break missingId;
      }

      id = R.id.ivMenuDots;
      ImageView ivMenuDots = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuDots == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_image;
      ImageView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // The argument order must match the constructor. Date, Size and the three file TextViews
      // share a type, so swapping two would compile yet wire the wrong text view.
      return new AdapterExcelView2Binding((ConstraintLayout) rootView, Date, Size, fileName,
          filedate, filesize, ivImportant, ivMenuDots, linearLayout2, tvImage);
    }
    // For example, a missing linearLayout2 produces a message ending in ":id/linearLayout2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
