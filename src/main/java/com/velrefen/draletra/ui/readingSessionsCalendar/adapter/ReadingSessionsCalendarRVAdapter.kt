/*
 * Maps each item of a flat list to a view type by its class, inflates one binding per type, and
 * fills that binding on bind. submitItems replaces items whole. Cell width, height and vertical
 * padding come from itemWidth, itemHeight and itemSpacing, which the owner sets. A day whose item
 * type is BOOK shows either one big cover or up to four small ones, and the stars appear only for
 * books flagged isDalmeFen.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.callbacks.ReadingSessionsCalendarClickHandler
import com.willy.ratingbar.BaseRatingBar
import com.velrefen.draletra.databinding.ReadingSessionsCalendarDividerItemBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarEmptyItemBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarSessionItemBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarShortDayItemBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarBookSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType

/**
 * One month of the reading calendar: weekday headers, blank cells, a cell per day and a divider
 * (view type 5, a full row for the span lookups) between weeks. A day cell's click goes to
 * dayClickListener through ReadingSessionsCalendarClickHandler.
 */
class ReadingSessionsCalendarRVAdapter(
    val dayClickListener: (ReadingSessionsCalendarDayData) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items are untyped; getItemViewType treats anything that is not a known
     * ReadingSessionsCalendarDayType as an empty cell.
     */
    var items: List<Any> = emptyList()
    /**
     * Zero here and in itemHeight means not yet known, and onBindViewHolder then leaves the
     * layout's own size.
     */
    var itemWidth: Int = 0
    var itemHeight: Int = 0
    var itemSpacing: Int = 0

    /**
     * Every cell is rebound because no diff is computed. onSubmitted runs right after the notify
     * call, before the list is laid out again.
     */
    fun submitItems(items: List<Any>, onSubmitted: (() -> Unit)?) {
        this.items = items
        notifyDataSetChanged()
        onSubmitted?.invoke()
    }

    class CellViewHolder(val cell: androidx.viewbinding.ViewBinding) : RecyclerView.ViewHolder(cell.root)

    override fun getItemCount(): Int = items.size

    /**
     * Type 1 is a day with BOOK data and 0 any other day. Type 3 is an empty cell or an unknown
     * item, 4 a weekday header and 5 the divider.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is ReadingSessionsCalendarDayType.ShortDay -> 4
        is ReadingSessionsCalendarDayType.Empty -> 3
        is ReadingSessionsCalendarDayType.Divider -> 5
        is ReadingSessionsCalendarDayType.DayWithData ->
            if (item.readingSessionsCalendarDayData.readingSessionsCalendarItemType == ReadingSessionsCalendarItemType.BOOK) 1 else 0
        else -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CellViewHolder(
            when (viewType) {
                // Types 0 and 3 share the empty cell layout; onBindViewHolder tells them apart by
                // the item, not by the binding.
                1 -> ReadingSessionsCalendarSessionItemBinding.inflate(inflater, parent)
                4 -> ReadingSessionsCalendarShortDayItemBinding.inflate(inflater, parent)
                5 -> ReadingSessionsCalendarDividerItemBinding.inflate(inflater, parent)
                else -> ReadingSessionsCalendarEmptyItemBinding.inflate(inflater, parent)
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is a CellViewHolder, since onCreateViewHolder builds no other kind.
        val cell = (holder as CellViewHolder).cell
        val item = items[position]
        if (item !is ReadingSessionsCalendarDayType.Divider) {
            // Sizes are known once the calendar is laid out; until then cells keep the layout's.
            if (itemWidth > 0) cell.root.layoutParams.width = itemWidth
            // Weekday headers keep their own height, and dividers keep both their width and their
            // height.
            if (itemHeight > 0 && item !is ReadingSessionsCalendarDayType.ShortDay) cell.root.layoutParams.height = itemHeight
            // Cells stand apart by the width's own gap; a day's stars take the cell's whole width.
            cell.root.setPadding(0, itemSpacing, 0, itemSpacing)
        }
        when (item) {
            is ReadingSessionsCalendarDayType.ShortDay ->
                (cell as ReadingSessionsCalendarShortDayItemBinding).shortDayTv.text = item.shortDay
            is ReadingSessionsCalendarDayType.Empty -> with(cell as ReadingSessionsCalendarEmptyItemBinding) {
                dayNumberTv.text = ""
                // Clearing the listener matters because the same layout is reused for day cells,
                // and those set one.
                cell.root.setOnClickListener(null)
            }
            is ReadingSessionsCalendarDayType.DayWithData -> {
                val day = item.readingSessionsCalendarDayData
                if (cell is ReadingSessionsCalendarSessionItemBinding) {
                    cell.dayNumberTv.text = day.dayOfMonth
                    // Entries without a book are dropped before counting, so a day holding only
                    // book-less entries shows no covers at all.
                    val books = day.readingSessionsCalendarSessionData?.booksData.orEmpty().filter { it.book != null }
                    val covers = listOf(cell.firstBookCover, cell.secondBookCover, cell.thirdBookCover, cell.fourthBookCover)
                    // All four small slots are hidden first, so a recycled cell keeps none of its
                    // earlier day's covers.
                    covers.forEach { it.root.hide() }
                    // A book finished that day shows its stars under its cover, across its slot.
                    fun stars(overlay: View, ratingBar: BaseRatingBar, data: ReadingSessionsCalendarBookSessionData?) {
                        ratingBar.rating = data?.book?.ratingFloat ?: 0F
                        listOf(overlay, ratingBar).forEach { if (data?.isDalmeFen == true) it.show() else it.hide() }
                    }
                    // The cell-wide stars follow a single book only. With zero or several books,
                    // singleOrNull gives null, which sets the rating to 0 and hides them.
                    stars(cell.overlay, cell.ratingBar, books.singleOrNull())
                    // For example, with one book the big cover shows it. With six books the four
                    // small slots show the first four, and the last two are not shown.
                    if (books.size == 1) {
                        cell.bigBookCover.show()
                        cell.bigBookCover.loadBookCover(books[0].book)
                    } else {
                        // With no books the big cover is hidden here, and the small slots stay
                        // hidden from before.
                        cell.bigBookCover.hide()
                        books.take(4).forEachIndexed { index, data ->
                            covers[index].root.show()
                            covers[index].bookCoverImg.loadBookCover(data.book)
                            stars(covers[index].overlay, covers[index].ratingBar, data)
                        }
                    }
                    // The third argument tells the click handler the kind of cell: 0 for a day
                    // with books, 1 for a day whose item type is EMPTY, and 2 for any other day.
                    cell.root.setOnClickListener(ReadingSessionsCalendarClickHandler(this, day, 0))
                } else {
                    (cell as ReadingSessionsCalendarEmptyItemBinding).dayNumberTv.text = day.dayOfMonth
                    val kind = if (day.readingSessionsCalendarItemType == ReadingSessionsCalendarItemType.EMPTY) 1 else 2
                    cell.root.setOnClickListener(ReadingSessionsCalendarClickHandler(this, day, kind))
                }
            }
        }
    }
}
