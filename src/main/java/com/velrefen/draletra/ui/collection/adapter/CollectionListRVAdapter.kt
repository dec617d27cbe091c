/*
 * Shows a user's collections as cards in a RecyclerView that can be reordered by dragging. The
 * init block gives the drag-and-drop base class a factory for the list differ and a move handler.
 * Every change to the shown list, including a drag, goes through submitList with a fresh list.
 * Each bind fills one card from one CollectionData.Collection and forwards taps to the caller as
 * CollectionsUserEvents through userEvents.
 */
package com.velrefen.draletra.ui.collection.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.CollectionListItemViewBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.helpers.recyclerview.DragAndDropRecyclerViewAdapter
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.setOnFastClick
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.models.CollectionsUserEvents

/**
 * itemComparator is passed straight to the base adapter. userEvents receives every open and select
 * event raised by the cards.
 */
class CollectionListRVAdapter(
    itemComparator: (old: CollectionData.Collection, new: CollectionData.Collection) -> Boolean,
    internal val userEvents: (CollectionsUserEvents) -> Unit
) : DragAndDropRecyclerViewAdapter<CollectionData.Collection>(itemComparator) {

    init {
        // initDiffer receives a factory that builds a differ from this adapter and the base
        // class's itemCallback.
        initDiffer { createDiffer() }
        // This registers moveItem, so drag moves reported to the base adapter rearrange this
        // adapter's list.
        setMoveHandler(::moveItem)
    }

    private fun createDiffer() = AsyncListDiffer(this, itemCallback)

    private fun moveItem(fromPosition: Int, toPosition: Int) {
        // The move works on a copy from getItems. toPosition is applied after the removal, so
        // [A,B,C] moved from 0 to 2 becomes [B,C] and then [B,C,A]. Nothing changes on screen
        // until submitList hands over the rearranged copy.
        val _items = getItems()
        _items.add(toPosition, _items.removeAt(fromPosition))
        submitList(_items)
    }

    /**
     * This returns a new mutable list built from the differ's current list, so callers can edit it
     * without touching what is shown.
     */
    fun getItems(): MutableList<CollectionData.Collection> = currentListCopy.toMutableList()

    fun setItems(items: List<Any>) = submitList(items)

    override fun getItemCount() = getCurrentList().size

    /**
     * Every holder this adapter creates is a CollectionViewHolder, so the cast holds. The item is
     * read from the differ's current list at the bound position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CollectionViewHolder).bind(position, getCurrentList()[position])
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val binding = CollectionListItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CollectionViewHolder(binding)
    }

    inner class CollectionViewHolder(val binding: CollectionListItemViewBinding) :
        BaseRecyclerViewAdapter<CollectionData.Collection>.BaseItemView<CollectionData.Collection>(
            binding
        ) {

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int, item: Any?) = with(binding) {
            item as CollectionData.Collection
            // The text is the count followed by the lowercased books string resource.
            countTxt.text = "${item.bookCount} ${root.context.getString(R.string.books).lowercase()}"
            val collectionName = item.collectionModel.name
            nameTxt.text = collectionName
            // Both local handlers capture this bind's item, so a recycled card always reports the
            // collection it currently shows.
            fun onCollectionClicked(view: View) {
                userEvents.invoke(CollectionsUserEvents.OnCollectionClick(item.collectionModel.localId))
            }

            fun onCollectionSelected(view: View) {
                // The select event carries the tapped collection and a fresh copy of the whole
                // current list.
                userEvents.invoke(CollectionsUserEvents.OnCollectionSelected(item, getItems()))
            }

            if (item.bookCount > 0) {

                emptyStateGroup.hide()

                // Covers fill from the back: the first book goes to thirdCover, the second to
                // secondCover and the third to firstCover. secondCover and firstCover are cleared
                // before loading, so a recycled card showing a one-book collection keeps no stale
                // images in them.
                item.books.getOrNull(0)?.let {
                    thirdCover.loadBookCover(it, true)
                }

                secondCover.setImageBitmap(null)
                item.books.getOrNull(1)?.let {
                    secondCover.loadBookCover(it, true)
                }

                firstCover.setImageBitmap(null)
                item.books.getOrNull(2)?.let {
                    firstCover.loadBookCover(it, true)
                }

            } else {
                // An empty collection shows the empty-state views and clears all three covers.
                emptyStateGroup.showView()
                thirdCover.setImageBitmap(null)
                secondCover.setImageBitmap(null)
                firstCover.setImageBitmap(null)
            }

            if (item.isEditMode) {
                // A reused card drops the open handler of the collection it showed before.
                root.setOnClickListener(null)

                // Only removable collections get a selection icon. The icon reflects isSelected,
                // and a tap on it sends the select event.
                if (item.isRemovable) {
                    bookSelectedView.showView()
                    if (item.isSelected) {
                        bookSelectedView.setImageResource(R.drawable.ic_book_selected)
                    } else {
                        bookSelectedView.setImageResource(R.drawable.ic_book_unselected)
                    }
                    bookSelectedView.setOnFastClick { onCollectionSelected(it) }
                } else {
                    bookSelectedView.hide()
                }

            } else {
                bookSelectedView.hide()
                // Outside edit mode the selection icon is hidden, and a tap on the whole card
                // opens the collection.
                root.setOnFastClick(2000) { onCollectionClicked(it) }
            }

        }
    }
}
