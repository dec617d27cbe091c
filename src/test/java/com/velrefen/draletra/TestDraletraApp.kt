package com.velrefen.draletra

import org.koin.core.context.stopKoin

/**
 * Robolectric picks this class up by its name (Test + the manifest's application) and creates it
 * for every test in place of [DraletraApp]. A device starts the app once per process; the tests
 * share one JVM, so Koin from the previous test is stopped before the app starts it again.
 */
class TestDraletraApp : DraletraApp() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
