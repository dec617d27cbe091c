/*
 * Builds the objects of a book discovery feature for Koin, one object per call, with the integer
 * given at construction choosing which one. Koin calls invoke with a Scope, and each branch pulls
 * its collaborators from that Scope by type, sometimes with a qualifier, before calling a
 * constructor. Several chains are wired here. The configuration feeds the HTTP API, which feeds
 * the remote data source. One Room database backs the local data source and both stores. Those
 * feed the repository, which the use cases then reach through interfaces. Nothing is resolved
 * until invoke runs, so every type a branch asks for must be registered in the same Koin graph by
 * then.
 */
package app.clock

import androidx.room3.Room
import androidx.room3.RoomDatabase
import androidx.sqlite.driver.AndroidSQLiteDriver
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.gson.Gson
import com.velrefen.draletra.book_discovery.data.DiscoveryClock
import com.velrefen.draletra.book_discovery.data.DiscoveryConfiguration
import com.velrefen.draletra.book_discovery.data.library.RealmDiscoveryLibraryWriter
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDecisionStore
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.book_discovery.data.local.DiscoverySaveOperationStore
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryApi
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryCatalogMapper
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import com.velrefen.draletra.book_discovery.data.remote.ConfiguredHostInterceptor
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryLocalDataRepositoryImpl
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryRepositoryImpl
import com.velrefen.draletra.book_discovery.di.dataModule
import com.velrefen.draletra.book_discovery.di.domainModule
import com.velrefen.draletra.book_discovery.di.presentationModule
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryEligibilityPolicy
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLocalDataRepository
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import com.velrefen.draletra.book_discovery.domain.usecase.ClearDiscoveryLocalDataUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ConfirmDiscoverySaveUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryCatalogUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObservePendingDiscoverySavesUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.RefreshDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SetDiscoveryPresentationUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SkipDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.presentation.analytics.DiscoveryAnalytics
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.network.RetrofitFactory
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class DiscoveryModuleDefinition(
    val index: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns Any, so the caller must cast the result to the type its index builds. The parameters
     * argument is never read, and each object depends only on the index and the Scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        when (index) {
            // Branch 0 produces the Retrofit implementation of DiscoveryApi, pointed at the base
            // URL from DiscoveryConfiguration (branch 2).
            0 -> with(dataModule) {
                val configuration = scope.get<DiscoveryConfiguration>()
                val headers = RetrofitFactory.defaultHeaders
                // toHttpUrl throws IllegalArgumentException when the configured string is not an
                // http or https URL, so a bad setting fails here, at resolution time.
                val url = configuration.baseUrl.toHttpUrl()
                // The connect, read and whole-call limits are 20, 30 and 45 seconds. A call that
                // connects in 15 s and then reads slowly is still cut off at 45 s overall.
                // Connection failures are not retried. Redirects are not followed, so a 3xx
                // response reaches the caller unchanged.
                val client = OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .callTimeout(45L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .addInterceptor(ConfiguredHostInterceptor(url, headers))
                    .build()
                // Retrofit rejects a base URL whose path does not end in '/', so the configured
                // URL must end with a slash.
                Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
                    .create(DiscoveryApi::class.java)
            }
            1 -> with(dataModule) {
                // The remote source is handed the application-wide CoroutineScope, not a caller's
                // scope. It also holds the local data source, so remote results can be written
                // locally.
                DiscoveryRemoteDataSource(
                    api = scope.get<DiscoveryApi>(),
                    localDataSource = scope.get<DiscoveryLocalDataSource>(),
                    mapper = DiscoveryCatalogMapper,
                    configuration = scope.get<DiscoveryConfiguration>(),
                    clock = scope.get<DiscoveryClock>(),
                    scope = scope.get<CoroutineScope>(AppQualifiers.applicationScope),
                )
            }
            2 -> with(dataModule) {
                // The base URL is the app's REST API setting (as AppModule's clients read it); the API
                // client takes it from here.
                DiscoveryConfiguration(baseUrl = scope.androidContext().getString(com.twodoor.draletra.R.string.draletra_api_url))
            }
            3 -> with(dataModule) {
                // The domain mapper reads the save operation store (branch 10), so mapping can
                // take account of recorded save operations.
                DiscoveryDomainMapper(
                    saveOperationStore = scope.get<DiscoverySaveOperationStore>(),
                )
            }
            4 -> with(dataModule) {
                // The repository joins every data-layer piece: database, both data sources, both
                // stores, the mapper and the two policies. It also gets the IO dispatcher and the
                // application scope.
                DiscoveryRepositoryImpl(
                    database = scope.get<DiscoveryDatabase>(),
                    localDataSource = scope.get<DiscoveryLocalDataSource>(),
                    remoteDataSource = scope.get<DiscoveryRemoteDataSource>(),
                    decisionStore = scope.get<DiscoveryDecisionStore>(),
                    saveOperationStore = scope.get<DiscoverySaveOperationStore>(),
                    mapper = scope.get<DiscoveryDomainMapper>(),
                    identityPolicy = scope.get<DiscoveryIdentityPolicy>(),
                    eligibilityPolicy = scope.get<DiscoveryEligibilityPolicy>(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                    scope = scope.get<CoroutineScope>(AppQualifiers.applicationScope),
                )
            }
            6 -> with(dataModule) {
                val context = scope.androidContext()
                val dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo)
                // Uses the application context so the database does not keep a shorter-lived
                // context such as an Activity. The data is stored in the file book_discovery.db.
                Room.databaseBuilder<DiscoveryDatabase>(
                    context = context.applicationContext,
                    name = "book_discovery.db",
                ).setDriver(AndroidSQLiteDriver())
                    .setQueryCoroutineContext(dispatcher)
                    .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                    .build()
            }
            7 -> with(dataModule) {
                // Clearing local discovery data works directly on the database from branch 6,
                // apart from the repository in branch 4.
                DiscoveryLocalDataRepositoryImpl(
                    database = scope.get<DiscoveryDatabase>(),
                )
            }
            8 -> with(dataModule) {
                // The local data source gets the IO dispatcher itself, in addition to the one the
                // database was built with.
                DiscoveryLocalDataSource(
                    database = scope.get<DiscoveryDatabase>(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            }
            9 -> with(dataModule) {
                // The decision store and the save operation store below both use the database and
                // DiscoveryClock. They take their timestamps from that clock rather than from the
                // system time directly.
                DiscoveryDecisionStore(
                    database = scope.get<DiscoveryDatabase>(),
                    clock = scope.get<DiscoveryClock>(),
                )
            }
            10 -> with(dataModule) {
                DiscoverySaveOperationStore(
                    database = scope.get<DiscoveryDatabase>(),
                    clock = scope.get<DiscoveryClock>(),
                )
            }
            11 -> with(domainModule) {
                DiscoveryIdentityPolicy()
            }
            12 -> with(domainModule) {
                scope.get<DiscoveryIdentityPolicy>()
                DiscoveryEligibilityPolicy()
            }
            13 -> with(domainModule) {
                // Each use case in this run resolves DiscoveryRepository by its interface type,
                // not the concrete DiscoveryRepositoryImpl.
                ObserveDiscoveryCatalogUseCase(scope.get<DiscoveryRepository>())
            }
            14 -> with(domainModule) {
                ObserveDiscoveryListUseCase(scope.get<DiscoveryRepository>())
            }
            15 -> with(domainModule) {
                ObserveDiscoveryBookUseCase(scope.get<DiscoveryRepository>())
            }
            17 -> with(domainModule) {
                ObservePendingDiscoverySavesUseCase(scope.get<DiscoveryRepository>())
            }
            19 -> with(domainModule) {
                // The coordinator has no dependencies. Branches 22, 23 and 27 each resolve it from
                // the scope.
                DiscoveryOperationCoordinator()
            }
            21 -> with(domainModule) {
                RefreshDiscoveryListUseCase(scope.get<DiscoveryRepository>())
            }
            22 -> with(domainModule) {
                // Changing the presentation goes through both the repository and the operation
                // coordinator.
                SetDiscoveryPresentationUseCase(
                    repository = scope.get<DiscoveryRepository>(),
                    operationCoordinator = scope.get<DiscoveryOperationCoordinator>(),
                )
            }
            23 -> with(domainModule) {
                // Skipping a book combines the repository, the identity policy, the coordinator
                // and the IO dispatcher.
                SkipDiscoveryBookUseCase(
                    repository = scope.get<DiscoveryRepository>(),
                    policy = scope.get<DiscoveryIdentityPolicy>(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                    coordinator = scope.get<DiscoveryOperationCoordinator>(),
                )
            }
            26 -> with(domainModule) {
                ConfirmDiscoverySaveUseCase(scope.get<DiscoveryRepository>())
            }
            27 -> with(domainModule) {
                // Clearing local data uses the local-data repository interface and the shared
                // coordinator, not DiscoveryRepository.
                ClearDiscoveryLocalDataUseCase(
                    localDataRepository = scope.get<DiscoveryLocalDataRepository>(),
                    coordinator = scope.get<DiscoveryOperationCoordinator>(),
                )
            }
            28 -> with(presentationModule) {
                // Passes the default Firebase Analytics instance from the Firebase KTX entry
                // point.
                DiscoveryAnalytics(
                    Firebase.analytics,
                )
            }
            else -> with(presentationModule) {
                // Any index not matched above, whatever its value, reaches this branch and builds
                // the library writer. The writer uses the Realm-qualified dispatcher, not the IO
                // one.
                RealmDiscoveryLibraryWriter(
                    bookRepository = scope.get<BookRepository>(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherRealm),
                )
            }
        }
}
