/*
 * Loads the progress screen in a fixed order: it fetches stats on the IO dispatcher, reads the
 * saved collection id, then builds view models from those stats on IO. It then emits either an
 * edit-mode state or a success state with the matching collection. Any other exception is recorded
 * to Crashlytics and becomes an Error state. Cancellation is rethrown, so a cancelled load emits
 * nothing.
 */
package com.velrefen.draletra.ui.progress

import app.progress.FetchProgressScreenStatsLambda
import app.progress.ProgressScreenViewsLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel.ProgressScreenUiState
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenSelectedCollectionIdUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import java.util.concurrent.CancellationException

/**
 * Fetches progress stats + view arrangement + the saved collection
 * selection and emits [ProgressScreenUiState.Success] or
 * [ProgressScreenUiState.EditModeShown] (or [ProgressScreenUiState.Error]
 * on failure) on the view-model's event flow.
 */
class ProgressScreenLoader(
    private val viewModel: ProgressScreenViewModel,
    private val showEditModeOnLoad: Boolean,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun load() {
        try {
            // The edit-mode flag goes into the stats fetch, and the lambda is cast to a suspend
            // block so withContext can run it; its result is an untyped list.
            val stats = withContext(
                Dispatchers.IO,
                FetchProgressScreenStatsLambda(
                    viewModel.fetchStats,
                    showEditModeOnLoad,
                    null,
                ) as suspend CoroutineScope.() -> List<*>,
            )

            // This read runs on the caller's context, between the two IO calls.
            val selectedId =
                FetchProgressScreenSelectedCollectionIdUseCase.fetchSelectedCollectionId()
            // The views loader takes the fetched stats, so it has to run after the stats fetch.
            val viewModels =
                withContext(
                    Dispatchers.IO,
                    ProgressScreenViewsLoader(
                        viewModel.viewsArranger,
                        stats,
                        null,
                    ) as suspend CoroutineScope.() -> List<*>,
                )
            // Throws if the coroutine was cancelled during loading, so a stale state is not
            // emitted.
            coroutineContext.ensureActive()

            // In edit mode the collection lookup is skipped and no selection is sent.
            if (showEditModeOnLoad) {
                viewModel.mutableEvents.emit(
                    ProgressScreenUiState.EditModeShown(viewModels),
                )
            } else {
                // Null when no collection has the saved id; Success is still emitted with it.
                val selectedCollection =
                    viewModel.collectionRepository.fetchCollections().firstOrNull { collectionModel ->
                        collectionModel.localId == selectedId
                    }

                viewModel.mutableEvents.emit(
                    ProgressScreenUiState.Success(viewModels, selectedCollection),
                )
            }
        } catch (exception: Exception) {
            // Kotlin coroutines' CancellationException is an alias of this JVM type, so coroutine
            // cancellation is rethrown instead of being reported as an error.
            if (exception is CancellationException) throw exception

            // If the coroutine was cancelled while another exception surfaced, this throws and
            // skips both logging and the Error event.
            coroutineContext.ensureActive()

            FirebaseCrashlytics.getInstance().recordException(exception)

            // Error carries no details; the exception reaches only the crash report.
            viewModel.mutableEvents.emit(
                ProgressScreenUiState.Error,
            )
        }
    }
}
