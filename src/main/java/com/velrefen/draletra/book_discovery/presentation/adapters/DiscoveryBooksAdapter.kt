/*
 * Shows discovery list entries as book cards with a title, an author, a sponsored marker and a
 * cover, and reports a tap on a card through a callback with that card's book. Each holder is
 * inflated from one card layout. Unless the adapter is stacked, the card is widened to full width
 * and given a bottom margin. Each holder remembers the entry and callback it was last bound to, so
 * the one click listener set at creation always forwards the book of the current entry. Recycling
 * clears both, so a card waiting in the pool forwards nothing.
 */
package com.velrefen.draletra.book_discovery.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryListEntry
import com.velrefen.draletra.book_discovery.presentation.common.loadCover
import com.velrefen.draletra.databinding.DiscoveryBookItemBinding
import discoverydiff.DiscoveryListEntryDiff

class DiscoveryBooksAdapter(
    private val onBook: (DiscoveryBook) -> Unit,
    private val stacked: Boolean,
) : ListAdapter<DiscoveryListEntry, RecyclerView.ViewHolder>(DiscoveryListEntryDiff) {

    init {
        // PREVENT_WHEN_EMPTY holds back restored scroll state until items arrive, so a position
        // saved before recreation is not spent on a still-empty list.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DiscoveryBookItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false,
        )
        // Outside a horizontal strip each item spans the full width.
        if (!stacked) {
            // The end margin is cleared and a size16 bottom margin is set instead, so full-width
            // cards are spaced vertically rather than sideways.
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                marginEnd = 0
                bottomMargin = parent.resources.getDimensionPixelSize(R.dimen.size16)
            }
        }
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bind(getItem(position), onBook)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as Holder).recycle()
        super.onViewRecycled(holder)
    }

    class Holder(
        private val binding: DiscoveryBookItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind and cleared by recycle; while it is null, a tap on the card is ignored.
         */
        internal var entry: DiscoveryListEntry? = null
        internal var onBook: ((DiscoveryBook) -> Unit)? = null

        init {
            // Set up once per holder: it reads the fields when tapped, so rebinding the holder to
            // another entry needs no new listener.
            binding.root.setOnClickListener {
                val current = entry ?: return@setOnClickListener
                onBook?.invoke(current.book)
            }
        }

        fun bind(entry: DiscoveryListEntry, onBook: (DiscoveryBook) -> Unit) {
            this.entry = entry
            this.onBook = onBook
            val book = entry.book
            binding.title.text = book.title
            binding.author.text = book.author
            // The sponsored flag comes from the entry, not from the book, so it can differ between
            // lists that hold the same book.
            binding.sponsored.isVisible = entry.sponsored
            binding.cover.loadCover(book)
        }

        fun recycle() {
            // Dropping both references means a pooled view holds no stale entry, and a tap before
            // the next bind does nothing.
            entry = null
            onBook = null
        }
    }
}
