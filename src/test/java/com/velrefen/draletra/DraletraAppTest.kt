/*
 * Checks DraletraApp as Robolectric creates it from the manifest: its static context, its
 * completed startup, its Parse and Koin setup, the file provider authority it shares files
 * through, and pro and ad status following SubscriptionManager. Each test gets the application
 * from ApplicationProvider; the last one registers its own SubscriptionManager in Koin before
 * that.
 */
package com.velrefen.draletra

import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.parse.ParseUser
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPagesReadUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DraletraAppTest {

    @Test
    fun manifestStartsDraletraAppAndItsStartup() {
        val app = ApplicationProvider.getApplicationContext<DraletraApp>()
        assertEquals(app, DraletraApp.context)
        // Waits for the start to finish before any flag is read.
        runBlocking { app.startupCompleted.await() }
        // A fresh start is not pro and is eligible for ads.
        assertFalse(DraletraApp.isPro())
        assertTrue(DraletraApp.isAdEligible())
        // Parse is set up: no user is signed in yet.
        assertNull(ParseUser.getCurrentUser())
        // The compiled modules are loaded: a reading-sessions use case resolves.
        assertNotNull(GlobalContext.get().getOrNull<CalculateSessionPagesReadUseCase>())
    }

    @Test
    fun sharedFilesGetContentUrisFromTheDeclaredProvider() {
        val app = ApplicationProvider.getApplicationContext<DraletraApp>()
        val file = File.createTempFile("bitmap_", ".png", app.cacheDir)
        // The authority must equal the one the manifest declares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(app, "com.twodoor.draletra.provider", file)
        // A file in cacheDir is expected under the "cache" path segment, with its name kept.
        assertEquals("content://com.twodoor.draletra.provider/cache/${file.name}", uri.toString())
    }

    @Test
    fun proFollowsTheSubscriptionManager() {
        val subscriptionManager = SubscriptionManager()
        // Registered before the app is read, so app.subscriptionManager is expected to resolve
        // this instance.
        loadKoinModules(module { single { subscriptionManager } })
        val app = ApplicationProvider.getApplicationContext<DraletraApp>()
        assertFalse(DraletraApp.isUserSubscribed())
        // After activation isPro turns true and ad eligibility turns off.
        SubscriptionManager.activate(subscriptionManager)
        assertTrue(DraletraApp.isPro())
        assertTrue(app.subscriptionManager.value.isActive())
        assertFalse(DraletraApp.isAdEligible())
    }
}
