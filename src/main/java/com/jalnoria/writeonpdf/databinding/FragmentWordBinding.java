/*
 * Binds the fragment_word layout: a LinearLayout, a RecyclerView and two TextViews are looked up
 * by id under a ConstraintLayout root and held in final fields. The inflate overloads inflate the
 * layout and pass the result to bind. The binding exists only if all four views are found;
 * otherwise bind throws a NullPointerException carrying the first missing id's name.
 */
package com.jalnoria.writeonpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoria.writeonpdf.R;

public final class FragmentWordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llFilesFound;

    @NonNull
    public final RecyclerView rvPDFList;

    @NonNull
    public final TextView tvFileCount;

    @NonNull
    public final TextView tvFileFound;

    /**
     * Private, so every instance comes from bind with all four views already confirmed non-null.
     */
    private FragmentWordBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llFilesFound, @NonNull RecyclerView rvPDFList,
            @NonNull TextView tvFileCount, @NonNull TextView tvFileFound) {
        this.rootView = rootView;
        this.llFilesFound = llFilesFound;
        this.rvPDFList = rvPDFList;
        this.tvFileCount = tvFileCount;
        this.tvFileFound = tvFileFound;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached; the caller is left to place getRoot() into a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater returns the parent when it attaches, so attaching is kept out of this
        // call to get the new root back. Passing parent still gives that root matching layout
        // params.
        View root = inflater.inflate(R.layout.fragment_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWordBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id for the error message.
        int id;
        // Each null breaks out at once. If rvPDFList alone is absent, llFilesFound is found, id is
        // left at R.id.rvPDFList, and the two TextViews are not looked up.
        missingId: {
            id = R.id.llFilesFound;
            LinearLayout llFilesFound = ViewBindings.findChildViewById(rootView, id);
            if (llFilesFound == null) {
                break missingId;
            }

            id = R.id.rvPDFList;
            RecyclerView rvPDFList = ViewBindings.findChildViewById(rootView, id);
            if (rvPDFList == null) {
                break missingId;
            }

            id = R.id.tvFileCount;
            TextView tvFileCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFileCount == null) {
                break missingId;
            }

            id = R.id.tvFileFound;
            TextView tvFileFound = ViewBindings.findChildViewById(rootView, id);
            if (tvFileFound == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new FragmentWordBinding((ConstraintLayout) rootView, llFilesFound, rvPDFList,
                    tvFileCount, tvFileFound);
        }
        // The resource name of id, not its number, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
