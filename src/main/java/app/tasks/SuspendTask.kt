package app.tasks

import achievements.SessionAchievementTask
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.camera.camera2.pipe.compat.Api28Compat
import androidx.camera.camera2.pipe.compat.Camera2CameraAvailabilityMonitor
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache
import androidx.camera.camera2.pipe.compat.CameraRequest
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager
import androidx.camera.camera2.pipe.compat.RequestClose
import androidx.camera.camera2.pipe.compat.RequestCloseAll
import androidx.camera.camera2.pipe.compat.RequestCloseById
import androidx.camera.camera2.pipe.compat.RequestOpen
import androidx.camera.camera2.pipe.compat.VirtualCameraState
import androidx.camera.camera2.pipe.core.PruningProcessingQueue
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.text.handwriting.StylusHandwritingNode
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.SourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
import cleanup.CameraCallbackCleanup
import collectors.StateCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.sessions.settings.RemoteSettings
import com.google.firebase.sessions.settings.SessionConfigs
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
import handwriting.StylusGestureTask
import java.util.concurrent.Executor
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
import measurement.MeasurementClient
import org.json.JSONException
import org.json.JSONObject
import ratings.RatingsLoadTask
import sync.SyncTask
import textfield.DecoratorPointerTask
import timing.TimeRemainingTask
import unlocks.ThoughtsAchievementTask

