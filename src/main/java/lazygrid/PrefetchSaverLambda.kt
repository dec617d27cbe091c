/*
 * Saver lambda for LazyGridState that reads two int snapshot states held in b_3 and returns their
 * values as a two-element list, a first and b second.
 */
package lazygrid

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import kotlin.jvm.internal.Lambda
import util.BookListUtils

class PrefetchSaverLambda(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(saverScope: Any?, state: Any?): Any? {
        val lazyGridState = state as LazyGridState
        return BookListUtils.listOf(
            arrayOf(
                (lazyGridState.b_3.a as SnapshotMutableIntStateImpl).j(),
                (lazyGridState.b_3.b as SnapshotMutableIntStateImpl).j(),
            )
        )
    }

    companion object {
        /**
         * Shared instance with arity 2, matching the (saverScope, state) call.
         */
        @JvmField
        val INSTANCE = PrefetchSaverLambda(2)
    }
}
