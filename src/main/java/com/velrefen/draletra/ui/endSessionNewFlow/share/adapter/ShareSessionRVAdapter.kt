/*
 * Renders a list of share pages, each a SolnoRenPage subtype, as cards in a RecyclerView.
 * getItemViewType maps each subtype to a number from 0 to 8, createItem inflates the matching
 * binding and wraps it in one of nine inner view holders, and onBindViewHolder hands each holder
 * the item at that position. The item count, the view type and the binding all read
 * currentListCopy, so they always see the same list. Each holder casts the item to its own subtype
 * in bind, so the number returned for a subtype and the holder built for that number must stay
 * paired. The calendar pages nest their own grid adapters, built anew on every bind, and the
 * monthly grid sizes its rows from the card's measured height.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.glide
import com.velrefen.draletra.gone
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.visible
import com.velrefen.draletra.databinding.ShareCurrentLevelItemViewBinding
import com.velrefen.draletra.databinding.ShareCurrentlyReadingItemViewBinding
import com.velrefen.draletra.databinding.ShareJustFinishedItemViewBinding
import com.velrefen.draletra.databinding.ShareJustFinishedRatingsItemViewBinding
import com.velrefen.draletra.databinding.ShareMonthCalendarItemViewBinding
import com.velrefen.draletra.databinding.ShareReadingNowItemViewBinding
import com.velrefen.draletra.databinding.ShareFenleTraItemViewBinding
import com.velrefen.draletra.databinding.ShareRecordFenleTraItemViewBinding
import com.velrefen.draletra.databinding.ShareYearlyGoalItemViewBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenPage
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSession7DaysCalendarRVAdapter

/**
 * Shows one layout per SolnoRenPage subtype. Clicks are passed to onItemClick through the base
 * adapter.
 */
