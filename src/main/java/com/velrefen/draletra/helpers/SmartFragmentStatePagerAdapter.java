/*
 * Mirrors the pager's live pages in a position-keyed SparseArray: instantiateItem records each
 * fragment the superclass returns, and destroyItem forgets it, so the table tracks the pages that
 * are currently instantiated.
 */
package com.velrefen.draletra.helpers;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * Keeps track of the fragments currently instantiated by the adapter, by position.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public final SparseArray fragments = new SparseArray();

    public SmartFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass tears the page down, so a lookup never
        // returns a fragment that is being destroyed; SparseArray.remove ignores an absent
        // position.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
