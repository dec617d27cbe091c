/*
 * Shows a month of reading-calendar day cells for a share screen, giving each day one of three
 * layouts. getItemViewType picks the layout from the day's data, createItem inflates the matching
 * holder, and onBindViewHolder binds the day at the same position of currentListCopy. All holders
 * read the shared itemHeight when they bind. The book cell shows its books as a grid of up to four
 * small covers or as one big cover, depending on how many books the day has.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.gone
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.visible
import com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding
import com.velrefen.draletra.databinding.ShareSessionMonthEmptyItemBinding
import com.velrefen.draletra.databinding.ShareSessionMonthIconItemBinding
import com.velrefen.draletra.databinding.ShareSessionMonthSessionItemBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarBookSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData

/**
 * The click callback is passed to the base adapter unchanged; nothing in this class calls it.
 */
class ShareSessionMonthRVAdapter(
    onItemClicked: ((Any, Int) -> Unit)?,
) : BaseRecyclerViewAdapter<ReadingSessionsCalendarDayData>(onItemClicked) {

    /**
     * getItemViewType returns these ids and createItem matches on them; any id other than
     * BOOK_TYPE or ICON_TYPE inflates the empty cell.
     */
    companion object {
        private const val EMPTY_TYPE = 0
        private const val BOOK_TYPE = 2
        private const val ICON_TYPE = 3
    }

    /**
     * Pixel height given to every cell on bind; while it is 0 or negative, cells wrap their
     * content. A new value only reaches cells bound after the change.
     */
    var itemHeight: Int = 0

    override fun getItemCount(): Int = currentListCopy.size

    /**
     * Session data is checked first, so a day with both session data and an icon is shown as a
     * book cell, not an icon cell.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            currentListCopy[position].readingSessionsCalendarSessionData != null -> {
                BOOK_TYPE
            }
            currentListCopy[position].icon != null -> {
                ICON_TYPE
            }
            else -> {
                EMPTY_TYPE
            }
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<ReadingSessionsCalendarDayData> {
        return when (viewType) {
            BOOK_TYPE -> {
                BookViewHolder(ShareSessionMonthSessionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            ICON_TYPE -> {
                IconViewHolder(ShareSessionMonthIconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                EmptyViewHolder(ShareSessionMonthEmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Reads the same currentListCopy entry that getItemViewType used, so the data matches the
     * holder type created for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseItemView<ReadingSessionsCalendarDayData>).bind(position, currentListCopy[position])
    }

    inner class EmptyViewHolder(val binding: ShareSessionMonthEmptyItemBinding) :
        BaseItemView<ReadingSessionsCalendarDayData>(binding) {

        override fun bind(position: Int, data: Any?) {
            val item = data as ReadingSessionsCalendarDayData
            // The height is set again on every bind because a recycled root keeps the layout
            // params from its last use.
            binding.root.layoutParams.height = itemHeight.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            with(binding) {
                textView.text = item.dayOfMonth
            }
        }
    }

    inner class IconViewHolder(val binding: ShareSessionMonthIconItemBinding) :
        BaseItemView<ReadingSessionsCalendarDayData>(binding) {

        override fun bind(position: Int, data: Any?) {
            val item = data as ReadingSessionsCalendarDayData
            binding.root.layoutParams.height = itemHeight.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            with(binding) {
                dayNumberTv.text = item.dayOfMonth
                // icon is non-null here because ICON_TYPE is returned only when session data is
                // null and icon is set.
                iconImg.setImageResource(item.icon!!)
            }
        }
    }

    inner class BookViewHolder(val binding: ShareSessionMonthSessionItemBinding) :
        BaseItemView<ReadingSessionsCalendarDayData>(binding) {

        override fun bind(position: Int, data: Any?) {
            val item = data as ReadingSessionsCalendarDayData
            binding.root.layoutParams.height = itemHeight.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            with(binding) {
                val dayNumberTv = dayNumberTv
                val bookmarkIc = bigBookCoverBookmarkImg
                val bigBookCover = bigBookCover
                val firstBookCoverBinding = firstBookCover
                val secondBookCoverBinding = secondBookCover
                val thirdBookCoverBinding = thirdBookCover
                val fourthBookCoverBinding = fourthBookCover

                dayNumberTv.text = item.dayOfMonth
                // Starts hidden on every bind; only the single-book branch below can show it
                // again.
                bookmarkIc.gone()

                // May be null when the day has no session data; the count below then becomes null
                // as well.
                val readingSessionsData = item.readingSessionsCalendarSessionData?.booksData

                // A null book hides the whole slot. Otherwise the slot shows the cover, the book's
                // rating (0 when there is no book), and its own bookmark if showBookmark is set.
                // The overlay and rating bar are shown only for isDalmeFen books, posted to the
                // root's queue so they appear after the current bind finishes.
                fun bindCover(
                    binding: ReadingSessionsCalendarBookCoverBinding,
                    data: ReadingSessionsCalendarBookSessionData?,
                ) {
                    with(binding) {
                        root.apply {
                            if (data == null) {
                                gone()
                            } else {
                                val bookmarkIc = binding.bookmarkIc
                                val bookCover = bookCoverImg
                                visible()
                                bookCover.loadBookCover(data.book)
                                binding.ratingBar.rating = data.book?.ratingFloat ?: 0F
                                if (data.showBookmark) bookmarkIc.visible() else bookmarkIc.gone()

                                if (data.isDalmeFen) {
                                    post {
                                        binding.overlay.visible()
                                        binding.ratingBar.visible()
                                    }
                                } else {
                                    binding.overlay.gone()
                                    binding.ratingBar.gone()
                                }
                            }
                        }
                    }
                }

                val coverBindings = listOf(
                    firstBookCoverBinding,
                    secondBookCoverBinding,
                    thirdBookCoverBinding,
                    fourthBookCoverBinding,
                )
                // take(4) caps the count at four, so six books give 4 and only the first four are
                // shown. A null list gives null, which falls to the else branch.
                val nonEmptyBooksCount = readingSessionsData?.take(4)?.size
                when (nonEmptyBooksCount) {
                    4 -> {
                        bigBookCover.gone()
                        coverBindings.forEachIndexed { index, binding ->
                            bindCover(binding, readingSessionsData?.getOrNull(index))
                        }
                    }

                    // Books 0 to 2 fill the first three slots; the fourth slot is cleared with
                    // hide rather than gone.
                    3 -> {
                        bigBookCover.gone()
                        coverBindings.forEachIndexed { index, binding ->
                            if (index < 3) {
                                bindCover(binding, readingSessionsData?.getOrNull(index))
                            } else {
                                binding.root.hide()
                            }
                        }
                    }

                    2 -> {
                        bigBookCover.gone()
                        // Two books take the first and third slots
                        coverBindings.forEachIndexed { index, binding ->
                            if (index == 0 || index == 2) {
                                // index / 2 maps slot 0 to book 0 and slot 2 to book 1.
                                bindCover(binding, readingSessionsData?.getOrNull(index / 2))
                            } else {
                                binding.root.gone()
                            }
                        }
                    }

                    else -> {
                        // Handles a single book. For an empty or null list, getOrNull(0) is null
                        // and the block does not run.
                        readingSessionsData?.getOrNull(0)?.let { data ->
                            coverBindings.forEach { it.root.gone() }
                            // The big cover uses the same rules as bindCover for the rating, which
                            // falls back to 0, and for the isDalmeFen overlay and rating bar.
                            with(bigBookCover) {
                                visible()
                                loadBookCover(data.book)
                                ratingBar.rating = data.book?.ratingFloat ?: 0F
                                // Like bindCover, this branch also hides the overlay and rating
                                // bar for unfinished books, so a recycled cell doesn't keep them.
                                if (data.isDalmeFen) {
                                    // Deferred with post for the same reason as in bindCover.
                                    post {
                                        binding.overlay.visible()
                                        ratingBar.visible()
                                    }
                                } else {
                                    binding.overlay.gone()
                                    ratingBar.gone()
                                }
                            }
                            // With one book, the cell-level bookmark icon is used instead of a
                            // per-cover one.
                            if (data.showBookmark) bookmarkIc.visible() else bookmarkIc.gone()
                        }
                    }
                }
            }
        }
    }
}
