@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.draletra.coroutines

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import android.widget.ListView
import androidx.camera.camera2.pipe.CameraId
import androidx.camera.camera2.pipe.compat.AndroidCameraState
import androidx.camera.camera2.pipe.compat.AwaitOpenCameraResult
import androidx.camera.camera2.pipe.compat.Camera2DeviceCloserImpl
import androidx.camera.camera2.pipe.compat.CameraState
import androidx.camera.camera2.pipe.compat.CameraStateClosed
import androidx.camera.camera2.pipe.compat.CameraStateOpen
import androidx.camera.camera2.pipe.compat.OpenCameraResult
import androidx.camera.camera2.pipe.compat.RetryingCameraStateOpenerImpl
import androidx.camera.camera2.pipe.core.CoroutineMutex
import androidx.camera.camera2.pipe.core.MutexesKt
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.unit.IntRect
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseACL
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigTopic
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import shelf.ShelfBookViewHolder
import util.TimeUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.function.Consumer

suspend fun ShelfPreferencesRepositoryImpl.saveCollectionKey(
    defaultPreferences: ShelfPreferencesEntity,
    collectionKey: ShelfCollectionKey
) {
    val dao = shelfStateDao
    // Without stored preferences the defaults are used, and the result is written back. Only the
    // collection key changes.
    val current = dao.getPreferences() ?: defaultPreferences
    dao.upsertPreferences(current.copy(collectionKey = ShelfEntityMapper.toStoredKey(collectionKey)))
}

suspend fun ShelfPreferencesRepositoryImpl.saveFilters(
    defaultPreferences: ShelfPreferencesEntity,
    filters: ShelfFilters
) {
    val dao = shelfStateDao
    // Only the three visibility flags are overwritten, and every other stored field is kept.
    val current = dao.getPreferences() ?: defaultPreferences
    dao.upsertPreferences(
        current.copy(
            showReading = filters.showReading,
            showFinished = filters.showFinished,
            showWantToRead = filters.showWantToRead
        )
    )
}

suspend fun FetchBookGenresUseCase.buildGenreItems(selectedGenres: ArrayList<String>): List<BookGenreData> {
    val selected = selectedGenres.toSet()
    // Selected genres come first in caller order, duplicates included. The set is only used to
    // drop them from the remaining list.
    val selectedItems = selectedGenres.map { BookGenreData(it, true, BookGenreViewType.NORMAL) }
    val allGenres = bookRepository.fetchGenres()
    // Genres with a null name are skipped.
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

suspend fun SpinePhotoProcessor.downloadSpine(imageUrl: String): File {
    val target: FutureTarget<Bitmap> = Glide.with(context.applicationContext)
        .asBitmap()
        .load(imageUrl)
        .override(3000, 3000)
        .m()
        .g()
        .submit()
    try {
        // runInterruptible lets cancellation interrupt the blocking get() instead of waiting for
        // the download.
        val bitmap = runInterruptible { target.get() }
        val file = withContext(ioDispatcher) { createSpineFile() }
        // A failed compress leaves the created file on disk and throws. The target is still
        // cleared in finally.
        FileOutputStream(file).use { stream ->
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)) {
                throw IOException("Cannot prepare the spine")
            }
        }
        return file
    } finally {
        // Clearing in finally releases the request whether the load succeeds, fails or is
        // cancelled.
        Glide.with(context.applicationContext).clear(target)
    }
}

suspend fun <T> Mutex.runLocked(block: suspend () -> T): T = withLock { block() }

suspend fun CloudSyncManagerImpl.syncAll(
    scope: CoroutineScope,
    books: List<BookModel>,
    userId: String
): List<BookModel> {
    // The four syncs run concurrently in the given scope. awaitAll throws the first failure, and
    // the input list is returned unchanged.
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
    val data = withContext(useCase.dispatcher) { useCase.buildMonthData(title, month, items) }
    monthWrapUpList.postValue(data)
}

