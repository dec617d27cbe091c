/*
 * Runs the store's redeem and streak use cases against a StoreFixture that points at a local
 * reward-codes server. Each test starts from 1000 diamonds and no unlocked books, and balances are
 * read back through the fixture's store after each call.
 */
package com.velrefen.draletra.ui.store

import com.velrefen.draletra.StoreFixture
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.fenleTra.usecase.RepairFreezeFenleTraUseCase
import com.velrefen.draletra.ui.store.usecase.RedeemCodeUseCase
import com.velrefen.draletraapistub.RewardCodesStub
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 53: diamonds earned from a redeemed code (through the REST API stand-in) and spent on the store's streak items. */
@RunWith(RobolectricTestRunner::class)
class StoreDiamondsTest {
    // The stand-in ships no codes: the test adds the ones it redeems.
    private val api = RewardCodesStub(port = 0).addCode("DIAMONDS100", "diamonds", 100).addCode("BOOKS3", "books", 3)
        .addCode("PRO30", "proDays", 30).start()
    private lateinit var fixture: StoreFixture

    @Before
    fun setUp() {
        // The fixture is built from the started server's url, so its requests reach this test's
        // server.
        fixture = StoreFixture(api.url)
        // Preferences already combined with the cloud copy are stored locally only.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(StorePrefsModel(diamonds = 1000, unlockedBooks = 0, wasDataCombined = true)) }
        }
    }

    @After
    fun tearDown() = api.stop()

    private fun prefs() = runBlocking { fixture.store.getStorePrefs() }

    @Test
    fun redeemedCodesAddDiamondsOrBooksAndAnUnknownCodeChangesNothing() = runBlocking {
        val redeem = RedeemCodeUseCase(fixture.store, fixture.app)

        // The code adds 100 to the starting 1000, giving 1100.
        assertEquals("You received 100 diamonds", redeem.redeem("DIAMONDS100").first)
        assertEquals(1100, prefs().diamonds)
        // The second value of the result is false for the books code and true for the pro-days
        // code below.
        assertFalse(redeem.redeem("BOOKS3").second)
        assertEquals(3, prefs().unlockedBooks)
        assertTrue(redeem.redeem("PRO30").second)

        // An unknown code throws instead of returning, and the balance stays at 1100.
        val error = runCatching { redeem.redeem("NOPE") }.exceptionOrNull()
        assertEquals("This code is not valid", error?.message)
        assertEquals(1100, prefs().diamonds)
    }

    @Test
    fun streakFreezeCostsTwoHundredAndRepairFourHundredDiamonds() = runBlocking {
        val useCase = RepairFreezeFenleTraUseCase(fixture.store, fixture.fenleTra, fixture.achievements, fixture.now, fixture.subscription)

        // With false, 1000 drops by 200 to 800; with true and a date, 800 drops by 400 to 400.
        useCase.repairStreak("", false)
        assertEquals(800, prefs().diamonds)
        useCase.repairStreak("2026-12-01", true)
        assertEquals(400, prefs().diamonds)
    }
}
