/*
 * Turns one stored book, its reading sessions and up to three custom ratings into the text stats
 * shown on shareable infographic pages. The book is loaded through the use case's repository, and
 * its ratings are read from Realm on the repository's IO dispatcher. Every other figure is derived
 * in memory from the book's session list. An incoming rating above zero sets the end date to today
 * and overwrites the book's rating before the model is built. The single resulting model is
 * wrapped in three page variants.
 */
package app.infographic2

import com.velrefen.draletra.toDateString as toFormattedDate
import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.infographic.infographicsDetail.models.SharableInfographicsPage
import com.velrefen.draletra.ui.infographic.infographicsDetail.models.SharableInfographicsUiModel
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.FetchSharableInfographicsPagesUseCase
import com.velrefen.draletra.ui.ratings.models.RatingModel
import io.realm.Realm

import java.util.Date
import java.util.TreeSet
import java.util.concurrent.TimeUnit

import kotlin.math.max

import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

suspend fun buildSharableInfographicsPages(
    useCase: FetchSharableInfographicsPagesUseCase,
    bookId: String,
    rating: Float?,
): List<SharableInfographicsPage> {
    // Fails the whole build with a Throwable when no book has this local id, so callers must catch
    // it.
    val book = useCase.bookRepository.findBookByLocalId(localId = bookId)
        ?: throw Throwable("Book can't be found")

    // Realm access runs on the repository's IO dispatcher. The use block closes the instance, and
    // copyFromRealm detaches the results so they stay readable after the close.
    val bookRatings = withContext(useCase.bookRepository.ioDispatcher) {
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(RatingModel::class.java).equalTo("bookId", bookId).findAll())
        }
    }

    // Only the first three ratings in query order reach the pages; if there are fewer, all of them
    // are kept.
    val ratings = bookRatings.take(3)

    // A null rating becomes 0, which keeps the stored finish date and leaves the book's rating
    // unchanged further down.
    val validatedRating = rating ?: 0f

    // Calculate the first/last date of reading
    val readingStartDate = book.bookStartDate.orEmpty()

    val readingEndDate: String? =
        if (validatedRating > 0) {
            // A positive new rating marks the reading as ending now, formatted from the current
            // epoch milliseconds.
            Date().time.toFormattedDate()
        } else {
            book.finishDate
        }

    // Calculate the longest reading streak
    val sessionDates =
        book.sessionList
            .map { it.startDate?.toLocalDate() }
            .filterNotNull()

    // The TreeSet drops duplicate days and sorts them, so several sessions on one day count once
    // toward the streak.
    val sortedDates = sessionDates.toCollection(TreeSet()).toList()

    var maxStreak = 0
    var currentStreak = 0
    var prevDate: LocalDate? = null

    // A day exactly one after the previous one extends the run, and any gap resets it to 1. For
    // days 1, 2, 3 and 5 the runs are 1, 2, 3 and 1, so maxStreak ends at 3. With no dated
    // sessions it stays 0.
    for (date in sortedDates) {
        val nextDay = prevDate?.plus(1, DateTimeUnit.DAY)
        currentStreak = if (nextDay == date) currentStreak + 1 else 1
        maxStreak = max(maxStreak, currentStreak)
        prevDate = date
    }

    // Total read time in milliseconds, with a missing value counted as zero.
    val readTime = (book.sessionList.sumOf { it.readTime ?: 0L })

    // Calculate total read pages
    val pagesRead =
        if (book.isBookFinsihed) {
            // A finished book reports its total page count instead of the sum over its sessions.
            book.totalPages()
        } else {
            book.sessionList.sumOf { it.numberOfPages }
        }

    val pagesPerHour =
        if (book.isAudioBook) {
            "n/a"
        } else {
            // Guards the division: no pages, or under one second of read time, gives "0.0".
            // Otherwise integer division truncates before toFloat, so 100 pages in 7000 seconds
            // gives 51 and then "51.0".
            if (pagesRead == 0 || TimeUnit.MILLISECONDS.toSeconds(readTime) == 0L) {
                "0.0"
            } else {
                (pagesRead * 3600 / TimeUnit.MILLISECONDS.toSeconds(readTime))
                    .toFloat()
                    .toString()
            }
        }

    // Calculate maximum pages or minutes in a single day
    val pagesReadByDay = book.sessionList.groupBy { it.startDate?.toLocalDate() }
    // Sessions without a start date share the null key and are summed as one day. With no sessions
    // the maximum falls back to 0. maxPages is typed Any because it holds either an Int or "n/a".
    val maxPages =
        if (!book.isAudioBook) {
            pagesReadByDay.mapValues { sessions ->
                sessions.value.sumOf { it.numberOfPages }
            }
                .maxOfOrNull { it.value } ?: 0
        } else {
            "n/a"
        }

    val minutesReadInDay = book.sessionList.groupBy { it.startDate?.toLocalDate() }
    // Milliseconds per day are truncated to whole minutes, so 90,000 ms counts as 1.
    val maxMinutesInDay =
        minutesReadInDay.mapValues { sessions ->
            (sessions.value.sumOf { it.readTime ?: 0L } / 60000).toInt()
        }.maxOfOrNull { it.value } ?: 0

    // Turns the Int-or-String value back into text for the model.
    val maxPagesFullString =
        if (maxPages is Int) {
            maxPages.toString()
        } else {
            maxPages as String
        }

    // Create the sharable book review
    val review =
        if (book.review.isNullOrBlank()) {
            // A null or blank review becomes null; any other review is wrapped in double quotes.
            null
        } else {
            "\"${book.review}\""
        }

    // Apply the new rating to the book shown on the pages
    if (validatedRating > 0) {
        // Mutates the same book object that the model below carries, so the pages show the new
        // rating.
        book.ratingFloat = validatedRating
    }

    // App infographic model
    val infographicItem =
        SharableInfographicsUiModel(
            bookModel = book,
            readDates = "$readingStartDate - $readingEndDate",
            streak = maxStreak.toString(),
            showStreak = maxStreak > 0,
            pagesRead = if (book.isAudioBook) "n/a" else pagesRead.toString(),
            readingSpeed = pagesPerHour,
            mostPagesReadInADay = maxPagesFullString,
            mostMinutesReadInADay = maxMinutesInDay.toString(),
            customRatings = ratings.map { it.ratingType.toString() to it.rating.toString() },
            review = review,
            showRatingsSquareStats = ratings.isEmpty() && review.isNullOrBlank(),
            readTime = book.readTime ?: "0m",
        )

    // All three pages share one model instance and come in this fixed order.
    return listOf(
        SharableInfographicsPage.ShowRatings(model = infographicItem),
        SharableInfographicsPage.NewStyle(model = infographicItem),
        SharableInfographicsPage.OldStyle(model = infographicItem),
    )
}
