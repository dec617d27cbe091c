/*
 * Deferred carousel scroll. When run, it confirms the recycler still shows the adapter and list
 * version it was created for, picks a target book, reports it to the callback and jumps to its
 * position.
 */
package app.collectors

import com.velrefen.draletra.helpers.recyclerview.CarouselRecyclerView
import com.velrefen.draletra.ui.main.carousel.MainCarouselRecyclerViewAdapter

class ScrollToBookRunnable(
    private val recyclerView: CarouselRecyclerView,
    private val adapter: MainCarouselRecyclerViewAdapter,
    private val version: Int,
    private val callback: CarouselBookCallback?,
    private val localId: String?
): Runnable {
    override fun run() {
        // Bail out if the adapter was swapped or a newer list was submitted since this task was
        // created, so a stale task cannot move the carousel.
        if (recyclerView.adapter !== adapter) return
        if (version != adapter.submitVersion) return
        val currentList = adapter.currentList
        if (currentList.isEmpty()) return

        // Prefer the saved book, fall back to the first default item, then 0
        val targetIndex = currentList.indexOfFirst { localId != null && it.localId == localId }
            .takeIf { it >= 0 }
            ?: currentList.indexOfFirst { it.defaultBook }.takeIf { it >= 0 }
            ?: 0

        // Any scroll in progress is halted first so it does not carry on after the jump.
        recyclerView.stopScroll()

        val book = currentList[targetIndex]
        // The callback receives the chosen book before the position change.
        callback?.invoke(book)
        recyclerView.scrollToPosition(targetIndex)

    }
}
