/*
 * Builds the data for a book's PDF summary by loading the book from bookRepository and deriving
 * date text, non-blank thoughts and quotes, definitions, quote images, a cover bitmap and reading
 * statistics from its sessions. The statistics feed both the time-left figure and a localized
 * summary string that is chosen by reading state. Everything is then packed into one
 * BookPdfSummaryData.
 */
package app.bookdetails

import android.graphics.Bitmap
import android.util.Base64
import com.twodoor.draletra.R
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.formatDuration
import com.velrefen.draletra.formatDurationHm
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.entities.PdfImageSource
import com.velrefen.draletra.ui.bookDetails.generatePdf.BookPdfSummaryData
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

// Collects the data for a book's PDF summary; null when no book has the given id.
internal suspend fun FetchPdfSummaryDataUseCase.buildPdfSummaryData(bookId: String): BookPdfSummaryData? {
    // Returning null here is the only path that yields no summary data; every later step assumes
    // the book exists.
    val book = bookRepository.findBookByLocalId(bookId) ?: return null
    val dateFormat = "MMMM dd, yyyy"
    val startLocalDateText = book.startLocalDate?.formatDate(dateFormat)
    val finishLocalDateText = book.finishLocalDate?.formatDate(dateFormat)
    val finishOn = context.getString(R.string.finished_on, finishLocalDateText)
    var startedOn = context.getString(R.string.started_on, startLocalDateText)

    // Unstarted books show a not-started message and finished books show the finish date in the
    // date slot; all other states keep the start date.
    when (book.bookState) {
        BookModel.BookState.NOT_STARTED -> startedOn = context.getString(R.string.not_started_yet)
        BookModel.BookState.FINISHED -> startedOn = finishOn
        else -> Unit
    }

    // Only entries whose text is non-blank are kept, each paired with its page number; definitions
    // only need a non-null word and definition, so blank ones still pass.
    val pdfThoughts = book.thoughtList.mapNotNull { x ->
        if (x.thought != null && x.thought?.isBlank()?.not() == true) Pair(x.pageNumber, x.thought!!) else null
    }
    val pdfQuotes = book.quoteList.mapNotNull { x ->
        if (x.quote != null && x.quote?.isBlank()?.not() == true) Pair(x.pageNumber, x.quote!!) else null
    }
    val pdfDefinitions = book.definitionList.mapNotNull { x ->
        if (x.word != null && x.definition != null) Pair(x.word!!, x.definition!!) else null
    }
    // Each quote gives at most one image: inline Base64 bytes win over photoUrl, and quotes with
    // neither are dropped.
    val pdfImages: List<PdfImageSource> = book.quoteList.mapNotNull { x ->
        when {
            x.imageByte != null && x.imageByte?.isBlank()?.not() == true ->
                PdfImageSource.Bytes(Base64.decode(x.imageByte, Base64.DEFAULT))
            x.photoUrl != null && x.photoUrl?.isBlank()?.not() == true ->
                PdfImageSource.Url(x.photoUrl!!)
            else -> null
        }
    }

    // Sessions without a readTime add 0 ms, and each session counts as one day for the per-day
    // averages.
    val totalMilliseconds = book.sessionList.sumOf { it.readTime ?: 0L }
    val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(totalMilliseconds).toInt()
    val numberOfDays = book.sessionList.size
    // With no sessions the division is 0/0, which is NaN, so roundToInt throws and the catch
    // yields 0; for example, 95 minutes over 2 sessions gives 47.5, rounded to 48.
    val averageMinutesPerDay = try {
        (totalMinutes.toFloat() / numberOfDays.toFloat()).roundToInt()
    } catch (_: Exception) {
        0
    }
    val totalPages = book.sessionList.sumOf { it.numberOfPages }
    // Kept fractional, so 45 pages over 2 sessions gives 22.5; with no sessions the NaN result
    // becomes 0.
    val averageReadPerDay = (totalPages.toFloat() / numberOfDays.toFloat())
        .let { if (it.isNaN() || it.isInfinite()) 0f else it }

    // Whole pages per hour; a total read time below one second counts as no reading time.
    val averagePagesPerHour = (
        if (totalPages == 0 || totalMilliseconds == 0L ||
            TimeUnit.MILLISECONDS.toSeconds(totalMilliseconds) == 0L
        ) 0f
        else (totalPages * 3600 / TimeUnit.MILLISECONDS.toSeconds(totalMilliseconds)).toFloat()
            .let { if (it.isNaN() || it.isInfinite()) 0f else it }
        ).toString()

    // Minutes are truncated first and the quotient is rounded: 50 pages in 150000 ms is 2 minutes,
    // giving "25.0", while totals under one minute give "0.0".
    val averagePagesPerMinute = (
        if (totalPages == 0 || totalMilliseconds == 0L ||
            TimeUnit.MILLISECONDS.toMinutes(totalMilliseconds) == 0L
        ) 0f
        else try {
            (totalPages.toFloat() / TimeUnit.MILLISECONDS.toMinutes(totalMilliseconds).toInt()
                .toFloat()).roundToInt().toFloat()
        } catch (_: Exception) {
            0f
        }.let { if (it.isNaN() || it.isInfinite()) 0f else it }
        ).toString()

    // Milliseconds per page, used only for printed books: 3600000 ms over 60 pages gives 60000, so
    // 10 pages left gives 600000 ms.
    val averageTimePerPage = totalMilliseconds / totalPages.toDouble()
    // Without a stored position, an audiobook counts the summed session time as listened, and a
    // missing total length makes the time left 0.
    val currentAudioBookTime = book.currentAudioBookTime ?: totalMilliseconds
    val timeLeft: Long =
        if (book.isAudioBook) book.totalAudioBookTime?.let { it - currentAudioBookTime } ?: 0L
        else (book.pagesLeft * averageTimePerPage).toLong()

    val pdfTimeLeft = formatDurationHm(timeLeft)

    // Only the first non-null source in this order is loaded, so a set imageUrl wins even over
    // local or inline images.
    val pdfBitmap: Bitmap? = when {
        book.imageUrl != null -> loadSummaryBitmap(book.imageUrl!!)
        book.coverUrl != null -> loadSummaryBitmap(book.coverUrl!!)
        book.localImageName != null ->
            loadSummaryBitmap(File(context.filesDir, book.localImageName!!))
        book.parseImageUrl != null -> loadSummaryBitmap(book.parseImageUrl!!)
        book.imageBytes != null ->
            loadSummaryBitmap(Base64.decode(book.imageBytes, Base64.DEFAULT))
        book.localPlaceHolderResource != null ->
            loadSummaryBitmap(context.getDrawable(book.localPlaceHolderResource!!)!!)
        else -> null
    }

    // Finished books get a whole-book summary, unstarted books get none, and every other state
    // gets a progress summary with the time left.
    val prebuilt = when (book.bookState) {
        BookModel.BookState.FINISHED -> {
            val timeSpent = book.readTime
            val readSessions = book.sessionList.size
            if (book.isAudioBook) {
                context.getString(R.string.audiobook_summary_finished, timeSpent, readSessions, averageMinutesPerDay)
            } else {
                context.getString(
                    R.string.book_summary_finished, timeSpent, averageMinutesPerDay, averageReadPerDay,
                    readSessions, averagePagesPerHour, averagePagesPerMinute,
                )
            }
        }
        BookModel.BookState.NOT_STARTED -> null
        else -> {
            if (book.isAudioBook) {
                // 135 minutes gives 2 and 15, formatted as "2h 15m"; %02d pads 5 minutes to "05".
                val hours = (totalMinutes / 60)
                val minutes = totalMinutes % 60
                val totalReadFormatted = "%dh %02dm".format(hours, minutes)
                context.getString(
                    R.string.audiobook_summary_reading, pdfTimeLeft, totalReadFormatted,
                    book.sessionList.size, averageMinutesPerDay,
                )
            } else {
                context.getString(
                    R.string.book_summary_reading, pdfTimeLeft,
                    book.currentPageNumber(),
                    averageMinutesPerDay, averageReadPerDay,
                )
            }
        }
    }

    val prebuiltBookSummary = prebuilt
    // The summary is shown only when there is summary text and at least one session.
    val shouldGeneratePdf = prebuiltBookSummary != null && book.sessionList.isNotEmpty()
    val currentPage = if (book.bookState == BookModel.BookState.FINISHED) {
        book.totalPages()
    } else {
        book.currentPageNumber()
    }

    // book.name and book.author must be non-null here, because the !! assertions throw otherwise.
    return BookPdfSummaryData(
        bookTitle = book.name!!,
        author = book.author!!,
        dateText = startedOn,
        currentPages = currentPage,
        totalPages = book.totalPages(),
        readTime = book.readTime,
        totalTime = book.totalAudioBookTime?.formatDuration(),
        summaryText = prebuiltBookSummary,
        showSummary = shouldGeneratePdf,
        isAudioBook = book.isAudioBook,
        thoughts = pdfThoughts,
        quotes = pdfQuotes,
        newWords = pdfDefinitions,
        bookCover = pdfBitmap,
        imageQuoteSources = pdfImages,
        isFinished = book.bookState == BookModel.BookState.FINISHED,
    )
}
