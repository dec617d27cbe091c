/*
 * Renders a list of shareable reading-infographic pages in a RecyclerView, giving each page one of
 * three layouts according to its subtype. getItemViewType maps OldStyle, NewStyle and ShowRatings
 * pages to 0, 1 and 2. createItem inflates the binding and holder for that number, and
 * onBindViewHolder hands the page at the same position in currentListCopy to that holder's bind.
 * Each holder casts the untyped item back to its own page subtype, so the view type and the item
 * at a position must agree. A book with no rating falls back to the companion's zero.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.InfographicsNewItemViewBinding
import com.velrefen.draletra.databinding.InfographicsOldItemViewBinding
import com.velrefen.draletra.databinding.InfographicsRatingsItemViewBinding
import com.velrefen.draletra.gone
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.ui.infographic.infographicsDetail.models.SharableInfographicsPage
import com.velrefen.draletra.visible

/**
 * The listener is passed straight to the base adapter; nothing in this class calls it.
 */
class SharableInfographicsPagesRVAdapter(listener: ((Int, SharableInfographicsPage) -> Unit)?) :
    BaseRecyclerViewAdapter<SharableInfographicsPage>(listener) {
    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<*> {
        when (viewType) {
            0 -> {
                val binding = InfographicsOldItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return OldStyleViewHolder(binding)
            }
            1 -> {
                val binding = InfographicsNewItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return NewStyleViewHolder(binding)
            }
            2 -> {
                val binding = InfographicsRatingsItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return RatingsViewHolder(binding)
            }
            else -> {
                // Any view type outside 0 to 2 also gets the ratings layout, though
                // getItemViewType never returns one, because its when has a branch for every page
                // subtype.
                val binding = InfographicsRatingsItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return RatingsViewHolder(binding)
            }
        }
    }

    /**
     * The count and the binding both read the base class's currentListCopy, so the positions they
     * use stay in step.
     */
    override fun getItemCount(): Int = currentListCopy.size

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it compiles only while these three are the only
        // subtypes; each returned number must match a branch in createItem.
        return when (currentListCopy[position]) {
            is SharableInfographicsPage.OldStyle -> 0
            is SharableInfographicsPage.NewStyle -> 1
            is SharableInfographicsPage.ShowRatings -> 2
        }
    }

    /**
     * The item is passed as Any?. A holder built for one subtype throws ClassCastException if it
     * is given another, and the matching view type is what prevents that.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseItemView<*>).bind(position, currentListCopy[position])
    }

    companion object {
        /**
         * This is the star rating, as 0f, shown for books whose ratingFloat is null.
         */
        const val defaultValue = 0
    }

    inner class OldStyleViewHolder(val binding: InfographicsOldItemViewBinding) :
        BaseItemView<SharableInfographicsPage.OldStyle>(binding) {
        override fun bind(position: Int, item: Any?) {
            val page = item as SharableInfographicsPage.OldStyle
            binding.apply {
                val context = this.root.context
                val uiModel = page.model

                bookCoverView2.loadBookCover(uiModel.bookModel)

                bookNameView2.text = uiModel.bookModel.name
                bookAuthorView2.text =
                    context.getString(R.string.by_author, uiModel.bookModel.author)
                ratingBar2.rating = uiModel.bookModel.ratingFloat ?: defaultValue.toFloat()

                readingTimeView2.setNumber(uiModel.readTime)
                readingTime2.setNumber(uiModel.pagesRead)
                readingSpeedView2.setNumber(uiModel.readingSpeed)
                mostPagesView2.setNumber(uiModel.mostPagesReadInADay)
                mostMinutesView2.setNumber(uiModel.mostMinutesReadInADay)
                datesTv2.text = uiModel.readDates
                // Inside this apply, root is the included streak layout's root, so the whole
                // streak block is shown or hidden together.
                streakLayout.apply {
                    if (uiModel.showStreak) {
                        this.root.visible()
                        streakNumber2.text = uiModel.streak
                    } else {
                        this.root.gone()
                    }
                }
            }
        }
    }

    inner class NewStyleViewHolder(val binding: InfographicsNewItemViewBinding) :
        BaseItemView<SharableInfographicsPage.NewStyle>(binding) {
        override fun bind(position: Int, item: Any?) {
            val page = item as SharableInfographicsPage.NewStyle
            binding.apply {
                val context = this.root.context
                val uiModel = page.model

                bookCoverImg.loadBookCover(uiModel.bookModel)

                titleTv.text = uiModel.bookModel.name
                authorTv.text = context.getString(R.string.by_author, uiModel.bookModel.author)
                ratingBar2.rating = (uiModel.bookModel.ratingFloat ?: defaultValue.toFloat())

                totalTimeValueTv.text = uiModel.readTime
                pagesReadValueTv.text = uiModel.pagesRead
                readingSpeedValueTv.text = uiModel.readingSpeed
                mostPagesValueTv.text = uiModel.mostPagesReadInADay
                mostMinutesValueTv.text = uiModel.mostMinutesReadInADay
                // The streak text is set only when the group is shown, so a hidden group keeps the
                // text left from an earlier bind of a recycled holder.
                if (uiModel.showStreak) {
                    streakGroup.visible()
                    streakTv.text = uiModel.streak
                } else {
                    streakGroup.gone()
                }
                datesTv.text = uiModel.readDates
            }
        }
    }

    /**
     * Fills a page with the book header, the reading stats, the user's custom ratings and the
     * review, and hides each part that has no data.
     */
    inner class RatingsViewHolder(val binding: InfographicsRatingsItemViewBinding) :
        BaseItemView<SharableInfographicsPage.ShowRatings>(binding) {
        override fun bind(position: Int, item: Any?) {
            val page = item as SharableInfographicsPage.ShowRatings
            binding.apply {
                val context = this.root.context
                val uiModel = page.model
                val book = uiModel.bookModel
                val userReview = uiModel.review
                val userRatings = uiModel.customRatings

                bookCoverCard.loadBookCover(book)
                // The same cover is loaded twice: once sharp on the card and once blurred as the
                // page background.
                blurBackground.loadBookCover(book, blurImage = true)

                rateBar.rating = (book.ratingFloat ?: defaultValue.toFloat())
                authorTv.text = context.getString(R.string.by_author, book.author)
                bookTitle.text = book.name
                datesTv.text = uiModel.readDates

                rateBar.rating = (book.ratingFloat ?: defaultValue.toFloat())
                // The same four stats are written to both the square views and the line views, so
                // either container shows this page's numbers whichever one the flag below makes
                // visible.
                mostMinutesValueTv.text = uiModel.mostMinutesReadInADay
                readPagesValueTv.text = uiModel.pagesRead
                totalTimeValueTv.text = uiModel.readTime
                speedValueTv.text = uiModel.readingSpeed

                lineMostMinutesValueTv.text = uiModel.mostMinutesReadInADay
                linePagesReadValueTv.text = uiModel.pagesRead
                lineReadTimeValueTv.text = uiModel.readTime
                lineSpeedValueTv.text = uiModel.readingSpeed

                // Square stats replace the line stats only when this flag is set; otherwise the
                // line stats are shown and the square stats hidden.
                if (uiModel.showRatingsSquareStats) {
                    lineStatsContainer.gone()
                    squareStatsContainer.visible()
                } else {
                    lineStatsContainer.visible()
                    squareStatsContainer.gone()
                }

                // With no custom ratings, the review may use 8 lines instead of 3 and takes the
                // room the ratings would fill. Rating rows from an earlier bind stay in the hidden
                // container until a later non-empty bind clears them.
                if (userRatings.isEmpty()) {
                    ratingsPlaceholder.gone()
                    ratingsContainer.gone()
                    reviewTv.maxLines = 8
                } else {
                    ratingsContainer.visible()
                    ratingsPlaceholder.visible()
                    reviewTv.maxLines = 3
                    // The rows are added in a posted runnable, so they appear after this bind
                    // returns, on a later turn of the main thread's queue.
                    root.post { setRatings(binding, userRatings) }
                }

                // A review made only of whitespace counts as no review, and both the text and its
                // placeholder are hidden.
                if (userReview.isNullOrBlank()) {
                    reviewTv.gone()
                    reviewPlaceholder.gone()
                } else {
                    reviewTv.visible()
                    reviewPlaceholder.visible()
                    reviewTv.text = userReview
                }
            }
        }

        // One "name: value" row per custom rating.
        private fun setRatings(binding: InfographicsRatingsItemViewBinding, ratings: List<Pair<String, String>>) {
            // Clearing the container first is needed because holders are recycled; without it,
            // each rebind would append another full set of rows. For example, the pair ("Plot",
            // "4") becomes the single row Plot: 4.
            binding.ratingsContainer.removeAllViews()
            ratings.forEach { (name, value) ->
                binding.ratingsContainer.addView(TextView(binding.root.context).apply { text = "$name: $value" })
            }
        }
    }
}
