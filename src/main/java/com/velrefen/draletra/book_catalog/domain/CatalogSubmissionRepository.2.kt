package com.velrefen.draletra.book_catalog.domain

/**
 * Suspending store for catalog submissions: save one, remove by id, or clear all.
 */
interface CatalogSubmissionRepository {
    suspend fun save(submission: CatalogSubmission)
    suspend fun remove(id: String)
    suspend fun clearAll()
}
