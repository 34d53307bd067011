/*
 * Binds the layout_renamefile layout: two Buttons, an EditText, a LinearLayout and a TextView are
 * found by id under a ConstraintLayout root and kept in final fields for callers to wire up. The
 * inflate overloads feed the inflated view into bind, which looks up all five ids in turn. The
 * binding exists only if every lookup succeeds; otherwise bind throws a NullPointerException with
 * the first absent id's resource name.
 */
package com.jalnoria.writeonpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoria.writeonpdf.R;

public final class LayoutRenamefileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnRename;

    @NonNull
    public final EditText etRenameText;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView tvRenameString;

    /**
     * Private and called only from bind, once all five views are known to be non-null.
     */
    private LayoutRenamefileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
            @NonNull Button btnRename, @NonNull EditText etRenameText,
            @NonNull LinearLayout linearLayout, @NonNull TextView tvRenameString) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnRename = btnRename;
        this.etRenameText = etRenameText;
        this.linearLayout = linearLayout;
        this.tvRenameString = tvRenameString;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRenamefileBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching; the caller must add
        // getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRenamefileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed on to the inflater, because an attaching inflate returns
        // parent instead of the new root. parent is still given so the root gets layout params
        // suited to it, and addView does the attaching.
        View root = inflater.inflate(R.layout.layout_renamefile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRenamefileBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id for the error message.
        int id;
        // The lookups stop at the first gap. If btnClose and btnRename exist but etRenameText does
        // not, the break leaves id at R.id.etRenameText, so the throw below names etRenameText and
        // the last two ids are never looked up.
        missingId: {
            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnRename;
            Button btnRename = ViewBindings.findChildViewById(rootView, id);
            if (btnRename == null) {
                break missingId;
            }

            id = R.id.etRenameText;
            EditText etRenameText = ViewBindings.findChildViewById(rootView, id);
            if (etRenameText == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.tvRenameString;
            TextView tvRenameString = ViewBindings.findChildViewById(rootView, id);
            if (tvRenameString == null) {
                break missingId;
            }

            // Reached only with all five views found; the cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new LayoutRenamefileBinding((ConstraintLayout) rootView, btnClose, btnRename,
                    etRenameText, linearLayout, tvRenameString);
        }
        // getResourceName gives the full form, e.g. "com.jalnoria.writeonpdf:id/btnClose", so the
        // message names the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
