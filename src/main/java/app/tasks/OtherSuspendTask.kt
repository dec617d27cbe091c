/*
 * Runs one of twelve suspend blocks chosen by taskId. Each block casts input and payload to the
 * types it expects, and blocks that need a CoroutineScope receive the invocation argument. The
 * blocks cover discovery loading, book deletion, collection names, a character summary, time
 * remaining, book list and grid loading, sync checks and achievement checks. Several move work to
 * another dispatcher with withContext or start child coroutines on the given scope with launch or
 * async. Block 28 fans out to block 27 by building one new instance of this class per book, and an
 * unknown taskId returns Unit.
 */
package app.tasks

// Left out of the build (README): the first commit's blocks 1, 3, 4, 6, 8, 9, 10, 12, 18 and 26-28 of
// SuspendTask, which nothing in the running app constructs, written against another version of the
// discovery, book list, grid, collection, character summary, time remaining and achievement classes
// (uiStateFlow, refreshState, getCollections, displayName, getLansaLix, fetchBookFiltersUseCase,
// loadBooks, crashReporter, discoveryRepository, FiltersLoadTask, SyncTask,
// GridTask, TimeRemainingTask, SessionAchievementTask, ThoughtsAchievementTask) that this version has none of.

import achievements.SessionAchievementTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import com.velrefen.draletra.book_discovery.presentation.common.rethrowIfCancellation
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListViewModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.normalizeId
import com.velrefen.draletra.ui.achievements.usecase.CheckSessionAchievementsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckThoughtsAchievementsUseCase
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterSummary
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchBookCollectionNamesUseCase
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.WrapUpViewModel
import com.velrefen.draletra.ui.main.grid.MainGridViewModel
import com.velrefen.draletra.ui.ratings.models.BookRatingsModel
import com.velrefen.draletra.ui.splash.SplashPresenter
import bookshelf.DiscoveryErrorHandler
import filters.FiltersLoadTask
import grid.GridTask
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ratings.RatingsLoadTask
import sync.SyncTask
import timing.TimeRemainingTask
import unlocks.ThoughtsAchievementTask

