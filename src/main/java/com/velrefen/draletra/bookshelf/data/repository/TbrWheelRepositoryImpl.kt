/*
 * Runs a reading-wheel feature over a to-read collection: it offers its books for a winner,
 * charges diamonds for a spin, and records the result. Spin state lives in a spin table, the
 * library snapshot comes from the library repository, and the diamond balance and debits come from
 * the wallet. All mutating calls run inside the coordinator's lock. A spin is first stored as
 * PREPARED and then completed by a single routine that checks eligibility, debits the wallet and
 * marks it CONFIRMED; a leftover PREPARED spin is finished before any new spin starts.
 */
package com.velrefen.draletra.bookshelf.data.repository

import androidx.room3.withWriteTransaction
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import com.velrefen.draletra.bookshelf.data.local.dao.TbrSpinDao
import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.store.ShelfDiamondWallet
import com.velrefen.draletra.bookshelf.domain.model.BookshelfDomainRules
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.model.TbrSpinRequest
import com.velrefen.draletra.bookshelf.domain.model.WheelSpinResumeState
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.TbrWheelRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class TbrWheelRepositoryImpl(
    private val database: BookshelfDatabase,
    private val libraryRepository: ShelfLibraryRepository,
    private val diamondWallet: ShelfDiamondWallet,
    private val operationCoordinator: ShelfOperationCoordinator,
    mapper: ShelfEntityMapper,
    private val payloadCodec: ShelfPayloadCodec,
) : TbrWheelRepository {
    /**
     * Exposed internally; every read and write of spin rows in this class goes through this DAO.
     */
    internal val spinDao: TbrSpinDao = database.tbrSpinDao()
    /**
     * Supplies the edit sessions; any stored session locks the wheel in the observed state.
     */
    private val stateDao: ShelfStateDao = database.shelfStateDao()

    override fun observeSpins(collectionId: String): Flow<WheelSpinResumeState> {
        // Emits only after all four sources have emitted, and again on any change; only Ready
        // library states count, so loading or error states never reach the builder.
        return combine(
            libraryRepository.observeLibrary().filterIsInstance<ShelfLibraryState.Ready>().map { it.snapshot },
            diamondWallet.observeBalance(),
            stateDao.observeAllSessions(),
            spinDao.observeTbrSpins(),
        ) { snapshot, diamonds, sessions, spins ->
            val activeEditKey = sessions.firstOrNull()?.collectionKey
            // A missing collection yields null, and filterNotNull drops it, so observers see
            // nothing for an unknown id.
            val collection = snapshot.collections.firstOrNull { it.id == collectionId } ?: return@combine null
            // If several spin rows share the collection, the first one in DAO order is reported.
            val spin = spins.firstOrNull { it.collectionId == collectionId }
            // Any other collection kind shows an empty eligible set, even if it holds books.
            val eligibleBookIds = if (collection.kind == ShelfCollectionKind.TO_READ) {
                findEligibleBooks(snapshot, collectionId).map { it.id }.toSet()
            } else {
                emptySet()
            }
            WheelSpinResumeState(
                operationId = spin?.operationId,
                phase = spin?.state,
                collectionId = collectionId,
                collectionName = collection.name,
                eligibleBookIds = eligibleBookIds,
                winnerBookId = spin?.winnerBookId,
                availableDiamonds = diamonds,
                canSpendDiamond = diamonds >= BookshelfDomainRules.WheelSpinCost,
                isLocked = activeEditKey != null,
                activeEditCollectionId = activeEditKey,
            )
        }.filterNotNull().distinctUntilChanged()
    }

    /**
     * Returns CONFLICT when the collection is absent or when any edit session is open.
     */
    override suspend fun loadWheel(collectionId: String): ShelfResult<WheelSpinResumeState> =
        operationCoordinator.withLock {
            // Checking existence first matters, because observeSpins filters out the
            // missing-collection case and first() would otherwise keep waiting for an emission.
            if (libraryRepository.loadLibrary().collections.none { it.id == collectionId }) {
                return@withLock ShelfResult.Failure(ShelfFailure.CONFLICT)
            }
            // isLocked is true for a session on any collection, not only this one.
            val resumeState = observeSpins(collectionId).first()
            if (resumeState.isLocked) ShelfResult.Failure(ShelfFailure.CONFLICT) else ShelfResult.Success(resumeState)
        }

    override suspend fun spin(request: TbrSpinRequest): ShelfResult<TbrSpin> =
        operationCoordinator.withLock {
            // A PREPARED spin left over from an earlier call is debited and confirmed, or removed,
            // before the new spin begins.
            resumePreparedSpin()
            val snapshot = libraryRepository.loadLibrary()
            val collection = snapshot.collections.firstOrNull {
                it.id == request.collectionId && it.kind == ShelfCollectionKind.TO_READ
            } ?: return@withLock ShelfResult.Failure(ShelfFailure.CONFLICT)
            // The caller picks the winner; only a book that is still eligible can win.
            val winner = findEligibleBooks(snapshot, collection.id).firstOrNull { it.id == request.winnerBookId }
                ?: return@withLock ShelfResult.Failure(ShelfFailure.NO_ELIGIBLE_BOOKS)
            // The winner is stored with the spin and also forms the debit fingerprint, so
            // replaying the same operation id with another winner does not match.
            val payload = payloadCodec.serializeBook(winner)
            // PREPARED is saved before any debit, so a spin that stops before confirming stays
            // visible to resumePreparedSpin.
            val entity = TbrSpinEntity(request.operationId, collection.id, winner.id, payload, "PREPARED", 1)
            spinDao.upsertTbrSpin(entity)
            completePreparedSpin(entity)
        }

    /**
     * Removes every spin row of the collection one at a time and reports success even when there
     * were none.
     */
    override suspend fun deleteWheel(collectionId: String): ShelfResult<Unit> =
        operationCoordinator.withLock {
            spinDao.observeTbrSpins().first().filter { it.collectionId == collectionId }.forEach { spinDao.deleteTbrSpin(it.operationId) }
            ShelfResult.Success(Unit)
        }

    /**
     * Only delegates to clearActiveSlot under the lock and returns nothing.
     */
    override suspend fun saveWheel(operationId: String) {
        operationCoordinator.withLock {
            spinDao.clearActiveSlot(operationId)
        }
    }

    // Finishes a spin that was left in the prepared state.
    private suspend fun resumePreparedSpin() {
        // Only the last row in DAO order is considered, and only when it is still PREPARED.
        val pending = spinDao.observeTbrSpins().first().lastOrNull()?.takeIf { it.state == "PREPARED" } ?: return
        val result = completePreparedSpin(pending)
        // A STORAGE failure throws IllegalStateException; any other failure is accepted, because
        // completion has already removed the row or left it for the next attempt.
        check(!(result is ShelfResult.Failure && result.reason == ShelfFailure.STORAGE))
    }

    /**
     * Eligible means the book belongs to the collection, the collection is TO_READ, and the status
     * is UNSTARTED or READING; for example, a READING book in TO_READ collection "c1" qualifies,
     * but the same book in a non-TO_READ collection does not.
     */
    private fun findEligibleBooks(snapshot: ShelfLibrarySnapshot, collectionId: String): List<ShelfBook> {
        return if (snapshot.collections.any { it.id == collectionId && it.kind == ShelfCollectionKind.TO_READ }) {
            snapshot.books.filter {
                collectionId in it.collectionIds &&
                    (it.status == ShelfBookStatus.UNSTARTED || it.status == ShelfBookStatus.READING)
            }
        } else {
            emptyList()
        }
    }

    private suspend fun completePreparedSpin(entity: TbrSpinEntity): ShelfResult<TbrSpin> {
        // Length prefix keeps the collection id and payload apart in the debit fingerprint.
        val fingerprint = "${entity.collectionId.length}:${entity.collectionId}${entity.winnerPayload}"
        // Eligibility and edit checks run only before money moves; once the wallet reports this
        // debit, a later change to the book or to editing no longer cancels the spin.
        if (!diamondWallet.isDebited(entity.operationId, fingerprint)) {
            val snapshot = libraryRepository.loadLibrary()
            // The winner may have been removed or its status changed since preparation, so the row
            // is deleted instead of charging for a book that can no longer win.
            if (findEligibleBooks(snapshot, entity.collectionId).none { it.id == entity.winnerBookId }) {
                spinDao.deleteTbrSpin(entity.operationId)
                return ShelfResult.Failure(ShelfFailure.NO_ELIGIBLE_BOOKS)
            }
            if (isCollectionBeingEdited(entity.collectionId)) {
                spinDao.deleteTbrSpin(entity.operationId)
                return ShelfResult.Failure(ShelfFailure.EDIT_IN_PROGRESS)
            }
        }
        // Debit outcomes in declaration order: the first two succeed, the third lacks diamonds, the fourth conflicts.
        return when (diamondWallet.debitDiamonds(entity.operationId, fingerprint).ordinal) {
            0, 1 -> {
                // The state change is the only write after a successful debit; the returned spin
                // is built from the stored payload, not from the current library.
                database.withWriteTransaction {
                    spinDao.updateTbrSpin(entity.copy(state = "CONFIRMED"))
                }
                ShelfResult.Success(entity.toContract())
            }

            2 -> {
                // A spin that cannot be paid for is discarded, so it is not resumed later.
                spinDao.deleteTbrSpin(entity.operationId)
                ShelfResult.Failure(ShelfFailure.INSUFFICIENT_DIAMONDS)
            }

            // The spin row is left unchanged and no debit is recorded for it.
            3 -> ShelfResult.Failure(ShelfFailure.CONFLICT)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private suspend fun isCollectionBeingEdited(collectionId: String): Boolean {
        val key = ShelfEntityMapper.formatCollectionKey(ShelfCollectionKey.Collection(collectionId))
        // Compares against one snapshot of the sessions, using the same key format in which the
        // sessions store their collection keys.
        return stateDao.observeAllSessions().first().any { it.collectionKey == key }
    }

    /**
     * The winner is rebuilt from the serialized payload saved when the spin was prepared.
     */
    private fun TbrSpinEntity.toContract(): TbrSpin = TbrSpin(
        operationId,
        collectionId,
        payloadCodec.parseBook(winnerPayload),
    )

}
