/*
 * Runs single operations, each under a lock, dispatcher or transaction that belongs to an
 * argument, since the class keeps no state of its own. Spine file deletions hold the files' mutex,
 * and spine images are downscaled and then saved on the files' I/O dispatcher. A discovery catalog
 * snapshot is rewritten inside the caller's transaction, a refresh runs under the remote's mutex
 * with key cleanup afterwards, and a default-book change holds the view model's load mutex.
 */
package com.velrefen.draletra.book_spine.data

import android.graphics.Bitmap
import androidx.room3.TransactionScope
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryCatalogSnapshot
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshResult
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.addBook.usecase.SaveBookSpineImageUseCase
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Cap on the longer bitmap side, in pixels, applied before a spine image is saved.
 */
private const val MAX_SPINE_LONG_EDGE_PX = 3000f

/**
 * Coroutine bodies used by the book spine, discovery, carousel and reading streak features.
 */
class BookSpineCoroutine {

    suspend fun deleteUnreferencedFiles(files: PersonalSpineFiles, names: Set<String>) {
        files.mutex.withLock { files.deleteUnreferenced(names) }
    }

    suspend fun deleteSubtreeFiles(files: PersonalSpineFiles, name: String) {
        // The subtree set is collected while the lock is held, so it matches the files that are
        // then deleted.
        files.mutex.withLock { files.deleteUnreferenced(files.collectSubtreeFiles(name)) }
    }

    suspend fun savePersonalSpineImage(
        bitmap: Bitmap,
        useCase: SaveBookSpineImageUseCase,
        leaseKey: String,
        tag: String,
        taskId: Int,
    ): String {
        // A 6000x2000 bitmap gives scale 0.5 and becomes 3000x1000, while a 2000x1000 bitmap gives
        // min(1, 1.5) = 1 and is kept unscaled.
        val scale = min(1f, MAX_SPINE_LONG_EDGE_PX / maxOf(bitmap.width, bitmap.height))
        val scaled = if (scale < 1f) {
            // coerceAtLeast(1) keeps a very thin image at least one pixel wide or high after
            // rounding.
            val w = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
            val h = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(bitmap, w, h, true)
        } else bitmap
        return try {
            withContext(useCase.spineFiles.ioDispatcher) {
                savePersonalSpineImageInScope(
                    spineFiles = useCase.spineFiles,
                    bitmap = scaled,
                    uuid = leaseKey,
                    leaseTaskId = taskId,
                    leaseCaller = tag,
                )
            }
        } finally {
            // Only the scaled copy made here is recycled, never the caller's bitmap, and this
            // happens even when saving throws or is cancelled.
            if (scaled !== bitmap) scaled.recycle()
        }
    }

    // Runs inside the caller's database transaction.
    suspend fun TransactionScope<*>.loadSnapshot(
        local: DiscoveryLocalDataSource,
        snapshot: DiscoveryCatalogSnapshot,
        metadata: DiscoverySyncMetadataEntity,
    ) {
        val catalogDao = local.catalogDao
        catalogDao.clearCatalog()
        catalogDao.deleteAllByIds(snapshot.memberships)
        // One delete per list, keyed by that list's id, before the lists are upserted.
        snapshot.lists.forEach { local.catalogDao.deleteByBookId(it.id) }
        catalogDao.upsertAll(snapshot.lists)
        catalogDao.insertAll(snapshot.books)
        catalogDao.clearAll()
        // Sync metadata is written last, after every catalog change.
        local.stateDao.upsertSyncMetadata(metadata)
    }

    suspend fun refreshEntry(
        remote: DiscoveryRemoteDataSource,
        key: String,
        block: suspend () -> DiscoveryRefreshResult,
    ): DiscoveryRefreshResult = try {
        // Refreshes that share this remote's mutex run one at a time.
        remote.refreshMutex.withLock { block() }
    } finally {
        // NonCancellable lets the key cleanup finish even when the refresh is cancelled or throws.
        withContext(NonCancellable) { remote.localDataSource.clearAll(key) }
    }

    suspend fun changeDefaultBook(viewModel: BookListViewModel, book: BookModel) {
        viewModel.loadBooksMutex.withLock {
            viewModel.changeDefaultBookUseCase.changeDefaultBook(book)
        }
    }
}
