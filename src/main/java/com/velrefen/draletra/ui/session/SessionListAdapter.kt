/*
 * Binds reading sessions to RecyclerView rows showing date, pages, time and reading pace.
 * Audiobook rows show placeholder strings instead of numbers and drop their stat icons. A shared
 * proState, set through setProState, makes every row bound afterwards fill its parent and show a
 * pro overlay with a costume image and an unlock button. Clicks on the more button and the unlock
 * button go out through the listener as SessionListUserEvents, and the more event carries the
 * adapter-wide expanded flag.
 */
package com.velrefen.draletra.ui.session

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.R
import com.velrefen.draletra.base.BaseRecyclerViewAdapter
import com.velrefen.draletra.databinding.ListItemSessionBinding
import com.velrefen.draletra.formatDecimal
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.session.models.SessionListUserEvents

class SessionListAdapter(
    private val showCover: Boolean,
    private val context: Context,
    internal val listener: (SessionListUserEvents) -> Unit,
) : BaseRecyclerViewAdapter<ReadingSessionModel>() {

    /**
     * This is read when the button is clicked, not when the row is bound, so each ShowMore event
     * reports the flag as it stands at the moment of the press.
     */
    internal var expanded = true
    /**
     * Null until setProState is called. Once set, its first element is always true, and this class
     * never sets it back to null.
     */
    private var proState: Pair<Boolean, StoreBlooCostumeModel?>? = null

    /**
     * Only rows bound after this call are affected, because the method just assigns the field and
     * does not ask for a rebind.
     */
    fun setProState(costumeModel: StoreBlooCostumeModel?) {
        proState = true to costumeModel
    }

    inner class SessionViewHolder(private val binding: ListItemSessionBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captures each stat view's icons as inflated, in both absolute and relative form, before
         * any bind clears them. A recycled view that last showed an audiobook can then get its
         * icons back.
         */
        private val savedIcons = listOf(binding.pagesReadTxt, binding.pagesPerMinuteTxt, binding.pagesPerHourTxt)
            .associateWith { it.compoundDrawables to it.compoundDrawablesRelative }

        private fun restoreIcons() = savedIcons.forEach { (view, icons) ->
            val (abs, rel) = icons
            // Relative drawables are used when a start or end icon is set, so drawableStart and
            // drawableEnd keep their layout-direction placement. Otherwise the absolute set (left,
            // top, right, bottom) is reapplied.
            if (rel[0] != null || rel[2] != null) view.setCompoundDrawablesRelative(rel[0], rel[1], rel[2], rel[3])
            else view.setCompoundDrawables(abs[0], abs[1], abs[2], abs[3])
        }

        fun bind(item: ReadingSessionModel) = with(binding) {
            sessionDateTxt.text = item.getDate

            pagesReadTxt.text = if (item.isAudioBook) {
                pagesReadTxt.context.getString(R.string.session_page_count_for_audiobooks)
            } else {
                item.numberOfPages.toString()
            }

            readTimeTxt.text = item.readTimeString

            pagesPerMinuteTxt.text = if (item.isAudioBook) {
                pagesPerMinuteTxt.context.getString(R.string.not_available)
            }
            else {
                context.getString(R.string.minute_reading_pace, item.averageReadPerMinute.formatDecimal())
            }

            pagesPerHourTxt.text = if (item.isAudioBook) {
                pagesPerHourTxt.context.getString(R.string.not_available)
            }
            else {
                context.getString(R.string.hour_reading_pace, item.averageReadPerHour.formatDecimal())
            }

            // The icons are cleared for audiobook rows and restored from the inflated layout for
            // other rows.
            if (item.isAudioBook) {
                pagesReadTxt.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                pagesPerMinuteTxt.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                pagesPerHourTxt.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            } else {
                restoreIcons()
            }

            moreBtn.setOnClickListener { onShowMoreClicked(item, it) }

            if (showCover) {
                bookInfoLayout.visibility = View.VISIBLE
                bookAuthorTxt.text = item.bookAuthor
                bookNameTxt.text = item.bookName
                bookCoverImg.loadBookCover(item.bookModel)
            } else {
                bookInfoLayout.visibility = View.GONE
            }

            bindProState()
        }

        private fun bindProState() {
            if (proState?.first == true) {
                binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.proOverlay.root.showView()

                // With a null costume the overlay still shows, but the image view keeps whatever
                // it held from an earlier bind.
                proState?.second?.let {
                    binding.proOverlay.blooImg.loadCostumeImage(it)
                }
                binding.proOverlay.unlockProBtn.setOnClickListener { onProClicked(it) }
            } else {
                binding.proOverlay.root.hide()
            }
        }

        private fun onProClicked(view: View) {
            listener(SessionListUserEvents.ShowPro)
        }

        private fun onShowMoreClicked(session: ReadingSessionModel, view: View) {
            listener(SessionListUserEvents.ShowMore(session, expanded))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SessionViewHolder {
        val binding = ListItemSessionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SessionViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder in this adapter always returns a
     * SessionViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as SessionViewHolder).bind(items[position] as ReadingSessionModel)
    }
}
