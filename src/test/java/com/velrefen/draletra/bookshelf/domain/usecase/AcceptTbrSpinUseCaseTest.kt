/*
 * Runs the TBR spin use case against a real TbrWheelRepositoryImpl over a Room database. It uses a
 * fixed library fake and an in-memory wallet that charges the spin cost once per operation. The
 * random source always returns the highest allowed index, and the library holds one unstarted and
 * one finished TBR book. One test checks that a spin picks the unstarted book, takes the cost from
 * the balance and stores a confirmed spin record. The other checks that a short balance refuses
 * the spin, leaves the balance unchanged and leaves no record, both through the use case and
 * through the repository directly.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.data.store.ShelfDiamondWallet
import com.velrefen.draletra.bookshelf.domain.model.BookshelfDomainRules
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollection
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.model.TbrSpinRequest
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import com.velrefen.draletra.repositories.store.DiamondDebitResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcceptTbrSpinUseCaseTest {
    /**
     * A database with a file name, closed in close after each test, and each test instance builds
     * its own.
     */
    private val database = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext(), BookshelfDatabase::class.java, "bookshelf.db",
    ).setDriver(AndroidSQLiteDriver()).build()

    // The to-read shelf holds one unstarted and one finished book; only the unstarted one may win.
    private val snapshot = ShelfLibrarySnapshot(
        books = listOf(book("b1", ShelfBookStatus.UNSTARTED), book("b2", ShelfBookStatus.FINISHED)),
        collections = listOf(ShelfCollection("tbr", "To read", ShelfCollectionKind.TO_READ)),
    )

    /**
     * Every read and observation returns the same snapshot, and saving hands the given snapshot
     * back unchanged.
     */
    private val library = object : ShelfLibraryRepository {
        override fun observeLibrary(): Flow<ShelfLibraryState> = flowOf(ShelfLibraryState.Ready(snapshot))
        override suspend fun loadLibrary() = snapshot
        override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>) = snapshot
    }

    /** Debits the spin cost once per operation id, as the store's debit does. */
    private class Wallet(start: Int) : ShelfDiamondWallet {
        /**
         * The balance starts at the given value and drops only on a charged debit.
         */
        val balance = MutableStateFlow(start)
        /**
         * Maps each charged operation id to the fingerprint it was charged with.
         */
        val debited = mutableMapOf<String, String>()
        override fun observeBalance(): Flow<Int> = balance
        override suspend fun getBalance() = balance.value
        /**
         * True only when the id was charged with the same fingerprint, so a different fingerprint
         * reads as not debited.
         */
        override suspend fun isDebited(operationId: String, fingerprint: String) = debited[operationId] == fingerprint
        /**
         * userId serves as the operation key and amount as the fingerprint. A repeat with the same
         * pair returns ALREADY_UNLOCKED without charging, and a short balance returns
         * INSUFFICIENT_DIAMONDS and records nothing. Otherwise WheelSpinCost is taken and the pair
         * is recorded.
         */
        override suspend fun debitDiamonds(userId: String, amount: String): DiamondDebitResult = when {
            debited[userId] == amount -> DiamondDebitResult.ALREADY_UNLOCKED
            balance.value < BookshelfDomainRules.WheelSpinCost -> DiamondDebitResult.INSUFFICIENT_DIAMONDS
            else -> {
                balance.value -= BookshelfDomainRules.WheelSpinCost
                debited[userId] = amount
                DiamondDebitResult.CHARGED
            }
        }
        /**
         * This fake never refunds and always answers false.
         */
        override suspend fun refundDiamonds(userId: String, amount: String) = false
    }

    private fun repository(wallet: Wallet) = TbrWheelRepositoryImpl(
        database, library, wallet, ShelfOperationCoordinator(), ShelfEntityMapper, ShelfPayloadCodec(ShelfEntityMapper),
    )

    private fun useCase(wallet: Wallet) = AcceptTbrSpinUseCase(
        repository(wallet),
        object : ShelfRandom { override fun nextInt(bound: Int) = bound - 1 },
        kotlinx.coroutines.GlobalScope,
    )

    @After
    fun close() = database.close()

    @Test
    fun spinPicksAToReadBookAndRecordsTheSpin() = runBlocking {
        val wallet = Wallet(12)
        // The use case is invoked with the collection id and then the operation id.
        val result = useCase(wallet)("tbr", "op-1")

        assertEquals("b1", ((result as ShelfResult.Success<TbrSpin>).value.winner.id))
        // The balance drops from 12 to 2, so one spin costs 10 here.
        assertEquals(2, wallet.balance.value)
        val stored = database.tbrSpinDao().observeTbrSpins().first().single()
        // The stored record carries the operation id, the collection, the winner and CONFIRMED as
        // its state.
        assertEquals(listOf("op-1", "tbr", "b1", "CONFIRMED"), listOf(stored.operationId, stored.collectionId, stored.winnerBookId, stored.state))
    }

    @Test
    fun spinWithoutEnoughDiamondsIsRefusedAndNotRecorded() = runBlocking {
        // One diamond short of the spin cost.
        val wallet = Wallet(BookshelfDomainRules.WheelSpinCost - 1)
        val result = useCase(wallet)("tbr", "op-2")

        assertEquals(ShelfResult.Failure(ShelfFailure.INSUFFICIENT_DIAMONDS), result)
        assertEquals(BookshelfDomainRules.WheelSpinCost - 1, wallet.balance.value)
        // The refused spin leaves no row behind.
        assertEquals(0, database.tbrSpinDao().observeTbrSpins().first().size)
        // Asked directly, the repository writes the spin as PREPARED, the debit refuses it and the row is removed.
        assertEquals(ShelfResult.Failure(ShelfFailure.INSUFFICIENT_DIAMONDS), repository(wallet).spin(TbrSpinRequest("op-3", "tbr", "b1")))
        assertEquals(0, database.tbrSpinDao().observeTbrSpins().first().size)
    }

    /**
     * All books are 200-page physical books in tbr, so only the status tells them apart.
     */
    private fun book(id: String, status: ShelfBookStatus) = ShelfBook(
        id, "Title $id", "Author", setOf("tbr"), status, ShelfBookType.PHYSICAL, 200, 0L, null, null, null,
        0.66, null, false, null, null, null, 0.0,
    )
}
