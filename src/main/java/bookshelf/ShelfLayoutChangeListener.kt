/*
 * Recomputes layout-dependent values for three screens chosen by kind, casting target and extra
 * per kind, so a mismatched pair throws. Kind 0 derives the bookshelf's row width and page size
 * from the recycler's pixel size, stores them in the view model, resubmits the rows and
 * repositions the unlock overlay. Kind 1 re-renders discovery after a size change, and any other
 * kind fits the discovery list grid to 1 to 3 columns.
 */
package bookshelf

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListFragment
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.databinding.FragmentDiscoveryBinding
import com.velrefen.draletra.databinding.FragmentDiscoveryListBinding
import kotlin.math.ceil

private const val HORIZONTAL_SHELF_PADDING_DP = 40.0
/**
 * Height of one shelf cell in dp; it is multiplied by density to get pixels for the page size.
 */
private const val CELL_HEIGHT_DP = 229.75950000000006
private const val MIN_SPAN = 1
private const val MAX_SPAN = 3

/** Layout listener shared by the bookshelf and discovery screens; [kind] selects the screen. */
class ShelfLayoutChangeListener(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            1 -> {
                val fragment = target as DiscoveryFragment
                val binding = extra as FragmentDiscoveryBinding

                // Kind 1 skips layout passes where width and height are unchanged, such as a pure
                // move; kind 0 and the grid case run on every pass.
                if (
                    right - left == oldRight - oldLeft &&
                    bottom - top == oldBottom - oldTop
                )
                    return

                // Nothing to render once the view is gone.
                fragment.binding ?: return
                fragment.renderState(fragment.viewModel.uiState.value)

                // While the deck is being touched, the card stack is redrawn at the current swipe
                // progress.
                if (binding.discoveryDeck.isTouching) {
                    fragment.updateCardStack(
                        fragment.swipeProgress,
                        from = false,
                    )
                }
            }

            0 -> {
                val recycler = target as RecyclerView
                val fragment = extra as BookshelfFragment

                val density =
                    recycler.resources.displayMetrics.density.toDouble()
                val viewModel = fragment.getBookshelfViewModel()
                // E.g. a 1080 px wide recycler at density 3.0 is 360 dp, and subtracting 40 gives
                // 320 dp; widths under 41 dp clamp to 1.0.
                val rowWidth =
                    maxOf(
                        1.0,
                        recycler.width /
                                density -
                                HORIZONTAL_SHELF_PADDING_DP,
                    )

                // Only finite widths reach the layout constraints.
                if (rowWidth.isFinite()) {
                    // A zero density makes the division infinite or NaN, and maxOf passes NaN
                    // through, so a non-finite width is kept out of the constraints.
                    viewModel.layoutConstraints.value =
                        viewModel.layoutConstraints.value.withRowWidth(rowWidth)
                }

                val cellHeight =
                    CELL_HEIGHT_DP * density
                // E.g. a 2000 px tall recycler at density 3.0 has 689.28 px cells, so 2000 /
                // 689.28 ≈ 2.90 rounds up to 3 rows; a zero height still yields a page size of 1.
                val rows =
                    ceil(
                        recycler.height / cellHeight
                    ).toInt()
                fragment.getBookshelfViewModel()
                    .pageSize.value = maxOf(1, rows)
                // Rows are resubmitted from the current UI state with a no-op completion callback.
                fragment.submitRows(
                    fragment.getBookshelfViewModel()
                        .uiState.value,
                    {},
                )
                fragment.unlockOverlay.updateOverlayPosition()
            }

            else -> {
                val fragment = target as DiscoveryListFragment
                val binding = extra as FragmentDiscoveryListBinding

                val minimumGridItem =
                    fragment.resources.getDimension(
                        R.dimen.size90
                    )

                // Font scales below 1 count as 1, so items never shrink below the base dimension;
                // larger scales widen items and reduce the column count.
                val fontScale =
                    fragment.resources.configuration
                        .fontScale
                        .coerceAtLeast(1.0f)

                val adaptiveItem =
                    minimumGridItem * fontScale
                val availableWidth =
                    right - left

                val recycler = binding.discoveredBooksRecyclerView
                // E.g. a 1080 px width, 24 px padding per side and a 300 px item at font scale 1.2
                // give 1032 / 360 ≈ 2.87, truncated to 2; results outside 1..3 are clamped.
                val columns =
                    (
                            (
                                    availableWidth -
                                            recycler.paddingStart -
                                            recycler.paddingEnd
                                    ) / adaptiveItem
                            ).toInt()
                        .coerceIn(MIN_SPAN, MAX_SPAN)

                // The discovery list recycler must use a GridLayoutManager, or this cast throws.
                val layoutManager =
                    recycler
                        .layoutManager
                        as GridLayoutManager

                if (columns != layoutManager.spanCount) {
                    layoutManager.spanCount = columns
                }
            }
        }
    }
}
