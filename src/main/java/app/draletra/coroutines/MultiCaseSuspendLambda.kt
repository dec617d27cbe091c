/*
 * Suspend extension functions for various app classes: shelf preference saving, genre list
 * building, spine download, cloud sync, quote upload, artwork binding, store refresh, Kindle
 * import and ratings display. They share a few patterns. Blocking or heavy work moves off the
 * caller's context with withContext or runInterruptible. Independent jobs start with async in a
 * caller-supplied scope and are joined with await or awaitAll. Results reach the UI through
 * LiveData postValue or direct view updates. Each function works only through its receiver and
 * arguments, with no state shared between them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.draletra.coroutines

import android.content.Context
import android.graphics.Bitmap
import android.widget.ListView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseACL
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.book_spine.data.SpinePhotoProcessor
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import com.velrefen.draletra.bookshelf.presentation.ShelfReadingPopup
import com.velrefen.draletra.bookshelf.rendering.artworkModelOf
import com.velrefen.draletra.bookshelf.rendering.canLoadInto
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.crypto.GoodReadsSecrets
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreViewType
import com.velrefen.draletra.ui.addBook.genres.usecase.FetchBookGenresUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUserShelf
import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookModel
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.ImportedBooksAutoScroller
import com.velrefen.draletra.ui.onboarding_v2.presentation.adapters.OnboardingImportedBooksAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import com.velrefen.draletra.ui.ratings.adapter.RatingsDialogLVAdapter
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog
import com.velrefen.draletra.ui.ratings.models.BookRatingsModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.store.StoreItem
import com.velrefen.draletra.ui.store.StoreUiState
import com.velrefen.draletra.ui.store.StoreViewModel
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.MonthWrapUpViewModel
import kindle.KindleImportTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import shelf.ShelfBookViewHolder
import util.TimeUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.concurrent.CancellationException

/**
 * Read-modify-write: the stored row, or defaultPreferences if none exists yet, is copied with only
 * collectionKey replaced and upserted. The first save therefore stores the defaults plus the new
 * key.
 */
suspend fun ShelfPreferencesRepositoryImpl.saveCollectionKey(
    defaultPreferences: ShelfPreferencesEntity,
    collectionKey: ShelfCollectionKey
) {
    val dao = shelfStateDao
    val current = dao.getPreferences() ?: defaultPreferences
    dao.upsertPreferences(current.copy(collectionKey = ShelfEntityMapper.toStoredKey(collectionKey)))
}

/**
 * Same pattern as saveCollectionKey, but only the three visibility flags are overwritten. Every
 * other stored field is kept from the current row or the defaults.
 */
suspend fun ShelfPreferencesRepositoryImpl.saveFilters(
    defaultPreferences: ShelfPreferencesEntity,
    filters: ShelfFilters
) {
    val dao = shelfStateDao
    val current = dao.getPreferences() ?: defaultPreferences
    dao.upsertPreferences(
        current.copy(
            showReading = filters.showReading,
            showFinished = filters.showFinished,
            showWantToRead = filters.showWantToRead
        )
    )
}

/**
 * Order of the result: selected genres (NORMAL, flagged true) in caller order, then fetched genres
 * not already selected (CUSTOM), then one INPUT row. Example: selected [Fantasy], fetched names
 * [Fantasy, History, null] gives Fantasy/NORMAL/true, History/CUSTOM/false, ""/INPUT. The null
 * name is dropped by mapNotNull.
 */
suspend fun FetchBookGenresUseCase.buildGenreItems(selectedGenres: ArrayList<String>): List<BookGenreData> {
    // The set is only used to exclude fetched names. Duplicates in selectedGenres still produce
    // duplicate NORMAL rows.
    val selected = selectedGenres.toSet()
    val selectedItems = selectedGenres.map { BookGenreData(it, true, BookGenreViewType.NORMAL) }
    val allGenres = bookRepository.fetchGenres()
    val customItems = allGenres.mapNotNull { it.name }
        .filter { it !in selected }
        .map { BookGenreData(it, false, BookGenreViewType.CUSTOM) }
    return buildList {
        addAll(selectedItems)
        addAll(customItems)
        // trailing empty row used for typing a new genre
        add(BookGenreData("", false, BookGenreViewType.INPUT))
    }
}

