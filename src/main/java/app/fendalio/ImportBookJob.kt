/*
 * Imports one library book while holding a semaphore permit, so the shared limiter caps how many
 * imports run at once. Each import may take at most 5000 ms.
 */
package app.fendalio

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookModel
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withTimeout

class ImportBookJob(
    private val limiter: Semaphore,
    private val model: KindleLibraryBookModel,
    private val useCase2: ImportKindleLibraryUseCase,
) {

    suspend fun importBook(): BookModel? {
        limiter.acquire()
        // Any failure, including the timeout, yields null instead of propagating
        val timeoutResult: Result<BookModel> = runCatching {
            withTimeout(5000L) { useCase2.waitForImport(null, model) }
        }
        // runCatching catches every Throwable from the import, so this release runs after a
        // success, a failure or a timeout alike.
        limiter.release()

        return timeoutResult.getOrNull()
    }
}
