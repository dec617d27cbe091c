/*
 * Prefetch callback for a lazy grid. Given a NestedPrefetchScope, it calls the Snapshot companion
 * helpers on the current snapshot and its observer, then requests prefetch of two consecutive
 * items starting at startIndex.
 */
package lazygrid

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.snapshots.Snapshot
import kotlin.jvm.internal.Lambda

class PrefetchItemsLambda(
    val gridState: LazyGridState,
    val startIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(scope: Any?): Any? {
        val nestedPrefetchScope = scope as NestedPrefetchScope
        val snapshot = Snapshot.Companion.a()
        val observer = snapshot?.e()
        Snapshot.Companion.e(snapshot, Snapshot.Companion.b(snapshot), observer)
        // Exactly two items are requested: with startIndex 10, these are items 10 and 11.
        for (i in 0 until 2) {
            nestedPrefetchScope.a(startIndex + i)
        }
        return Unit
    }
}
