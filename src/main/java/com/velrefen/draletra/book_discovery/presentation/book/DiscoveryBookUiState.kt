/*
 * Holds everything the book screen shows at one moment: the loaded book, loading and save flags,
 * the in-progress finish draft, any queued save for the book and a message to show.
 */
package com.velrefen.draletra.book_discovery.presentation.book

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage

/**
 * Immutable; the view model changes it only through copy inside state.update, so each change
 * yields a new snapshot.
 */
data class DiscoveryBookUiState(
    val book: DiscoveryBook?,
    val loading: Boolean,
    val finishing: Boolean,
    val draft: DiscoveryFinishDraft,
    val busy: Boolean,
    val saved: Boolean,
    val pending: DiscoverySaveOperation?,
    val message: DiscoveryMessage?,
    // Where the book is being saved while a save runs (SaveDiscoveryBookCoroutine clears it).
    val savingDestination: DiscoverySaveDestination? = null,
)
