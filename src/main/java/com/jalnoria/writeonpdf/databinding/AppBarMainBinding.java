/*
 * Binds the views of the app bar layout to typed fields. bind looks up four children under the
 * given root in a fixed order: the app bar, the search view, the tab strip and the pager. It
 * either returns a binding that holds all four, with the root as a CoordinatorLayout, or throws an
 * error naming the first id it could not find. The fields are final and are set once in the
 * private constructor, so a binding never changes after bind returns.
 */
package com.jalnoria.writeonpdf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalnoria.writeonpdf.R;

/**
 * Holds the views of R.layout.app_bar_main that MainActivity reaches through
 * ActivityMainBinding.mainContent.
 */
public final class AppBarMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbarlayout;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager viewPager;

    private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbarlayout, @NonNull SearchView searchView,
            @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appbarlayout = appbarlayout;
        this.searchView = searchView;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the root of the app bar layout itself, because it is cast to
     * CoordinatorLayout once every child has been found. A root of any other type fails with a
     * ClassCastException rather than with the missing-view error.
     */
    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id for the error message.
        int id;
        missingId: {
            id = R.id.appbarlayout;
            AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarlayout == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new AppBarMainBinding((CoordinatorLayout) rootView, appbarlayout, searchView,
                    tabs, viewPager);
        }
        // This line is reached only through a break, so id holds the first of the four ids that
        // had no matching child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