/**
 * The Glide request is submitted as a FutureTarget limited to 3000x3000. Its result is then
 * written to a new file as JPEG at quality 95.
 */
suspend fun SpinePhotoProcessor.downloadSpine(imageUrl: String): File {
    val target: FutureTarget<Bitmap> = Glide.with(context.applicationContext)
        .asBitmap()
        .load(imageUrl)
        .override(3000, 3000)
        .m()
        .g()
        .submit()
    try {
        // target.get() blocks. runInterruptible lets coroutine cancellation interrupt that wait
        // instead of leaving the thread stuck.
        val bitmap = runInterruptible { target.get() }
        val file = withContext(ioDispatcher) { createSpineFile() }
        // use closes the stream even when compress fails and the IOException is thrown.
        FileOutputStream(file).use { stream ->
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)) {
                throw IOException("Cannot prepare the spine")
            }
        }
        return file
    } finally {
        // Runs on success, failure and cancellation, so the Glide request and its bitmap are
        // always released.
        Glide.with(context.applicationContext).clear(target)
    }
}

/**
 * The lock is released when block returns or throws. Mutex is not reentrant, so calling runLocked
 * on the same mutex inside block suspends forever.
 */
suspend fun <T> Mutex.runLocked(block: suspend () -> T): T = withLock { block() }

/**
 * The four sync jobs run concurrently in the given scope. awaitAll waits for all of them and
 * rethrows the first failure. The job results are discarded, and the input list is returned as is.
 */
suspend fun CloudSyncManagerImpl.syncAll(
    scope: CoroutineScope,
    books: List<BookModel>,
    userId: String
): List<BookModel> {
    listOf(
        scope.async { syncBooks(books, userId) },
        scope.async { syncQuotes(books, userId) },
        scope.async { syncThoughts(books, userId) },
        scope.async { syncSessions(books, userId) }
    ).awaitAll()
    return books
}

suspend fun MonthWrapUpViewModel.loadMonthWrapUp(title: String, month: Int?, items: ArrayList<*>) {
    val useCase = fetchMonthWrapUpDataListUseCase
    // The data is built on the use case's dispatcher. postValue then hands it to observers on the
    // main thread from whatever thread resumes here.
    val data = withContext(useCase.dispatcher) { useCase.buildMonthData(title, month, items) }
    monthWrapUpList.postValue(data)
}

suspend fun BookRepository.uploadQuotePhoto(bitmap: Bitmap?, bookId: String): QuoteModel {
    // With a null bitmap nothing is compressed, so an empty ParseFile is uploaded.
    val stream = ByteArrayOutputStream()
    bitmap?.compress(Bitmap.CompressFormat.JPEG, 25, stream)
    val file = ParseFile("quote.png", stream.toByteArray())
    // save() blocks until the upload finishes, and it must run before file.url is read, since the
    // URL is only known after upload.
    file.save()
    val parse = ParseObject.create(QuoteParse::class.java)
    parse.setDateAdded(TimeUtil.currentTimestamp())
    parse.setPhotoUrl(file.url)
    parse.setBookId(bookId)
    // The local id is the current epoch milliseconds as a string.
    parse.setLocalId(Date().time.toString())
    val currentUser = ParseUser.getCurrentUser()
    // The ACL is set only when a user is logged in; otherwise the object keeps default access.
    if (currentUser != null) {
        parse.setACL(ParseACL(currentUser))
    }
    val model = parse.convertToRealm()
    addQuote(model)
    return model
}

/**
 * Lookup errors mean no artwork, and the cover is left untouched. A load starts only if the scope
 * is still active, a model exists, a request manager is set and canLoadInto accepts the cover
 * view.
 */
