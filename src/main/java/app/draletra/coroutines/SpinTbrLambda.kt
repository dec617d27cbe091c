/*
 * Starts a paid TBR spin, or answers a repeat of the same operation id from the stored record. New
 * spins pass checks in order: collection still a to-read list, winner eligible, no edit running,
 * no active spin, enough diamonds. A PREPARED record is then written together with the removal of
 * the winner's eligible items, and applySpin completes it. Cancellation is rethrown; any other
 * exception becomes a STORAGE failure.
 */
package app.draletra.coroutines

import androidx.room3.withTransaction
import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity
import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.model.TbrSpinRequest
import java.util.concurrent.CancellationException

internal suspend fun spinTbr(
    repository: TbrWheelRepositoryImpl,
    request: TbrSpinRequest,
): ShelfResult<TbrSpin> = try {
    val dao = repository.tbrSpinDao
    // A spin already stored under this operation id is answered from that record.
    dao.findByOperationId(request.operationId)?.let { existing ->
        return if (existing.collectionId != request.collectionId) {
            ShelfResult.Failure(ShelfFailure.CONFLICT)
        } else if (existing.state == "PREPARED") {
            repository.applySpin(existing)
        } else {
            ShelfResult.Success(repository.toTbrSpin(existing))
        }
    }
    // Any leftover prepared spin is settled before the snapshot and active-spin checks are read.
    repository.resumePreparedSpinState()
    val snapshot = repository.libraryRepo.loadLibrary()
    val hasTbrCollection = snapshot.collections.any { it.id == request.collectionId && it.kind == ShelfCollectionKind.TO_READ }
    if (!hasTbrCollection) return ShelfResult.Failure(ShelfFailure.COLLECTION_REMOVED)
    // The winner id from the request must appear in the collection's current eligible books; an
    // unknown or already removed id yields NO_ELIGIBLE_BOOKS.
    val winner = TbrWheelRepositoryImpl.findEligibleBooks(snapshot, request.collectionId)
        .firstOrNull { it.id == request.winnerBookId } ?: return ShelfResult.Failure(ShelfFailure.NO_ELIGIBLE_BOOKS)
    if (repository.isEditInProgress(request.collectionId)) return ShelfResult.Failure(ShelfFailure.EDIT_IN_PROGRESS)
    if (dao.findActiveSpin() != null) return ShelfResult.Failure(ShelfFailure.SPIN_IN_PROGRESS)
    // A balance of 9 is rejected while 10 passes.
    if (repository.diamondWallet.getBalance() < 10) return ShelfResult.Failure(ShelfFailure.INSUFFICIENT_DIAMONDS)
    val entity = TbrSpinEntity(
        operationId = request.operationId,
        activeSlot = 1,
        collectionId = request.collectionId,
        winnerBookId = winner.id,
        winnerPayload = repository.payloadCodec.encodePayload(winner),
        state = "PREPARED",
    )
    // Both writes commit together, so a PREPARED record never exists while the winner is still
    // listed as eligible, or the reverse.
    repository.database.withTransaction {
        repository.tbrSpinDao.insert(entity)
        repository.tbrSpinDao.deleteEligibleItems(request.collectionId, entity.winnerBookId)
    }
    // This runs outside the transaction; if it fails, the record stays PREPARED and a retry with
    // the same operation id reaches applySpin again through the early lookup.
    repository.applySpin(entity)
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ShelfResult.Failure(ShelfFailure.STORAGE)
}
