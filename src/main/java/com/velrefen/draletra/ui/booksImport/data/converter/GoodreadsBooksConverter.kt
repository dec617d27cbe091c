/*
 * Maps Goodreads review entries into BookModel objects, one per review and in order. Cover URLs
 * are rewritten to a 500-wide size suffix. Timestamps are parsed with one shared formatter and
 * reformatted through formatDate. The book's format text selects the audio and percentage flags.
 * Shelf ids are kept only when they appear in shelvesKey, and the first exclusive shelf decides
 * the reading or finished flag.
 */
package com.velrefen.draletra.ui.booksImport.data.converter

import com.velrefen.draletra.formatDate
import com.velrefen.draletra.handleUnmatched
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.booksImport.data.entities.GoodreadsReview
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GoodreadsBooksConverter() {

  /**
   * This formatter is shared by every parseDate call and expects text like "Tue Mar 05 10:15:00
   * -0800 2019". SimpleDateFormat keeps parse state, so calls on one converter must not overlap
   * across threads.
   */
  private val dateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH)
  private val dateFormatPattern = "dd MMM yyy"

  private val digitalFormats = listOf("kindle", "nook", "ebook", "digital")
  private val audioFormats = listOf("audiobook", "audio cd", "audible", "cassette")


  private fun resizeCoverUrl(url: String): String? = runCatching {
    // "abc._SX98_.jpg" becomes "abc._SX500_.jpg" and "abc.jpg" becomes "abc_SX500_.jpg"; URLs not
    // ending in .jpg come back unchanged.
    url.replace(Regex("(_SX\\d+_)?\\.jpg$"), "_SX500_.jpg")
  }.getOrNull()

  private fun parseDate(dateString: String): Date? = runCatching {
    dateFormat.parse(dateString)
  }.getOrNull()

  fun convert(reviews: List<GoodreadsReview>, shelvesKey: List<String?>?): List<BookModel> {
    return reviews.map { item ->

      val digitalBook = digitalFormats.contains(item.book?.format?.lowercase() ?: "")
      val audioBook = audioFormats.contains(item.book?.format?.lowercase() ?: "")
      // mapNotNull drops shelves whose id is not in shelvesKey, and a null shelf list or null
      // shelvesKey gives an empty list.
      val shelvesIds = item.shelves?.shelf?.mapNotNull { shelf ->
        shelvesKey?.find { it == shelf.id }
      } ?: listOf()


      BookModel().apply {
        localId = item.book?.id
        name = item.book?.title
        author = item.book?.authors?.goodreadsBookAuthor?.getOrNull(0)?.name
        coverUrl = item.book?.imageUrl?.run { resizeCoverUrl(this) }
        totalPages = item.book?.numPages?.toIntOrNull() ?: 0
        // A missing or unparsable date_added becomes the literal "Unknown date".
        bookStartDate = item.date_added
          ?.run { parseDate(this) }
          ?.run { formatDate(this, dateFormatPattern) }
          ?: "Unknown date"
        ratingFloat = item.rating?.toFloatOrNull()

        // Finish dates are set only for positive ratings, so a rating of 0 leaves them at
        // BookModel's defaults.
        if (ratingFloat > 0) {
          finishDate = item.read_at
            ?.run { parseDate(this) }
            ?.run { formatDate(this, dateFormatPattern) }
            ?: "Unknown date"
          // Unlike finishDate, this stays null when read_at is missing or unparsable.
          manualFinishDate = item.read_at
            ?.run { parseDate(this) }
            ?.run { formatDate(this, dateFormatPattern) }
        }

        review = item.body
        collectionsId.addAll(shelvesIds)
        this.audioBook = audioBook
        percentageMode = digitalBook


        // The first shelf flagged exclusive wins, and a null exclusive counts as false. The name
        // comparison is case-sensitive, unlike the CSV converter.
        when (item.shelves?.shelf?.firstOrNull { it.exclusive ?: false }?.name) {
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
      }
    }
  }

}
