/*
 * Abstracts queuing one upload per submission id and cancelling pending uploads.
 */
package com.velrefen.draletra.book_catalog.data

interface CatalogSubmissionScheduler {
    fun enqueue(submissionId: String)
    suspend fun drain()
}
