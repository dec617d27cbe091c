/*
 * Tests the user-preferences and settings view models against a real UserRepositoryImpl on a fresh
 * Realm, with every use case on Dispatchers.Unconfined. Each test builds its view model and idles
 * the main looper so the first load finishes. It then reads the one replayed UI state and checks
 * it against what the repository stored.
 */
package com.velrefen.draletra.ui.settings.userPreferences

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.repositories.user.UserRepositoryImpl
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.settings.SettingsViewModel
import com.velrefen.draletra.ui.settings.usecase.FetchUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserPreferencesViewModelTest {

    /**
     * Shared by the view models and the assertions, so a value a view model writes is read back
     * through the same repository.
     */
    private val repository = UserRepositoryImpl(Dispatchers.Unconfined)

    @Before
    fun freshRealm() {
        // A randomly named default configuration gives each test its own empty Realm file, so rows
        // saved by an earlier test cannot show up here.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("prefs-vm-${UUID.randomUUID()}").build())
        // All three flags start true, so a flag read back as false can only come from the update
        // under test.
        repository.savePreferences(UserPreferences().apply { showCarousel = true; receiveCalrenixNotifications = true; showSolnoRenDialog = true })
    }

    @Test
    fun aToggledPreferenceIsShownAndStoredAndTheOthersKeepTheirValues() {
        val vm = UserPreferencesViewModel(
            FetchUserPreferencesUseCase(repository, Dispatchers.Unconfined),
            UpdateUserPreferencesUseCase(repository, Dispatchers.Unconfined),
        )
        // Runs the work queued on the main looper, so the view model's first load has emitted
        // before its state is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless the replay cache holds exactly one state, and the cast fails
        // unless that state is Fetched.
        val loaded = (vm.state.replayCache.single() as UserPreferencesViewModel.PreferencesUiState.Fetched).uiModel
        assertTrue(loaded.calrenixNotification)

        // Only this one flag is passed, so the later checks on showCarousel and showSolnoRenDialog
        // show whether the update kept the values it was not given.
        vm.updatePreferences(receiveCalrenixNotifications = false)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = (vm.state.replayCache.single() as UserPreferencesViewModel.PreferencesUiState.Fetched).uiModel
        assertFalse(shown.calrenixNotification)
        val stored = repository.getUserPreferences()
        assertFalse(stored.receiveCalrenixNotifications)
        assertTrue(stored.showCarousel)
        assertTrue(stored.showSolnoRenDialog)
    }

    @Test
    fun theSettingsScreenGetsTheStoredPreferencesAndCrashReportChoice() {
        repository.saveUserDataCollection(UserDataCollectionModel().apply { reportCrashes = true })
        // A dynamic proxy implements AppBillingApi and throws on any method call, so the test
        // fails if loading the settings calls billing at all.
        val billing = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppBillingApi::class.java)) { _, _, _ -> error("unused") } as AppBillingApi
        val vm = SettingsViewModel(
            FetchUserPreferencesUseCase(repository, Dispatchers.Unconfined),
            UpdateUserPreferencesUseCase(repository, Dispatchers.Unconfined),
            FetchUserDataCollectionUseCase(repository, Dispatchers.Unconfined),
            UpdateUserDataCollectionUseCase(repository, Dispatchers.Unconfined),
            DataStoreManagerImpl(ApplicationProvider.getApplicationContext(), Dispatchers.Unconfined),
            SubscriptionManager(),
            billing,
        )
        shadowOf(Looper.getMainLooper()).idle()
        val state = vm.uiState.replayCache.single() as SettingsViewModel.UiState.Success
        assertTrue(state.userPreferences.showCarousel)
        assertTrue(state.userDataCollection.reportCrashes)
        // The view model's userPreferences property must equal the preferences carried by the
        // emitted Success state.
        assertEquals(state.userPreferences, vm.userPreferences)
    }
}
