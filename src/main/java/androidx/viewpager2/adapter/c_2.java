/*
 * Implements OnPostEventListener with no members, so it adds no behavior.
 */
package androidx.viewpager2.adapter;

public final class c_2 implements FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener {
}
