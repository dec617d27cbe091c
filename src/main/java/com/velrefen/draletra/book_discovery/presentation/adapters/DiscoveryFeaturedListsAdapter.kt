/*
 * Shows featured lists as cards sized from the width of the strip that holds them, each with a
 * name, an optional description, up to three book covers and a tap callback. The enclosing header
 * passes the strip's measured width and start padding to updateSizes. That method stores them and,
 * when they changed, sends a SIZE_CHANGED payload to every item. A bind that carries only that
 * payload just resizes the card. Any other bind rebinds the content, which also resizes it. Taps
 * look up the list by the holder's current adapter position, so no list is stored per holder.
 */
package com.velrefen.draletra.book_discovery.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList
import com.velrefen.draletra.book_discovery.presentation.common.loadCover
import com.velrefen.draletra.databinding.DiscoveryFeaturedListItemBinding
import discoverydiff.DiscoveryListDiff
import discoverydiff.DiscoveryListPayloads

class DiscoveryFeaturedListsAdapter(
    private val onList: (DiscoveryList) -> Unit,
) : ListAdapter<DiscoveryList, RecyclerView.ViewHolder>(DiscoveryListDiff) {

    // Measured width and start padding of the enclosing list; 0 until known.
    private var width: Int = 0
    private var paddingStart: Int = 0

    init {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    fun updateSizes(width: Int, listPaddingStart: Int) {
        // A width of 0 or less means the strip is not measured yet, so the call is ignored.
        if (width <= 0) return
        if (this.width == width && this.paddingStart == listPaddingStart) return
        this.width = width
        paddingStart = listPaddingStart
        val count = itemCount
        if (count > 0) {
            // With 5 items, for example, this sends notifyItemRangeChanged(0, 5, SIZE_CHANGED),
            // which rebinds only the widths.
            notifyItemRangeChanged(0, count, DiscoveryListPayloads.SIZE_CHANGED)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(
            binding = DiscoveryFeaturedListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false,
            ),
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bind(getItem(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val holder = holder as Holder
        // Payloads can accumulate, so the resize-only path runs only when every payload is
        // SIZE_CHANGED, compared by identity. An empty payload list, or any other payload mixed
        // in, leads to a full bind.
        if (payloads.isNotEmpty() && payloads.all { it === DiscoveryListPayloads.SIZE_CHANGED }) {
            holder.applyWidth()
        } else {
            holder.bind(getItem(position))
        }
    }

    inner class Holder(
        private val binding: DiscoveryFeaturedListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * There are three fixed cover slots: a list with fewer books hides the extra slots, and a
         * list with more shows only its first three.
         */
        private val coverViews = listOf(
            binding.coverOne,
            binding.coverTwo,
            binding.coverThree,
        )

        init {
            binding.root.setOnClickListener {
                // getOrNull drops the tap when bindingAdapterPosition is not a valid index, such
                // as -1 while the item is being removed.
                val list = currentList.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                onList(list)
            }
        }

        fun bind(list: DiscoveryList) {
            applyWidth()
            binding.title.text = list.name
            binding.description.text = list.description
            binding.description.isVisible = !list.description.isNullOrBlank()
            // A screen reader hears either the name alone or the name and description joined, for
            // example "Classics. Old favourites".
            binding.root.contentDescription = if (list.description.isNullOrBlank()) {
                list.name
            } else {
                "${list.name}. ${list.description}"
            }
            coverViews.forEachIndexed { index, coverView ->
                val book = list.books.getOrNull(index)?.book
                coverView.isVisible = book != null
                book?.let { coverView.loadCover(it) }
            }
        }

        fun applyWidth() {
            val res = binding.root.resources
            // Before the list is measured, the screen width and default padding stand in.
            val containerWidth = width.takeIf { it > 0 } ?: res.displayMetrics.widthPixels
            val horizontalPadding = paddingStart.takeIf { width > 0 }
                ?: res.getDimensionPixelSize(R.dimen.size16)
            // With a 1080 px container, 48 px padding and size32 at 96 px, a card is 936 px wide.
            // coerceAtLeast keeps the width at 1 px or more when the padding exceeds the width.
            val cardWidth = (containerWidth - horizontalPadding - res.getDimensionPixelSize(R.dimen.size32))
                .coerceAtLeast(1)
            // Only reassign when it changes, since setting layout params requests a layout.
            if (binding.root.layoutParams.width != cardWidth) {
                binding.root.layoutParams = binding.root.layoutParams.apply { width = cardWidth }
            }
        }
    }
}
