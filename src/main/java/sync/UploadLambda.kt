/*
 * Performs one of three book jobs picked by kind: sending a batch of upload items through the
 * queue, or marking a book borrowed or lent and deleting the files SpineFileCollector collects for
 * it. The book constructor passes kind through, where 1 borrows and any other non-zero value
 * lends, while the queue constructor fixes kind at 0.
 */
package sync

import util.BookListUtils.SpineFileCollector
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.datasource.LibraryUploadItem
import com.velrefen.draletra.network.datasource.LibraryUploadQueue
import com.velrefen.draletra.network.datasource.LibraryUploadRequest
import com.velrefen.draletra.ui.main.carousel.usecase.BookBorrowUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookLendUseCase
import kotlinx.coroutines.CancellationException

class UploadLambda private constructor(private val kind: Int, private val state: Any?, private val tag: String, private val subject: Any?, private val flag: Boolean, private val extra: Any?) {

    constructor(book: BookModel, flag: Boolean, tag: String, useCase: Any?, kind: Int) : this(kind, book, tag, null, flag, useCase)

    constructor(queue: LibraryUploadQueue, tag: String, list: List<Any?>, options: Map<Boolean, Set<String>>, flag: Boolean) : this(0, queue, tag, list, flag, options)

    suspend operator fun invoke(): Any? = when (kind) {
        0 -> uploadQueue()
        1 -> borrow()
        else -> lend()
    }

    private suspend fun uploadQueue(): Any? {
        val queue = state as LibraryUploadQueue
        val list = subject as List<Any?>
        val options = extra as Map<Boolean, Set<String>>

        // Failures are returned rather than thrown; cancellation still propagates.
        return try {
            queue.ensureSameAccount(tag)
            val books = queue.store.removeItems(list)
            val pending = books.mapNotNull { item ->
                val selectedForFront = options[item is LibraryUploadItem.Book]
                // Without the flag only new items go; with it, existing items already in the set are skipped.
                val allow = (flag || item.isNew) &&
                    (!flag || item.isNew || selectedForFront == null || item.localId !in selectedForFront)
                // Traced with flag true and options[true] = {"a"}: a new book is sent, an existing
                // book "a" is skipped, and an existing book "b" is sent with the second argument
                // true.
                if (!allow) null else LibraryUploadRequest(item, flag && !item.isNew)
            }
            // The account is checked again after removeItems, and UploadOwnerCheck is handed to
            // drainQueue.
            queue.ensureSameAccount(tag)
            val gate = UploadOwnerCheck(queue, tag)
            queue.drainQueue(ArrayList(pending), tag, gate)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the account changed, this throws instead of returning the caught exception.
            queue.ensureSameAccount(tag)
            e
        }
    }

    private suspend fun borrow(): Any? {
        val book = state as BookModel
        val handler = extra as BookBorrowUseCase
        // The same book instance is changed and returned, and deleteBooks runs only after the
        // fields are set.
        book.borrowed = flag
        book.borrowedToWhom = tag
        handler.repository.deleteBooks(SpineFileCollector.collect(book))
        return book
    }

    private suspend fun lend(): Any? {
        val book = state as BookModel
        val handler = extra as BookLendUseCase
        book.lended = flag
        book.lendedToWhom = tag
        handler.repository.deleteBooks(SpineFileCollector.collect(book))
        return book
    }
}
