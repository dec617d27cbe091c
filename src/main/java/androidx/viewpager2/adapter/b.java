/*
 * Keeps fragment states in step with the ViewPager2 page shown by FragmentStateAdapter f. Method b
 * is the entry point: once the pager is idle, it looks up the fragment for the current item and
 * passes every other added fragment to tx.g with STARTED and the selected one with RESUMED. It
 * then sets menu visibility, runs tx.k, and dispatches the post-event listener lists from f.o.
 * Field e remembers the last selected id, so a repeat call does nothing unless forced.
 */
package androidx.viewpager2.adapter;

import android.view.ViewParent;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import pager.PageCallback;
import pager.ScrollCallback;
import pager.StateCallback;

public final class b {
    public final FragmentStateAdapter f;
    public PageCallback a;
    public StateCallback b;
    public ScrollCallback c;
    public ViewPager2 d;
    public long e;

    public b(FragmentStateAdapter adapter) {
        this.f = adapter;
        // -1 matches no position, so the first qualifying call is never skipped as a repeat.
        this.e = -1L;
    }

    public static ViewPager2 a(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        } else {
            throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
        }
    }

    public final void b(boolean recyclerViewScrolling) {
        final FragmentStateAdapter adapter = this.f;
        a_2 callbackDispatcher = adapter.o;
        LongSparseArray fragments = adapter.k;
        FragmentManager fragmentManager = adapter.j;

        // Does nothing while fragmentManager.O() is true, while the pager is not idle (scroll
        // state 0), or when there are no fragments or no items.
        if (!fragmentManager.O() && this.d.getScrollState() == 0 && !fragments.isEmpty() && adapter.getItemCount() != 0) {
            int currentItem = this.d.getCurrentItem();
            if (currentItem < adapter.getItemCount()) {
                // The position itself is the key into fragments, so ids here equal positions.
                long selectedItemId = (long)currentItem;
                // Passing true re-runs the update even when the selection already matches e.
                if (selectedItemId != this.e || recyclerViewScrolling) {
                    Object fragment = fragments.get(selectedItemId);
                    Fragment selectedFragment = (Fragment) fragment;
                    if (selectedFragment != null && selectedFragment.isAdded()) {
                        // e is set only once the fragment exists and is added, so a missing
                        // fragment is retried on the next call.
                        this.e = selectedItemId;
                        FragmentManager fm = adapter.j;
                        fm.getClass();
                        androidx.fragment.app.a_2 tx = new androidx.fragment.app.a_2(fm);
                        List allEventListeners = new ArrayList();
                        Fragment selectedFragment_1 = null;

                        for(int i = 0; i < fragments.size(); ++i) {
                            long itemId = fragments.keyAt(i);
                            Fragment currentFragment = (Fragment) fragments.valueAt(i);
                            if (currentFragment.isAdded()) {
                                boolean isSelectedItem;
                                if (itemId != this.e) {
                                    tx.g(currentFragment, Lifecycle.State.STARTED);
                                    isSelectedItem = false;
                                    List eventListeners = callbackDispatcher.a();
                                    allEventListeners.add(eventListeners);
                                } else {
                                    selectedFragment_1 = currentFragment;
                                    isSelectedItem = true;
                                }

                                // Only the selected fragment's menu is made visible.
                                currentFragment.setMenuVisibility(isSelectedItem);
                            }
                        }

                        if (selectedFragment_1 != null) {
                            // The selected fragment is queued after the loop, so its RESUMED call
                            // follows all the STARTED ones.
                            tx.g(selectedFragment_1, Lifecycle.State.RESUMED);
                            List eventListeners = callbackDispatcher.a();
                            allEventListeners.add(eventListeners);
                        }

                        // With nothing queued in tx.a, k is not called and no listeners are
                        // dispatched.
                        if (!tx.a.isEmpty()) {
                            tx.k();
                            // Reversing puts the selected fragment's list, which was added last,
                            // first in dispatch order.
                            Collections.reverse(allEventListeners);
                            Iterator iterator = allEventListeners.iterator();
                            while (iterator.hasNext()) {
                                List list = (List)iterator.next();
                                callbackDispatcher.getClass();
                                a_2.b(list);
                            }
                        }
                    }

                }
            }
        }
    }
}
