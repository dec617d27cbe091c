package com.velrefen.draletra.ui.splash

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher's job: the splash waits for the startup signals and billing, then opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensMainActivityOnceOnboarded() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val started = shadowOf(app)
        var next = started.nextStartedActivity
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            next = started.nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }
}
