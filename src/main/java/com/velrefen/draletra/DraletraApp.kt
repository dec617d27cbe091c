package com.velrefen.draletra

import android.app.Application
import android.content.Context
import android.util.Log
import app.startup.AppBackgroundTask
import app.startup.AppLaunchTask
import app.startup.AppStartupLambda
import app.startup.MultiStepSuspendLambda
import app.startup.RecentTasksCleanupLambda
import app.startup.SubscriptionObserverLambda
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.parse.Parse
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.twodoor.draletra.R
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdates
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.googleads.GoogleAdsHelper
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.workers.AppWorkerFactory
import io.realm.Realm
import io.realm.RealmConfiguration
import java.net.URL
import com.velrefen.draletra.ui.mainActivity.usecase.CertificateProviderUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import com.velrefen.draletra.helpers.AppForegroundTracker

/**
 * The application: starts Koin, holds the startup signals that the splash screen waits for and the
 * process-wide flags read by the screens.
 */
open class DraletraApp : Application(), Configuration.Provider {

    val subscriptionManager: Lazy<SubscriptionManager> = inject()

    // What the startup steps (app.startup) use, resolved when a step first reads them.
    val bookRepository: Lazy<BookRepository> = inject()
    val sessionCacheRepository: Lazy<SessionCacheRepository> = inject()
    val userRepository: Lazy<UserRepository> = inject()
    val personalSpineFiles: Lazy<PersonalSpineFiles> = inject()
    val beldeZaUpdates: Lazy<BeldeZaUpdates> = inject()

    private val dataStoreManagerLazy: Lazy<DataStoreManager> = inject()

    val dataStoreManager: DataStoreManager
        @JvmName("dataStoreManagerValue") get() = dataStoreManagerLazy.value

    fun getDataStoreManager(): DataStoreManager = dataStoreManagerLazy.value

    /** The banner/interstitial/rewarded ads helper the screens share (Koin single). */
    val googleAdsHelper: GoogleAdsHelper by inject()

    /** Dispatcher of the startup reads and writes (settings, files). */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun ioDispatcher(): CoroutineDispatcher = dispatcher

    /**
     * Runs the startup steps on the main thread; a step that fails (e.g. an SDK without its project
     * settings in this build) is logged and the others go on.
     */
    private val startupScope = CoroutineScope(SupervisorJob() + Dispatchers.Main +
        CoroutineExceptionHandler { _, e -> Log.w("DraletraApp", "startup step failed", e) })

    /** Completed once the night mode from the settings is applied. */
    val themeApplied = CompletableDeferred<Unit>()

    /** Completed once remote config has been fetched (or failed to). */
    val remoteConfigReady = CompletableDeferred<Unit>()

    /** Completed once the paywall SDK is configured. */
    val dornetiaReady = CompletableDeferred<Unit>()

    /** Completed when Koin has started, whatever the result. */
    val startupCompleted = CompletableDeferred<Unit>()

    suspend fun awaitThemeReady() = themeApplied.await()

    suspend fun awaitRemoteConfig() = remoteConfigReady.await()

    suspend fun awaitDornetia() = dornetiaReady.await()

