/*
 * Tests how the user repository stores user properties and preferences, with a Realm file that is
 * new for each test. Properties saved twice with the same id must leave one row, and they are read
 * back as a detached copy. The stats-flags update creates a preferences row when none exists.
 * setShowCarousel only changes a row that is already stored and adds none otherwise.
 */
package com.velrefen.draletra.repositories.user

import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.models.user.UserProperties
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class UserRepositoryImplTest {
    /**
     * The repository takes its dispatcher here, and Unconfined starts its dispatched work in the
     * calling test thread.
     */
    private val repository = UserRepositoryImpl(Dispatchers.Unconfined)

    @Before
    fun freshRealm() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("user-${UUID.randomUUID()}").build())
    }

    /**
     * Counts the stored rows of one class in the default Realm; use closes the instance after
     * counting.
     */
    private fun count(cls: Class<out io.realm.RealmModel>) = Realm.getDefaultInstance().use { it.where(cls).count() }

    @Test
    fun savedPropertiesComeBackDetachedAndReplaceByPrimaryKey() {
        repository.saveUserProperties(UserProperties().apply { id = "u1"; username = "ana" })
        // Same id u1 as the line above, so this save must replace the first row, leaving one row
        // named bea.
        repository.saveUserProperties(UserProperties().apply { id = "u1"; username = "bea" })

        val read = repository.getUserProperties()
        assertEquals("bea", read.username)
        assertEquals(1L, count(UserProperties::class.java))
        // The copy is detached: changing it leaves the stored row alone.
        read.username = "changed"
        assertEquals("bea", repository.getUserProperties().username)
    }

    @Test
    fun statsFlagsAreStoredWithOrWithoutARowAndKeepTheirOrder() = runBlocking {
        // No preferences row: the update stores a new one with the flags.
        repository.updateStatsFlags(showPages = false, showWeek = false)
        // The pair comes back as showPages first, then showWeek.
        assertEquals(false to false, repository.loadStatsFlags())
        assertEquals(1L, count(UserPreferences::class.java))

        // With a row now saved through savePreferences, the next update takes the path where a row
        // already exists.
        repository.savePreferences(UserPreferences())
        repository.updateStatsFlags(showPages = false, showWeek = true)
        assertEquals(false to true, repository.loadStatsFlags())
    }

    @Test
    fun showCarouselIsSetInPlaceOnTheStoredRow() {
        repository.setShowCarousel(false)
        // With no preferences row stored, the call adds none.
        assertEquals(0L, count(UserPreferences::class.java))

        repository.savePreferences(UserPreferences())
        repository.setShowCarousel(false)
        // Each call changes the stored row, so a fresh read shows false and then true.
        assertFalse(repository.getUserPreferences().showCarousel)
        repository.setShowCarousel(true)
        assertTrue(repository.getUserPreferences().showCarousel)
    }
}
