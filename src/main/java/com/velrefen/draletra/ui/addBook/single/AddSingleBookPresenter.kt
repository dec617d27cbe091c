/*
 * Builds a BookModel from the add or edit form, validates the input and saves it while driving the
 * view. setBookForEditing or loadBook switch to edit mode with an existing book; otherwise a fresh
 * model is filled in. setGenres and setSelectedCollections collect state before the save.
 * validateAndSaveBook checks the fields in a fixed order and hands off to saveBook, which copies
 * the input into the model and then either reports the book or adds it to collections. searchIsbn
 * and openBarcodeScanner fill the form from an ISBN lookup, and the mutable fields are touched
 * from both IO and main coroutines.
 */
package com.velrefen.draletra.ui.addBook.single

import android.app.Application
import android.graphics.Bitmap
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.R
import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.helpers.AppPreferences
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.toSafeFileName
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.parseDate
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchISBNUseCase
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import io.realm.RealmList
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddSingleBookPresenter<V : AddSingleBookContract.View>(
    private val bookRepository: BookRepository,
    private val searchISBNUseCase: SearchISBNUseCase,
    private val achiRepository: AchievementsRepository,
    private val saveBookLocalImageUseCase: SaveBookLocalImageUseCase,
    private val hasPro: Boolean,
    private val appPrefferences: AppPreferences,
    private val application: Application,
) : BasePresenter<V>(),
    AddSingleBookContract.Presenter<V> {
    /**
     * The book being built or edited. setBookForEditing and loadBook replace it wholesale;
     * otherwise it is a fresh BookModel that saveBook fills in.
     */
    private var constructedBook = BookModel()
    /**
     * Collection ids chosen for the book. saveBook copies this list into
     * constructedBook.collectionsId, so it, not the book's own list, decides the saved
     * collections.
     */
    private val constructedCollections = mutableListOf<String>()
    /**
     * True once an existing book is supplied. It then skips the cover check and suppresses the
     * collections hint.
     */
    private var constructedEditMode = false
    /**
     * Read once from BookRepository.getAll() at construction and never updated, so every later
     * comparison sees the count from when the presenter was created.
     */
    private var constructedCollectionCount = BookRepository.getAll().size
    /**
     * Blocks overlapping searchIsbn calls. Each path of the search coroutine resets it on the main
     * dispatcher.
     */
    private var constructedIsbnSearchInProgress = false

    override fun setGenres(genres: List<String?>?) {
        // Genres are always reset first, so null or an empty list leaves an empty RealmList
        // instead of the old genres.
        constructedBook.genres = RealmList()
        genres?.takeIf { it.isNotEmpty() }?.let {
            constructedBook.genres!!.addAll(it)
        }
    }

    override fun setBookForEditing(bookModel: BookModel) {
        constructedBook = bookModel
        constructedEditMode = true
        constructedCollections.clear()
        // Seeds the selection from the book, so saving without touching collections keeps its
        // current ones.
        constructedCollections.addAll(constructedBook.collectionsId)
    }

    override fun updateCollectionSelection() {
        CoroutineScope(DispatchersProvider.main()).launch {
            val collections = CollectionRepository.getCollections(false)
            if (collections.isNotEmpty()) {
                // All collections are cleared and then marked selected when their localId matches
                // one of the book's ids. Each match also sends its name to the view, so a book in
                // two collections gives two addSelectedCollectionName calls before
                // showCollections.
                collections.forEach { it.isSelected = false }
                constructedBook.collectionsId.forEach { bookCollectionId ->
                    collections.forEach { collection ->
                        if (bookCollectionId == collection.localId) {
                            collection.isSelected = true
                            view?.addSelectedCollectionName(collection.name)
                        }
                    }
                }
                view?.showCollections(collections)
            } else {
                view?.showNoCollections()
            }
        }
    }

    override fun loadBook(localId: String?) {
        CoroutineScope(DispatchersProvider.io()).launch {
            // A null localId or a missing book ends the coroutine without any view call.
            localId?.let {
                val book = bookRepository.findBookByLocalId(localId)
                book?.let {
                    constructedBook = book
                    constructedEditMode = true
                    constructedCollections.clear()
                    constructedCollections.addAll(constructedBook.collectionsId)
                    // This launches its own main-dispatcher coroutine and is not awaited, so its
                    // view calls are not ordered against the block below.
                    updateCollectionSelection()

                    withContext(DispatchersProvider.main()) {
                        view?.showLoadedBook(book, manualMode = false)
                        view?.hideLoading()
                        if (book.isBookFinsihed) {
                            view?.showFinishedBookHint()
                        }
                    }
                }
            }
        }
    }

    override fun validateAndSaveBook(
        hasCover: Boolean,
        bitmap: WeakReference<Bitmap>?,
        bookName: String,
        author: String,
        pagesCount: String,
        isPercentageEnabled: Boolean?,
        pagesRead: String,
        readInThePast: Boolean?,
        rating: Float,
        finishDate: String,
        isInProgress: Boolean?,
        isAudioBook: Boolean,
        bookDateFinishedInLong: Long?,
        bookStartDateInLong: Long?,
        fromMultipleBooksAdd: Boolean,
        collectionNames: CollectionData.Names,
        imageUrl: String?,
    ) {
        // A null flag counts as false.
        val readNowValue = isInProgress == true
        val readInPastValue = readInThePast == true
        // Percentage mode accepts decimals and page mode only whole numbers. For example, "42.5"
        // gives 42.5 in percentage mode but 0.0 in page mode, because toIntOrNull fails, and that
        // trips the current-page check below.
        val currentPageValue =
            (if (isPercentageEnabled == true) pagesRead.toDoubleOrNull() else pagesRead.toIntOrNull()?.toDouble()) ?: 0.0
        val pagesCountValue = pagesCount.toIntOrNull()
        // Checks run top to bottom and only the first failure is shown. A cover is required only
        // when adding, not when editing.
        when {
            !constructedEditMode && !hasCover -> {
                view?.showError(application.getString(R.string.please_specify_cover))
            }
            bookName.isEmpty() -> {
                view?.showError(application.getString(R.string.please_specify_book_name))
            }
            author.isEmpty() -> {
                view?.showError(application.getString(R.string.please_specify_book_author))
            }
            // Audiobooks skip both page checks. For other books, "0", "-3" and "abc" all fail
            // here.
            !isAudioBook && (pagesCountValue == null || pagesCountValue <= 0) -> {
                view?.showError(application.getString(R.string.please_specify_pages_count))
            }
            !isAudioBook && readNowValue && (pagesRead.isBlank() || currentPageValue == 0.0) -> {
                view?.showError(
                    if (isPercentageEnabled == true) {
                        application.getString(R.string.please_specify_percentage_not_zero)
                    } else {
                        application.getString(R.string.please_specify_current_page_not_zero)
                    },
                )
            }
            // Books read in the past need both a finish date and a non-zero rating.
            readInPastValue && finishDate.isBlank() -> {
                view?.showError(application.getString(R.string.please_specify_finished_date))
            }
            readInPastValue && rating == 0F -> {
                view?.showError(application.getString(R.string.please_specify_rating))
            }
            else -> {
                view?.showLoading()
                saveBook(
                    bookName,
                    bitmap,
                    author,
                    pagesCount,
                    isInProgress,
                    isPercentageEnabled,
                    pagesRead,
                    readInThePast,
                    rating,
                    finishDate,
                    isAudioBook,
                    bookDateFinishedInLong,
                    bookStartDateInLong,
                    fromMultipleBooksAdd,
                    collectionNames,
                    imageUrl,
                )
            }
        }
    }

    private fun saveBook(
        bookName: String,
        croppedBitmapRef: WeakReference<Bitmap>?,
        bookAuthor: String,
        pagesCount: String,
        readNow: Boolean?,
        isPercentageMode: Boolean?,
        currentPage: String,
        readInThePast: Boolean?,
        rating: Float,
        finishedBookDate: String,
        isAudioBook: Boolean,
        finishedDateInLong: Long?,
        openedDateInLong: Long?,
        isAdded: Boolean,
        selectedCollections: CollectionData.Names,
        imageUrl: String?,
    ) {
        // creationDate is overwritten on every save, edits included. localId is set from the
        // current millis only when missing, so an edited book keeps its id.
        constructedBook.name = bookName
        constructedBook.creationDate = Date().time
        constructedBook.author = bookAuthor
        if (constructedBook.localId == null) {
            constructedBook.localId = Date().time.toString()
        }

        // Audiobooks store 0. Otherwise the larger of the entered count and the current page is
        // kept: entering "200" with the current page at 250 stores 250. Any exception, such as
        // non-numeric input, also yields 0.
        constructedBook.totalPages =
            try {
                if (!isAudioBook) {
                    pickLargerPageCount(pagesCount, constructedBook.currentPageNumber())
                } else {
                    0
                }
            } catch (e: Throwable) {
                0
            }

        // If the weak reference still holds a bitmap, the cover is saved under "<safe
        // name>_<localId>.jpg" and both remote URLs are cleared. Otherwise imageUrl takes the
        // passed value, which may be null.
        if (croppedBitmapRef?.get() != null) {
            val localImageFileName = bookName.toSafeFileName() + "_" + constructedBook.localId + ".jpg"
            constructedBook.localImageName = localImageFileName
            saveBookLocalImageUseCase.save(
                application,
                localImageFileName,
                constructedBook,
                croppedBitmapRef,
            )
            constructedBook.imageUrl = null
            constructedBook.coverUrl = null
        } else {
            constructedBook.imageUrl = imageUrl
        }

        // The book's collection list is replaced, not merged, with constructedCollections.
        constructedBook.collectionsId.clear()
        constructedBook.collectionsId.addAll(constructedCollections)

        // A percentage is turned into a page of totalPages() and then capped at the total. On a
        // 300-page book, 50 gives 150 and 120 gives 360, which is stored as 300. A zero entry
        // leaves currentPage unchanged, while the state, flags and start date are still reset.
        if (readNow == true) {
            val number =
                (if (isPercentageMode == true) currentPage.toDoubleOrNull() else currentPage.toIntOrNull()?.toDouble()) ?: 0.0
            if (number != 0.0) {
                var pageToSet = number.toInt()
                if (isPercentageMode == true) {
                    pageToSet =
                        currentPage.toDoubleOrNull()
                            ?.let { (it * constructedBook.totalPages() / 100).toInt() } ?: 0
                }
                constructedBook.currentPage =
                    if (pageToSet > constructedBook.totalPages()) {
                        constructedBook.totalPages
                    } else {
                        pageToSet
                    }
            }
            constructedBook.isBookFinsihed = false
            constructedBook.dalmeFenInLong = null
            constructedBook.bookState = BookModel.BookState.READING
            val startDate =
                openedDateInLong?.let {
                    // The start date falls back to now when no opened date is passed.
                    formatDate(it)
                } ?: formatDate(Date().time)
            constructedBook.bookStartDate = startDate
        }

        // Null means page mode.
        constructedBook.isPercentageMode = isPercentageMode ?: false

        // This runs after the reading block, so if both flags are true the finished values win:
        // the current page becomes the total and the book is marked finished.
        if (readInThePast == true) {
            constructedBook.currentPage = constructedBook.totalPages
            constructedBook.basePages = constructedBook.totalPages ?: 0
            constructedBook.isBookFinsihed = true
            constructedBook.finishDate = finishedBookDate
            constructedBook.ratingFloat = rating
            constructedBook.manualFinishDate = finishedBookDate
            // The date is parsed from the finish string first, falling back to the stored value
            // and then to finishedDateInLong.
            constructedBook.dalmeFenInLong =
                finishedBookDate.parseDate() ?: constructedBook.dalmeFenInLong
                    ?: finishedDateInLong

            // localId was set above, so the non-null assertion holds here. At five or more opens,
            // achievement 6 is updated only when isAchievementUnlocked returns non-null.
            val openCount = appPrefferences.getBookOpenCount(constructedBook.localId!!)
            if (openCount >= 5) {
                CoroutineScope(DispatchersProvider.main()).launch {
                    achiRepository.isAchievementUnlocked(6)?.let {
                        achiRepository.updateAchievement(6)
                    }
                }
            }
        }

        constructedBook.isAudioBook = isAudioBook
        // The review prompt and the first-book hint can appear in both branches below.
        maybeShowReviewPrompt()
        if (constructedCollectionCount == 0) view?.showFirstBookHint()
        // With isAdded the book is only reported to the view. Otherwise a coroutine adds it to the
        // named collections, reports it, then sets the user property from a fresh repository
        // count.
        when {
            isAdded -> {
                view?.showBookAdded(constructedBook)
                view?.onBookSaved()
            }
            else -> {
                CoroutineScope(DispatchersProvider.main()).launch {
                    // The hint needs all of: no pro, ad eligibility, a count of at most 2, and a
                    // new book rather than an edit.
                    if (!hasPro &&
                        DraletraApp.isAdEligible() &&
                        constructedCollectionCount <= 2 &&
                        !constructedEditMode
                    ) {
                        view?.showCollectionsHint()
                    }

                    AddBookToCollectionUseCase().addBookToCollections(
                        listOf(constructedBook),
                        selectedCollections,
                    )
                    view?.showBookAdded(constructedBook)
                    view?.onBookSaved()
                    FirebaseUserProperties().setCollectionsCount(bookRepository.getAll().size)
                }
            }
        }
    }

    private fun pickLargerPageCount(
        newValue: String,
        old: Int,
    ): Int =
        if (newValue.toInt() >= old) {
            newValue.toInt()
        } else {
            old
        }

    // Counts the book being saved without storing the new count
    private fun maybeShowReviewPrompt() {
        // Adds one for the book being saved. With 3 stored, 4 is even, so the prompt shows if the
        // preference allows. With 4 stored, 5 is odd, so nothing shows.
        if ((constructedCollectionCount + 1) % 2 == 0 && appPrefferences.shouldShowReviewPrompt()) {
            view?.showReviewPrompt()
        }
    }

    override fun setSelectedCollections(selectedCollections: List<CollectionModel>) {
        // Null localIds become empty strings. Both lists are updated so that a later saveBook
        // keeps the selection.
        val ids = selectedCollections.map { it.localId ?: "" }
        constructedCollections.clear()
        constructedCollections.addAll(ids)
        constructedBook.collectionsId.clear()
        constructedBook.collectionsId.addAll(ids)
    }

    override fun searchIsbn(isbn: String) {
        // Calls made while a search is running are dropped, not queued.
        if (constructedIsbnSearchInProgress) return

        constructedIsbnSearchInProgress = true
        // Only hyphens and spaces are removed, for example "978-0 12" becomes "978012".
        val formattedIsbn = isbn.replace("-", "").replace(" ", "")
        CoroutineScope(DispatchersProvider.io()).launch {
            try {
                val books = searchISBNUseCase.search(formattedIsbn)
                withContext(DispatchersProvider.main()) {
                    if (books.isEmpty()) {
                        constructedIsbnSearchInProgress = false
                        view?.showNoBookFound()
                    } else {
                        // Only the first result is used, and it is shown in manual mode.
                        view?.showLoadedBook(books[0], manualMode = true)
                        constructedIsbnSearchInProgress = false
                    }
                }
            } catch (t: Throwable) {
                withContext(DispatchersProvider.main()) {
                    // Any exception from the search, not only a network one, shows the
                    // no-connection message.
                    view?.showErrorRes(R.string.no_connection)
                    constructedIsbnSearchInProgress = false
                }
            }
        }
    }

    override fun openBarcodeScanner() {
        // The preference alone decides between the scanner and the pro prompt.
        if (appPrefferences.isBarcodeScanEnabled()) {
            view?.startBarcodeScan()
        } else {
            view?.showProRequired()
        }
    }
}