/**
 * Runs one of several suspend blocks, chosen by [taskId], on the captured [input] and [payload].
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask(
    val taskId: Int,
    val input: Any?,
    val payload: Any?,
) {
    /**
     * taskId picks the block; input and payload are cast to the types that block expects, so a
     * mismatched pair throws ClassCastException. Any id outside 0..28 falls through to
     * runPayloadTask.
     */
    suspend operator fun invoke(argument: Any?): Any? {
        return when (taskId) {
            0 -> runRemoteSettingsConfig(argument)
            1 -> runDiscoveryLoad()
            2 -> runClearBookGoal()
            3 -> runDeleteBook()
            4 -> runCollectionNames()
            5 -> runPersistGoal()
            6 -> runCharactersSummary()
            7 -> runRatings()
            8 -> runTimeRemaining()
            9 -> runBookListLoad()
            10 -> runSyncCheck(argument)
            11 -> runWrapUp()
            12 -> runDiscoveryList()
            13 -> runAvailableCameras(argument)
            14 -> runCameraIdList(argument)
            15 -> runCameraRequest(argument)
            16 -> runVirtualCameraCollect()
            17 -> runStylusHandwriting(argument)
            18 -> runMainGridLoad(argument)
            19 -> runPointerInput()
            20 -> runFilterNode(argument)
            21 -> runDeletionRequest()
            22 -> runSourceRegistration()
            23 -> runUriRegistration()
            24 -> runWebSourceRegistration()
            25 -> runWebTriggerRegistration()
            26 -> runSessionAchievements(argument)
            27 -> runThoughtAchievement()
            28 -> runThoughtAchievements(argument)
            else -> runPayloadTask()
        }
    }

    private suspend fun runRemoteSettingsConfig(argument: Any?): Any? = run {
        val remoteSettings = payload as RemoteSettings
        val json = argument as JSONObject
        var sessionsEnabled: Boolean? = null
        var samplingRate: Double? = null
        var sessionTimeoutSeconds: Int? = null
        var cacheDuration: Int? = null
        if (json.has("app_quality")) {
            // This lookup sits outside the try, so an app_quality value that is not an object
            // escapes this block.
            val appQuality = json.get("app_quality") as JSONObject
            // Only JSONException is caught. Values assigned before the failing key are kept, and
            // later keys stay null.
            try {
                sessionsEnabled = if (appQuality.has("sessions_enabled")) appQuality.get("sessions_enabled") as Boolean? else null
                samplingRate = if (appQuality.has("sampling_rate")) appQuality.get("sampling_rate") as Double? else null
                sessionTimeoutSeconds = if (appQuality.has("session_timeout_seconds")) appQuality.get("session_timeout_seconds") as Int? else null
                if (appQuality.has("cache_duration")) {
                    cacheDuration = appQuality.get("cache_duration") as Int?
                }
            } catch (e: JSONException) {
                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
            }
        }
        // An absent or unparsed cache_duration falls back to RemoteSettings.g; the other three
        // fields stay null when missing.
        val configs = SessionConfigs(
            sessionsEnabled,
            samplingRate,
            sessionTimeoutSeconds,
            cacheDuration ?: RemoteSettings.g,
            remoteSettings.a.a().c,
        )
        remoteSettings.e.b(configs)
        Unit
    }

    private suspend fun runDiscoveryLoad(): Any? = run {
        val viewModel = payload as DiscoveryViewModel
        val uiState = viewModel.uiStateFlow
        val action = input as suspend () -> Any?
        try {
            action()
        } catch (e: Exception) {
            rethrowIfCancellation(e)
            uiState.update { it.copy(message = DiscoveryMessage.ACTION_FAILED) }
        } finally {
            uiState.update { it.copy(isLoading = false, isActionRunning = false) }
            viewModel.refreshState()
        }
        Unit
    }

    private suspend fun runClearBookGoal(): Any? = run {
        val book = input as BookModel
        // The passed book is modified in place, so the caller's instance also loses its reminder.
        book.goalReminder = null
        (payload as DeleteBookGoalUseCase).bookRepository.updateBooks(listOf(book))
        Unit
    }

    private suspend fun runDeleteBook(): Any? = run {
        // A book without localId is not deleted, and null is returned instead of Unit.
        val localId = (input as BookModel).localId ?: return@run null
        (payload as DeleteBookUseCase).bookRepository.deleteBooks(arrayListOf(localId))
        Unit
    }

    private suspend fun runCollectionNames(): Any? = run {
        val useCase = input as FetchBookCollectionNamesUseCase
        val book = payload as BookModel
        val collections = useCase.collectionRepository.getCollections()
        // Returns the sentinel "NO_COLLECTIONS" only when the book has no ids. If ids exist but
        // none match, the result is "". Duplicate ids are dropped, and each id is normalized
        // before comparison; ids ["a", "a", "b"] with only "b" matching give one name.
        if (book.collectionsId.isNotEmpty()) {
            book.collectionsId.distinct().mapNotNull { id ->
                collections.firstOrNull { it.localId == id.normalizeId() }?.displayName(useCase.context)
            }.joinToString(", ")
        } else {
            "NO_COLLECTIONS"
        }
    }

    private suspend fun runPersistGoal(): Any? = run {
        (input as SplashPresenter).goalRepository.saveGoal(payload as GoalModel)
        Unit
    }

    private suspend fun runCharactersSummary(): Any? = run {
        val characters = (input as FetchLansaLixSummaryUseCase).bookRepository.getLansaLix(payload as String)
        // The last "Main" character wins. Otherwise the last character of any type is used, and an
        // empty list gives name "", false and count 0.
        val hasMainCharacter = characters.lastOrNull { it.type == "Main" } != null
        val name = characters.lastOrNull { it.type == "Main" }?.name ?: characters.lastOrNull()?.name ?: ""
        BookCharacterSummary(name, hasMainCharacter, characters.size)
    }

    private suspend fun runRatings(): Any? = run {
        val useCase = (input as BookDetailsViewModel).fetchRatingsForBookUseCase
        val bookId = payload as String
        // Ratings load on the use case's dispatcher; only givenRatings is returned.
        val ratings = withContext(
            useCase.dispatcher,
            RatingsLoadTask(useCase, bookId, null, 25) as suspend CoroutineScope.() -> BookRatingsModel,
        )
        ratings.givenRatings
    }

    private suspend fun runTimeRemaining(): Any? = run {
        val useCase = (input as BookDetailsViewModel).bookTimeRemainingUseCase
        val book = payload as BookModel
        withContext(useCase.dispatcher, TimeRemainingTask(book, null, 1) as suspend CoroutineScope.() -> Any?)
    }

    private suspend fun runBookListLoad(): Any? = run {
        val viewModel = payload as BookListViewModel
        val filtersUseCase = viewModel.fetchBookFiltersUseCase
        // The filter is set first, then the default collection id, so loadBooks sees both. A
        // missing collection id is stored as "".
        viewModel.filter = withContext(
            filtersUseCase.dispatcher,
            FiltersLoadTask(filtersUseCase, null, 17) as suspend CoroutineScope.() -> FilterModel,
        )
        val collectionIdUseCase = viewModel.fetchDefaultCollectionIdUseCase
        val collectionId = withContext(
            collectionIdUseCase.dispatcher,
            androidx.lifecycle.d(collectionIdUseCase, null, 23) as suspend CoroutineScope.() -> String?,
        )
        viewModel.defaultCollectionId = collectionId ?: ""
        viewModel.loadBooks()
        Unit
    }

    private suspend fun runSyncCheck(argument: Any?): Any? = run {
        val viewModel = payload as BookListViewModel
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
            viewModel.crashReporter.report(e)
        }
        // Launched in the caller's scope and not awaited, so this block returns as soon as the
        // launch is made. It runs even when the sync check above failed.
        scope.launch(block = SyncTask(viewModel, null, 26) as suspend CoroutineScope.() -> Unit)
        Unit
    }

    private suspend fun runWrapUp(): Any? = run {
        val viewModel = payload as WrapUpViewModel
        val wrapUpState = viewModel.wrapUpState
        val useCase = viewModel.showYearlyWrapUpUseCase
        wrapUpState.value = withContext(
            useCase.dispatcher,
            androidx.lifecycle.d(useCase, null, 24) as suspend CoroutineScope.() -> Boolean,
        )
        Unit
    }

    private suspend fun runDiscoveryList(): Any? = run {
        val useCase = input as ObserveDiscoveryListUseCase
        val viewModel = payload as DiscoveryListViewModel
        val listId = viewModel.listId
        val repository = useCase.discoveryRepository
        // listId must be positive; otherwise IllegalArgumentException is thrown before the
        // repository is observed.
        require(listId > 0L)
        val lists: Flow<Any?> = repository.observeList(listId)
        // Upstream errors go to DiscoveryErrorHandler. collect suspends until the flow completes
        // or this coroutine is cancelled.
        lists.catch(DiscoveryErrorHandler(viewModel, null, 4) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
            .collect(StateCollector(viewModel, 17))
        Unit
    }

    private suspend fun runAvailableCameras(argument: Any?): Any? = run {
        val monitor = payload as Camera2CameraAvailabilityMonitor
        val threads = monitor.b
        val producer = argument as ProducerScope<Any?>
        val callback = object : CameraManager.AvailabilityCallback() {
            override fun onCameraAvailable(cameraId: String) {
                // trySend does not suspend inside the platform callback; its result is ignored, so
                // an id offered to a closed channel is dropped.
                producer.trySend(cameraId)
            }
        }
        val manager = monitor.a.get() as CameraManager
        // From API 28 registration takes an Executor; the older overload takes a Handler instead.
        if (Build.VERSION.SDK_INT >= 28) {
            Api28Compat.i(manager, threads.j.value as Executor, callback)
        } else {
            manager.registerAvailabilityCallback(callback, threads.a())
        }
        // Suspends until the producer channel is closed or cancelled; only then does the cleanup
        // run with the same manager and callback that were registered.
        producer.awaitClose(CameraCallbackCleanup(11, manager, callback))
        Unit
    }

    private suspend fun runCameraIdList(argument: Any?): Any? = run {
        val cache = payload as Camera2DeviceCache
        val producer = argument as ProducerScope<Any?>
        val callback = object : CameraManager.AvailabilityCallback() {
            override fun onCameraAvailable(cameraId: String) {
                cache.d()?.let { Camera2DeviceCache.e(producer, it) }
            }
        }
        val manager = cache.a.get() as CameraManager
        // The callback is registered before the cached ids are read, so a camera that becomes
        // available while they are read still produces an emission.
        manager.registerAvailabilityCallback(callback, cache.b_3.a())
        // Cached ids are read under the lock on cache.f. When present they are emitted directly;
        // otherwise cache.d() is queried, and a null result emits nothing.
        val cachedIds = synchronized(cache.f) { cache.g }
        if (cachedIds != null) {
            Camera2DeviceCache.e(producer, cachedIds)
        } else {
            cache.d()?.let { Camera2DeviceCache.e(producer, it) }
        }
        producer.awaitClose(CameraCallbackCleanup(13, manager, callback))
        Unit
    }

    private suspend fun runCameraRequest(argument: Any?): Any? = run {
        val request = argument as CameraRequest
        val manager = payload as PruningCamera2DeviceManager
        when (request) {
            is RequestOpen -> manager.j(request)
            is RequestClose -> manager.g(request)
            is RequestCloseById -> manager.i(request)
            is RequestCloseAll -> manager.h(request)
        }
        Unit
    }

    private suspend fun runVirtualCameraCollect(): Any? = run {
        (input as Flow<Any?>).collect(StateCollector(payload as VirtualCameraState, 19))
        Unit
    }

    private suspend fun runStylusHandwriting(argument: Any?): Any? = run {
        (argument as PointerInputScope).awaitEachGesture(
            StylusGestureTask(payload as StylusHandwritingNode, null) as suspend AwaitPointerEventScope.() -> Unit,
        )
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
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Launched in the caller's scope and not awaited; it runs whether or not the sync check
        // succeeded.
        scope.launch(block = GridTask(2, null, 8) as suspend CoroutineScope.() -> Unit)
        Unit
    }

    // This block always fails before its first suspension.
    private suspend fun runPointerInput(): Any? = run {
        throw NullPointerException()
    }

    private suspend fun runFilterNode(argument: Any?): Any? = run {
        val pointerScope = argument as PointerInputScope
        // coroutineScope returns only after every child started by the task has finished.
        coroutineScope(
            DecoratorPointerTask(payload as TextFieldDecoratorModifierNode, pointerScope, null, 17) as suspend CoroutineScope.() -> Any?,
        )
        Unit
    }

    private suspend fun runDeletionRequest(): Any? = run {
        (input as MeasurementClient).measurementManager.deleteRegistrations(payload as DeletionRequest)
        Unit
    }

    private suspend fun runSourceRegistration(): Any? = run {
        (input as MeasurementClient).measurementManager.registerSource(payload as SourceRegistrationRequest)
        Unit
    }

    private suspend fun runUriRegistration(): Any? = run {
        (input as MeasurementClient).measurementManager.registerTrigger(payload as Uri)
        Unit
    }

    private suspend fun runWebSourceRegistration(): Any? = run {
        (input as MeasurementClient).measurementManager.registerWebSource(payload as WebSourceRegistrationRequest)
        Unit
    }

    private suspend fun runWebTriggerRegistration(): Any? = run {
        (input as MeasurementClient).measurementManager.registerWebTrigger(payload as WebTriggerRegistrationRequest)
        Unit
    }

    private suspend fun runSessionAchievements(argument: Any?): Any? = run {
        val useCase = payload as CheckSessionAchievementsUseCase
        val scope = argument as CoroutineScope
        // The three checks run concurrently in the caller's scope. awaitAll throws on the first
        // failure, and the results come back in the order 2, 0, 1.
        awaitAll(
            scope.async(block = SessionAchievementTask(useCase, null, 2) as suspend CoroutineScope.() -> Any?),
            scope.async(block = SessionAchievementTask(useCase, null, 0) as suspend CoroutineScope.() -> Any?),
            scope.async(block = SessionAchievementTask(useCase, null, 1) as suspend CoroutineScope.() -> Any?),
        )
    }

    private suspend fun runThoughtAchievement(): Any? = run {
        // Only a book with five or more thoughts triggers the repository check.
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
        // Each book runs block 27 concurrently. Block 27 ignores the argument it is given, and the
        // result is one Unit per book.
        useCase.bookRepository.books.toList().map { book ->
            scope.async { SuspendTask(27, book, useCase).invoke(this) }
        }.awaitAll()
    }

    private suspend fun runPayloadTask(): Any? = run {
        val queue = payload as PruningProcessingQueue<*>
        // Every unlisted taskId forwards input unchanged to queue.c.
        queue.c.invoke(input)
        Unit
    }
}
