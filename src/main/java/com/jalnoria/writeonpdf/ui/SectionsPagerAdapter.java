package com.jalnoria.writeonpdf.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalnoria.writeonpdf.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order must match the fragments array, so position i gets title i and fragment i.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3,R.string.tab_text_4,R.string.tab_text_5};
    private final Context mContext;

    /**
     * Must hold at least as many fragments as TAB_TITLES (5). getCount uses the title count, so a
     * shorter array fails in getItem.
     */
    Fragment[] fragments;
    public SectionsPagerAdapter(Context context, FragmentManager fm,Fragment [] frags) {
        super(fm);
        mContext = context;
        fragments = frags;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return  fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
