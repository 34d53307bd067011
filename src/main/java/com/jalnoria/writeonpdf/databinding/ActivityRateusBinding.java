/*
 * Holds typed references to the five child views of the activity_rateus layout, whose root is a
 * NestedScrollView. inflate builds the layout and hands its root to bind. bind returns a binding
 * only when every view is found, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package com.jalnoria.writeonpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoria.writeonpdf.R;

public final class ActivityRateusBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns that type and bind requires the root it is given
   * to be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnRateUs;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView textGallery;

  @NonNull
  public final TextView tvRatingValue;

  private ActivityRateusBinding(@NonNull NestedScrollView rootView, @NonNull Button btnRateUs,
      @NonNull ImageView imageView2, @NonNull RatingBar ratingBar, @NonNull TextView textGallery,
      @NonNull TextView tvRatingValue) {
    this.rootView = rootView;
    this.btnRateUs = btnRateUs;
    this.imageView2 = imageView2;
    this.ratingBar = ratingBar;
    this.textGallery = textGallery;
    this.tvRatingValue = tvRatingValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes produce no LayoutParams and nothing is
   * attached.
   */
  @NonNull
  public static ActivityRateusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rateus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateusBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block
    // and its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnRateUs;
      Button btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The layout id text_gallery is exposed as the field textGallery; renaming the id in the
      // layout means this lookup must change as well.
      id = R.id.text_gallery;
      TextView textGallery = ViewBindings.findChildViewById(rootView, id);
      if (textGallery == null) {
        break missingId;
      }

      id = R.id.tvRatingValue;
      TextView tvRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingValue == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root of another type throws a
      // ClassCastException instead of the missing-view error.
      return new ActivityRateusBinding((NestedScrollView) rootView, btnRateUs, imageView2, ratingBar,
          textGallery, tvRatingValue);
    }
    // For example, a missing ratingBar gives a message ending in ":id/ratingBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
