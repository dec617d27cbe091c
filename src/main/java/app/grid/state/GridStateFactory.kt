/*
 * Rebuilds a LazyStaggeredGridState from a saved list, reading elements 0 and 1 as IntArrays.
 */
package app.grid.state

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

object GridStateFactory : Function1<List<*>, LazyStaggeredGridState> {
    override fun invoke(p1: List<*>): LazyStaggeredGridState = LazyStaggeredGridState(
        p1[0] as IntArray,
        p1[1] as IntArray
    )
}
