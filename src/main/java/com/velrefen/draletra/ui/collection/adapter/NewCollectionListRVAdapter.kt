package com.velrefen.draletra.ui.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.setOnSafeClickListener
import com.velrefen.draletra.setOnThrottledClickListener
import com.velrefen.draletra.show
import com.velrefen.draletra.databinding.CollectionListItemViewBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.helpers.recyclerview.DragAndDropRecyclerViewAdapter
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.models.CollectionsUserEvents

/**
 * Collection list that supports drag-and-drop reordering; each row's look and its listeners depend
 * on the item's editable, move and selected flags.
 */
class NewCollectionListRVAdapter(
    itemComparator: (CollectionData.Collection, CollectionData.Collection) -> Int,
    private val userEvents: (CollectionsUserEvents) -> Unit
) : DragAndDropRecyclerViewAdapter<CollectionData.Collection>(
    itemComparator
){
    init {
        // The differ is built in init because it takes this adapter as its update target; item
        // count and binding read the differ's current list.
        differInit{
            createListDiffer()
        }

        // Drag moves reported by the base class are applied to the list through moveItem.
        changeItemPosition(
            moveFromPositionToPosition = { fromPosition, toPosition ->
                moveItem(fromPosition, toPosition)
            }
        )
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val binding: CollectionListItemViewBinding =  CollectionListItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CollectionViewHolder(binding)
    }

    override fun getItemCount(): Int = getCurrentList().size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as CollectionViewHolder).bind(getCurrentList()[position], position)
    }

    inner class CollectionViewHolder(val binding: CollectionListItemViewBinding) :
        BaseRecyclerViewAdapter<CollectionData.Collection>.BaseItemView<CollectionData.Collection>(binding) {

        /**
         * Bind the selected collection data to the UI.
         * Sets up text, book covers, and adjusts visibility based on item state.
         * Also attaches appropriate touch or click listeners.
         *
         * @param item The collection data model to bind.
         * @param position The position of the item in the list.
         */
        override fun bind(item: CollectionData.Collection, position: Int) {
            //Show count of collection items
            binding.countTxt.text =
                "${item.booksCount} ${binding.root.context.getString(R.string.book).lowercase()}"

            //Show collection's name
            binding.nameTxt.text = item.collection.name

            //Show collection's book if available and show empty state otherwise
            if(item.booksCount > 0){

                //Hide the empty state
                binding.emptyStateGroup.hide()
                binding.thirdCover.setImageBitmap(null)
                binding.secondCover.setImageBitmap(null)
                binding.firstCover.setImageBitmap(null)
                // Covers are filled in reverse: the first book goes to thirdCover and the third
                // book goes to firstCover.
                item.books
                    .getOrNull(0)
                    ?.let { collectionBook ->
                        binding.thirdCover.loadBookCover(collectionBook, false)
                    }

                item.books
                    .getOrNull(1)
                    ?.let { collectionBook ->
                        binding.secondCover.loadBookCover(collectionBook, false)
                    }

                item.books
                    .getOrNull(2)
                    ?.let { collectionBook ->
                        binding.firstCover.loadBookCover(collectionBook, false)
                    }
            }else{

                //Show the empty state
                binding.emptyStateGroup.show()

                // The covers are cleared because holders are recycled and could still show the
                // previous collection's images.
                binding.thirdCover.setImageBitmap(null)
                binding.secondCover.setImageBitmap(null)
                binding.firstCover.setImageBitmap(null)

            }

            // Set up selection handling and drag-and-drop behavior if the item is draggable/editable
            if(item.editable){

                // The selection checkbox is shown only in move mode; the event carries the whole
                // current list along with the item.
                if(item.move){
                    binding.bookSelectedView.show()

                    if (item.selected) {
                        binding.bookSelectedView.setImageResource(R.drawable.ic_checked)
                    } else {
                        binding.bookSelectedView.setImageResource(R.drawable.ic_unchecked_empty)
                    }

                    binding.bookSelectedView.setOnSafeClickListener{
                        userEvents(CollectionsUserEvents.OnCollectionSelected(item, getCurrentList()))
                    }
                } else {
                    binding.bookSelectedView.hide()
                }

                // Any touch on the row starts a drag, and returning true consumes the touch, so
                // editable rows get no click.
                binding.root.setOnTouchListener { _, _ ->
                    getItemTouchHelper().startDrag(this@CollectionViewHolder)
                    true
                }
            } else {
                binding.bookSelectedView.hide()
                // The drag listener from an earlier editable bind is removed, because this holder
                // may be reused for a non-editable item.
                binding.root.setOnTouchListener(null)
                // Opening a collection uses a 2000 ms throttle window.
                binding.root.setOnThrottledClickListener(2000){
                    userEvents(CollectionsUserEvents.OnCollectionClick(item.collection.localId))
                }
            }
        }
    }

    /**
     * Function that will create the list differ
     * it will provide the necessary instructions if the lists have been changed
     *
     * @return [AsyncListDiffer] of type [CollectionData.Collection]
     */
    private fun createListDiffer(): AsyncListDiffer<CollectionData.Collection> =
        AsyncListDiffer(this, getDiffCallback())

    /**
     * Moves an item within the list and updates the adapter accordingly.
     *
     * @param fromPosition The original position of the item to be moved.
     * @param toPosition The target position where the item should be inserted.
     */
    private fun moveItem(fromPosition: Int, toPosition: Int){
        // After removeAt, toPosition indexes into the shortened list, so moving 0 to 2 in [A, B,
        // C] gives [B, C, A].
        val currentBooks = getCurrentList()
        val movedBook = currentBooks.removeAt(fromPosition)
        currentBooks.add(toPosition, movedBook)
        // Submitting the list lets the differ work out and dispatch the change.
        submitList(currentBooks)
    }
}
