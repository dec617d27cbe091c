package com.velrefen.draletra

import android.Manifest
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric picks this class up by its name (Test + the manifest's application) and creates it
 * for every test in place of [DraletraApp]. A device starts the app once per process; the tests
 * share one JVM, so Koin from the previous test is stopped before the app starts it again.
 */
class TestDraletraApp : DraletraApp() {
    override fun onCreate() {
        stopKoin()
        // FileProvider keeps each authority's roots in a static cache; each test has its own data dir.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        // The event bus is one per process too: subscribers and sticky events of earlier tests' screens go with it.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // A device grants the manifest's normal permissions at install.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // A device's runtime has a default uncaught-exception handler, which Crashlytics passes crashes
        // on to (with none it exits the VM); the JVM has none, so one prints them as the JVM does.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.print("Exception in thread \"${t.name}\" "); e.printStackTrace() }
        }
        super.onCreate()
    }
}
