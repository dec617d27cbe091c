/*
 * Binds one month's horizontal strip in the shareable yearly wrap-up. Each item is either a book
 * cover or a "+N" count of extra books. getItemViewType turns the sealed item type into an enum
 * ordinal, and createItem inflates the holder for that ordinal. onBindViewHolder then calls
 * bindBook or bindExtraBooks with the item at that position in listCopy. The book holder removes
 * the start margin from the first cell and restores the inflated margin on every other cell. After
 * layout, it decides whether the overlay and rating bar are shown.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.YearlyWrapUpSharableViewBookItemBinding
import com.velrefen.draletra.databinding.YearlyWrapUpSharableViewExtraBooksItemBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpMonthViewType

class YearlyWrapUpSharableViewMonthRVAdapter(onActionApply: ((Any?, Int) -> Unit)?) :
    BaseRecyclerViewAdapter<YearlyWrapUpMonthViewType>(onActionApply) {

    /**
     * The count comes from listCopy in the base adapter, the same list that getItemViewType and
     * onBindViewHolder index into.
     */
    override fun getItemCount(): Int = listCopy.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else branch, so a holder of any other type would stay unbound;
        // createItem only ever creates these two holder types.
        when (holder) {
            is BookViewHolder -> holder.bindBook(listCopy[position], position)
            is ExtraBooksViewHolder -> holder.bindExtraBooks(listCopy[position], position)
        }
    }

    enum class MonthItemRVViewTypes {
        BOOK, EXTRA_BOOKS_COUNT
    }

    /**
     * The view type is the enum ordinal. createItem maps BOOK to the book holder and every other
     * value to the extra-books holder, so a new enum entry would get the extra-books layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (listCopy[position]) {
            is YearlyWrapUpMonthViewType.Book -> MonthItemRVViewTypes.BOOK.ordinal
            is YearlyWrapUpMonthViewType.ExtraBooks -> MonthItemRVViewTypes.EXTRA_BOOKS_COUNT.ordinal
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<*> {
        return when (viewType) {
            MonthItemRVViewTypes.BOOK.ordinal -> BookViewHolder(
                YearlyWrapUpSharableViewBookItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> ExtraBooksViewHolder(
                YearlyWrapUpSharableViewExtraBooksItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        }
    }

    inner class BookViewHolder(private val binding: YearlyWrapUpSharableViewBookItemBinding) :
        BaseItemView<YearlyWrapUpMonthViewType>(binding) {

        /**
         * Read once, when the holder is created from the freshly inflated params, and 0 if they
         * are not margin params. bindBook overwrites marginStart, so without this saved value a
         * recycled holder once bound at position 0 would keep a zero margin.
         */
        private val defaultMarginStart =
            (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

        override fun bind(position: Int, item: Any?) {
            bindBook(item as YearlyWrapUpMonthViewType, position)
        }

        fun bindBook(
            item: YearlyWrapUpMonthViewType,
            position: Int,
        ) {

            binding.apply {

                // The first cell sits flush with the row's start. Both branches must set the
                // margin because one holder moves between positions as it is recycled.
                if (position == 0) {
                    val layoutParams =
                        root.layoutParams as RecyclerView.LayoutParams
                    layoutParams.marginStart = 0
                    root.layoutParams = layoutParams
                } else {
                    val layoutParams =
                        root.layoutParams as RecyclerView.LayoutParams
                    layoutParams.marginStart = defaultMarginStart
                    root.layoutParams = layoutParams
                }

                // A ClassCastException would occur if an ExtraBooks item reached this holder;
                // getItemViewType and createItem keep the two types apart.
                val book = item as YearlyWrapUpMonthViewType.Book

                // Posting defers the size check until the view has been laid out, since an
                // unmeasured view reports 0 by 0, which would pass the check. For example, a
                // 120-wide by 180-tall cover hides the overlay and rating bar, while a 150 by 150
                // cover shows them.
                coverImage.post {
                    val isOverlappable =
                        (coverImage.height <= coverImage.width)

                    binding.overlay.isVisible = isOverlappable
                    binding.ratingBar.isVisible = isOverlappable
                }

                coverImage.loadBookCover(book.book)

            }
        }
    }

    companion object {}

    inner class ExtraBooksViewHolder(private val binding: YearlyWrapUpSharableViewExtraBooksItemBinding) :
        BaseItemView<YearlyWrapUpMonthViewType>(binding) {

        override fun bind(position: Int, item: Any?) {
            // Same cast path as bindBook: the item must be an ExtraBooks or the cast in
            // bindExtraBooks throws.
            bindExtraBooks(item as YearlyWrapUpMonthViewType, position)
        }

        fun bindExtraBooks(
            item: YearlyWrapUpMonthViewType,
            position: Int,
        ) {

            val extraBooks = item as YearlyWrapUpMonthViewType.ExtraBooks

            // Shows the count as given with a plus sign, so 3 becomes "+3" and 0 becomes "+0".
            binding.extraBooksTv.text = "+${extraBooks.extraBooks}"
        }
    }
}
