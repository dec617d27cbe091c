/*
 * Holds the bookshelf screen's state as one BookshelfUiState in a MutableStateFlow and sends
 * one-off errors through a buffered channel. Three coroutines started at construction feed it: a
 * preferences collector, the reading list, and the main pipeline, which combines the selected
 * collection's bookshelf, the decoration catalog, the edit session, the row count and the viewport
 * into a ShelfLayoutInput. renderCollection turns each input into rows. It can refresh books in
 * place, report a failure, initialize the stored shelf and render again, resize or reconcile the
 * edit session, or page rows in through prepareShelfPage. Edits pass through runWithLoading, which
 * uses the busy flag, and commands aimed at padding rows are widened before they are applied. The
 * row count and a pending share are kept in SavedStateHandle.
 */
package com.velrefen.draletra.bookshelf.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookshelfState
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfExportAsset
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.policy.ShelfEmptyCollectionDefaults
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import bookshelf.ShelfLayoutInput
import bookshelf.ShelfErrorHandler
import bookshelf.ShelfPreferencesCollector
import bookshelf.shareExport
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * The view model owns its actions, saved state and reporter for its whole life, and every
 * coroutine it starts runs in viewModelScope.
 */
class BookshelfViewModel(
    val actions: BookshelfActions,
    val savedStateHandle: SavedStateHandle,
    val eventReporter: ShelfEventReporter
) : ViewModel() {

    /**
     * The starting state shows AllBooks as loading, with no rows or library. free stays true until
     * a render derives it from the access policy.
     */
    val uiState = MutableStateFlow(
        BookshelfUiState(
            collection = ShelfCollectionKey.AllBooks,
            library = null,
            rows = emptyList(),
            session = null,
            appearance = LibraryShelfAppearance(),
            catalog = ShelfDecorationCatalog(emptyList(), emptySet(), emptySet(), null),
            filters = ShelfFilters(false, false, false),
            reading = emptyList(),
            loading = true,
            busy = false,
            sharing = false,
            loadingMore = false,
            nextRow = null,
            free = true,
            failure = null
        )
    )
    val uiStateFlow: StateFlow<BookshelfUiState> = uiState.asStateFlow()
    /**
     * With BUFFERED capacity, send suspends only when the buffer is full. receiveAsFlow hands each
     * effect to just one collector.
     */
    val effectChannel = Channel<ShelfEffect>(Channel.BUFFERED)
    val effects: Flow<ShelfEffect> = effectChannel.receiveAsFlow()

    /**
     * This is kept apart from uiState.session because it is an input of the render combine.
     * setEditSession writes both so they stay in step.
     */
    val editSession = MutableStateFlow<ShelfEditSession?>(null)
    /**
     * The share is restored from four saved strings in order: id, the two asset fields, and the
     * ShelfShareAction name. A list of another size, or a name that valueOf rejects, restores as
     * null.
     */
    val pendingShare = MutableStateFlow(
        savedStateHandle.get<ArrayList<String>>("pendingShelfShare")
            ?.takeIf { it.size == 4 }
            ?.let { values ->
                runCatching {
                    ShelfPendingShare(
                        id = values[0],
                        asset = ShelfExportAsset(values[1], values[2]),
                        destination = values[3].let(ShelfShareAction::valueOf)
                    )
                }.getOrNull()
            }
    )
    val pendingShareFlow: StateFlow<ShelfPendingShare?> = pendingShare.asStateFlow()
    /**
     * Stays null until a collection is chosen. observeBookshelfInputs drops null, so nothing
     * renders before then.
     */
    val selectedCollection = MutableStateFlow<ShelfCollectionKey?>(null)
    /**
     * Restored across process death and defaults to 10. loadMoreRows raises it by 10 each time,
     * for example 10 to 20 to 30.
     */
    val loadedRowCount = MutableStateFlow(
        savedStateHandle.get<Int>("loadedRows") ?: 10
    )
    /**
     * It is read through .value inside the combine, so changing it alone does not start a render;
     * it is picked up on the next input.
     */
    val minimumRows = MutableStateFlow(3)
    val commitMutex = Mutex()
    val loadingState = MutableStateFlow(false)
    /**
     * A change here is a combine input, so it re-renders the shelf and may make an open session
     * resize.
     */
    val layoutConstraints = MutableStateFlow(
        ShelfLayoutConstraints(400.0)
    )

    /**
     * lastReady is the last Ready state rendered or saved locally and is checked against newer
     * loads. lastInput is set only after a render finishes. latestInput is set as soon as a render
     * starts, so reload can repeat an input that failed.
     */
    var lastReady: BookshelfState.Ready? = null
    var sessionJob: Job? = null
    var lastInput: ShelfLayoutInput? = null
    var latestInput: ShelfLayoutInput? = null

    /**
     * Each collector runs until viewModelScope is cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch { observeBookshelfInputs() }
        viewModelScope.launch { observeSelectedCollection() }
        viewModelScope.launch { observeLibraryChanges() }
    }

    /**
     * Fills the Reading list (the left-out BookshelfLoader kind 1): on each library or reading change, up to
     * three books being read, those with a start first (the later first), then by progress, then by title.
     * A loading library lists none; a failed one leaves the list as it was, and a flow error ends it as STORAGE.
     */
    suspend fun observeLibraryChanges() = with(actions.observeReadingCandidates) {
        // The readings value is ignored; a change in it only triggers a fresh sort of the library
        // snapshot.
        combine(libraryRepository.observeLibrary(), readingRepository.observeReadings()) { state, _ ->
            when (state) {
                ShelfLibraryState.Loading -> emptyList()
                is ShelfLibraryState.Failed -> null
                is ShelfLibraryState.Ready -> withContext(dispatcher) {
                    // Books whose start is null or not positive sort after dated ones. Progress is
                    // currentPage / pages, with a missing current page counted as 0, so 50 of 200
                    // pages gives 0.25. Books without positive pages sort after those with
                    // progress.
                    state.snapshot.books.filter { it.status == ShelfBookStatus.READING }.sortedWith(
                        compareByDescending<ShelfBook> { it.startedAtMillis?.takeIf { start -> start > 0 } }
                            .thenByDescending { book -> book.pages?.takeIf { it > 0 }?.let { (book.currentPage ?: 0) / it.toDouble() } }
                            .thenBy { it.title }
                    ).take(3)
                }
            }
        }.catch { ShelfErrorHandler(this@BookshelfViewModel)(this, it) }
            .collect { reading -> if (reading != null) uiState.update { it.copy(reading = reading) } }
    }

    suspend fun observeSelectedCollection() =
        actions.observePreferences.preferencesRepository.observe().collect(ShelfPreferencesCollector(this))

    /** Renders the selected collection again whenever its bookshelf, the catalog, the session, the row count or the viewport changes. */
    suspend fun observeBookshelfInputs() = selectedCollection.filterNotNull().collectLatest { key ->
        combine(
            actions.observeBookshelf.observe(key),
            actions.observeDecorations.decorationRepository.observeCatalog(),
            editSession,
            loadedRowCount,
            layoutConstraints
        ) { state, catalog, session, rowLimit, constraints ->
            ShelfLayoutInput(state, catalog, session, rowLimit, minimumRows.value, constraints)
        }.collectLatest { renderCollection(key, it, true) }
    }

    /**
     * Without an open session the command is dropped and SESSION_CLOSED goes out as an effect. On
     * success the new session reaches editSession, and that re-renders through the combine.
     */
    suspend fun applyCommandInternal(command: ShelfEditCommand) {
        val session = editSession.value
        if (session == null) emitError(ShelfFailure.SESSION_CLOSED) else {
            val applyCommand = actions.applyShelfEditCommand
            // The command is widened first because it may target a padding row that exists only on
            // screen and not in the stored session.
            val effective = expandCommandRows(command, uiState.value)
            when (val result = runStorageOperation { applyCommand(effective, session.id) }) {
                is ShelfResult.Success -> setEditSession(result.value)
                is ShelfResult.Failure -> emitError(result.reason)
            }
        }
        // busy is cleared on every path, including failure, so later edits are not blocked.
        uiState.update { it.copy(busy = false) }
    }

    /** Closes the session on screen once storage no longer holds it. */
    suspend fun closeSessionWhenExpired(session: ShelfEditSession) {
        // Suspends until storage reports no session with this id. setEditSession cancels this wait
        // when the session changes.
        actions.observeShelfEdit.editSessionRepository.observe(session.id).first { it == null }
        // Compares ids so that a newer session opened in the meantime is not closed.
        if (editSession.value?.id == session.id) setEditSession(null)
    }

    /**
     * A call made while busy is true is ignored and does not wait or queue; for example, a second
     * tap during an edit does nothing.
     */
    fun runWithLoading(block: suspend () -> Unit) {
        if (uiState.value.busy) return
        uiState.update { it.copy(busy = true) }
        // The shelf is free again once the block has run (as applyCommandInternal also marks it).
        viewModelScope.launch { block(); uiState.update { it.copy(busy = false) } }
    }

    /** Retry after a failure: renders the selected collection again from its latest input. */
    fun reload() {
        // Does nothing until a collection is selected and at least one input has reached
        // renderCollection.
        val key = selectedCollection.value ?: return
        val input = latestInput ?: return
        // allowInitialize is true, so the retry may reinitialize the stored shelf once more.
        viewModelScope.launch { renderCollection(key, input, true) }
    }

    fun applyEdit(command: ShelfEditCommand) {
        runWithLoading { applyCommandInternal(command) }
    }

    /**
     * The expiry watcher is restarted only when the session id changes. A refreshed session with
     * the same id keeps its watcher, and null cancels it.
     */
    fun setEditSession(session: ShelfEditSession?) {
        val previousSessionId = editSession.value?.id
        editSession.value = session
        uiState.update { it.copy(session = session) }
        if (previousSessionId != session?.id) {
            sessionJob?.cancel()
            session?.let {
                sessionJob = viewModelScope.launch { closeSessionWhenExpired(it) }
            }
        }
    }

    /**
     * Returns false and leaves the share in place when the id does not match the one pending. The
     * saved copy is removed too, so it is not restored later.
     */
    fun clearPendingShare(exportId: String): Boolean {
        if (pendingShare.value?.id != exportId) return false
        savedStateHandle.remove<ArrayList<String>>("pendingShelfShare")
        pendingShare.value = null
        return true
    }

    /**
     * The collection string is both the event name and the SavedStateHandle key. A null token is
     * always reported and nothing is stored. The report carries the collection currently shown.
     */
    fun onCollectionSelected(collection: String, token: String?) {
        // A non-null token is reported only once per saved value.
        if (token == null || savedStateHandle.get<Any>(collection) != token) {
            eventReporter.report(
                event = collection,
                key = uiState.value.collection,
                value = token
            )
            token?.let { savedStateHandle[collection] = it }
        }
    }

    /**
     * Stops when nextRow is null, meaning the last render reached the final page, or while a load
     * is still running. renderCollection clears loadingMore when it finishes or fails.
     */
    fun loadMoreRows() {
        val pageSize = uiState.value.nextRow
        if (pageSize == null || uiState.value.loadingMore) return
        uiState.update { it.copy(loadingMore = true) }
        loadedRowCount.value = loadedRowCount.value + 10
        // Saved so that a restored screen asks for the same number of rows.
        savedStateHandle["loadedRows"] = loadedRowCount.value
    }

    /**
     * Fails with SESSION_CLOSED without a session and with STORAGE before a library is loaded.
     * Nothing here writes to the view model's state.
     */
    suspend fun previewEdit(command: ShelfEditCommand): ShelfResult<ShelfEditSession> {
        val session = editSession.value ?: return ShelfResult.Failure(ShelfFailure.SESSION_CLOSED)
        val sourceState = uiState.value
        val library = sourceState.library ?: return ShelfResult.Failure(ShelfFailure.STORAGE)
        val effectiveCommand = expandCommandRows(command, sourceState)
        return actions.previewShelfEdit(session, effectiveCommand, library, sourceState.catalog)
    }

    /**
     * Previews the command and finds recordId among the preview arrangement's rows. It then
     * prepares the page that starts at that row, with the preview's arrangement and appearances,
     * and returns that page's first row.
     */
    suspend fun placeEditedItem(
        command: ShelfEditCommand,
        recordId: String
    ): ShelfResult<ShelfSceneRow> {
        val sourceState = uiState.value
        val library = sourceState.library ?: return ShelfResult.Failure(ShelfFailure.STORAGE)
        val preview = previewEdit(command)
        if (preview is ShelfResult.Failure) return preview
        val session = (preview as ShelfResult.Success).value
        // The row position is passed as the page start, so the id must match a row id in the
        // previewed arrangement.
        val index = session.arrangement.rows.indexOfFirst { it.id == recordId }
        if (index < 0) return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
        val page = when (
            val result = actions.prepareShelfPage(
                index,
                library,
                SavedBookshelf(
                    session.arrangement,
                    session.bookAppearances,
                    session.libraryAppearance
                ),
                session.access,
                sourceState.catalog,
                session.constraints,
                sourceState.filters
            )
        ) {
            is ShelfResult.Failure -> return result
            is ShelfResult.Success -> result.value
        }
        // An empty page gives ITEM_NOT_FOUND rather than a missing row.
        val row = page.scene.rows.firstOrNull()
            ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
        return ShelfResult.Success(row)
    }

    suspend fun renderCollection(
        key: ShelfCollectionKey,
        input: ShelfLayoutInput,
        allowInitialize: Boolean
    ) {
        val constraints = input.constraints
        val state = input.state
        // Drops input for a collection that is no longer selected.
        if (selectedCollection.value != key) return
        latestInput = input

        // When only the book data of the library changed, refresh the books already on screen in place.
        val previousInput = lastInput
        if (previousInput != null) {
            val previousReady = previousInput.state as? BookshelfState.Ready
            if (previousReady != null) {
                val previousLibrary = previousReady.library
                val currentReady = state as? BookshelfState.Ready
                if (currentReady != null) {
                    val currentLibrary = currentReady.library
                    // The in-place path needs no failure on screen and no load-more running. It
                    // also needs the last saved arrangement unchanged, every other input field
                    // equal, only the library changed inside Ready, and the same collections.
                    if (uiState.value.failure == null && !uiState.value.loadingMore &&
                        lastReady?.saved == previousReady.saved &&
                        previousInput.copy(state = currentReady) == input &&
                        previousReady.copy(library = currentLibrary) == currentReady &&
                        previousLibrary.collections == currentLibrary.collections
                    ) {
                        val bookById = currentLibrary.books.associateBy { it.id }
                        val previousBooks = previousLibrary.books
                        // Equal sizes and every old id present mean the same set of ids. Each book
                        // may differ only in spineReference, because the copy takes that field
                        // from the update and the rest must be equal.
                        if (bookById.size == previousBooks.size &&
                            previousBooks.all { book ->
                                val updated = bookById[book.id]
                                updated != null && book.copy(spineReference = updated.spineReference) == updated
                            }
                        ) {
                            uiState.update { current ->
                                current.copy(
                                    library = currentReady.library,
                                    rows = current.rows.map { rowUi ->
                                        val sceneRow = rowUi.row
                                        val groups = sceneRow.groups.map { group ->
                                            val items = group.items.map { item ->
                                                val shown = item.book
                                                // When the cover is unchanged, the aspect ratio
                                                // already shown is kept.
                                                var updated = shown?.id?.let { bookById[it] }
                                                if (updated != null && shown != null &&
                                                    updated.coverReference == shown.coverReference
                                                ) {
                                                    updated = updated.copy(coverAspectRatio = shown.coverAspectRatio)
                                                }
                                                if (updated != null && updated != shown) {
                                                    val placement = item.item as? ShelfItem.BookPlacement
                                                    item.copy(
                                                        artworkReference = if (placement?.orientation == BookOrientation.COVER) {
                                                            item.artworkReference
                                                        } else {
                                                            updated.spineReference
                                                        },
                                                        book = updated
                                                    )
                                                } else {
                                                    item
                                                }
                                            }
                                            group.copy(items = items)
                                        }
                                        rowUi.copy(row = sceneRow.copy(groups = groups))
                                    }
                                )
                            }
                            // Recorded as the last render and returned without paging, so the rows
                            // keep their layout.
                            lastReady = currentReady
                            lastInput = input
                            return
                        }
                    }
                }
            }
        }

        val loaded = when (state) {
            // While loading, the rows already shown stay as they are.
            BookshelfState.Loading -> return
            is BookshelfState.Failed -> {
                val failure = state.reason
                // A removed collection clears the screen and then selects AllBooks. A failure of
                // that selection is not shown.
                if (failure == ShelfFailure.COLLECTION_REMOVED) {
                    uiState.update {
                        it.copy(
                            library = null,
                            rows = emptyList(),
                            session = null,
                            loading = false,
                            failure = failure
                        )
                    }
                    val selectCollection = actions.selectShelfCollection
                    runStorageOperation { selectCollection(ShelfCollectionKey.AllBooks) }
                    return
                }
                // Other failures keep the current rows and only mark the failure.
                uiState.update { it.copy(loading = false, loadingMore = false, failure = failure) }
                return
            }
            is BookshelfState.Ready -> state
        }

        // A locally saved arrangement that is newer than the loaded one wins.
        val newerLocal = lastReady?.takeIf {
            // Only a strictly higher revision of the same collection wins. A local revision 5 over
            // a loaded 4 keeps the local arrangement, and a loaded 5 replaces it.
            it.saved.arrangement.collection == key &&
                it.saved.arrangement.revision > loaded.saved.arrangement.revision
        }
        val ready = loaded.copy(saved = newerLocal?.saved ?: loaded.saved)
        val savedBookshelf = ready.saved
        val library = ready.library
        lastReady = ready
        val session = input.session

        if (session != null) {
            val sessionId = session.id
            // When the viewport no longer matches the session, a resize is applied and the render
            // stops here. The new session arrives through editSession and renders again.
            if (session.constraints != constraints) {
                val applyCommand = actions.applyShelfEditCommand
                val resize = ShelfEditCommand.ResizeViewport(constraints)
                when (val result = runStorageOperation { applyCommand(resize, sessionId) }) {
                    is ShelfResult.Success -> setEditSession(result.value)
                    is ShelfResult.Failure -> uiState.update {
                        it.copy(loading = false, failure = result.reason)
                    }
                }
                return
            }
            // Reconciles only when the library changed since the last render of this same session.
            // If reconciling yields a different session, the render restarts through editSession.
            val sameLibrary = previousInput != null &&
                previousInput.session?.id == sessionId &&
                (previousInput.state as? BookshelfState.Ready)?.library == library
            if (!sameLibrary) {
                val reconcile = actions.reconcileShelfEdit
                val libraryState = ShelfLibraryState.Ready(library)
                val result = runStorageOperation { reconcile(libraryState, sessionId) }
                if (result is ShelfResult.Success && result.value != session) {
                    setEditSession(result.value)
                    return
                }
            }
        } else {
            // Without a session, the stored shelf is rebuilt when the books placed differ from the
            // collection's books. It is also rebuilt when an empty collection's arrangement is not
            // the default one.
            val collectionBookIds = library.booksFor(key).mapTo(HashSet()) { it.id }
            val placedBookIds = savedBookshelf.arrangement.rows
                .flatMap { it.groups }
                .flatMap { it.items }
                .filterIsInstance<ShelfItem.BookPlacement>()
                .mapTo(HashSet()) { it.bookId }
            val seedDefaults = collectionBookIds.isEmpty() &&
                !ShelfEmptyCollectionDefaults.isDefaultCollection(
                    savedBookshelf.arrangement,
                    input.catalog,
                    constraints.rowWidth
                )
            if (placedBookIds != collectionBookIds || seedDefaults) {
                when (val commit = actions.initializeBookshelf(key, constraints)) {
                    is ShelfCommitResult.Saved -> {
                        val savedReady = ready.copy(saved = commit.bookshelf)
                        lastReady = savedReady
                        // The freshly saved shelf is rendered at once, through lastReady and a
                        // recursive call, without waiting for storage to emit it.
                        renderCollection(key, input.copy(state = savedReady), true)
                    }
                    is ShelfCommitResult.Failed -> {
                        // EDIT_IN_PROGRESS is not shown as a failure.
                        if (commit.reason != ShelfFailure.EDIT_IN_PROGRESS) {
                            uiState.update { it.copy(loading = false, failure = commit.reason) }
                        }
                    }
                    // With AlreadySaved, nothing is rendered in this pass.
                    ShelfCommitResult.AlreadySaved -> Unit
                }
                return
            }
        }

        // An edit shows the session's arrangement, access and constraints; otherwise the saved
        // ones are used.
        val shownBookshelf = if (session != null) {
            SavedBookshelf(session.arrangement, session.bookAppearances, session.libraryAppearance)
        } else {
            ready.saved
        }
        val policy = if (session != null) session.access else ready.access
        val layout = session?.constraints ?: constraints
        val rows = ArrayList<ShelfSceneRow>()
        // Pages are requested from 0 until nextRow is null or rowLimit is reached. With a limit of
        // 10 and pages of 4 rows, three calls give 12 rows, and the last nextRow is kept for
        // loadMoreRows.
        var nextPage: Int? = 0
        while (nextPage != null && rows.size < input.rowLimit) {
            when (
                val result = actions.prepareShelfPage(
                    nextPage,
                    ready.library,
                    shownBookshelf,
                    policy,
                    input.catalog,
                    layout,
                    ready.preferences.filters
                )
            ) {
                is ShelfResult.Success -> {
                    rows.addAll(result.value.scene.rows)
                    nextPage = result.value.nextRow
                }
                is ShelfResult.Failure -> {
                    // A shelf that does not fit is reinitialized once for the current constraints.
                    // The retry passes false, so a second NEEDS_MORE_SPACE is reported instead of
                    // looping.
                    if (result.reason == ShelfFailure.NEEDS_MORE_SPACE && session == null && allowInitialize) {
                        when (val commit = actions.initializeBookshelf(key, constraints)) {
                            is ShelfCommitResult.Saved -> {
                                val savedReady = ready.copy(saved = commit.bookshelf)
                                lastReady = savedReady
                                renderCollection(key, input.copy(state = savedReady), false)
                                return
                            }
                            is ShelfCommitResult.Failed -> {
                                if (commit.reason != ShelfFailure.EDIT_IN_PROGRESS) {
                                    uiState.update {
                                        it.copy(loading = false, loadingMore = false, failure = commit.reason)
                                    }
                                }
                                return
                            }
                            // AlreadySaved falls through and the NEEDS_MORE_SPACE failure is
                            // reported.
                            ShelfCommitResult.AlreadySaved -> Unit
                        }
                    }
                    uiState.update { it.copy(loading = false, loadingMore = false, failure = result.reason) }
                    return
                }
            }
        }

        // While editing a fully loaded shelf, pad it with empty rows that books can be dropped onto.
        if (session != null && nextPage == null && rows.size == shownBookshelf.arrangement.rows.size) {
            val maxRows = policy.editableRowCount
            val policyMinimum = if (policy.preparationLimit != null) maxRows else 0
            // With editableRowCount 8, a preparation limit set, 3 rows and minimumRows 3: max(3,
            // max(4, 8)) = 8, so 5 empty rows are added. Without a limit, max(3, max(4, 0)) = 4,
            // so one row is added. Nothing is added once the rows reach editableRowCount.
            val targetRows = maxOf(input.minimumRows, maxOf(rows.size + 1, policyMinimum)).coerceAtMost(maxRows)
            for (index in rows.size until targetRows) {
                // These rows are not stored. expandCommandRows turns a command that targets one
                // into AddRowsAndPlace.
                rows.add(ShelfSceneRow("drop-row:${session.id}:$index", layout.minimumRowHeight, emptyList(), false))
            }
        }

        // Checked again because paging suspends, and the selection may have changed meanwhile.
        if (selectedCollection.value != key) return
        val decorationThickness = input.catalog.minDecorationThickness()
        // free is false only when the policy reports Int.MAX_VALUE editable rows.
        uiState.update { current ->
            current.copy(
                collection = key,
                library = ready.library,
                rows = rows.mapIndexed { index, row ->
                    ShelfRowUi(
                        row,
                        layout.rowWidth,
                        shownBookshelf.libraryAppearance,
                        session != null,
                        index,
                        decorationThickness,
                        layout.groupSpacing
                    )
                },
                session = session,
                appearance = shownBookshelf.libraryAppearance,
                catalog = input.catalog,
                filters = ready.preferences.filters,
                loading = false,
                loadingMore = false,
                nextRow = nextPage,
                free = policy.editableRowCount != Int.MAX_VALUE,
                failure = null
            )
        }
        // Set only after a full render, so the in-place path compares against rows that were
        // actually laid out.
        lastInput = input
    }

    val editingUseCases: BookshelfActions get() = actions

    /** Exports the selected collection's shelf as an image for [action]; the share waits in pendingShare. */
    fun share(action: ShelfShareAction) {
        viewModelScope.launch { shareExport(this@BookshelfViewModel, action) }
    }

    fun logShelfEvent(event: String, value: String?) = eventReporter.report(event, uiState.value.collection, value)

    fun setLoadingState(loading: Boolean) {
        loadingState.value = loading
    }

    /**
     * Suspends while the channel buffer is full.
     */
    suspend fun emitError(failure: ShelfFailure) {
        effectChannel.send(ShelfEffect.Error(failure))
    }

    /**
     * Only MoveBook, MoveGroup and AddDecoration are widened. When the target's position in the
     * shown rows is at or past the session's row count, every padding row up to and including the
     * target is added first. For example, with 4 session rows and a target at index 6, rows 4, 5
     * and 6 are added.
     */
    fun expandCommandRows(
        command: ShelfEditCommand,
        sourceState: BookshelfUiState
    ): ShelfEditCommand {
        val rowId = when (command) {
            is ShelfEditCommand.MoveBook -> command.targetRowId
            is ShelfEditCommand.MoveGroup -> command.targetRowId
            is ShelfEditCommand.AddDecoration -> command.rowId
            else -> return command
        }
        val session = sourceState.session ?: return command
        val sessionRows = session.arrangement?.rows?.size ?: return command
        val targetIndex = sourceState.rows.indexOfFirst { it.row.id == rowId }
            .takeIf { it >= 0 }
            ?: return command
        // A target inside the stored rows already exists, so the command is returned unchanged.
        if (targetIndex < sessionRows) return command

        val missingRowIds = sourceState.rows
            .subList(sessionRows, targetIndex + 1)
            .mapTo(ArrayList()) { it.row.id }
        return ShelfEditCommand.AddRowsAndPlace(missingRowIds, command)
    }
}
