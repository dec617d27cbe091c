package com.velrefen.draletra.book_catalog.data

import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import app.catalog.submission.CatalogSubmitJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Stages catalog submissions on disk, schedules their upload and sends them through [CatalogBookApi].
 */
class CatalogSubmissionRepositoryImpl internal constructor(
    internal val store: CatalogSubmissionStore,
    private val scheduler: CatalogSubmissionScheduler,
    internal val api: CatalogBookApi,
    private val mapper: CatalogMultipartMapper,
    internal val userSession: suspend (CatalogSubmission) -> Boolean,
    private val dispatcher: CoroutineDispatcher,
    internal val eventLog: (Exception) -> Unit,
) : CatalogSubmissionRepository {
    /**
     * Serialises saves, so staging and enqueueing for one submission do not interleave with
     * another save.
     */
    internal val mutex = Mutex()

    override suspend fun save(submission: CatalogSubmission) = withContext(dispatcher) {
        mutex.withLock {
            // The id is derived from the submission, so saving it again returns the same id and
            // reuses what is already staged.
            val submissionId = store.saveSubmission(submission)
            scheduler.enqueue(submissionId)
        }
    }

    /**
     * Sends the staged submission once (see [CatalogSubmitJob]); true when nothing is staged or it
     * was sent or skipped, false when the upload failed.
     */
    override suspend fun remove(submissionId: String): Boolean {
        return withContext(dispatcher) { CatalogSubmitJob(this@CatalogSubmissionRepositoryImpl, submissionId).run() }
    }

    override suspend fun clearAll() {
        withContext(dispatcher) {
            mutex.withLock {
                // Pending jobs are cancelled before the directory is deleted, so no queued worker
                // starts on files that are being removed.
                scheduler.drain()
                store.submissionsDir.deleteRecursively()
            }
        }
    }
}
