/*
 * Puts all featured lists into a single header row that holds a horizontal strip of list cards,
 * and keeps that strip's scroll position when the row is recycled. The header counts as one item
 * when there are lists and as none otherwise. Every bind, with or without payloads, hands the
 * whole items list to the holder, which feeds a nested DiscoveryFeaturedListsAdapter. On recycle,
 * the holder saves its layout manager state into an adapter-level field. The next bind takes that
 * state and clears it, then restores it either at once or after the nested list commits. Assigning
 * items sends no notification, so the header changes only when the caller notifies.
 */
package com.velrefen.draletra.book_discovery.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList
import com.velrefen.draletra.databinding.DiscoveryFeaturedHeaderBinding

class DiscoveryFeaturedHeaderAdapter(private val onListClick: (DiscoveryList) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<DiscoveryList> = emptyList()

    // Scroll state of the featured strip, kept while its row is recycled.
    private var savedLayoutState: LinearLayoutManager.SavedState? = null

    /**
     * For example, three lists give one header row and an empty list gives zero rows.
     */
    override fun getItemCount() = if (items.isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(
            DiscoveryFeaturedHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bind(items)
    }

    /**
     * Payloads are ignored because a full bind is already cheap when the content is unchanged: it
     * skips the submit and only restores scroll state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        (holder as Holder).bind(items)
    }

    /**
     * The state is saved into the outer adapter's field rather than the holder, so whichever
     * holder next binds the header can restore it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as Holder).saveState()
        super.onViewRecycled(holder)
    }

    inner class Holder(
        private val binding: DiscoveryFeaturedHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each header holder owns its own nested adapter, built with the header's click callback.
         */
        private val listsAdapter = DiscoveryFeaturedListsAdapter(onListClick)
        private val layoutManager: LinearLayoutManager

        init {
            layoutManager = LinearLayoutManager(
                binding.root.context, LinearLayoutManager.HORIZONTAL, false,
            )
            binding.featuredLists.apply {
                layoutManager = this@Holder.layoutManager
                adapter = listsAdapter
                setHasFixedSize(true)
                // Card widths follow the list's measured width.
                addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                    val width = right - left
                    val oldWidth = oldRight - oldLeft
                    // Only a real change of width reaches updateSizes. For example, going from
                    // 1080 to 2340 px resizes the cards, while a relayout at the same width does
                    // nothing.
                    if (width > 0 && width != oldWidth) {
                        listsAdapter.updateSizes(
                            width = width,
                            listPaddingStart = binding.featuredLists.paddingStart,
                        )
                    }
                }
            }
        }

        fun bind(lists: List<DiscoveryList>) {
            // On the first bind the strip may not be measured yet, so its width is 0 and
            // updateSizes ignores it; the layout listener then supplies the real width.
            listsAdapter.updateSizes(
                width = binding.featuredLists.width,
                listPaddingStart = binding.featuredLists.paddingStart,
            )
            val restored = savedLayoutState
            // Clearing the field here means a saved position is applied at most once.
            savedLayoutState = null
            // Unchanged content: only the saved scroll position is restored.
            if (listsAdapter.currentList == lists) {
                restored?.let { layoutManager.onRestoreInstanceState(it) }
                return
            }
            // New content: the scroll position is restored once the list is committed.
            listsAdapter.submitList(lists) {
                restored?.let { layoutManager.onRestoreInstanceState(it) }
            }
        }

        fun saveState() {
            savedLayoutState = layoutManager.onSaveInstanceState() as LinearLayoutManager.SavedState?
        }
    }
}
