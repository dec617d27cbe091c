/*
 * One-shot layout listener that, once the carousel next lays out, posts a ScrollToBookRunnable,
 * but only when its submission is still the current one.
 */
package com.velrefen.draletra.ui.main.carousel

import android.view.View
import app.collectors.CarouselBookCallback
import app.collectors.ScrollToBookRunnable
import com.velrefen.draletra.helpers.recyclerview.CarouselRecyclerView

class SubmitBooksLayoutListener(
    private val carousel: CarouselRecyclerView,
    private val adapter: MainCarouselRecyclerViewAdapter,
    private val position: Int,
    private val payload: CarouselBookCallback?,
    private val tag: String,
): View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
        // Removing itself first makes it fire at most once, even when the checks fail.
        view.removeOnLayoutChangeListener(this)
        // A listener left from an earlier adapter, an older submitVersion or an empty list posts
        // nothing.
        if (carousel.adapter === adapter
            && position == adapter.submitVersion
            && adapter.currentList.isNotEmpty()
        ) {
            carousel.post(ScrollToBookRunnable(
                carousel,
                adapter,
                position,
                payload,
                tag
            ))
        }
    }
}
