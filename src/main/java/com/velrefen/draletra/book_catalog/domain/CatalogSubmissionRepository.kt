package com.velrefen.draletra.book_catalog.domain

/**
 * Domain repository for managing local book catalog submissions.
 * This interface defines the contract for storing local book creations before
 * they are synced to the remote backend.
 *
 * Implemented by:
 * - [com.velrefen.draletra.book_catalog.data.CatalogSubmissionRepositoryImpl]
 */
interface CatalogSubmissionRepository {
    suspend fun save(submission: CatalogSubmission)

    /**
     * In the implementation, true means the staged submission has been deleted or was already
     * absent.
     */
    suspend fun remove(submissionId: String): Boolean

    suspend fun clearAll()
}
