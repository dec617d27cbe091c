/*
 * Holds the registered fragment transaction callbacks and builds the listener lists that b
 * dispatches after its transaction. a() adds FragmentTransactionCallback.a once per registered
 * callback. b(list) walks a list, and its getClass call throws NullPointerException on a null
 * entry.
 */
package androidx.viewpager2.adapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    public CopyOnWriteArrayList<FragmentStateAdapter.FragmentTransactionCallback> a;

    public static void b(List<FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener> eventListeners) {
        for (FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener listener : eventListeners) {
            // only rejects null entries
            listener.getClass();
        }
    }

    public final ArrayList<FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener> a() {
        ArrayList eventListeners = new ArrayList();
        // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added meanwhile are not
        // seen.
        Iterator iterator = a.iterator();

        while(iterator.hasNext()) {
            FragmentStateAdapter.FragmentTransactionCallback callback = (FragmentStateAdapter.FragmentTransactionCallback)iterator.next();
            callback.getClass();
            eventListeners.add(FragmentStateAdapter.FragmentTransactionCallback.a);
        }
        return eventListeners;
    }
}
