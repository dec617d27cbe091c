/*
 * Binds a list of calendar days to one of three row layouts, chosen per item: a day with session
 * data shows book covers, a day with an icon shows that icon, and any other day shows only its day
 * number and short day name. The list is kept by an AsyncListDiffer created in init.
 * getItemViewType, getItemCount and onBindViewHolder all read currentListCopy, so the view type
 * and the bound data come from the same list. Every holder routes a tap on its root view to the
 * constructor's clickListener with that day's item. BookViewHolder lays out covers by how many of
 * the first four books exist: four or three fill the grid slots, two use the first and third
 * slots, and one uses a single big cover.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.ReadingSession7daysCalendarEmptyItemBinding
import com.velrefen.draletra.databinding.ReadingSessions7daysCalendarIconItemBinding
import com.velrefen.draletra.databinding.ReadingSessions7daysCalendarSessionItemBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarBookSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.gone
import com.velrefen.draletra.invisible
import com.velrefen.draletra.loadCover
import com.velrefen.draletra.setOnClick
import com.velrefen.draletra.show
import com.velrefen.draletra.updateConstraint

class ReadingSession7DaysCalendarRVAdapter(
    val clickListener: (item: ReadingSessionsCalendarDayData) -> Unit
) : BaseRecyclerViewAdapter<ReadingSessionsCalendarDayData>(null) {

    init {
        // The base constructor gets null, and the differ is set here instead, built on this
        // adapter and the inherited diffCallback.
        differ = AsyncListDiffer(this, diffCallback)
    }

    /**
     * View type ids that getItemViewType returns and createItem matches.
     */
    companion object {
        const val EMPTY_ITEM_TYPE: Int = 0
        const val BOOK_ITEM_TYPE: Int = 2
        const val ICON_ITEM_TYPE: Int = 3
    }

    /**
     * Every holder is inflated with attachToRoot false, because RecyclerView attaches item views
     * itself. Any viewType other than BOOK_ITEM_TYPE or ICON_ITEM_TYPE, including EMPTY_ITEM_TYPE,
     * falls to the empty layout.
     */
    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<ReadingSessionsCalendarDayData> {
        return when (viewType) {
            BOOK_ITEM_TYPE -> {
                BookViewHolder(
                    binding = ReadingSessions7daysCalendarSessionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            ICON_ITEM_TYPE -> {
                val binding = ReadingSessions7daysCalendarIconItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                IconViewHolder(
                    binding = binding
                )
            }

            else -> {
                val binding = ReadingSession7daysCalendarEmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(
                    binding = binding
                )
            }
        }
    }

    /**
     * Session data is checked before the icon, so a day that has both is drawn as a book item and
     * its icon is ignored.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            currentListCopy[position].readingSessionsCalendarSessionData != null -> BOOK_ITEM_TYPE
            currentListCopy[position].icon != null -> ICON_ITEM_TYPE
            else -> EMPTY_ITEM_TYPE
        }
    }

    override fun getItemCount(): Int = currentListCopy.size

    /**
     * The unchecked cast holds because createItem only returns BaseItemView subclasses for
     * ReadingSessionsCalendarDayData.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseItemView<ReadingSessionsCalendarDayData>).bind(position, currentListCopy[position])
    }

    inner class EmptyViewHolder(
        val binding: ReadingSession7daysCalendarEmptyItemBinding
    ) : BaseItemView<ReadingSessionsCalendarDayData>(binding) {

        override fun bind(position: Int, data: Any?) {
            // bind receives Any?, so the cast assumes the caller passes a day item, as
            // onBindViewHolder does.
            val item = data as ReadingSessionsCalendarDayData
            with(binding) {
                dayNumberTv.text = item.dayOfMonth
                dayTv.text = item.shortDay
                root.setOnClick {
                    clickListener(item)
                }
            }
        }

    }

    inner class IconViewHolder(
        val binding: ReadingSessions7daysCalendarIconItemBinding
    ) : BaseItemView<ReadingSessionsCalendarDayData>(binding) {

        override fun bind(position: Int, data: Any?) {
            val item = data as ReadingSessionsCalendarDayData
            with(binding) {
                dayNumberTv.text = item.dayOfMonth
                dayTv.text = item.shortDay
                root.setOnClick {
                    clickListener(item)
                }
                // The non-null assertion relies on getItemViewType picking ICON_ITEM_TYPE only
                // when icon is non-null and session data is null.
                iconImg.setImageResource(item.icon!!)
            }
        }
    }

    inner class BookViewHolder(
        val binding: ReadingSessions7daysCalendarSessionItemBinding
    ) : BaseItemView<ReadingSessionsCalendarDayData>(binding) {

        override fun bind(position: Int, data: Any?) {
            val item = data as ReadingSessionsCalendarDayData
            val root = binding.root
            val imagesContainer = binding.imagesContainer
            val imgThirdCover = binding.thirdBookCover
            val imgFirstCover = binding.firstBookCover
            val imgBigCover = binding.bigBookCover
            // The listener captures this bind's item, so a recycled holder reports its current
            // day.
            root.setOnClick {
                clickListener(item)
            }
            binding.dayNumberTv.text = item.dayOfMonth
            binding.dayTv.text = item.shortDay
            val readingSession = item.readingSessionsCalendarSessionData
            // The bookmark on the big cover is hidden first so a recycled holder cannot keep a
            // previous day's bookmark. Only the single-book branch shows it again.
            binding.bigBookCoverBookmarkImg.invisible()
            val imgViewBinding = with(binding) {
                listOf(
                    firstBookCover,
                    secondBookCover,
                    thirdBookCover,
                    fourthBookCover
                )
            }
            val booksData = readingSession?.booksData
            // take(4) caps the count. For example, six books become four and pick the grid branch.
            // A null booksData gives a null size, which goes to the else branch.
            val listOfBooks = booksData?.take(4)
            when (listOfBooks?.size) {
                4 -> {
                    imgBigCover.invisible()
                    // With exactly four books, getOrNull(index) always finds a book for indices 0
                    // to 3.
                    imgViewBinding.forEachIndexed { index, viewBinding ->
                        bindCover(viewBinding, booksData?.getOrNull(index))
                    }
                }

                3 -> {
                    imgBigCover.invisible()
                    // The unused fourth slot is set to gone, so it takes no space, unlike the
                    // invisible slots in the two-book case.
                    imgViewBinding.forEachIndexed { index, viewBinding ->
                        if (index < 3)
                            bindCover(viewBinding, booksData?.getOrNull(index))
                        else
                            viewBinding.root.gone()
                    }
                }

                2 -> {
                    imgBigCover.invisible()
                    // Two books take the first and third slots
                    imgViewBinding.forEachIndexed { index, viewBinding ->
                        when (index) {
                            0, 2 -> {
                                // index / 2 maps slot 0 to book 0 and slot 2 to book 1.
                                bindCover(viewBinding, booksData?.getOrNull(index / 2))
                            }

                            else -> {
                                // Slots 1 and 3 stay invisible and keep their space.
                                viewBinding.root.invisible()
                            }
                        }
                    }
                    // These run after every slot's visibility is set, and only on the two slots
                    // that show covers.
                    imagesContainer.updateConstraint(imgFirstCover.root)
                    imagesContainer.updateConstraint(imgThirdCover.root)
                }

                else -> {
                    // This covers one book, and also no books or null data. With no first book,
                    // the let block does not run and no view is changed.
                    booksData?.getOrNull(0)?.let { book ->
                        imgViewBinding.forEach {
                            it.root.invisible()
                        }

                        // All four grid slots are hidden above, so only the big cover shows for a
                        // single book.
                        imgBigCover.show()
                        imgBigCover.loadCover(book.book)
                        // A missing book or rating shows as 0.
                        binding.ratingBar.rating = book.book?.ratingFloat ?: 0F

                        if (book.isDalmeFen)
                            // The overlay and rating bar are posted to the big cover's message
                            // queue, so they appear after the current bind returns. The other
                            // branch hides them at once.
                            imgBigCover.post {
                                binding.overlay.show()
                                binding.ratingBar.show()
                            }
                        else {
                            binding.overlay.invisible()
                            binding.ratingBar.invisible()
                        }

                        // The big-cover bookmark was hidden at the start of bind, so the invisible
                        // branch here only repeats that state.
                        if (book.showBookmark)
                            binding.bigBookCoverBookmarkImg.show()
                        else
                            binding.bigBookCoverBookmarkImg.invisible()
                    }
                }
            }
        }

        /**
         * A null entry hides the slot but keeps its space. The bookmark, overlay and rating bar are
         * set in both states.
         */
        private fun bindCover(
            viewBinding: ReadingSessionsCalendarBookCoverBinding,
            readingSessionsCalendarBookSessionData: ReadingSessionsCalendarBookSessionData?
        ) {
            val root: View = viewBinding.root
            // A non-null entry makes the slot visible again, since a recycled slot may have been
            // hidden by a previous bind.
            if (readingSessionsCalendarBookSessionData != null) {
                with(viewBinding) {
                    val imgBookmark = bookmarkIc
                    root.show()
                    // Cover loading and the rating fallback of 0 match the big-cover path in bind.
                    viewBinding.bookCoverImg.loadCover(readingSessionsCalendarBookSessionData.book)
                    ratingBar.rating = readingSessionsCalendarBookSessionData.book?.ratingFloat ?: 0F

                    if (readingSessionsCalendarBookSessionData.showBookmark)
                        imgBookmark.show()
                    else
                        imgBookmark.invisible()
                    if (readingSessionsCalendarBookSessionData.isDalmeFen)
                        // As with the big cover, showing the overlay and rating bar is deferred by
                        // posting to the slot root, while hiding them happens immediately.
                        root.post {
                            overlay.show()
                            ratingBar.show()
                        }
                    else {
                        overlay.invisible()
                        ratingBar.invisible()
                    }
                }
            } else
                root.invisible()
        }
    }

}
