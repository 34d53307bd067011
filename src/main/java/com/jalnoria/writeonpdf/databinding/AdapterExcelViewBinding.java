/*
 * Holds typed references to the six child views of the adapter_excel_view layout under a
 * ConstraintLayout root. bind finds each view by id and returns a binding only when all six exist;
 * otherwise it throws a NullPointerException naming the first missing id. The inflate methods
 * build the layout and pass its root to bind.
 */
package com.jalnoria.writeonpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoria.writeonpdf.R;

public final class AdapterExcelViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * An ImageView despite the tv prefix, looked up under the id tv_image.
   */
  @NonNull
  public final ImageView tvImage;

  private AdapterExcelViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
      @NonNull TextView filedate, @NonNull TextView filesize, @NonNull ImageView ivImportant,
      @NonNull ImageView ivMenuDots, @NonNull ImageView tvImage) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.filedate = filedate;
    this.filesize = filesize;
    this.ivImportant = ivImportant;
    this.ivMenuDots = ivMenuDots;
    this.tvImage = tvImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterExcelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the root gets matching LayoutParams. Attaching is left to addView so
   * that bind receives the layout's root. A null parent with attachToParent true fails on that
   * call.
   */
  @NonNull
  public static AdapterExcelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_excel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterExcelViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block
    // and its id is reported in the exception.
    int id;
    missingId: {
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

      id = R.id.tv_image;
      ImageView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // The cast happens after all six lookups, so a root that is not a ConstraintLayout throws a
      // ClassCastException rather than the missing-view error.
      return new AdapterExcelViewBinding((ConstraintLayout) rootView, fileName, filedate, filesize,
          ivImportant, ivMenuDots, tvImage);
    }
    // For example, a missing ivMenuDots yields a message ending in ":id/ivMenuDots".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