@Suppress("UNCHECKED_CAST")
class OtherSuspendTask(
    val taskId: Int,
    val input: Any?,
    val payload: Any?,
) : suspend (Any?) -> Any? {
    /**
     * Most blocks return Unit. Block 3 can return null, block 4 returns a string, block 6 a
     * summary, block 8 the dispatched result, and blocks 26 and 28 the awaited result lists.
     */
    override suspend operator fun invoke(argument: Any?): Any? {
        return when (taskId) {
            1 -> runDiscoveryLoad()
            3 -> runDeleteBook()
            4 -> runCollectionNames()
            6 -> runCharactersSummary()
            8 -> runTimeRemaining()
            9 -> runBookListLoad()
            10 -> runSyncCheck(argument)
            12 -> runDiscoveryList()
            18 -> runMainGridLoad(argument)
            26 -> runSessionAchievements(argument)
            27 -> runThoughtAchievement()
            28 -> runThoughtAchievements(argument)
            else -> Unit
        }
    }

    private suspend fun runDiscoveryLoad(): Any? = run {
        val viewModel = payload as DiscoveryViewModel
        val uiState = viewModel.uiStateFlow
        val action = input as suspend () -> Any?
        try {
            // Runs the caller-supplied action. A failure other than cancellation sets
            // ACTION_FAILED on the state instead of propagating.
            action()
        } catch (e: Exception) {
            rethrowIfCancellation(e)
            uiState.update { it.copy(message = DiscoveryMessage.ACTION_FAILED) }
        } finally {
            // The finally step runs on success, failure and cancellation alike, clearing both
            // loading flags before refreshState is called.
            uiState.update { it.copy(isLoading = false, isActionRunning = false) }
            viewModel.refreshState()
        }
        Unit
    }

    private suspend fun runDeleteBook(): Any? = run {
        // A book with no local id is skipped: nothing is deleted, and the block returns null
        // instead of Unit.
        val localId = (input as BookModel).localId ?: return@run null
        (payload as DeleteBookUseCase).bookRepository.deleteBooks(arrayListOf(localId))
        Unit
    }

    private suspend fun runCollectionNames(): Any? = run {
        val useCase = input as FetchBookCollectionNamesUseCase
        val book = payload as BookModel
        val collections = useCase.collectionRepository.getCollections()
        if (book.collectionsId.isNotEmpty()) {
            // Duplicate ids are dropped first, and ids with no matching collection are left out.
            // For example, ids [a, a, x] with only a known yield just a's name once. An empty id
            // list gives the literal "NO_COLLECTIONS" rather than an empty string.
            book.collectionsId.distinct().mapNotNull { id ->
                collections.firstOrNull { it.localId == id.normalizeId() }?.displayName(useCase.context)
            }.joinToString(", ")
        } else {
            "NO_COLLECTIONS"
        }
    }

    private suspend fun runCharactersSummary(): Any? = run {
        val characters = (input as FetchLansaLixSummaryUseCase).bookRepository.getLansaLix(payload as String)
        // hasMainCharacter is true when any character has type "Main".
        val hasMainCharacter = characters.lastOrNull { it.type == "Main" } != null
        // The name prefers the last "Main" character, then the last character of any type, then an
        // empty string when the list is empty. For example, [Main A, Side B, Main C] gives C, and
        // [Side B] gives B.
        val name = characters.lastOrNull { it.type == "Main" }?.name ?: characters.lastOrNull()?.name ?: ""
        BookCharacterSummary(name, hasMainCharacter, characters.size)
    }

    private suspend fun runTimeRemaining(): Any? = run {
        val useCase = (input as BookDetailsViewModel).bookTimeRemainingUseCase
        val book = payload as BookModel
        // The time remaining is computed on the use case's dispatcher, and its result is returned
        // unchanged.
        withContext(useCase.dispatcher, TimeRemainingTask(book, null, 1) as suspend CoroutineScope.() -> Any?)
    }

    private suspend fun runBookListLoad(): Any? = run {
        val viewModel = payload as BookListViewModel
        val filtersUseCase = viewModel.fetchBookFiltersUseCase
        // The filter is loaded first and the default collection id second, one after the other,
        // each on its own use case's dispatcher. Both are assigned before loadBooks is called.
        viewModel.filter = withContext(
            filtersUseCase.dispatcher,
            FiltersLoadTask(filtersUseCase, null, 17) as suspend CoroutineScope.() -> FilterModel,
        )
        val collectionIdUseCase = viewModel.fetchDefaultCollectionIdUseCase
        val collectionId = withContext(
            collectionIdUseCase.dispatcher,
            androidx.lifecycle.d(collectionIdUseCase, null, 23) as suspend CoroutineScope.() -> String?,
        )
        // A null collection id is stored as an empty string.
        viewModel.defaultCollectionId = collectionId ?: ""
        viewModel.loadBooks()
        Unit
    }

    private suspend fun runSyncCheck(argument: Any?): Any? = run {
        val viewModel = payload as BookListViewModel
        val scope = argument as CoroutineScope
        // A failure in the sync check is reported and swallowed, so the launch after the try still
        // happens.
        try {
            val syncUseCase = viewModel.shouldSyncUseCase
            val shouldSync = withContext(
                syncUseCase.dispatcher,
                SyncTask(syncUseCase, null, 23) as suspend CoroutineScope.() -> Boolean,
            )
            if (shouldSync) {
                viewModel.loadBooks()
            }
        } catch (e: Exception) {
            viewModel.crashReporter.report(e)
        }
        // The launched job is not awaited; it runs in the caller's scope independently of this
        // block's return.
        scope.launch(block = SyncTask(viewModel, null, 26) as suspend CoroutineScope.() -> Unit)
        Unit
    }

    private suspend fun runDiscoveryList(): Any? = run {
        val useCase = input as ObserveDiscoveryListUseCase
        val viewModel = payload as DiscoveryListViewModel
        val listId = viewModel.listId
        val repository = useCase.discoveryRepository
        // A listId of zero or below throws IllegalArgumentException before observation starts, and
        // nothing here catches it.
        require(listId > 0L)
        val lists: Flow<Any?> = repository.observeList(listId)
        // Errors from the observed flow go to the catch handler. collect suspends this block until
        // the flow completes, passing each emission to the state collector.
        lists.catch(DiscoveryErrorHandler(viewModel, null, 4) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
            .collect(StateCollector(viewModel, 17))
        Unit
    }

    private suspend fun runMainGridLoad(argument: Any?): Any? = run {
        val viewModel = payload as MainGridViewModel
        val scope = argument as CoroutineScope
        try {
            val syncUseCase = viewModel.shouldSyncUseCase
            val shouldSync = withContext(
                syncUseCase.dispatcher,
                SyncTask(syncUseCase, null, 23) as suspend CoroutineScope.() -> Boolean,
            )
            if (shouldSync) {
                viewModel.loadBooks()
            }
        } catch (e: Exception) {
            // Block 10 reports through the view model's crashReporter, while this block records
            // the failure with Crashlytics directly. In both, the follow-up task is launched
            // either way.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        scope.launch(block = GridTask(2, null, 8) as suspend CoroutineScope.() -> Unit)
        Unit
    }

    private suspend fun runSessionAchievements(argument: Any?): Any? = run {
        val useCase = payload as CheckSessionAchievementsUseCase
        val scope = argument as CoroutineScope
        // The three checks run concurrently on the given scope, and awaitAll returns their results
        // in the listed order (2, 0, 1). A failure in any one of them is rethrown by awaitAll.
        awaitAll(
            scope.async(block = SessionAchievementTask(useCase, null, 2) as suspend CoroutineScope.() -> Any?),
            scope.async(block = SessionAchievementTask(useCase, null, 0) as suspend CoroutineScope.() -> Any?),
            scope.async(block = SessionAchievementTask(useCase, null, 1) as suspend CoroutineScope.() -> Any?),
        )
    }

    private suspend fun runThoughtAchievement(): Any? = run {
        // Only books with more than four thoughts trigger the repository check: for example, 5
        // thoughts runs it and 4 does not.
        if ((input as BookModel).thoughtList.size > 4) {
            val repository = (payload as CheckThoughtsAchievementsUseCase).achievementsRepository
            withContext(
                repository.dispatcher,
                ThoughtsAchievementTask(repository, null, 1) as suspend CoroutineScope.() -> Any?,
            )
        }
        Unit
    }

    private suspend fun runThoughtAchievements(argument: Any?): Any? = run {
        val useCase = payload as CheckThoughtsAchievementsUseCase
        val scope = argument as CoroutineScope
        // The book list is copied with toList before mapping. One async child per book runs block
        // 27 with that book as input and the same use case as payload, and the block returns once
        // all of them finish.
        useCase.bookRepository.books.toList().map { book ->
            scope.async { OtherSuspendTask(27, book, useCase).invoke(this) }
        }.awaitAll()
    }
}
