/*
 * Searches for books and looks up book details by trying three remote providers in an order chosen
 * by a remote config flag, falling back to the others when one throws or returns nothing.
 * searchBooks and fetchBookDetails pick the order, then pass an array of function references to
 * searchWithProviders or searchByIsbnWithProviders, which call them one at a time. Each private
 * provider method calls one API and converts its response to BookModel through the books
 * converter. The class also fetches cover images from Google and turns an uploaded import file
 * into BookModel entries.
 */
package com.velrefen.draletra.repositories.bookSearch

import com.velrefen.draletra.models.book.BookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.network.GoogleBooksApi
import com.velrefen.draletra.network.ISBNDBApi
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.models.SearchAPIFirebaseModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import okhttp3.MultipartBody
import java.util.NoSuchElementException

internal class BookSearchRepositoryImpl(
  private val googleBooksApi: GoogleBooksApi,
  private val draletraApi: DraletraAPI,
  private val isbndbApi: ISBNDBApi,
  private val firebaseRemoteConfig: FirebaseRemoteConfig,
  private val booksConverter: BooksConverter,
  private val csvConverter: CSVBooksConverter,
) : BookSearchRepository {

  override suspend fun searchBooks(query: String): List<BookModel> {
    // Without a remote setting only the Draletra API is enabled
    val config = firebaseRemoteConfig.searchApi ?: SearchAPIFirebaseModel(false, false, true)
    // The flags are checked in a fixed priority: isbnDb, then google, then draletra. The enabled
    // provider goes first and the other two stay as fallbacks. With all flags false, nothing is
    // tried.
    return when {
      config.isbnDb -> searchWithProviders(query, arrayOf(::searchISBNDBBook, ::searchGoogleBook, ::searchDraletraBook))
      config.google -> searchWithProviders(query, arrayOf(::searchGoogleBook, ::searchISBNDBBook, ::searchDraletraBook))
      config.draletra -> searchWithProviders(query, arrayOf(::searchDraletraBook, ::searchGoogleBook, ::searchISBNDBBook))
      else -> throw NoSuchElementException("EMPTY_BOOK_LIST")
    }
  }

  override suspend fun fetchBookById(id: String): List<BookCover> {
    // Returns one BookCover per result in the response; a cover whose URL is null throws a
    // NullPointerException.
    val response = googleBooksApi.searchCustomCovers(
      id,
      "YOUR_SEARCH_ENGINE_ID",
      10,
      "large",
      "high",
      "image",
      0,
      "YOUR_GOOGLE_API_KEY",
    )
    return response.covers.map { cover -> BookCover(coverUrl = cover.coverUrl!!) }
  }

  override suspend fun uploadBookCover(
    cover: MultipartBody.Part,
    fillerCovers: List<Int>,
  ): List<BookModel> {
    val books = draletraApi.processImport(cover)

    // Each imported book becomes a NORMAL-type BookModel; text that does not parse falls back to 0
    // pages, 1 read and a 0 rating, so numberOfPages "abc" gives totalPages 0.
    return books.books.map { book ->
      BookModel().apply {
        name = book.title
        localId = book.bookId
        author = book.author
        totalPages = book.numberOfPages.toIntOrNull() ?: 0
        bookStartDate = csvConverter.normalizeDate(book.dateAdded)
        review = book.myReview
        bookType = BookModel.BookType.NORMAL.type
        readTimes = book.readCount.toIntOrNull() ?: 1
        ratingFloat = book.myRating.toFloatOrNull() ?: 0f

        // A book without a cover URL gets a random filler resource instead; if fillerCovers is
        // empty, random() throws NoSuchElementException.
        if (book.coverUrl.isEmpty()) {
          localPlaceHolderResource = fillerCovers.random()
        } else {
          coverUrl = book.coverUrl
        }

        // The shelf match ignores case; any other shelf leaves both isReading and isBookFinsihed
        // false.
        when (book.exclusiveShelf.lowercase()) {
          "currently-reading" -> isReading = true
          "read" -> isBookFinsihed = true
        }

        // Only books on the read shelf get finish dates, and both dates come from dateRead.
        if (isBookFinsihed) {
          finishDate = csvConverter.normalizeDate(book.dateRead)
          manualFinishDate = csvConverter.normalizeDate(book.dateRead)
        }
      }
    }
  }

  override suspend fun fetchBookDetails(isbn: String): BookModel {
    // Without a remote setting only the Draletra API is enabled
    val config = firebaseRemoteConfig.searchApi ?: SearchAPIFirebaseModel(false, false, true)
    return when {
      config.isbnDb -> searchByIsbnWithProviders(isbn, arrayOf(::searchISBNDBBookByIsbn, ::searchGoogleBookByIsbn, ::searchDraletraBookByIsbn))
      config.google -> searchByIsbnWithProviders(isbn, arrayOf(::searchGoogleBookByIsbn, ::searchISBNDBBookByIsbn, ::searchDraletraBookByIsbn))
      // With Draletra first, this lookup falls back to ISBNdb before Google, which differs from
      // the fallback order in searchBooks.
      config.draletra -> searchByIsbnWithProviders(isbn, arrayOf(::searchDraletraBookByIsbn, ::searchISBNDBBookByIsbn, ::searchGoogleBookByIsbn))
      else -> throw NoSuchElementException("EMPTY_BOOK_LIST")
    }
  }

  private suspend fun searchDraletraBook(query: String): List<BookModel> {
    val response = draletraApi.searchBooks(query)
    return booksConverter.convertBooksData(response.books)
  }

  private suspend fun searchDraletraBookByIsbn(isbn: String): BookModel? {
    val response = draletraApi.searchBookByIsbn(isbn)
    return booksConverter.convertBooksData(response.books).firstOrNull()
  }

  private suspend fun searchGoogleBook(query: String): List<BookModel> {
    val response = googleBooksApi.searchVolumes(query)
    // A null conversion throws here, and searchWithProviders treats that as an empty result, so
    // the next provider runs.
    return booksConverter.convertGoogleBooks(response)!!
  }

  private suspend fun searchGoogleBookByIsbn(isbn: String): BookModel? {
    val response = googleBooksApi.searchVolumesByIsbn(isbn = "isbn:$isbn")
    return booksConverter.convertGoogleBooks(response)!!.firstOrNull()
  }

  private suspend fun searchISBNDBBook(query: String): List<BookModel> {
    val response = isbndbApi.searchBooks(
      query = query,
      shouldMatchAll = false,
      page = 1,
      results = 40,
    )
    // A null book list or a null entry throws, so this provider counts as empty and the next one
    // is tried.
    return response.books!!.map { isbnDto -> booksConverter.convertIsbnDto(isbnDto!!) }
  }

  private suspend fun searchISBNDBBookByIsbn(isbn: String): BookModel {
    val response = isbndbApi.getBookByIsbn(isbn = isbn)
    return booksConverter.convertIsbnDto(response.book!!)
  }

  // Tries the providers in order; a failing provider counts as an empty result
  suspend fun searchWithProviders(
    query: String,
    requests: Array<suspend (String) -> List<BookModel>>,
  ): List<BookModel> {
    // The flow runs its providers one after another and stops at the first non-empty list, so
    // later providers run only after earlier ones returned nothing or threw; with ISBNdb returning
    // [] and Google returning two books, Draletra is never called. If every provider fails,
    // EMPTY_BOOK_LIST is thrown.
    return requests.asFlow()
      .map { request -> runCatching { request(query) }.getOrDefault(emptyList()) }
      .firstOrNull { result -> result.isNotEmpty() }
      ?: throw NoSuchElementException("EMPTY_BOOK_LIST")
  }

  // Tries the providers in order; a failing provider counts as no result
  suspend fun searchByIsbnWithProviders(
    isbn: String,
    requests: Array<suspend (String) -> BookModel?>,
  ): BookModel {
    // Providers run in order until one returns a non-null book; an exception, such as a failed !!
    // in the ISBNdb lookup, counts as null and moves on to the next provider.
    return requests.asFlow()
      .map { request -> runCatching { request(isbn) }.getOrNull() }
      .firstOrNull { result -> result != null }
      ?: throw NoSuchElementException("EMPTY_BOOK_LIST")
  }
}
