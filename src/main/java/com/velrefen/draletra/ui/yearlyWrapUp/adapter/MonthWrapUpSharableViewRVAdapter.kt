/*
 * Renders one month of a reading calendar as a grid of cells. getItemViewType maps each
 * MonthWrapUpData entry to a view type from 0 to 4, and onCreateViewHolder inflates the matching
 * layout into a holder. onBindViewHolder then sizes and fills that holder. The three size fields
 * are read at bind time, so they must hold their values before cells bind, since every cell except
 * the divider takes its size or padding from them. Book days show either one large cover or up to
 * four small cover slots.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.centerHorizontally
import com.velrefen.draletra.gone
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.show
import com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarDividerItemBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarEmptyItemBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarSessionItemBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarShortDayItemBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.yearlyWrapUp.models.DayType
import com.velrefen.draletra.ui.yearlyWrapUp.models.MonthWrapUpData

class MonthWrapUpSharableViewRVAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by position in getItemViewType and onBindViewHolder; assigning it sends no change
     * notification by itself.
     */
    var items = emptyList<MonthWrapUpData>()
    /**
     * Width, height and side padding are written into each cell's layout params at bind; left at 0
     * they give zero-sized cells.
     */
    var itemHeight: Int = 0
    var itemWidth: Int = 0
    var horizontalPadding: Int = 0

    // Shows one small cover slot, or hides it when there is no book for it
    private fun bindCover(
        holder: BookViewHolder,
        binding: ReadingSessionsCalendarBookCoverBinding,
        book: BookModel?
    ) {
        val root = binding.root
        if (book != null) {
            root.show()
            binding.bookCoverImg.loadBookCover(book)
            // The bookmark is hidden first so a recycled slot never keeps the icon from its
            // earlier book; it is shown again only for finished books, in a post that runs on a
            // later pass of the UI thread.
            binding.bookmarkIc.hide()
            if (book.isBookFinsihed) {
                root.post {
                    binding.bookmarkIc.show()
                }
            }
        } else {
            root.hide()
        }
    }

    inner class BookViewHolder(
        val binding: ReadingSessionsCalendarSessionItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class InvisibleViewHolder(
        val binding: ReadingSessionsCalendarEmptyItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class DividerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    inner class EmptyViewHolder(
        val binding: ReadingSessionsCalendarEmptyItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class ShortDayViewHolder(
        val binding: ReadingSessionsCalendarShortDayItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is BookViewHolder) {
            // View type 1 comes only from a BOOK DayWithData, so this cast holds.
            val item = items[position] as MonthWrapUpData.DayWithData
            with(holder.binding) {
                // Book cells first get the shared size and a reset state, because holders are
                // recycled between days and would otherwise keep the overlay, rating bar and
                // covers of the previous day.
                val rootView = holder.binding.root
                val imageContainer = imagesContainer
                with(rootView) {
                    layoutParams.width = itemWidth
                    layoutParams.height = itemHeight
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                }
                overlay.show()
                ratingBar.hide()
                dayNumberTv.text = item.dayOfMonth.toString()
                bigBookCover.show()
                // All four small slots start hidden; the branch below shows only the ones it
                // fills.
                with(firstBookCover) { root.hide() }
                with(secondBookCover) { root.hide() }
                with(thirdBookCover) { root.hide() }
                with(fourthBookCover) { root.hide() }

                val tempList = listOf(
                    firstBookCover,
                    secondBookCover,
                    thirdBookCover,
                    fourthBookCover,
                )

                // At most four books are shown. A null list makes size null, which falls to the
                // else branch just like a size of 0 or 1.
                val books = item.books?.take(4)
                when (books?.size) {

                    // Four books fill the four slots in order, with slot i taking books[i].
                    4 -> {
                        bigBookCover.hide()
                        tempList.forEachIndexed { index2, bucketBinding ->
                            bindCover(holder, bucketBinding, books?.elementAtOrNull(index2))
                        }
                    }

                    // Three books fill slots 0 to 2; the fourth slot is set gone rather than
                    // hidden.
                    3 -> {
                        bigBookCover.hide()
                        tempList.forEachIndexed { index2, bucketBinding ->
                            if (index2 < 3) bindCover(
                                holder,
                                bucketBinding,
                                books?.elementAtOrNull(index2)
                            ) else bucketBinding.root.gone()
                        }
                    }

                    2 -> {
                        // For two books, slot index 0 gets books[0 / 2] = books[0] and slot index
                        // 2 gets books[2 / 2] = books[1], while slots 1 and 3 stay hidden.
                        bigBookCover.hide()
                        // Two books use the first and third slots
                        tempList.forEachIndexed { index2, bucketBinding ->
                            if (index2 == 0 || index2 == 2) bindCover(
                                holder,
                                bucketBinding,
                                books?.elementAtOrNull(index2 / 2)
                            ) else bucketBinding.root.hide()
                        }
                        imageContainer.centerHorizontally(firstBookCover.root)
                        imageContainer.centerHorizontally(thirdBookCover.root)
                    }

                    else -> {
                        // Reached for one book, or for a null or empty list. With no first book
                        // nothing here runs, and the cell keeps the reset state above, with
                        // bigBookCover shown but no cover loaded in this bind.
                        val book = books?.elementAtOrNull(0)
                        if (book != null) {
                            tempList.forEach { bucketBinding ->
                                bucketBinding.root.hide()
                            }
                            bigBookCover.show()
                            bigBookCover.loadBookCover(book)
                            // A finished book shows the overlay and rating bar in a post after the
                            // cover starts loading; an unfinished one hides both, undoing the
                            // overlay.show() from the reset.
                            if (book.isBookFinsihed) {
                                bigBookCover.post {
                                    overlay.show()
                                    ratingBar.show()
                                }
                            } else {
                                overlay.hide()
                                ratingBar.hide()
                            }
                            // The large cover's bookmark image is always hidden in this
                            // single-book case.
                            bigBookCoverBookmarkImg.hide()
                        }
                    }
                }
            }
        } else if (holder is InvisibleViewHolder) {
            // Invisible cells keep the full cell size and padding but hide their content with
            // gone(), leaving a blank space in the grid.
            with(holder.binding) {
                with(root) {
                    layoutParams.width = itemWidth
                    layoutParams.height = itemHeight
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                }
                emptyView.gone()
                dayNumberTv.gone()
            }
        } else if (holder is DividerViewHolder) {
            // Dividers need no binding
        } else if (holder is EmptyViewHolder) {
            // View type 0 comes only from an EMPTY DayWithData, so this cast holds; the cell shows
            // just its day number.
            val item = items[position] as MonthWrapUpData.DayWithData
            with(holder.binding) {
                with(root) {
                    layoutParams.width = itemWidth
                    layoutParams.height = itemHeight
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                }
                dayNumberTv.text = item.dayOfMonth.toString()
            }
        } else if (holder is ShortDayViewHolder) {
            // Short-day cells take the width and padding but keep the height from their layout.
            val item = items[position] as MonthWrapUpData.ShortDay
            with(holder.binding) {
                with(root) {
                    layoutParams.width = itemWidth
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                }
                shortDayTv.text = item.shortDay
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        when (viewType) {
            0 -> {
                return EmptyViewHolder(
                    ReadingSessionsCalendarEmptyItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }

            // Types 1 and 2 share a branch: type 2 returns a divider holder early, and type 1
            // falls through to a book holder.
            1, 2 -> {
                if (viewType == 2) {
                    return DividerViewHolder(
                        ReadingSessionsCalendarDividerItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent
                        ).root
                    )
                }

                return BookViewHolder(
                    ReadingSessionsCalendarSessionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )

            }

            3 -> {
                return InvisibleViewHolder(
                    ReadingSessionsCalendarEmptyItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }

            4 -> {
                return ShortDayViewHolder(
                    ReadingSessionsCalendarShortDayItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }

            else -> {
                // getItemViewType never returns a value outside 0 to 4, so this branch only covers
                // other values.
                return EmptyViewHolder(
                    ReadingSessionsCalendarEmptyItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // Both whens have no else, so as expressions they must cover every MonthWrapUpData subtype
        // and every DayType value; adding a new one fails compilation until it is mapped here.
        return when (item) {
            is MonthWrapUpData.DayWithData -> {
                when (item.type) {
                    DayType.EMPTY -> 0
                    DayType.BOOK -> 1
                }
            }

            is MonthWrapUpData.Divider -> 2
            is MonthWrapUpData.Empty -> 3
            is MonthWrapUpData.ShortDay -> 4
        }
    }

    companion object
}
