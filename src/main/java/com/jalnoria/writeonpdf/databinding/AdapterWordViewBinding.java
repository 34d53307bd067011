/*
 * Binds the adapter_word_view layout to typed fields: it either inflates the layout or takes a
 * view that is already inflated, finds six required child views by id, and keeps them with the
 * ConstraintLayout root. Both inflate overloads end in bind, so every instance has passed the same
 * lookup. A layout that lacks any of the six ids yields no instance; bind throws a
 * NullPointerException naming the absent id instead.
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

public final class AdapterWordViewBinding implements ViewBinding {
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

    @NonNull
    public final ImageView tvImage;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup has returned
     * non-null.
     */
    private AdapterWordViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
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
    public static AdapterWordViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterWordViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed here even when attaching, because LayoutInflater returns the parent, not
        // the new view, when it attaches itself. Passing parent still lets the root take layout
        // params from it, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.adapter_word_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterWordViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id for the error message.
        int id;
        // A break out of this labelled block skips the return and falls through to the throw. For
        // example, if fileName and filedate are found but filesize is not, id is left as
        // R.id.filesize and that is the name reported.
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

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new AdapterWordViewBinding((ConstraintLayout) rootView, fileName, filedate,
                    filesize, ivImportant, ivMenuDots, tvImage);
        }
        // getResourceName gives the full form, e.g. "com.jalnoria.writeonpdf:id/fileName", so the
        // message names the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
