package com.velrefen.draletra.book_discovery.data.library

import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLibraryWriter
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.events.RefreshProgressScreen
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import util.BookListUtils

class RealmDiscoveryLibraryWriter(
    val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher
) : DiscoveryLibraryWriter {
    override suspend fun save(operation: DiscoverySaveOperation) {
        // Stores the book for the operation; null means nothing was stored
        val savedBook = withContext(dispatcher) {
            bookRepository.saveDiscoveryBook(operation)
        } ?: return

        // (The page images' save, another version's, stands in OtherRealmDiscoveryLibraryWriter.)
        // Both events are posted only after the book is stored, and never when nothing was
        // stored.
        EventBus.getDefault().post(RefreshBookListEvent(BookListUtils.bookListOf(savedBook)))
        EventBus.getDefault().post(RefreshProgressScreen())
    }
}