    override fun onCreate() {
        super.onCreate()
        context = this
        startKoin(AppStartupLambda(this))
        registerActivityLifecycleCallbacks(get<AppForegroundTracker>())
        // Firebase from the project settings in res/values (its init provider does this on a device).
        FirebaseApp.initializeApp(this)
        // The purchase SDK, at the backend address the settings give.
        Purchases.proxyURL = URL(getString(R.string.revenuecat_proxy_url))
        Purchases.configure(PurchasesConfiguration.Builder(this, getString(R.string.revenuecat_api_key)).build())
        // The local database, at the schema version RealmMigrations' last step reaches.
        Realm.init(this)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().schemaVersion(35).migration(RealmMigrations()).build())
        initParse()
        startupCompleted.complete(Unit)
        // Remote config keeps its defaults and the paywall SDK is a stand-in with no paywall server
        // (README), so their signals are released here and the splash's waits end.
        remoteConfigReady.complete(Unit)
        dornetiaReady.complete(Unit)
        startupScope.launch { AppLaunchTask.BeforeFirstFrame.run(this@DraletraApp) }
        startupScope.launch { AppLaunchTask.ServiceAfterFirstFrame.run(this@DraletraApp) }
    }

    /** Before the first frame: the night mode from the settings (completes [themeApplied]). */
    suspend fun runFirstStep() = MultiStepSuspendLambda(0, false, this).run()

    /** After the first frame: the SDKs, caches and observers, each a step of its own. */
    fun runSecondStep() {
        listOf(AppLaunchTask.BackgroundStage, AppLaunchTask.AfterFirstFrame.Mailchimp,
            AppLaunchTask.AfterFirstFrame.CrashlyticsSync, AppLaunchTask.AfterFirstFrame.ServiceAfterFirstFrame)
            .forEach { step -> startupScope.launch { step.run(this@DraletraApp) } }
        listOf(AppBackgroundTask.BookshelfPrewarm, AppBackgroundTask.CalrenixPrewarm, AppBackgroundTask.Analytics)
            .forEach { task -> startupScope.launch(dispatcher) { task.run(this@DraletraApp) } }
        startupScope.launch { SubscriptionObserverLambda(this@DraletraApp).run() }
        startupScope.launch { RecentTasksCleanupLambda(this@DraletraApp).run() }
    }

    /** The Parse backend: its address and keys are settings (res/values), pointing at this machine by default. */
    private fun initParse() {
        com.velrefen.draletra.network.registerParseClasses()
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .enableLocalDataStore()
                .build()
        )
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(AppWorkerFactory({ get() }, { dataStoreManager }, { get() }, { get() },
                syncAccess = { subscriptionManager.value.stateFlow.value }))
            .build()

    companion object {
        @JvmField
        var context: Context? = null

        /** Set once the paywall SDK's configuration call has run. */
        @JvmField
        var v: Boolean = false

        /** Set once the store's offerings (the Pro packages) are loaded. */
        @JvmField
        var offeringsLoaded: Boolean = false

        /** Set while a cloud upload must not start (e.g. an import is writing the library). */
        @JvmField
        var isSyncBlocked: Boolean = false

        /** Remote-config switch: the paywall may be shown inside the onboarding. */
        @JvmField
        var onboardingPaywallEnabled: Boolean = false

        /** Whether a paywall can be presented at all (the paywall SDK is ready). */
        @JvmField
        var isPaywallAvailable: Boolean = false

        /** Remote-config switch: the onboarding flow is offered on first launch. */
        @JvmField
        var onboardingEnabled: Boolean = true

        private var certSha1: String? = null

        /** SHA-1 of the signing certificate, sent as X-Android-Cert; empty while it can't be read. */
        @JvmStatic
        val certificate: String
            get() = certSha1 ?: context?.let { CertificateProviderUseCase.getAppCertificateSha1(it.packageManager) }
                ?.also { certSha1 = it } ?: ""

        @JvmStatic
        val certSignature: String
            get() = certificate

        /** True while the subscription manager reports an active subscription; false before Koin holds one. */
        @JvmStatic
        fun isUserSubscribed(): Boolean =
            GlobalContext.getOrNull()?.getOrNull<SubscriptionManager>()?.isActive() == true

        @JvmStatic
        fun isPro(): Boolean = isUserSubscribed()

        /** The Pro offer can be presented: the store's packages are loaded. */
        @JvmStatic
        fun isProActive(): Boolean = offeringsLoaded

        /** Ads and ad-like hints are for users without Pro. */
        @JvmStatic
        fun isAdEligible(): Boolean = !isPro()

        @JvmStatic
        fun isOnboardingEnabled(): Boolean = onboardingEnabled
    }
}
