package com.velrefen.draletra.ui.customViews

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrefen.draletra.R
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.prepareForCapture
import com.velrefen.draletra.toFormattedString
import com.velrefen.draletra.databinding.BookSharableInfoViewBinding
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.models.book.BookModel
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/**
 * Custom view designed to display detailed information about a specific book in a shareable format.
 * Includes book info (title, author, cover, rating), stats, reading streaks, and date info.
 *
 * @param context The view's context
 * @param attrs The attributes from XML
 * @param defStyleAttr Default style attribute
 */
class BookSharableInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToParent set to true, so its views become children of this
     * ConstraintLayout.
     */
    private val binding: BookSharableInfoViewBinding =
        BookSharableInfoViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Populates all views inside the `BookSharableInfoView` with content from [BookModel].
     * Calculates values like the best reading day, average pages per hour, reading streak and dates.
     *
     * @param bookModel The [BookModel] containing data to populate the view
     * @param bookRating The rating to display, 0 when absent
     */
    fun populateViews(bookModel: BookModel, bookRating: Float?) {
        //Setting book cover photo
        binding.bookCoverImg.loadBookCover(bookModel)

        //Setting book cover photo
        binding.bookCoverView2.loadBookCover(bookModel)

        //Setting book title
        binding.textHeader.text = bookModel.name

        //Setting book title
        binding.textSubtitle.text = bookModel.name

        //Setting book author
        binding.textPrimary.text = bookModel.author

        //Setting book author
        binding.textSecondary.text = bookModel.author

        //Setting rating
        binding.ratingBarPrimary.rating = bookRating ?: 0f

        //Setting rating
        binding.ratingBarSecondary.rating = bookRating ?: 0f

        // Every value is written to two views, one per layout variant held in the binding.
        binding.imageGalleryFive.setNumber(bookModel.readTime)
        binding.imageGallerySix.setNumber(bookModel.readTime)

        // The best values start at 0, so a book with no sessions shows 0 for the best day's
        // minutes and pages.
        var bestDayReadTime: Long = 0
        var bestDayReadTimeTotal: Long? = 0
        var bestDayPageTotal: Int? = 0
        var bestDayPages: Int = 0
        val dayReadTime = HashMap<Long, Long>()
        val dayPages = HashMap<Long, Int>()

        //Create a hashmap to get all data sorted by date
        bookModel.sessionList?.forEach { readingSession ->

            //Get the reading date with only days, months and years
            val readingDate = Calendar.getInstance()
            // A session with no start date falls back to epoch 0 and is grouped under that day in
            // the local time zone.
            readingDate.timeInMillis = readingSession.startDate ?: 0L

            // Truncating to local midnight makes all sessions on the same calendar day share one
            // map key.
            readingDate[Calendar.HOUR_OF_DAY] = 0
            readingDate[Calendar.MINUTE] = 0
            readingDate[Calendar.SECOND] = 0
            readingDate[Calendar.MILLISECOND] = 0

            //May already contain a date with this exact year, month and day
            if(dayReadTime.containsKey(readingDate.timeInMillis)){

                //Add up to already cumulated read time
                bestDayReadTimeTotal = dayReadTime[readingDate.timeInMillis]?.plus(readingSession.readTime ?: 0L)

                //Add up to already cumulated pages
                bestDayPageTotal = dayPages[readingDate.timeInMillis]?.plus(readingSession.numberOfPages)

                //Store values in hashmap
                dayReadTime[readingDate.timeInMillis] = bestDayReadTimeTotal ?: 0L
                // Both maps always get the same keys together, so the lookups above find a value
                // and the 0 fallbacks do not apply.
                dayPages[readingDate.timeInMillis] = bestDayPageTotal ?: 0
            }else{

                //Store values in hashmap
                dayReadTime[readingDate.timeInMillis] = readingSession.readTime ?: 0L
                dayPages[readingDate.timeInMillis] = readingSession.numberOfPages
            }
        }

        //Find out which day has the highest amount of read time
        dayReadTime.forEach { entry ->
            if (entry.value > bestDayReadTime) {
                bestDayReadTime = entry.value
            }
        }

        //Set reading session legend text
        binding.imageInfoOne.setNumber(
            TimeUnit.MILLISECONDS.toMinutes(bestDayReadTime).toString()
        )

        //Set reading session legend text
        binding.imageInfoTwo.setNumber(
            TimeUnit.MILLISECONDS.toMinutes(bestDayReadTime).toString()
        )

        //Find out which day has the highest amount of read pages
        dayPages.forEach { entry ->
            if (entry.value > bestDayPages) {
                bestDayPages = entry.value
            }
        }

        var totalPages = 0
        var totalTimeRead: Long = 0

        bookModel.sessionList.forEach { session ->
            totalTimeRead += session.readTime ?: 0L
            totalPages += session.numberOfPages
        }

        // This is converted to seconds so the rate can be scaled to an hour; for example, 120
        // pages over 7200 s gives 120 × 3600 / 7200 = 60.
        val totalTimeSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(totalTimeRead)
        // The zero check avoids dividing by zero. That case shows "0.0", while every other case
        // shows a whole number truncated toward zero.
        val averageReadPerHour = if (totalTimeSeconds == 0L) {
            "0.0"
        } else {
            (totalPages.toDouble() * 3600 / totalTimeSeconds).toInt().toString()
        }

        // Page-based stats do not apply to audiobooks, so those slots show the audiobook label or
        // N/A.
        if(bookModel.isAudioBook()){

            binding.imageGalleryThree.setNumber(context.getString(R.string.audio_book))
            binding.imageGalleryFour.setNumber(context.getString(R.string.audio_book))

            binding.imageGalleryOne.setNumber(context.getString(R.string.na))
            binding.imageGalleryTwo.setNumber(context.getString(R.string.na))

            binding.imageInfoThree.setNumber(context.getString(R.string.na))
            binding.imageInfoFour.setNumber(context.getString(R.string.na))
        }else{

            //Setting average reading up per hour value text
            binding.imageGalleryOne.setNumber(averageReadPerHour)

            //Setting average reading up per hour value text
            binding.imageGalleryTwo.setNumber(averageReadPerHour)

            //Setting most pages read in a single day
            binding.imageInfoThree.setNumber(bestDayPages)

            //Setting most pages read in a single day
            binding.imageInfoFour.setNumber(bestDayPages)

            //Setting current page
            binding.imageGalleryThree.setNumber(bookModel.currentPageNumber())

            //Setting current page
            binding.imageGalleryFour.setNumber(bookModel.currentPageNumber())
        }

        var maxStreak = 0
        var streakListAvailable = false

        //Create a list of all the days the user has read this book
        if(bookModel.sessionList.isNotEmpty()){
            val dayList: MutableList<LocalDate> = mutableListOf()

            bookModel.sessionList.forEach { session ->
                session.startDate?.let {
                    // Sessions whose start date is missing, or does not convert, are left out of
                    // the streak.
                    millisToLocalDate(it)?.let { date ->
                        dayList.add(date)
                    }
                }
            }

            // distinct makes several sessions on one day count as a single day; sorting by epoch
            // days puts the days in calendar order.
            val sorted = dayList.distinct().sortedBy { it.toEpochDays() }

            //Set previous date value to the last session date
            var previousDate: LocalDate? = sorted.lastOrNull()
            // previousDate starts at the latest day, which never equals the earliest day plus one,
            // so the first step always resets the streak to 1. For example, days 1, 2, 3 and 5
            // give streaks of 1, 2, 3 and 1, so the maximum is 3.
            if(previousDate != null){
                var streak = 1
                streakListAvailable = true

                sorted.forEach { currentDate ->
                    if (previousDate!!.plus(1, DateTimeUnit.DAY) == currentDate) {
                        streak++
                    } else {
                        streak = 1
                    }
                    maxStreak = maxOf(maxStreak, streak)
                    previousDate = currentDate
                }
            }
        }

        // This is true only when at least one session gave a usable date; otherwise both ribbons
        // are hidden rather than showing 0.
        if(streakListAvailable){
            //Displaying the longest reading streak
            binding.ribbonInfo.textRibbon.text = maxStreak.toString()
            binding.ribbonSecondary.textRating.text = maxStreak.toString()
        }else{

            //Hide ribbons when there is no streak
            binding.ribbonInfo.root.visibility = View.GONE
            binding.ribbonSecondary.root.visibility = View.GONE
        }

        //Populating reading dates
        val startDate = context.getString(
            R.string.from_dates,
            bookModel.getStartLocalDate()?.toFormattedString(),
            bookModel.getFinishLocalDate()?.toFormattedString()
        )

        //Setting book reading dates
        binding.textLabelOne.text = startDate

        //Setting book reading dates
        binding.textLabelTwo.text = startDate
    }

    /**
     * Captures the content of the horizontal scroll view after a short delay and shares it along with a text.
     *
     * @param shareHelper Helper class to perform sharing of bitmap
     * @param shareText Text to display along with the shared image
     */
    fun shareHorizontalScrollText(
        shareHelper: ShareHelper,
        shareText: String
    ) {
        // The capture runs 500 ms later on the main thread, after prepareForCapture. The width
        // comes from the scroll child's full measured width and the height from contentContainer.
        with(binding) {
            horizontalScroll.prepareForCapture()
            Handler(Looper.getMainLooper()).postDelayed({
                val scrollChildView = horizontalScroll.getChildAt(0)
                val scrollViewBitmap = shareHelper.captureFullScrollView(
                    scrollChildView,
                    false,
                    scrollChildView.measuredWidth,
                    contentContainer.measuredHeight
                )
                shareHelper.shareText(
                    horizontalScroll.context,
                    scrollViewBitmap,
                    shareText
                )
            },500)
        }
    }

    /**
     * Captures the content of the vertical scroll view and shares it as an image.
     *
     * @param shareHelper Helper class to perform sharing operations.
     * @param shareText Text to display along with the shared image
     */
    fun shareScrollViewText(
        shareHelper: ShareHelper,
        shareText: String
    ) {
        with(binding) {
            val scrollView = scrollVertical
            val scrollChildView = scrollView.getChildAt(0)
            // The vertical capture runs right away, with no prepareForCapture or delay, and uses
            // the helper's own sizing.
            val scrollViewBitmap = shareHelper.captureFullScrollView(scrollChildView,true)
            shareHelper.shareText(
                scrollView.context,
                scrollViewBitmap,
                shareText
            )
        }
    }

    /**
     * Captures the content of the horizontal scroll view after a short delay and shares it as an image.
     *
     * @param activity Activity from which the share is launched.
     * @param shareHelper Helper class to perform sharing of bitmap
     */
    fun shareHorizontalScrollImage(
        activity: Activity,
        shareHelper: ShareHelper
    ) {
        with(binding) {
            horizontalScroll.prepareForCapture()
            // This is the same delayed capture as the text share, but the bitmap is shared from
            // the given activity as an image only.
            Handler(Looper.getMainLooper()).postDelayed({
                val scrollChildView = horizontalScroll.getChildAt(0)
                shareHelper.shareImage(
                    activity,
                    shareHelper.captureFullScrollView(
                        scrollChildView,
                        false,
                        scrollChildView.measuredWidth,
                        contentContainer.measuredHeight
                    )
                )
            },500)
        }
    }
}
