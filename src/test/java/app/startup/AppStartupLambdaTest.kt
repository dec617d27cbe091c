package app.startup

import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContract
import com.velrefen.draletra.ui.settings.SettingsViewModel
import com.velrefen.draletra.ui.splash.SplashContract
import com.velrefen.draletra.ui.splash.SplashPresenter
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartupLambdaTest {

    @Test
    fun koinStartsWithTheWholeModuleListAndBuildsWhatTheStartInjects() {
        val app = ApplicationProvider.getApplicationContext<DraletraApp>()
        startFirebase(app)
        stopKoin()
        val koin = startKoin(AppStartupLambda(app)).koin
        // Singles of appModule: one instance each.
        assertSame(koin.get<SubscriptionManager>(), koin.get<SubscriptionManager>())
        assertSame(koin.get<DataStoreManager>(), koin.get<DataStoreManager>())
        // The splash presenter (activityModule, through DefinitionFactory) needs appModule's
        // repositories, billing, deep links and qualified dispatchers.
        koin.get<SplashPresenter<SplashContract.View>>()
        // Screens' definitions from the feature modules: goals and settings (DispatchingLambda(19)).
        koin.get<ObraVelContract.Presenter<ObraVelContract.View>>()
        koin.get<SettingsViewModel>()
    }

    /** Firebase as its init provider starts it on a device (remote config is read at the start). */
    private fun startFirebase(app: DraletraApp) {
        val registrars = listOf(
            "com.google.firebase.FirebaseCommonKtxRegistrar",
            "com.google.firebase.installations.FirebaseInstallationsRegistrar",
            "com.google.firebase.abt.component.AbtRegistrar",
            "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
            "com.google.firebase.crashlytics.CrashlyticsRegistrar",
            "com.google.firebase.sessions.FirebaseSessionsRegistrar",
            "com.google.firebase.datatransport.TransportRegistrar",
        )
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            name = ComponentDiscoveryService::class.java.name
            packageName = app.packageName
            applicationInfo = app.applicationInfo
            metaData = Bundle().apply {
                registrars.forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        })
        val options = FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
            .setProjectId("draletra-test").setApiKey("AIzaTestKeyTestKeyTestKeyTestKeyTestKey0").build()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, options)
    }
}