class ShareSessionRVAdapter(
    onItemClick: (View?, SolnoRenPage?) -> Unit,
) : BaseRecyclerViewAdapter<SolnoRenPage>(onItemClick) {

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself. The
     * numbers must match getItemViewType: a YearlyGoal item returns 4, which inflates
     * ShareYearlyGoalItemViewBinding and builds YearlyGoalVH.
     */
    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = ShareFenleTraItemViewBinding.inflate(layoutInflater, parent, false)
                FenleTraVH(binding)
            }

            2 -> {
                val binding =
                    ShareRecordFenleTraItemViewBinding.inflate(layoutInflater, parent, false)
                FenleTraRecordVH(binding)
            }

            3 -> {
                val binding = ShareMonthCalendarItemViewBinding.inflate(layoutInflater, parent, false)
                MonthlyCalendarVH(binding)
            }

            4 -> {
                val binding = ShareYearlyGoalItemViewBinding.inflate(layoutInflater, parent, false)
                YearlyGoalVH(binding)
            }

            5 -> {
                val binding = ShareCurrentLevelItemViewBinding.inflate(layoutInflater, parent, false)
                CurrentLevelVH(binding)
            }

            6 -> {
                val binding = ShareJustFinishedItemViewBinding.inflate(layoutInflater, parent, false)
                JustFinishedVH(binding)
            }

            7 -> {
                val binding = ShareJustFinishedRatingsItemViewBinding.inflate(layoutInflater, parent, false)
                JustFinishedRatingsVH(binding)
            }

            8 -> {
                val binding = ShareCurrentlyReadingItemViewBinding.inflate(layoutInflater, parent, false)
                CurrentlyReadingVH(binding)
            }

            0 -> {
                val binding = ShareReadingNowItemViewBinding.inflate(layoutInflater, parent, false)
                ReadingNowVH(binding)
            }

            else -> {
                // Reached only for a number with no branch above. getItemViewType yields only 0 to
                // 8, and each of those has a branch.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Counts the same list that getItemViewType and onBindViewHolder index, so every position they
     * receive is in range for both.
     */
    override fun getItemCount(): Int {
        return currentListCopy.size
    }

    override fun getItemViewType(position: Int): Int {
        // A `when` with no else branch compiles only while it covers every SolnoRenPage
        // subtype. A new page type then fails here until it gets a number, and that number also
        // needs a branch in createItem.
        return when (currentListCopy[position]) {
            is SolnoRenPage.FenleTra -> 1
            is SolnoRenPage.FenleTraRecord -> 2
            is SolnoRenPage.MonthlyCalendar -> 3
            is SolnoRenPage.YearlyGoal -> 4
            is SolnoRenPage.CurrentLevel -> 5
            is SolnoRenPage.JustFinishedNormal -> 6
            is SolnoRenPage.JustFinishedReview -> 7
            is SolnoRenPage.CurrentlyReading -> 8
            is SolnoRenPage.ReadingNow -> 0
        }
    }

    /**
     * The unchecked cast lets one call bind any holder. Each holder then casts the item to its own
     * subtype, and that cast throws ClassCastException if a view type and holder are ever
     * mismatched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseItemView<SolnoRenPage>
        holder.bind(position, currentListCopy[position])
    }

    /**
     * Shows the streak count above a week strip of calendar days. A new day adapter and layout
     * manager are set on every bind, so a recycled holder shows the days of its new item rather
     * than the old one.
     */
    inner class FenleTraVH(private val binding: ShareFenleTraItemViewBinding) :
        BaseItemView<SolnoRenPage.FenleTra>(binding) {
        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.FenleTra
            with(binding) {
                val context = root.context
                // streak_days formats data.streak into the label text.
                fenleTraValue.text = context.getString(R.string.streak_days, data.streak)
                // The empty lambda ignores clicks on single days.
                val calendarAdapter = ReadingSession7DaysCalendarRVAdapter { _ -> }
                calendarAdapter.submitList(data.calendarData)
                daysRv.adapter = calendarAdapter
                // Seven spans give each day its own column, so 7 entries fill one row and 14
                // entries fill two.
                daysRv.layoutManager = GridLayoutManager(context, 7)
                // Returning true consumes every touch on the inner grid, so the grid neither
                // scrolls nor handles taps itself.
                daysRv.setOnTouchListener { _, _ ->
                    true
                }
            }
        }
    }

    /**
     * Binds the same fields as FenleTraVH into the record layout. It also builds a fresh
     * seven-column grid and blocks touches on it.
     */
    inner class FenleTraRecordVH(private val binding: ShareRecordFenleTraItemViewBinding) :
        BaseItemView<SolnoRenPage.FenleTraRecord>(binding) {
        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.FenleTraRecord
            with(binding) {
                val context = root.context
                fenleTraValue.text = context.getString(R.string.streak_days, data.streak)
                val calendarAdapter = ReadingSession7DaysCalendarRVAdapter { _ -> }
                calendarAdapter.submitList(data.calendarData)
                daysRv.adapter = calendarAdapter
                daysRv.layoutManager = GridLayoutManager(context, 7)
                daysRv.setOnTouchListener { _, _ ->
                    true
                }
            }
        }
    }

    /**
     * Shows a month title over a seven-column day grid whose row height is computed so that the
     * rows fill the card. That height depends on the card's measured size, so the day list is
     * submitted only once a layout has happened, either now or in a one-time layout listener.
     */
    inner class MonthlyCalendarVH(private val binding: ShareMonthCalendarItemViewBinding) :
        BaseItemView<SolnoRenPage.MonthlyCalendar>(binding) {
        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.MonthlyCalendar
            val days = data.calendarData
            with(binding) {
                val context = root.context
                monthTv.text = data.month
                val calendarAdapter = ShareSessionMonthRVAdapter(null)
                // Both branches below overwrite itemHeight before they call submitList, so this
                // value applies only until then.
                calendarAdapter.itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                // The differ is created against this adapter and its diffCallback before any
                // submitList call below.
                calendarAdapter.differ = AsyncListDiffer(calendarAdapter, calendarAdapter.diffCallback)
                // Consumes every touch so the month grid does not scroll or take taps.
                calendarRv.setOnTouchListener { _, _ ->
                    true
                }
                calendarRv.adapter = calendarAdapter
                calendarRv.layoutManager = GridLayoutManager(context, 7)

                // The space below the month title is split evenly between the week rows
                if (root.isLaidOut && !root.isLayoutRequested) {
                    // Ceiling division by seven. 30 days give 36 / 7 = 5 rows, 35 days give 41 / 7
                    // = 5 rows, and 36 days give 42 / 7 = 6 rows.
                    val totalRows = (days.size + 6) / 7
                    // The space left is the card's measured height minus the title's bottom edge
                    // and the size10 margin. For example, a 600 px card with the title ending at
                    // 80 px and a 20 px margin leaves 500 px.
                    val availableHeight =
                        root.measuredHeight - monthTv.bottom - context.resources.getDimensionPixelSize(
                            R.dimen.size10
                        )
                    // With 5 rows each row gets 500 / 5 = 100 px, and integer division drops any
                    // remainder. An empty list gives 0 rows, and the fallback divisor of 5 avoids
                    // a division by zero.
                    val targetHeight = if (totalRows > 0) {
                        availableHeight / totalRows
                    } else {
                        availableHeight / 5
                    }

                    calendarAdapter.itemHeight = targetHeight
                    calendarAdapter.submitList(days)
                } else {
                    // Until the card has been laid out, measuredHeight and monthTv.bottom are not
                    // final, so the sizing waits for the next layout pass.
                    root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so it runs once. Without this,
                            // every later layout of the card would recompute the row height and
                            // submit the list again.
                            root.removeOnLayoutChangeListener(this)

                            // Uses the same arithmetic as the branch above, reading
                            // data.calendarData directly.
                            val totalRows = (data.calendarData.size + 6) / 7
                            val availableHeight =
                                root.measuredHeight - monthTv.bottom - context.resources.getDimensionPixelSize(
                                    R.dimen.size10
                                )
                            val targetHeight = if (totalRows > 0) {
                                availableHeight / totalRows
                            } else {
                                availableHeight / 5
                            }

                            calendarAdapter.itemHeight = targetHeight
                            calendarAdapter.submitList(data.calendarData)
                        }
                    })
                }
            }
        }
    }

    /**
     * Fills the yearly goal card with progress, goal, dates and reading stats. It sets the seek
     * bar range from the goal and loads up to three covers of finished books.
     */
    inner class YearlyGoalVH(private val binding: ShareYearlyGoalItemViewBinding) :
        BaseItemView<SolnoRenPage.YearlyGoal>(binding) {
        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.YearlyGoal
            with(binding) {
                progressTv.text = data.progress.toString()
                maxTv.text = data.goal.toString()
                datesTv.text = data.dates
                tvReadTimeValue.text = data.readTime
                tvPagesValue.text = data.pagesRead
                readingDaysValue.text = data.readingDays.toString()
                // The seek bar takes floats, so a goal of 12 and progress of 5 become a max of
                // 12.0 and a progress of 5.0.
                seekBar.max = data.goal.toFloat()
                seekBar.progress = data.progress.toFloat()

                // getOrNull returns null past the end of the list. With two finished books, only
                // the first two cover views get an image and the third is left untouched.
                data.finishedBooks.getOrNull(0)?.let { book -> firstBookCover.glide(book) }

                data.finishedBooks.getOrNull(1)?.let { book -> secondBookCover.glide(book) }

                data.finishedBooks.getOrNull(2)?.let { book -> thirdBookCover.glide(book) }
            }
        }
    }

    /**
     * Shows the level label formatted by level_1s, the costume image, and hours read with an "h"
     * suffix; for example, 12 becomes "12h".
     */
    inner class CurrentLevelVH(private val binding: ShareCurrentLevelItemViewBinding) :
        BaseItemView<SolnoRenPage.CurrentLevel>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.CurrentLevel
            with(binding) {
                levelTv.text = root.context.getString(R.string.level_1s, data.level)
                blueImg.loadCostumeImage(data.costume)
                hoursValue.text = "${data.hoursRead}h"
            }
        }
    }

    /**
     * Shows a finished book with its cover, a blurred copy of the cover as the background, its
     * rating, and the session's read time, pages and books goal.
     */
    inner class JustFinishedVH(private val binding: ShareJustFinishedItemViewBinding) :
        BaseItemView<SolnoRenPage.JustFinishedNormal>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.JustFinishedNormal
            with(binding) {
                val book = data.bookModel
                blurBackground.loadBookCover(book, false, true)
                bookCoverCard.glide(book)
                rateBar.rating = book.ratingFloatOrZero()
                tvReadTimeValue.text = data.readTime
                tvPagesValue.text = data.pagesRead
                tvBooksValue.text = data.booksGoal

                // Both branches are needed because a recycled holder may still carry the pages row
                // visibility of the item it showed before.
                if (data.hidePagesStats) {
                    pagesReadLl.gone()
                } else {
                    pagesReadLl.visible()
                }
            }
        }
    }

    /**
     * Shows a reviewed book with its review text, overall rating text, star bar and up to three
     * rating rows, taken in order from data.ratings.
     */
    inner class JustFinishedRatingsVH(private val binding: ShareJustFinishedRatingsItemViewBinding) :
        BaseItemView<SolnoRenPage.JustFinishedReview>(binding) {
        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.JustFinishedReview
            val context = binding.root.context
            val book = data.bookModel
            binding.blurBackground.loadBookCover(book, false, true)

            binding.bookCover.glide(book)
            binding.rateBar.rating = book.ratingFloatOrZero()
            binding.reviewTv.text = data.review
            binding.ratingTv.text = data.rating

            val rating1 = data.ratings.getOrNull(0)
            val rating1Text = rating1?.rating
            // The first rating row has no visibility toggle. Its value text comes from the
            // entry itself.
            rating1?.let {
                // An entry's name is a string resource resolved with getString, and its icon is a
                // drawable resource set with setImageResource.
                binding.firstRatingName.text = context.getString(it.name)
                binding.firstRatingValue.text = rating1Text
                binding.firstRatingImg.setImageResource(it.icon)
            }

            val rating2 = data.ratings.getOrNull(1)
            // Rows two and three are shown when their entry exists and hidden with gone() when it
            // does not, so a list of two entries shows two rows.
            rating2?.let {
                binding.secondRatingLl.visible()
                binding.secondRatingName.text = context.getString(it.name)
                binding.secondRatingValue.text = it.rating
                binding.secondRatingImg.setImageResource(it.icon)
            } ?: run {
                binding.secondRatingLl.gone()
            }

            val rating3 = data.ratings.getOrNull(2)
            rating3?.let {
                binding.thirdRatingLl.visible()
                binding.thirdRatingName.text = context.getString(it.name)
                binding.thirdRatingValue.text = it.rating
                binding.thirdRatingImg.setImageResource(it.icon)
            } ?: run {
                binding.thirdRatingLl.gone()
            }
        }
    }

    /**
     * Shows the book being read with its author, title, time left to finish and session stats. The
     * pages row follows hidePagesStats on every bind.
     */
    inner class CurrentlyReadingVH(private val binding: ShareCurrentlyReadingItemViewBinding) :
        BaseItemView<SolnoRenPage.CurrentlyReading>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.CurrentlyReading
            with(binding) {
                val book = data.bookModel
                blurBackground.loadBookCover(book, false, true)
                bookCover.glide(book)
                authorTv.text = book.author
                bookNameTv.text = book.name

                timeLeftTv.text = data.leftToFinish

                tvReadTimeValue.text = data.readTime
                tvPagesValue.text = data.pagesRead
                tvBooksValue.text = data.booksGoal

                if (data.hidePagesStats) {
                    pagesReadLl.gone()
                } else {
                    pagesReadLl.visible()
                }
            }
        }
    }

    /**
     * Binds the same background, cover and stats as JustFinishedVH but has no rating bar. The
     * pages row is again toggled on every bind so that recycled holders stay correct.
     */
    inner class ReadingNowVH(private val binding: ShareReadingNowItemViewBinding) :
        BaseItemView<SolnoRenPage.ReadingNow>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as SolnoRenPage.ReadingNow
            with(binding) {
                val book = data.bookModel
                blurBackground.loadBookCover(book, false, true)
                bookCoverCard.glide(book)
                tvReadTimeValue.text = data.readTime
                tvPagesValue.text = data.pagesRead
                tvBooksValue.text = data.booksGoal

                if (data.hidePagesStats) {
                    pagesReadLl.gone()
                } else {
                    pagesReadLl.visible()
                }
            }
        }
    }

    companion object
}