suspend fun BookRepository.uploadQuotePhoto(bitmap: Bitmap?, bookId: String): QuoteModel {
    val stream = ByteArrayOutputStream()
    // A null bitmap writes nothing, so an empty file is uploaded.
    bitmap?.compress(Bitmap.CompressFormat.JPEG, 25, stream)
    val file = ParseFile("quote.png", stream.toByteArray())
    // The file is saved first because its url is only available after the upload.
    file.save()
    val parse = ParseObject.create(QuoteParse::class.java)
    parse.setDateAdded(TimeUtil.currentTimestamp())
    parse.setPhotoUrl(file.url)
    parse.setBookId(bookId)
    // The local id comes from the current time in milliseconds.
    parse.setLocalId(Date().time.toString())
    val currentUser = ParseUser.getCurrentUser()
    // The ACL is set only when a user is logged in. Otherwise the object keeps its default access.
    if (currentUser != null) {
        parse.setACL(ParseACL(currentUser))
    }
    val model = parse.convertToRealm()
    addQuote(model)
    return model
}

suspend fun ShelfReadingPopup.bindArtwork(scope: CoroutineScope, bookId: String, holder: ShelfBookViewHolder) {
    val source: ShelfArtworkSource? = try {
        resolveShelfArtworkUseCase.artworkRepository.getArtwork(bookId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Lookup failures other than cancellation just leave the cover unloaded.
        null
    }
    val model = if (source != null) artworkModelOf(source) else null
    val manager = requestManager
    // isActive is checked after the lookup, so a binding whose scope was cancelled meanwhile never
    // starts a load.
    if (scope.isActive && model != null && manager != null && canLoadInto(holder.binding.cover)) {
        manager.load(model)
            .x(R.drawable.img_book_placeholder)
            .l()
            .m()
            .i()
            .into(holder.binding.cover)
    }
}

suspend fun <T> RemoteConfigManager.readTopicBlob(
    topic: RemoteConfigTopic,
    key: String,
    parse: (ByteArray) -> T
): T? {
    val bytes = RemoteConfigManager.d(this, topic, key)
    // A missing blob returns null without calling parse.
    return if (bytes != null) parse(bytes) else null
}

suspend fun <T> RemoteConfigManager.readTopicItems(
    topic: RemoteConfigTopic,
    keys: Collection<*>,
    merge: (JsonObject) -> T
): T? {
    val json = RemoteConfigManager.b(this, topic, keys)
    return if (json != null) merge(json) else null
}

suspend fun ComposeScrollCaptureCallback.requestImage(
    session: ScrollCaptureSession,
    captureArea: Rect,
    onComplete: Consumer<Rect>
) {
    val captured: IntRect = ComposeScrollCaptureCallback.a(
        this,
        session,
        IntRect(captureArea.left, captureArea.top, captureArea.right, captureArea.bottom)
    )
    onComplete.accept(Rect(captured.left, captured.top, captured.right, captured.bottom))
}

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
    // collect never returns normally here, so this suspends until cancelled or until the flow
    // throws.
    viewModel.importedBooks.collect { state ->
        renderImportedBooks(state, adapter, secondAdapter, autoScroller)
    }
}

@Suppress("UNCHECKED_CAST")
suspend fun <T> Flow<T>.applySharingCommand(
    shared: MutableSharedFlow<T>,
    initialValue: Any?,
    command: SharingCommand
) {
    when (command) {
        // START suspends here for as long as collection lasts, forwarding every upstream value
        // into the shared flow.
        SharingCommand.START -> collect(shared)
        SharingCommand.STOP -> {}
        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
            // NO_VALUE marks the absence of an initial value. Then the replay cache is cleared,
            // otherwise the initial value is emitted in place of the old replay.
            if (initialValue === NO_VALUE) {
                shared.resetReplayCache()
            } else {
                shared.tryEmit(initialValue as T)
            }
        }
    }
}

/**
 * The producer body is empty, so the channel closes right away. Its close handler ends the receive
 * loop below.
 */
