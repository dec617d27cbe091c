/*
 * Uploads one stored book submission at most once and then deletes it from the store. run loads
 * the submission and creates an "attempted" marker under the repository mutex. A missing
 * submission or an existing marker ends the run with true. Outside the lock it checks the user
 * session, builds the form fields and optional image parts, and sends them. Every path that gets
 * past the lock deletes the stored submission, including failure and cancellation.
 */
package app.catalog.submission

import com.velrefen.draletra.book_catalog.data.CatalogMultipartMapper
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionException
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionRepositoryImpl
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock

/**
 * A job that submits a single stored book submission.
 */
class CatalogSubmitJob(
    private val repository: CatalogSubmissionRepositoryImpl,
    private val submissionId: String,
) {
    /**
     * Attempts to submit the stored book.
     * Acquires a mutex while marking the submission as attempted, so that it is not submitted twice.
     * Returns false if the upload failed, true otherwise.
     */
    suspend fun run(): Boolean {
        // withLock is inline, so the early returns inside it leave run and still release the
        // mutex; only the load and the marker creation are locked.
        val submission = repository.mutex.withLock {
            val loaded = repository.store.load(submissionId)
                ?: return true // nothing stored, nothing to do
            // createNewFile returns false when the marker already exists, so a second run for the
            // same id returns true without uploading.
            if (!File(repository.store.submissionDir(submissionId), "attempted").createNewFile()) {
                return true // already attempted, nothing to do
            }
            loaded
        }
        return try {
            // A failed session check returns true, and the finally block still deletes the
            // submission.
            if (!repository.userSession.invoke(submission)) return true
            val textParts =
                CatalogMultipartMapper.toFormFields(submission)
            val coverPart = if (submission.coverImageName != null) {
                val coverFile = File(repository.store.submissionDir(submissionId), "cover")
                CatalogMultipartMapper.buildCoverPart(coverFile, "cover")
            } else {
                null
            }
            val bookSpineCoverPart = if (submission.spineImageName != null) {
                val coverFile = File(repository.store.submissionDir(submissionId), "spine")
                CatalogMultipartMapper.buildCoverPart(coverFile, "book_spine")
            } else {
                null
            }
            // Throws CancellationException if the coroutine was cancelled while the parts were
            // built, before any request is sent.
            coroutineContext.ensureActive()
            val response =
                repository.api.submitBook(
                    textParts,
                    coverPart,
                    bookSpineCoverPart,
                )

            if (!response.raw().isSuccessful) {
                response.errorBody()?.close()
                repository.eventLog.invoke(
                    CatalogSubmissionException(
                        "Catalog submission failed with HTTP ${response.raw().code}",
                    ),
                )
            }

            // A non-2xx response is logged above and returns false here.
            response
                .raw()
                .isSuccessful
        } catch (e: CancellationException) {
            // Rethrown so that the generic catch below cannot turn cancellation into a false
            // result.
            throw e
        } catch (e: Exception) {
            repository.eventLog.invoke(e)
            return false
        } finally {
            repository.store.deleteSubmission(submissionId)
        }
    }
}
