/*
 * Flattens a CarouselState into a list of current page, offset fraction and page count.
 * CarouselStateRestorer reads these back by index, so the order must not change.
 */
package carousel

import androidx.compose.material3.carousel.CarouselState
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.saveable.SaverScope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import pagerstate.CarouselItemInfo
import util.BookListUtils

public object CarouselStateSaver : Lambda<Any>(2), Function2<SaverScope, CarouselState, Any> {
    public override fun invoke(scope: SaverScope, state: CarouselState): Any {
        val currentPage = state.b.currentPage()
        val itemInfo: CarouselItemInfo = state.b
        // The fraction is read as a plain float from its snapshot state, so the saved list holds
        // values rather than state objects.
        return BookListUtils.listOfThree(
            currentPage, (itemInfo.scrollPosition.fractionState as SnapshotMutableFloatStateImpl).c(),
            itemInfo.pageCount()
        )
    }
}
