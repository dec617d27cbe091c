/*
 * Saves a LazyStaggeredGridState as a two-element list taken from its state, in the order
 * GridStateFactory reads back when restoring.
 */
package app.grid.state

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.saveable.SaverScope
import util.BookListUtils

object ScrollPositionSaver : Function2<SaverScope, LazyStaggeredGridState, Any?> {

    override fun invoke(p1: SaverScope, p2: LazyStaggeredGridState): Any? {
        val position = p2.a
        return BookListUtils.listOf(position.a, position.c)
    }
}
