/*
 * Rebuilds a CarouselState from the three-element list CarouselStateSaver produces: current page,
 * offset fraction, item count. For example, [3, 0.25f, 10] restores page 3, fraction 0.25 and a
 * count of 10.
 */
package carousel

import androidx.compose.foundation.pager.PagerMeasureResult
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.SnapshotStateKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import pagerstate.CarouselItemInfo

public object CarouselStateRestorer : Lambda<Any>(1), Function1<List<Any?>, Any> {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(it: List<Any?>): Any {
        val currentPage: Int = it[0] as Int
        val offsetFraction: Float = it[1] as Float
        // The count is not copied here. It is read from index 2 each time the getter is invoked.
        val itemCount: ListIntGetter = ListIntGetter(it, 0)
        val state: CarouselState = CarouselState()
        // The getter is placed in snapshot state and then read back as an Int provider, so the
        // item info holds the same function the state stores.
        state.a = SnapshotStateKt.d(itemCount)
        val itemCountProvider = (state.a as SnapshotMutableStateImpl<*>).value as Function0<Int>
        // Unused read of the pager's shared measure result.
        val measureResult: PagerMeasureResult = PagerStateKt.a
        // Page and fraction come straight from indexes 0 and 1; a wrong element type throws
        // ClassCastException.
        state.b = CarouselItemInfo(currentPage, offsetFraction, itemCountProvider)
        return state
    }
}
