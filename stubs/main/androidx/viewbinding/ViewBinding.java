/*
 * Stand-in for androidx.databinding:viewbinding, which the registry does not serve: the type that
 * the app's databinding classes and PowerMenu's implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /**
     * The root view of the layout that this binding holds.
     */
    @NonNull
    View getRoot();
}
