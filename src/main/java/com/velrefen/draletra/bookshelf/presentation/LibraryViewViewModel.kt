/*
 * Exposes the stored library view as a StateFlow and writes the views that users select. Each
 * request is recorded as pending, and at most one collector on viewState applies it. The collector
 * writes once a non-null view is seen and stops after its own write is observed. Read failures
 * reach viewEvents as false, and stored writes reach it as true.
 */
package com.velrefen.draletra.bookshelf.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.usecase.ObserveLibraryViewUseCase
import com.velrefen.draletra.library.domain.usecase.SetLibraryViewUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LibraryViewViewModel(
    observeLibraryView: ObserveLibraryViewUseCase,
    private val setLibraryView: SetLibraryViewUseCase,
) : ViewModel() {
    private val errors = Channel<Throwable>(Channel.BUFFERED)

    /**
     * Starts at null and is shared eagerly. After an upstream error it keeps its last value,
     * because catch ends the flow.
     */
    val viewState: StateFlow<LibraryView?> =
        observeLibraryView.repository.observeLibraryView()
            .catch { errors.send(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val events: Flow<Throwable> = errors.receiveAsFlow()

    /** The outcome the choosing screens show: true once a chosen view is stored, false when the view can't be read. */
    private val stored = Channel<Boolean>(Channel.BUFFERED)
    val viewEvents: Flow<Boolean> = merge(events.map { false }, stored.receiveAsFlow())
    private var pendingView: LibraryView? = null
    /**
     * Keeps a second collector from being launched. The finally block resets it however the job
     * ends.
     */
    private var collectionStarted = false
    var collectJob: Job? = null

    // Stores the latest requested view; only one job applies pending views at a time.
    fun selectView(view: LibraryView) {
        // A view equal to the current one is ignored unless a job is running. For example, with A
        // stored, selectView(A) does nothing.
        if (collectionStarted || view != viewState.value) {
            pendingView = view
            if (!collectionStarted) {
                collectionStarted = true
                collectJob = viewModelScope.launch {
                    try {
                        var written: LibraryView? = null
                        viewState.collect { current ->
                            if (current == null) return@collect
                            // Each non-null view applies any pending request.
                            pendingView?.let { pending ->
                                val selected = pending
                                pendingView = null
                                // With A stored and B selected, the emission of A writes B and
                                // reports true. The later emission of B then lets the job stop.
                                if (selected != current) { setLibraryView.repository.setLibraryView(selected); written = selected; stored.send(true) }
                            }
                            // Waiting until written equals current keeps the job alive until its
                            // write is observed. A request that arrives meanwhile is then applied
                            // on the next emission.
                            if (pendingView == null && (written == null || written == current)) {
                                // Nothing is pending and the last write has been observed, so this collector ends.
                                this@launch.cancel()
                            }
                        }
                    } finally {
                        collectionStarted = false
                    }
                }
            }
        }
    }
}
