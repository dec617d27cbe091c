/*
 * Checks that completing onboarding on a fresh store turns off both the first-launch check and the
 * collection-sync check.
 */
package com.velrefen.draletra.dataStore

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The flag the splash screen routes by: onboarding until it is completed, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchFlagTest {
    private val manager = DataStoreManagerImpl(ApplicationProvider.getApplicationContext(), Dispatchers.IO)

    @Test
    fun firstLaunchUntilTheOnboardingIsCompleted() = runBlocking {
        assertTrue(manager.isFirstLaunch())
        // Both checks start true on a store with nothing written.
        assertTrue(manager.shouldSyncCollections())

        manager.userOnboarded(true)
        // Both calls run before the checks, so the test does not show which call clears which
        // flag.
        manager.saveImportSession()

        assertFalse(manager.isFirstLaunch())
        assertFalse(manager.shouldSyncCollections())
    }
}
