package com.velrefen.draletra.book_discovery.presentation.common

/** One-off messages of the discovery screens (shown through [getStringRes]). */
enum class DiscoveryMessage {
    ACTION_FAILED,
    SAVED,
    PENDING_SAVE,
    SAVE_FAILED,
    INVALID_RATING,
}
