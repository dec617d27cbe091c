/*
 * Ties a save request to its operation id, local book id, time added and completed flag.
 */
package com.velrefen.draletra.book_discovery.domain.model

data class DiscoverySaveOperation(
    val operationId: String,
    val localBookId: String,
    val request: DiscoverySaveRequest,
    val addedAtMillis: Long,
    val completed: Boolean
)
