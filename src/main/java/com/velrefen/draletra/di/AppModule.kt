/*
 * Builds the app's Koin dependency graph as one module: qualified coroutine dispatchers and
 * scopes, Retrofit clients for three HTTP services, Firebase Remote Config, and the repositories,
 * helpers and use cases that use them. Each constructor's get() calls pull their arguments from
 * this same module when the definition is first looked up. Definitions declared with single are
 * created once on first lookup and then shared. Definitions declared with factory, which include
 * every use case, build a new instance per lookup while holding the shared singles.
 */
package com.velrefen.draletra.di

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.crypto.TokenManager
import com.velrefen.draletra.crypto.TokenManagerImpl
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.deeplink.DeepLinkHandler
import com.velrefen.draletra.deeplink.DeepLinkHandlerApi
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.billingclient.AppBillingClient
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.helpers.crypto.CryptoManager
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.velrefen.draletra.helpers.googleads.GoogleAdsHelper
import com.velrefen.draletra.helpers.googleads.LegacyAdPrivacyMigration
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.network.GoogleBooksApi
import com.velrefen.draletra.network.ISBNDBApi
import com.velrefen.draletra.network.RetrofitFactory
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.network.datasource.LibraryUploadQueue
import com.velrefen.draletra.network.datasource.PdfImageFetcher
import com.velrefen.draletra.network.datasource.SyncCoordinator
import com.velrefen.draletra.network.datasource.SyncCoordinatorImpl
import com.velrefen.draletra.network.datasource.PdfImageFetcherImpl
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfigClient
import com.velrefen.draletra.proFeatures.ProFeatures
import com.velrefen.draletra.proFeatures.ProFeaturesClient
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepositoryImpl
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.cache.SessionCacheRepositoryImpl
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenix
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenixImpl
import com.velrefen.draletra.repositories.calrenix.common.CalrenixRegister
import com.velrefen.draletra.repositories.calrenix.common.CalrenixRegisterImpl
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepositoryImpl
import com.velrefen.draletra.repositories.calrenix.page.CalrenixPageRepository
import com.velrefen.draletra.repositories.calrenix.page.CalrenixPageRepositoryImpl
import com.velrefen.draletra.repositories.calrenix.sync.SyncReadathons
import com.velrefen.draletra.repositories.calrenix.sync.SyncReadthonsImpl
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.repositories.user.UserRepositoryImpl
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.GeneratePdfSummaryUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import com.velrefen.draletra.ui.booksImport.kindle.data.KindleImportRepositoryImpl
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleImportRepository
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchReadingSessionCompletedAchievements
import com.velrefen.draletra.ui.goals.FenleTraAchievementUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShowYearlyWrapUpUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.onboarding.analytics.OnboardingAnalytics
import com.velrefen.draletra.ui.onboarding.analytics.OnboardingAnalyticsClient
import com.velrefen.draletra.ui.pro.helpers.PaywallCoordinator
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.RepairFreezeFenleTraUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.*
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import app.di.KoinDefinition2
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase

/**
 * Every CoroutineDispatcher and CoroutineScope binding below carries an AppQualifiers qualifier,
 * so consumers must name one. An unqualified get<CoroutineDispatcher>() finds no definition and
 * throws when it is resolved. Passing the wrong qualifier still compiles, because all four
 * dispatchers share one type, and only changes which threads the work runs on.
 */
