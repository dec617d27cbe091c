/*
 * Shows one day's reading activity in a RecyclerView, with the first row in a header layout and
 * every later row in an item layout. getItemViewType picks the layout by position,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder branches on the holder
 * class and then on the item's view type to fill the text and show or hide views. Holders are
 * recycled, so each branch sets the visibility of the views it depends on rather than assuming the
 * inflated defaults. The share button hands the bound item back through the callback.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.gone
import com.velrefen.draletra.invisible
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.visible
import com.velrefen.draletra.databinding.ReadingSessionCalendarDayDetailsHeaderItemBinding
import com.velrefen.draletra.databinding.ReadingSessionCalendarDayDetailsItemBinding
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsItemViewType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsViewItem

class ReadingSessionDayDetailsRVAdapter(
    private val context: Context,
    items: ArrayList<ReadingSessionsDayDetailsViewItem>,
    private val callback: (ReadingSessionsDayDetailsViewItem) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object
    /**
     * Backing list, indexed directly by adapter position, so position 0 always feeds the header
     * row.
     */
    private val items: List<ReadingSessionsDayDetailsViewItem> = items

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val item = items[position]
            with(holder.binding) {
                dateTv.text = item.date
                bookTitleTv.text = item.book?.name
                bookCoverImg.loadBookCover(item.book)
                // Audiobooks show a fixed label in place of a page count; other books get the
                // session's page count formatted into the string resource.
                pagesTv.text = if (item.book?.isAudioBook == true) {
                    context.getString(R.string.audiobook)
                }
                else {
                    context.getString(R.string.pages_read_with_number, item.readingSession?.numberOfPages)
                }
                totalTimeTv.text = item.totalTime
                // A finished book in the header swaps the pages group for the rating bar; the
                // rating falls back to 0 when the book or its rating is null.
                if (item.readingSessionsDayDetailsItemViewType == ReadingSessionsDayDetailsItemViewType.BOOK) {
                    pagesGroup.invisible()
                    rateBar.visible()
                    rateBar.rating = item.book?.ratingFloat ?: 0F
                    // Books finished in the past have no meaningful duration, so the time text is
                    // replaced by a label and the clock icon is hidden.
                    if (item.finishedInThePast) {
                        totalTimeTv.text = context.getString(R.string.finished_in_the_past)
                        clockImg.gone()
                    }
                }
            }
        }
        else if (holder is ItemViewHolder) {
            val item = items[position]
            with(holder.binding) {
                pagesTv.text = if (item.book?.isAudioBook == true) {
                    context.getString(R.string.audiobook)
                }
                else {
                    context.getString(R.string.pages_read_with_number, item.readingSession?.numberOfPages)
                }
                totalTimeTv.text = item.totalTime
                bookCoverImg.loadBookCover(item.book)
                // Each view type sets its own header text, so a recycled row never keeps the label
                // from its previous binding.
                when (item.readingSessionsDayDetailsItemViewType) {
                    ReadingSessionsDayDetailsItemViewType.STARTED -> {
                        bookCoverBookmarkImg.gone()
                        ratingGroup.gone()
                        clockImg.gone()
                        totalTimeTv.gone()
                        pagesTv.gone()
                        shareBtn.gone()
                        pagesImg.gone()
                        headerTv.text = context.getString(R.string.book_started)
                    }
                    ReadingSessionsDayDetailsItemViewType.BOOK -> {
                        bookCoverBookmarkImg.gone()
                        starsImg.visible()
                        pagesTv.invisible()
                        pagesImg.invisible()
                        totalTimeTv.invisible()
                        clockImg.invisible()
                        ratingGroup.visible()
                        ratingBar.rating = item.book?.ratingFloat ?: 0F
                        headerTv.text = context.getString(R.string.finished_book)
                        totalTimeTv2.text = item.totalTime
                        if (item.finishedInThePast) {
                            totalTimeTv2.text = context.getString(R.string.finished_in_the_past)
                            clockImg2.gone()
                        }
                    }
                    // Makes visible again the bookmark, pages, time, clock and share views that
                    // the STARTED and BOOK branches hide or blank, and hides the rating group that
                    // BOOK shows.
                    ReadingSessionsDayDetailsItemViewType.SESSION -> {
                        ratingGroup.gone()
                        bookCoverImg.visible()
                        bookCoverBookmarkImg.visible()
                        pagesTv.visible()
                        pagesImg.visible()
                        totalTimeTv.visible()
                        clockImg.visible()
                        shareBtn.visible()
                        // The layout's own header label is restored here because the other
                        // branches overwrite headerTv on the same recycled holder.
                        headerTv.text = holder.defaultHeaderText
                    }
                }
                // Rebound on every bind so the click reports the item now shown, not one from an
                // earlier binding of this holder.
                shareBtn.setOnClickListener { callback(item) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // A view type of 1 comes from every position after 0; any other value gets the header
        // layout.
        return if (viewType == 1) {
            ReadingSessionCalendarDayDetailsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { ItemViewHolder(it) }
        }
        else {
            ReadingSessionCalendarDayDetailsHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { HeaderViewHolder(it) }
        }
    }

    // The first row is the day's header, every other row is a session item.
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        }
        else {
            1
        }
    }
    inner class HeaderViewHolder(val binding: ReadingSessionCalendarDayDetailsHeaderItemBinding): RecyclerView.ViewHolder(binding.root)
    inner class ItemViewHolder(val binding: ReadingSessionCalendarDayDetailsItemBinding): RecyclerView.ViewHolder(binding.root) {
        // Header label from the inflated layout, kept for rows bound as sessions.
        val defaultHeaderText: CharSequence? = binding.headerTv.text
    }
}
