/*
 * Converts rows from a parsed CSV export into BookModel objects, one per row and in the same
 * order. Numeric fields fall back to a default when parsing throws, and rows without a cover get a
 * random drawable. The exclusive shelf sets the reading or finished flag. reformatDate rewrites
 * every date by trying a list of strict input patterns and printing the first match as "dd MMM
 * yyyy".
 */
package com.velrefen.draletra.ui.booksImport.converters

import com.velrefen.draletra.handleUnmatched
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.entities.DraletraCSVBooksResponse
import java.text.SimpleDateFormat
import java.util.Locale

class CSVBooksConverter() {

  private fun applyPlaceholder(
    bookModel: BookModel,
    drawables: List<Int>
  ) {
    // random() throws on an empty list, so drawables must hold at least one id whenever a row has
    // an empty coverUrl.
    val placeholder = drawables.random()
    bookModel.localPlaceHolderResource = placeholder
  }

  fun convert(draletraBooksResponse: DraletraCSVBooksResponse, drawables: List<Int>): List<BookModel> {
    return draletraBooksResponse.books.map { it ->
      val book = BookModel().apply {
        name = it.title
        localId = it.bookId
        author = it.author
        // toInt throws on blank or non-integer text such as "12.5", so such rows get 0 pages;
        // readTimes falls back to 1 and the rating to 0f in the same way.
        totalPages = try {
          it.numberOfPages.toInt()
        } catch (e: Exception) {
          0
        }
        bookStartDate = reformatDate(it.dateAdded)
        review = it.myReview
        readTimes = try {
          it.readCount.toInt()
        } catch (e: Exception) {
          1
        }
        ratingFloat = try {
          it.myRating.toFloat()
        } catch (e: Exception) {
          0f
        }

        if (it.coverUrl.isEmpty()) {
          applyPlaceholder(
            this@apply,
            drawables
          )
        } else {
          this@apply.coverUrl = it.coverUrl
        }

        // The shelf name is lowercased first, so "Read" also counts; any other value, such as
        // "to-read", sets neither flag and calls handleUnmatched.
        when (it.exclusiveShelf.lowercase()) {
          "currently-reading" -> {
            reading = true
          }

          "read" -> {
            bookFinsihed = true
          }

          else -> {
            handleUnmatched()
          }
        }

        // Finish dates are copied only for rated rows, so an unrated row keeps BookModel's
        // defaults even when dateRead is filled.
        if(ratingFloat > 0){
          finishDate = reformatDate(it.dateRead)
          manualFinishDate = reformatDate(it.dateRead)
        }
      }

      book
    }
  }

  private fun reformatDate(dateString: String): String {
    val formats = listOf(
      "M/d/yyyy",
      "MM/dd/yyyy",
      "MMM d, yyyy",
      "d/M/yyyy",
      "dd/MM/yyyy",
      "d MMM yyyy",
      "yyyy/M/d",
      "yyyy-MM-dd",
      "yyyy/MM/dd"
    )

    val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    // Patterns are tried in list order and the first strict parse wins, so an ambiguous "3/4/2020"
    // is read as M/d/yyyy and, in an English locale, becomes "04 Mar 2020".
    for (format in formats) {
      try {
        // Non-lenient parsing rejects out-of-range fields, so "25/12/2020" fails M/d/yyyy (month
        // 25) and is parsed by d/M/yyyy instead.
        val inputFormat = SimpleDateFormat(format, Locale.getDefault()).apply { isLenient = false }
        val date = inputFormat.parse(dateString)
        return outputFormat.format(date)
      } catch (e: Exception) {
        // try the next format
      }
    }

    // fallback if none matched
    return ""
  }

}