val appModule: Module = module {

    // Dispatchers
    single<CoroutineDispatcher>(AppQualifiers.dispatcherIo) { Dispatchers.IO }
    single<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher) { Dispatchers.Default }
    single<CoroutineDispatcher>(AppQualifiers.mainDispatcher) { Dispatchers.Main }
    // This is a one-thread executor, so coroutines dispatched here run one at a time and always on
    // the same thread. State touched only from this dispatcher therefore stays confined to that
    // thread. BookRepository and GoalRepository receive it.
    single<CoroutineDispatcher>(AppQualifiers.dispatcherRealm) {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
    // SupervisorJob lets one failing child coroutine end without cancelling its siblings or the
    // scope. Work launched here runs on the I/O dispatcher resolved above. The Book, Achievements,
    // Goal and Collection repositories receive this scope.
    single<CoroutineScope>(AppQualifiers.repositoryScope) {
        CoroutineScope(SupervisorJob() + get<CoroutineDispatcher>(AppQualifiers.dispatcherIo))
    }

    // This scope is built the same way as repositoryScope but is a separate instance, so
    // cancelling one leaves the other running. The ads consent manager, sync coordinator and alarm
    // helper use this one.
    single<CoroutineScope>(AppQualifiers.applicationScope) {
        CoroutineScope(SupervisorJob() + get<CoroutineDispatcher>(AppQualifiers.dispatcherIo))
    }
    // Network APIs
    single<DraletraAPI> {
        // The header map is read once, when this singleton is first built, and the interceptor
        // below reuses that same value for every request.
        val headers = RetrofitFactory.defaultHeaders
        val retrofit: Retrofit.Builder =
            Retrofit
                .Builder()
                .baseUrl(androidContext().getString(com.twodoor.draletra.R.string.draletra_api_url))
                .addConverterFactory(GsonConverterFactory.create())
        val httpClient =
            OkHttpClient
                .Builder()
        // Stetho is added as a network interceptor, and OkHttp runs those after application
        // interceptors. Stetho therefore sees requests that already carry the headers added below.
        httpClient.addNetworkInterceptor(StethoInterceptor())
        // Both limits are 80 seconds. The read timeout applies to each wait for data, not to the
        // whole call. A response that keeps trickling in can take longer than 80 s, but a gap of
        // more than 80 s between bytes fails with SocketTimeoutException. The write timeout keeps
        // OkHttp's default.
        httpClient.readTimeout(80, TimeUnit.SECONDS).connectTimeout(
            80,
            TimeUnit.SECONDS,
        )
        // Attaches the API's headers to every request
        httpClient.addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // addHeader appends rather than replaces. If a Retrofit method already set a header
            // with the same name, the request goes out carrying both values.
            headers.forEach { (name, value) -> request.addHeader(name, value) }
            chain.proceed(request.build())
        }
        retrofit.client(httpClient.build()).build().create(DraletraAPI::class.java)
    }
    // The Draletra REST client for APIs built from a Retrofit instance (CatalogBookApiFactory).
    single<Retrofit> {
        // This client uses the same base URL, converter, headers and timeouts as the DraletraAPI
        // client, but it is a separate OkHttpClient without Stetho, so the two do not share a
        // connection pool. Returning the Retrofit itself, not a created service, lets callers
        // create further API interfaces against this base URL.
        val headers = RetrofitFactory.defaultHeaders
        val httpClient = OkHttpClient.Builder()
            .readTimeout(80, TimeUnit.SECONDS)
            .connectTimeout(80, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headers.forEach { (name, value) -> request.addHeader(name, value) }
                chain.proceed(request.build())
            }
        Retrofit.Builder()
            .baseUrl(androidContext().getString(com.twodoor.draletra.R.string.draletra_api_url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build()
    }
    single<GoogleBooksApi> {
        // This client sends androidHeaders instead of defaultHeaders, against the google_books_url
        // resource. Otherwise it is wired exactly like the DraletraAPI client.
        val headers = RetrofitFactory.androidHeaders
        val retrofit: Retrofit.Builder =
            Retrofit
                .Builder()
                .baseUrl(androidContext().getString(com.twodoor.draletra.R.string.google_books_url))
                .addConverterFactory(GsonConverterFactory.create())
        val httpClient =
            OkHttpClient
                .Builder()
        httpClient.addNetworkInterceptor(StethoInterceptor())
        httpClient.readTimeout(80, TimeUnit.SECONDS).connectTimeout(
            80,
            TimeUnit.SECONDS,
        )
        // Attaches the API's headers to every request
        httpClient.addInterceptor { chain ->
            val request = chain.request().newBuilder()
            headers.forEach { (name, value) -> request.addHeader(name, value) }
            chain.proceed(request.build())
        }
        retrofit.client(httpClient.build()).build().create(GoogleBooksApi::class.java)
    }
    single<ISBNDBApi> {
        // This client sends apiKeyHeaders to the isbndb_url base URL. As with the other clients,
        // the map is captured once, when the singleton is built.
        val headers = RetrofitFactory.apiKeyHeaders
        val retrofit: Retrofit.Builder =
            Retrofit
                .Builder()
                .baseUrl(androidContext().getString(com.twodoor.draletra.R.string.isbndb_url))
                .addConverterFactory(GsonConverterFactory.create())
        val httpClient =
            OkHttpClient
                .Builder()
        httpClient.addNetworkInterceptor(StethoInterceptor())
        httpClient.readTimeout(80, TimeUnit.SECONDS).connectTimeout(
            80,
            TimeUnit.SECONDS,
        )
        // Attaches the API's headers to every request
        httpClient.addInterceptor { chain ->
            val request = chain.request().newBuilder()
            headers.forEach { (name, value) -> request.addHeader(name, value) }
            chain.proceed(request.build())
        }
        retrofit.client(httpClient.build()).build().create(ISBNDBApi::class.java)
    }
    // Two types here share the name FirebaseRemoteConfig. This binding is the Firebase SDK class,
    // written fully qualified. The imported name that get<FirebaseRemoteConfig>() resolves
    // elsewhere is the app's own interface, bound on the next line.
    single<com.google.firebase.remoteconfig.FirebaseRemoteConfig> {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
    }
    // singleOf resolves each FirebaseRemoteConfigClient constructor parameter by type. bind also
    // registers the instance under the app's FirebaseRemoteConfig interface, so lookups by either
    // type return the same object.
    singleOf(::FirebaseRemoteConfigClient) { bind<FirebaseRemoteConfig>() }

    // DataStore
    single<DataStoreManager> { DataStoreManagerImpl(androidContext(), get(AppQualifiers.dispatcherIo)) }

    // Deep Link
    single<DeepLinkHandlerApi> { DeepLinkHandler(androidContext(), get()) }

    // Helpers
    single<LegacyAdPrivacyMigration> { LegacyAdPrivacyMigration(get(), get()) }
    // The consent manager receives the long-lived applicationScope, so work it launches keeps
    // running until that scope is cancelled, not just while one screen is open.
    single<GoogleAdsConsentManager> {
        GoogleAdsConsentManager(androidContext(), get(AppQualifiers.applicationScope), get(AppQualifiers.dispatcherIo), get())
    }
    single<GoogleAdsHelper> { GoogleAdsHelper(get(), get()) }

    // Subscription Manager
    single<SubscriptionManager> { SubscriptionManager() }

    // Billing Client
    single<AppBillingApi> { AppBillingClient(get(), get(AppQualifiers.dispatcherIo), get(), get()) }

    // Store Repository
    single<StoreRepository> {
        StoreRepositoryImpl(
            get(),
            get(AppQualifiers.dispatcherIo),
            get(),
            get(),
        )
    }

    // Local
    single<ImageHelper> { ImageHelper() }
    single<PdfImageFetcher> { PdfImageFetcherImpl() }
    // The mapper needs the application context. It resolves only if Koin was started with
    // androidContext(...); otherwise androidContext() throws at first lookup.
    single<BookCharacterUiMapper> { BookCharacterUiMapper(androidContext(), get(AppQualifiers.dispatcherIo)) }

    // Repositories
    single<UserRepository> { UserRepositoryImpl(get(AppQualifiers.dispatcherIo)) }

    // AddCalrenixImpl is registered as is, without a constructor call, so every lookup returns
    // that same reference.
    single<AddCalrenix> { AddCalrenixImpl }
    single<CalrenixRegister> {
        CalrenixRegisterImpl(get<DraletraAPI>(), get<CoroutineDispatcher>(AppQualifiers.dispatcherIo))
    }
    single<CalrenixRepository> {
        CalrenixRepositoryImpl(get(), get(), get(AppQualifiers.dispatcherIo), get(AppQualifiers.DefaultDispatcher))
    }
    single<CalrenixPageRepository> {
        // Unlike CalrenixRepository, this repository receives only the Default dispatcher, not the
        // I/O one.
        CalrenixPageRepositoryImpl(get(), get(), get(), get(AppQualifiers.DefaultDispatcher))
    }
    single<SyncReadathons> { SyncReadthonsImpl(get(AppQualifiers.dispatcherIo)) }
    // A confirmed upload stores its time, shown on the sync page as the last confirmed backup.
    single { LibraryUploadQueue { id -> (get<DataStoreManager>() as DataStoreManagerImpl).saveConfirmedLibraryUploadTime(id, System.currentTimeMillis()) } }
    single<CloudSyncManager> { CloudSyncManagerImpl(get(), get(), get()) }
    single<SyncCoordinator> { SyncCoordinatorImpl(get(), get(AppQualifiers.applicationScope)) }
    // ProHelper resolves to the PaywallCoordinator single declared further down. Koin resolves at
    // lookup time, so the order of definitions inside the module does not matter.
    single<EndSessionFlowHelper> { EndSessionFlowHelper(get<ProHelper>(), get<DataStoreManager>(), get<SubscriptionManager>()) }

    single<SessionCacheRepository> {
        SessionCacheRepositoryImpl(get<DraletraAPI>(), get<CoroutineDispatcher>(AppQualifiers.dispatcherIo))
    }

    single<BookSearchRepository> {
        BookSearchRepositoryImpl(
            get<GoogleBooksApi>(),
            get<DraletraAPI>(),
            get<ISBNDBApi>(),
            get<FirebaseRemoteConfig>(),
            get<BooksConverter>(),
            get<CSVBooksConverter>(),
        )
    }
    single<BookRepository> {
        // The three lazy arguments delay their lookups until BookRepository first reads each
        // value. Those dependencies are therefore not created while the repository is being built.
        // Each get() infers its type from the matching constructor parameter. The last argument is
        // a lambda that does nothing.
        BookRepository(
            get<DataStoreManager>(),
            lazy {
                get()
            },
            lazy {
                get()
            },
            get(AppQualifiers.dispatcherIo),
            get(AppQualifiers.dispatcherRealm),
            get(AppQualifiers.repositoryScope),
            get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
            lazy {
                get()
            },
            get(),
            get(),
            get(),
            get(),
            get(),
            { },
        )
    }
    single<AchievementsRepository> {
        AchievementsRepository(
            get(AppQualifiers.repositoryScope),
            get(),
            get(),
            get(AppQualifiers.dispatcherIo),
            get(),
        )
    }
    // Like BookRepository, GoalRepository takes both the I/O dispatcher and the single-thread
    // dispatcher. It wraps its second dependency in lazy, so that lookup also waits until first
    // use.
    single<GoalRepository> {
        GoalRepository(
            get(AppQualifiers.repositoryScope),
            lazy {
                get()
            },
            get(),
            get(AppQualifiers.dispatcherIo),
            get(AppQualifiers.dispatcherRealm),
            get(),
        )
    }
    single<CollectionRepository> {
        CollectionRepository(
            get(AppQualifiers.repositoryScope),
            get(AppQualifiers.dispatcherIo),
            get(),
            get(),
        )
    }

    // AlarmHelper takes applicationScope rather than repositoryScope, so cancelling the
    // repositories' scope does not stop its work.
    single<AlarmHelper> { AlarmHelper(androidContext(), get(AppQualifiers.applicationScope)) }

    // This is a factory, so each consumer gets its own ProDialogsAnalytics. OnboardingAnalytics
    // and FirebaseUserProperties, by contrast, are singles.
    factory<ProDialogsAnalytics> { ProDialogsAnalytics() }
    single<OnboardingAnalytics> { OnboardingAnalyticsClient() }
    // Anything asking for ProHelper receives the PaywallCoordinator single, so
    // EndSessionFlowHelper and every other consumer share one instance.
    single<ProHelper> { PaywallCoordinator(get(), get(), get()) }
    single<RewardedAdsHelper> { RewardedAdsHelper(androidContext()) }
    single<FirebaseUserProperties> { FirebaseUserProperties() }
    single<KindleImportRepository> { KindleImportRepositoryImpl(get()) }
    single<CryptoManager> { CryptoManager() }
    // androidApplication() requires the Koin context to be an Application, not just any Context,
    // and throws at first lookup otherwise.
    single<TokenManager> { TokenManagerImpl(androidApplication(), get()) }
    single<NetworkConnectionManager> { NetworkConnectionManager(androidApplication()) }
    single<ProFeatures> { ProFeaturesClient(get(), get()) }
    factory<ShareHelper> { ShareHelper() }

    // BooksConverter is an object, so every consumer gets the same instance.
    factory<BooksConverter> { BooksConverter }

    // Use Cases
    factory<SearchBookUseCase> {
        // Each injection of this use case builds a new instance, but the repository and dispatcher
        // it holds are the shared singles.
        SearchBookUseCase(
            get<BookSearchRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    factory<FetchUserPreferencesUseCase> {
        FetchUserPreferencesUseCase(
            get<UserRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    factory<UpdateUserPreferencesUseCase> {
        UpdateUserPreferencesUseCase(
            get<UserRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    factory<AddBookToCollectionUseCase> {
        AddBookToCollectionUseCase(
            get<CollectionRepository>(),
            get<BookRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
        )
    }
    factory<HasBooksLimitUseCase> {
        HasBooksLimitUseCase(
            get<DataStoreManager>(),
            get<StoreRepository>(),
            get<FirebaseRemoteConfig>(),
            get<BookRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
            get(),
        )
    }
    // Declared without a type argument, this definition is registered under
    // FetchAccessibleBooksUseCase, the type of the cast. The lambda passes on the scope and the
    // lookup's parameters. The cast is checked on every lookup and throws ClassCastException if
    // the result is of another type.
    factory { KoinDefinition2(25)(this, it) as FetchAccessibleBooksUseCase }
    factory<SaveRatingsForBookUseCase> {
        SaveRatingsForBookUseCase(
            get<BookRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    factory<FenleTraAchievementUseCase> {
        FenleTraAchievementUseCase(
            get<AchievementsRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }

    // GeneratePdfSummaryUseCase receives the Default dispatcher, while FetchPdfSummaryDataUseCase
    // below receives the I/O dispatcher. Both take the Android context, so both depend on Koin
    // having been started with androidContext(...).
    factory<GeneratePdfSummaryUseCase> {
        GeneratePdfSummaryUseCase(
            androidContext(),
            get(),
            get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
        )
    }
    factory<FetchPdfSummaryDataUseCase> {
        FetchPdfSummaryDataUseCase(
            androidContext(),
            get(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    factory<ShowYearlyWrapUpUseCase> {
        ShowYearlyWrapUpUseCase(
            get(),
            get(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    factory<FetchReadingSessionCompletedAchievements> {
        FetchReadingSessionCompletedAchievements(
            get(),
            get(),
            get(),
            get(AppQualifiers.DefaultDispatcher),
        )
    }
    factory<SaveSessionUseCase> {
        SaveSessionUseCase(
            get(),
            get(),
            get(),
            get(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    factory<FetchFenleTraUseCase> {
        FetchFenleTraUseCase(
            get<BookRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    // Each unqualified get() takes its type from the constructor parameter in that position.
    // Reordering the constructor therefore needs no change here unless a CoroutineDispatcher
    // moves, because dispatchers resolve only with a qualifier.
    factory<RepairFreezeFenleTraUseCase> {
        RepairFreezeFenleTraUseCase(
            get(),
            get(),
            get(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
            get(),
        )
    }
}
