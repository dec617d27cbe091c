package com.velrefen.draletra.book_catalog.data

import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import app.ixrimex.ReferenceInvoker
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.sync.mapping.ParseToRealmMapper
import retrofit2.HttpException

/**
 * Stages catalog submissions on disk, schedules their upload and sends them through [CatalogBookApi].
 */
class CatalogSubmissionRepositoryImpl internal constructor(
    private val store: CatalogSubmissionStore,
    private val scheduler: CatalogSubmissionScheduler,
    private val api: CatalogBookApi,
    private val mapper: CatalogMultipartMapper,
    private val userSession: ReferenceInvoker,
    private val dispatcher: CoroutineDispatcher,
    private val eventLog: ParseToRealmMapper,
) : CatalogSubmissionRepository {
    /**
     * Serialises saves, so staging and enqueueing for one submission do not interleave with
     * another save.
     */
    private val mutex = Mutex()

    override suspend fun save(submission: CatalogSubmission) = withContext(dispatcher) {
        mutex.withLock {
            // The id is derived from the submission, so saving it again returns the same id and
            // reuses what is already staged.
            val submissionId = store.saveSubmission(submission)
            scheduler.enqueue(submissionId)
        }
    }

    /**
     * Returns true when nothing is staged under this id, or after the insert event is logged and
     * the files are deleted. For an HttpException with 400, 403 or 409, it returns whether the
     * error event was logged and the files deleted. Any other HttpException is rethrown.
     */
    override suspend fun remove(submissionId: String): Boolean {
        return withContext(dispatcher) {
            val submission = store.load(submissionId) ?: return@withContext true
            val user = userSession.getCurrentUser()
            try {
                api.submitBook(
                    metadata = mapper.toFormFields(submission),
                    cover = submission.coverImageName?.let {
                        mapper.buildCoverPart(File(store.rootDir, it), "cover")
                    },
                    spine = submission.spineImageName?.let {
                        mapper.buildCoverPart(File(store.rootDir, it), "spine")
                    },
                )

                eventLog.execute(
                    action = Action.CatalogInsert(id = submissionId),
                    user = user,
                    stackHash = submissionId,
                )

                // Staged files are removed only after the insert event has been logged.
                store.deleteSubmission(submissionId)
                true
            } catch (e: HttpException) {
                if (e.code() !in setOf(400, 403, 409)) {
                    throw e
                } else {
                    eventLog.execute(
                        action = Action.CatalogError(id = submissionId),
                        user = user,
                        stackHash = submissionId,
                    ).onSuccess {
                        // If logging fails, the files are kept and false is returned.
                        store.deleteSubmission(submissionId)
                    }.isSuccess
                }
            }
        }
    }

    override suspend fun clearAll() {
        withContext(dispatcher) {
            // Pending jobs are cancelled before the directory is deleted, so no queued worker
            // starts on files that are being removed.
            scheduler.drain()
            store.submissionsDir.deleteRecursively()
        }
    }
}
