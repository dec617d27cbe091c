/*
 * Runs FirebaseRemoteConfigClient on a real Firebase Remote Config instance inside Robolectric,
 * feeding values only through setDefaultsAsync. setUp registers the SDK's component registrars,
 * restarts the default FirebaseApp with test options and takes the Remote Config instance; each
 * test then writes defaults, waits for them to apply and reads the client's parsed values.
 */
package com.velrefen.draletra.network.remoteconfig

import com.velrefen.draletra.waitFor
import android.app.Application
import android.content.ComponentName
import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as SdkRemoteConfig

@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigClientTest {
    private lateinit var sdk: SdkRemoteConfig

    /**
     * Read when JUnit builds the test instance, before setUp starts Firebase, so it holds the
     * handler from before the test.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    /** Crashlytics takes over the process-wide crash handler: given back after the test. */
    @After
    fun restoreCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(crashHandler)

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The Firebase SDK finds its components through the discovery service's meta-data, which
        // the AARs' manifests declare and no merged manifest carries here.
        val registrars = listOf(
            "com.google.firebase.FirebaseCommonKtxRegistrar",
            "com.google.firebase.installations.FirebaseInstallationsRegistrar",
            "com.google.firebase.abt.component.AbtRegistrar",
            "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
            "com.google.firebase.crashlytics.CrashlyticsRegistrar",
            "com.google.firebase.sessions.FirebaseSessionsRegistrar",
            "com.google.firebase.datatransport.TransportRegistrar",
        )
        // The service entry carries one meta-data key per registrar, each mapped to the
        // ComponentRegistrar type name, which is how the discovery service lists them.
        val service = ServiceInfo().apply {
            name = ComponentDiscoveryService::class.java.name
            packageName = app.packageName
            applicationInfo = app.applicationInfo
            metaData = Bundle().apply {
                registrars.forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        }
        // Robolectric's package manager then returns this service and its meta-data when Firebase
        // looks it up.
        shadowOf(app.packageManager).addOrUpdateService(service)
        val options = FirebaseOptions.Builder()
            .setApplicationId("1:1234567890:android:0123456789abcdef")
            .setProjectId("draletra-test")
            .setApiKey("AIzaTestKeyTestKeyTestKeyTestKeyTestKey0")
            .build()
        // The app started Firebase without Crashlytics, which the fallback path reports to.
        FirebaseApp.getApps(app).forEach { it.delete() }
        // Deleting every existing app first lets this build the default app again with these
        // options and the registrars above.
        FirebaseApp.initializeApp(app, options)
        sdk = SdkRemoteConfig.getInstance()
    }

    private fun setDefaults(values: Map<String, Any>) {
        // Defaults apply asynchronously; waitFor polls until the task completes, and the assertion
        // turns a failed write into a test failure.
        val task = sdk.setDefaultsAsync(values)
        waitFor { task.isComplete }
        assertTrue(task.isSuccessful)
    }

    @Test
    fun searchApiChoiceIsParsedFromTheConfigJson() {
        // maxBooks is given as a Long default and read back as 15L.
        setDefaults(mapOf("search_api_json" to """{"draletra":false,"google":true,"isbndb":false}""", "maxBooks" to 15L))
        val client = FirebaseRemoteConfigClient(sdk)

        val choice = client.searchApi
        assertTrue(choice.google)
        assertFalse(choice.draletra)
        assertFalse(choice.isbnDb)
        assertEquals(15L, client.maxBooks)
    }

    @Test
    fun malformedSearchApiJsonFallsBackToTheFixedModel() {
        // An unparsable value makes searchApi fall back to a fixed choice with only isbnDb set,
        // not to all false.
        setDefaults(mapOf("search_api_json" to "{not json"))
        val client = FirebaseRemoteConfigClient(sdk)

        val choice = client.searchApi
        assertFalse(choice.draletra)
        assertFalse(choice.google)
        assertTrue(choice.isbnDb)
    }
}
