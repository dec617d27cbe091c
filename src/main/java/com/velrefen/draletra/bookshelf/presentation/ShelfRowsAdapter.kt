/*
 * Feeds ShelfRowUi items into ShelfRowView rows of a RecyclerView, diffing them by row id.
 * onRowCreated is called once for each new view, not on every bind. Binding passes the artwork
 * resolver and lifecycle scope on to the row. Recycling releases the row's cache and clears each
 * item view's artwork before the holder is reused.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView

internal class ShelfRowsAdapter(
    private val artworkResolver: ResolveShelfArtworkUseCase,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onRowCreated: (ShelfRowView) -> Unit
) : ListAdapter<ShelfRowUi, ShelfRowsAdapter.Holder>(ShelfRowDiffCallback()) {
    init {
        // Scroll state is restored only once the list has items, so a restore is not spent on the
        // empty state before the first submitList.
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ShelfRowView(parent.context).apply {
                // Row views keep their artwork when detached; onViewRecycled is where it gets
                // cleared instead.
                retainArtworkOnDetach = true
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                onRowCreated(this)
            }
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.rowView.bind(getItem(position), artworkResolver, lifecycleScope)
    }

    override fun onViewRecycled(holder: Holder) {
        // Clears caches, pending loads and artwork, so the next row bound here shows nothing
        // stale.
        val rowView = holder.rowView
        rowView.releaseCache()
        for (itemView in rowView.itemViews.values) {
            itemView.clearArtwork()
        }
        super.onViewRecycled(holder)
    }

    class Holder(val rowView: ShelfRowView) : RecyclerView.ViewHolder(rowView)
}