suspend fun ShelfReadingPopup.bindArtwork(scope: CoroutineScope, bookId: String, holder: ShelfBookViewHolder) {
    val source: ShelfArtworkSource? = try {
        resolveShelfArtworkUseCase.artworkRepository.getArtwork(bookId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    val model = if (source != null) artworkModelOf(source) else null
    val manager = requestManager
    if (scope.isActive && model != null && manager != null && canLoadInto(holder.binding.cover)) {
        manager.load(model)
            .x(R.drawable.img_book_placeholder)
            .l()
            .m()
            .i()
            .into(holder.binding.cover)
    }
}

/**
 * Only userId is taken from secrets; shelf and books are passed through unchanged.
 */
suspend fun GoodReadsRepositoryImpl.loadShelf(
    secrets: GoodReadsSecrets,
    shelf: GoodreadsUserShelf,
    books: List<*>
) = fetchShelfBooks(secrets.userId, shelf, books)

suspend fun OnboardingGoodreadsImportFragment.observeImportedBooks(
    adapter: OnboardingImportedBooksAdapter,
    secondAdapter: OnboardingImportedBooksAdapter,
    autoScroller: ImportedBooksAutoScroller
): Nothing {
    // collect on this flow never returns normally, hence the Nothing return type. The function
    // ends only by cancellation or an exception. Each emission is rendered into both adapters and
    // the scroller.
    viewModel.importedBooks.collect { state ->
        renderImportedBooks(state, adapter, secondAdapter, autoScroller)
    }
}

suspend fun ReadingReflectionViewModel.saveReflection(bookId: String, thought: String, page: Int) {
    val model = ThoughtModel()
    model.setThought(thought)
    // The page is stored as a string, and dateAdded as the current epoch milliseconds.
    model.setPageNumber(page.toString())
    model.setDateAdded(System.currentTimeMillis())
    bookRepository.addThought(bookId, model)
}

suspend fun StoreViewModel.refreshCostumesAndThemes(
    scope: CoroutineScope
) {
    // Both loads start before either is awaited, so they overlap. The await order does not change
    // the result.
    val costumeDeferred = scope.async { loadCostumes() }
    val themeDeferred = scope.async { loadThemes() }
    val costumes = costumeDeferred.await()
    val themes = themeDeferred.await()
    // A null costume result means failure: an error state is posted and any loaded themes are
    // discarded.
    if (costumes != null) {
        // Owned items come first, then ascending price. Example: owned at 50, unowned at 10 and 30
        // gives 50, 10, 30. isEmpty reflects costumes only.
        val orderedCostumes = costumes.sortedWith(compareByDescending<StoreItem> { it.isOwned }.thenBy { it.price })
        uiStateMutable.postValue(StoreUiState(orderedCostumes, themes, isLoading = false, isError = false, isEmpty = orderedCostumes.isEmpty()))
    }
    else {
        uiStateMutable.postValue(StoreUiState(isLoading = false, isError = true))
    }
}

suspend fun ImportKindleLibraryUseCase.importAll(
    scope: CoroutineScope,
    books: List<KindleLibraryBookModel>,
    tracker: KindleImportTracker
) = books.map { book -> scope.async { importBook(tracker, book) } }.awaitAll()

suspend fun FinishBookDialog.showRatings(bookId: String, listView: ListView, context: Context) {
    val useCase = fetchRatingsForBookUseCase
    // Ratings load on the use case's dispatcher. Execution then returns to the caller's context,
    // which must be the main thread because the ListView is modified.
    val ratings: BookRatingsModel = withContext(useCase.dispatcher) { useCase.loadRatings(bookId) }
    // Null combinedRatings shows an empty list rather than failing.
    val combinedRatings: List<RatingModel> = ratings.combinedRatings ?: emptyList()
    listView.adapter = RatingsDialogLVAdapter(context, combinedRatings)
}
