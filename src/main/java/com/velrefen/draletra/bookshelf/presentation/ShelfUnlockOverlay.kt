package com.velrefen.draletra.bookshelf.presentation

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.databinding.IncludeShelfUnlockBinding
import kotlin.math.roundToInt

/**
 * Keeps the unlock prompt aligned with the shelf rows. It registers itself as a scroll listener
 * and re-runs positioning on its own layout changes.
 */
class ShelfUnlockOverlay(
    val binding: IncludeShelfUnlockBinding,
    private val shelfList: RecyclerView,
    private val artwork: ResolveShelfArtworkUseCase,
    private val scope: LifecycleCoroutineScope,
    onUnlockClick: () -> Unit,
) : RecyclerView.OnScrollListener() {

    /**
     * Call updateOverlayPosition after changing this; nothing else reacts to it.
     */
    var visible = false

    var shelfName: String? = null

    /** Whether the prompt is to show (BookshelfFlowCollector sets it, then calls refresh). */
    var isShowing: Boolean
        get() = visible
        set(value) { visible = value }

    /** The mascot's decoration key the prompt was last bound with; null while hidden. */
    var shownCostume: String? = null

    /** What the mascot's item view loads its art with, in the overlay's scope. */
    val itemConfig: ResolveShelfArtworkUseCase get() = artwork
    val itemListener: LifecycleCoroutineScope get() = scope

    /** Shows or hides the prompt as isShowing says, at its place on the shelf. */
    fun refresh() = updateOverlayPosition()

    init {
        binding.button.setOnClickListener { onUnlockClick() }
        shelfList.addOnScrollListener(this)
        // Positioning uses the overlay's measured height, so a resize needs a recalculation.
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateOverlayPosition()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateOverlayPosition()
    }

    fun updateOverlayPosition() {
        val rootLoc = binding.root
        if (!visible) {
            rootLoc.visibility = View.GONE
            return
        }

        val shelfLoc = shelfList.getChildAt(0)
        when (val adapterPosition = shelfLoc?.let(shelfList::getChildAdapterPosition) ?: RecyclerView.NO_POSITION) {
            // No row is attached yet. The overlay is hidden but keeps its layout space.
            RecyclerView.NO_POSITION -> {
                rootLoc.visibility = View.INVISIBLE
            }

            else -> {
                val density = shelfList.resources.displayMetrics.density.toDouble()
                // Place the overlay relative to the first visible shelf row.
                val rowHeight = 229.75950000000006 * density
                // Row span from the first attached row's top to the end of the fourth row. At
                // density 2 and position 1: round(1838.08) − round(459.52) = 1838 − 460 = 1378px.
                val shelfHeightPx = (4 * rowHeight).roundToInt() - (adapterPosition * rowHeight).roundToInt()
                val translation = density * 204.95950000000005 + (shelfLoc!!.top + shelfHeightPx) -
                    binding.header.measuredHeight
                rootLoc.translationY = translation.toFloat()

                rootLoc.visibility = when {
                    // Hidden once it lies entirely below the list or entirely above its top.
                    translation >= shelfList.height -> View.INVISIBLE
                    translation + rootLoc.measuredHeight <= 0 -> View.INVISIBLE
                    else -> View.VISIBLE
                }
            }
        }
    }

}
