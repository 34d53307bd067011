/*
 * Binds the adapter_pdf_view layout, holding its ConstraintLayout root and six child views as
 * final public fields. inflate builds the tree and delegates to bind, which resolves each child by
 * ID in turn. If an ID cannot be found, bind throws a NullPointerException with the resource name
 * of the first missing one.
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

public final class AdapterPdfViewBinding implements ViewBinding {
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
   * Resolved from R.id.tv_image; this is the only field whose name differs from its layout ID.
   */
  @NonNull
  public final ImageView tvImage;

  private AdapterPdfViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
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
  public static AdapterPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is added by the addView below, which throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPdfViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID that returned null.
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

      return new AdapterPdfViewBinding((ConstraintLayout) rootView, fileName, filedate, filesize,
          ivImportant, ivMenuDots, tvImage);
    }
    // For example, a layout without filesize makes the third lookup fail, so id is R.id.filesize
    // and getResourceName yields its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
