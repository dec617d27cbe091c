/*
 * Shows each discovery list as a row with a name, an optional description, a sponsored marker and
 * a horizontal strip of its books, with callbacks for "see all" and for book taps. Every row
 * holder builds its own DiscoveryBooksAdapter with stacked set, while the strips of all rows draw
 * card views from one adapter-level pool. Binding fills in the row's text and hands the list's
 * books to the nested adapter. When the row now shows a list with a different id than before, it
 * scrolls the strip back to the start once the books are committed.
 */
package com.velrefen.draletra.book_discovery.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList
import com.velrefen.draletra.databinding.DiscoveryListRowBinding
import discoverydiff.DiscoveryListRowDiff

class DiscoveryListsAdapter(
    private val onSeeAllClick: (DiscoveryList) -> Unit,
    private val onBookClick: (DiscoveryBook) -> Unit,
) : ListAdapter<DiscoveryList, DiscoveryListsAdapter.Holder>(DiscoveryListRowDiff) {

    // Shared across rows so the nested book lists recycle each other's item views.
    val sharedPool = RecyclerView.RecycledViewPool()

    init {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            binding = DiscoveryListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class Holder(val binding: DiscoveryListRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val booksAdapter: DiscoveryBooksAdapter

        /**
         * This is null until the first bind, so the first bind always counts as a change of list.
         */
        var lastListId: Long? = null

        init {
            booksAdapter = DiscoveryBooksAdapter(onBook = onBookClick, stacked = true)
            binding.books.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setRecycledViewPool(sharedPool)
                this.adapter = booksAdapter
            }
            binding.seeAllButton.setOnClickListener {
                // The list is looked up by the current position at tap time, so a moved row still
                // opens the list it shows.
                val list = currentList.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                onSeeAllClick(list)
            }
        }

        fun bind(list: DiscoveryList) {
            binding.title.text = list.name
            binding.description.text = list.description
            binding.description.isVisible = !list.description.isNullOrBlank()
            binding.sponsored.isVisible = list.sponsored
            // The featured marker is always hidden in these rows.
            binding.featured.isVisible = false
            // Lists are compared by id, not by content. An updated list with the same id keeps its
            // scroll position, while a row recycled from list 7 to list 9 resets to the first
            // book.
            val listChanged = lastListId != list.id
            lastListId = list.id
            booksAdapter.submitList(list.books) {
                // A row showing a different list starts again at its first book.
                if (listChanged) binding.books.scrollToPosition(0)
            }
        }
    }
}