suspend fun CoroutineScope.forwardProducedValues(collector: FlowCollector<Any?>) {
    val values = produce<Any?> { }
    val collectJob = Job()
    // closing the producer aborts the collection below
    (values as SendChannel<*>).invokeOnClose {
        if (collectJob.isActive) {
            // The abort carries collectJob as its owner, so the catch below can tell this abort
            // apart from one raised by another flow.
            collectJob.cancel(AbortFlowException(collectJob))
        }
    }
    try {
        val scopeContext = coroutineContext
        // The thread context element count is computed once here and reused for every emit, not
        // per value.
        val count = threadContextElements(scopeContext)
        val collectContext = coroutineContext + collectJob
        withContextUndispatched(collectContext, Unit) {
            while (true) {
                // A closed channel ends the endless loop by throwing an abort owned by collectJob,
                // which the catch below swallows.
                val value = values.receiveCatching().getOrElse { throw AbortFlowException(collectJob) }
                // Each emit runs back in the caller's context rather than under collectJob, with
                // its thread context elements restored.
                withContextUndispatched(scopeContext, Unit, count) {
                    collector.emit(value)
                }
            }
        }
    } catch (e: AbortFlowException) {
        // Only our own abort is swallowed. An abort owned by any other job keeps propagating.
        if (e.owner !== collectJob) {
            throw e
        }
    } finally {
        // Cancelling in finally stops the producer even when emit throws or the caller is
        // cancelled.
        values.cancel()
    }
}

suspend fun ReadingReflectionViewModel.saveReflection(bookId: String, thought: String, page: Int) {
    val model = ThoughtModel()
    model.setThought(thought)
    // The page number is stored as text.
    model.setPageNumber(page.toString())
    model.setDateAdded(System.currentTimeMillis())
    bookRepository.addThought(bookId, model)
}

suspend fun StoreViewModel.refreshCostumesAndThemes(
    scope: CoroutineScope
) {
    // Both loads start before either await, so they run concurrently.
    val costumeDeferred = scope.async { loadCostumes() }
    val themeDeferred = scope.async { loadThemes() }
    val costumes = costumeDeferred.await()
    val themes = themeDeferred.await()
    if (costumes != null) {
        // Owned items sort first, then by ascending price. A null themes result is passed through
        // unchanged.
        val orderedCostumes = costumes.sortedWith(compareByDescending<StoreItem> { it.isOwned }.thenBy { it.price })
        uiStateMutable.postValue(StoreUiState(orderedCostumes, themes, isLoading = false, isError = false, isEmpty = orderedCostumes.isEmpty()))
    }
    else {
        uiStateMutable.postValue(StoreUiState(isLoading = false, isError = true))
    }
}

suspend fun RetryingCameraStateOpenerImpl.openCameraAndAwait(
    camera_id: CameraId,
    deviceCloser: Camera2DeviceCloserImpl
): AwaitOpenCameraResult {
    val openResult: OpenCameraResult = c(camera_id, deviceCloser) { true }
    val cameraState: AndroidCameraState? = openResult.a
    if (cameraState == null)
    {
        Log.e("CXCP", "Failed to open $camera_id!")
        return AwaitOpenCameraResult(null, null)
    }
    // The lookup suspends until the camera reaches either the open or the closed state. A closed
    // camera is reported below as a failure, with both fields null.
    val state: CameraState = cameraState.u.first { it is CameraStateOpen || it is CameraStateClosed }
    if (state is CameraStateOpen)
    {
        return AwaitOpenCameraResult(state.a, cameraState)
    }
    Log.e("CXCP", "Failed to open $camera_id!")
    return AwaitOpenCameraResult(null, null)
}

suspend fun CoroutineMutex.run(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    // A cancelled scope fails here before the mutex is touched.
    scope.ensureActive()
    val mutex = a
    MutexesKt.a(mutex)
    try
    {
        coroutineScope(block)
    } finally {
        // Unlocking in finally frees the mutex even when block throws or is cancelled.
        mutex.unlock()
    }
}

suspend fun ImportKindleLibraryUseCase.importAll(
    scope: CoroutineScope,
    books: List<KindleLibraryBookModel>,
    tracker: KindleImportTracker
) = books.map { book -> scope.async { importBook(tracker, book) } }.awaitAll()

suspend fun FinishBookDialog.showRatings(bookId: String, listView: ListView, context: Context) {
    val useCase = fetchRatingsForBookUseCase
    val ratings: BookRatingsModel = withContext(useCase.dispatcher) { useCase.loadRatings(bookId) }
    // Null ratings show an empty list instead of failing.
    val combinedRatings: List<RatingModel> = ratings.combinedRatings ?: emptyList()
    listView.adapter = RatingsDialogLVAdapter(context, combinedRatings)
}
