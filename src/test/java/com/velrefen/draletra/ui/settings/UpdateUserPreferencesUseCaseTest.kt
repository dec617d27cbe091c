/*
 * Tests the settings use cases against UserRepositoryImpl on a fresh, uniquely named Realm.
 * Dispatchers.Unconfined is passed to both the repository and each use case, and each test runs
 * inside runBlocking.
 */
package com.velrefen.draletra.ui.settings

import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.repositories.user.UserRepositoryImpl
import com.velrefen.draletra.ui.settings.usecase.FetchUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UpdateUserPreferencesUseCaseTest {

    @Test
    fun changedPreferencesAreStoredAsTheOneRow() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("prefs-${UUID.randomUUID()}").build())
        val repository = UserRepositoryImpl(Dispatchers.Unconfined)
        val update = UpdateUserPreferencesUseCase(repository, Dispatchers.Unconfined)

        // The second update starts from the stored row read back, so its change to statsShowWeek
        // keeps the earlier showCarousel and darkMode values.
        update.updatePreferences(UserPreferences().apply { showCarousel = false; darkMode = true })
        update.updatePreferences(repository.getUserPreferences().apply { statsShowWeek = false })

        val stored = repository.getUserPreferences()
        assertFalse(stored.showCarousel)
        assertEquals(true, stored.darkMode)
        assertFalse(stored.statsShowWeek)
        // Two updates must still leave exactly one UserPreferences row.
        assertEquals(1L, Realm.getDefaultInstance().use { it.where(UserPreferences::class.java).count() })
    }

    @Test
    fun theCrashReportChoiceIsReadBackAndIsOffUntilSet() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("collect-${UUID.randomUUID()}").build())
        val repository = UserRepositoryImpl(Dispatchers.Unconfined)
        val fetch = FetchUserDataCollectionUseCase(repository, Dispatchers.Unconfined)

        // Before any UserDataCollectionModel is saved, the fetch must still return a model whose
        // reportCrashes is false.
        assertFalse(fetch.fetchReportCrashes().reportCrashes)
        repository.saveUserDataCollection(UserDataCollectionModel().apply { reportCrashes = true })
        // Once a model with reportCrashes set to true is saved through the repository, the fetch
        // reads it back as true.
        assertTrue(fetch.fetchReportCrashes().reportCrashes)
    }
}
