/*
 * Builds the wheel view for a collection from the library snapshot, wallet balance, edit flag and
 * active spin, after settling prepared spins first.
 */
package app.draletra.coroutines

import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.TbrWheelState

internal suspend fun loadWheelState(repository: TbrWheelRepositoryImpl, collectionId: String): TbrWheelState {
    // Run first so eligible books and the pending spin reflect a completed prepared spin.
    repository.resumePreparedSpinState()
    val snapshot = repository.libraryRepo.loadLibrary()
    return TbrWheelState(
        eligibleBooks = TbrWheelRepositoryImpl.findEligibleBooks(snapshot, collectionId),
        diamondBalance = repository.diamondWallet.getBalance(),
        editInProgress = repository.isEditInProgress(collectionId),
        pendingSpin = repository.tbrSpinDao.findActiveSpin()?.let { repository.toTbrSpin(it) },
    )
}
