/*
 * Builds the objects behind numbered Koin definitions: one invoke call, keyed on the kind fixed at
 * construction, returns a newly built dependency, a shared object, or a coroutine dispatcher. Each
 * branch runs with the Koin Scope as receiver, so get, inject, androidContext and
 * androidApplication resolve against that scope, and qualifiers from AppQualifiers pick among
 * several CoroutineDispatcher and CoroutineScope definitions of one type. Branches feed each other
 * by type: SplashPresenter (kind 8) asks for the ScheduleShareNotificationsUseCase that kind 7
 * builds, and SyncCoordinatorImpl (kind 24) asks for a CloudSyncManager, which kind 22 constructs.
 * A get with no matching type and qualifier in the scope throws when that branch runs.
 */
package app.clock

import androidx.lifecycle.SavedStateHandle
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_discovery.di.presentationModule
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObservePendingDiscoverySavesUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.RefreshDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SaveDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.presentation.analytics.DiscoveryAnalytics
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookViewModel
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListViewModel
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.deeplink.DeepLinkHandlerApi
import com.velrefen.draletra.di.activityModule
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.di.appModule
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.billingclient.AppBillingClient
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.helpers.workers.FetchUserInfoWorker
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.network.GoogleBooksApi
import com.velrefen.draletra.network.ISBNDBApi
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.network.datasource.SyncCoordinatorImpl
import com.velrefen.draletra.network.datasource.LibraryUploadQueue
import com.velrefen.draletra.network.datasource.PdfImageFetcherImpl
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepositoryImpl
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.cache.SessionCacheRepositoryImpl
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenix
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenixImpl
import com.velrefen.draletra.repositories.calrenix.common.CalrenixRegister
import com.velrefen.draletra.repositories.calrenix.common.CalrenixRegisterImpl
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepositoryImpl
import com.velrefen.draletra.repositories.calrenix.page.CalrenixPageRepositoryImpl
import com.velrefen.draletra.repositories.calrenix.sync.SyncReadathons
import com.velrefen.draletra.repositories.calrenix.sync.SyncReadthonsImpl
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import com.velrefen.draletra.repositories.user.UserRepositoryImpl
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import com.velrefen.draletra.ui.mainActivity.usecase.SaveDefaultGenresUseCase
import com.velrefen.draletra.ui.notifications.GetShareNotificationsIntentExtraUseCase
import com.velrefen.draletra.ui.notifications.ScheduleShareNotificationsUseCase
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.galdeFen.usecase.ScheduleGaldeFenUseCase
import com.velrefen.draletra.ui.splash.SplashContract
import com.velrefen.draletra.ui.splash.SplashPresenter
import com.velrefen.draletra.ui.store.usecase.AddDiamondsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds the Koin definitions of the discovery, activity and app modules; [kind] selects which one. */
class DefinitionFactory(val kind: Int) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Kinds 4 to 8 build activity-level objects inside activityModule.let, and kinds 9 to 28 build
     * app-level ones inside appModule.let. Any other value, for example 0, 3 or 29, falls to else
     * and yields Dispatchers.IO instead of an error, so a wrong kind is not reported.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any? = when (kind) {
        4 -> with(scope) { activityModule.let {
            // Needs whatever definition supplies BookRepository, such as kind 28, so resolving
            // kind 4 also requires every dependency of that larger constructor.
            SaveDefaultGenresUseCase(get<BookRepository>(), get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo)) }
        }
        5 -> with(scope) { activityModule.let {
            // Unlike kinds 4 and 6, this takes the main-qualified dispatcher rather than the io
            // one.
            FetchUserInfoWorker(
                get<AppBillingApi>(), get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher)) }
        }
        6 -> with(scope) { activityModule.let {
            // Depends on StoreRepository; kind 10 constructs a StoreRepositoryImpl.
            AddDiamondsUseCase(get<StoreRepository>(), get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo)) }
        }
        7 -> with(scope) { activityModule.let {
            // androidContext() throws when Koin holds no Android context. The CoroutineScope uses
            // the applicationScope qualifier, the same one SyncCoordinatorImpl (kind 24) receives.
            ScheduleShareNotificationsUseCase(
                androidContext(), get<CoroutineScope>(qualifier = AppQualifiers.applicationScope),
                get<AlarmHelper>()) }
        }
        // Takes the ScheduleShareNotificationsUseCase built by kind 7 and the AppBillingApi that
        // FetchUserInfoWorker (kind 5) also requests, so a change to either definition affects
        // this presenter too.
        8 -> with(scope) { activityModule.let {
            // The io, main and default dispatchers are passed in that order and share one type.
            // Swapping qualifiers compiles and silently moves work to another thread.
            // androidApplication() throws if Koin was started without an Android context.
            SplashPresenter<SplashContract.View>(
                get<AchievementsRepository>(), get<CollectionRepository>(),
                get<GoalRepository>(), get<DataStoreManager>(),
                get<StoreRepository>(), get<ScheduleShareNotificationsUseCase>(),
                get<GetShareNotificationsIntentExtraUseCase>(),
                get<FirebaseRemoteConfig>(), get<DeepLinkHandlerApi>(),
                get<AppBillingApi>(), androidApplication(),
                get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo),
                get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher),
                get<CoroutineDispatcher>(qualifier = AppQualifiers.DefaultDispatcher),
                get<SubscriptionManager>()) }
        }
        9 -> with(scope) { appModule.let {
            // Gets the io dispatcher and SubscriptionManager; kinds 8, 10, 25 and 28 request that
            // same SubscriptionManager type.
            AppBillingClient(
                get<AchievementsRepository>(), get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo),
                get<FirebaseUserProperties>(), get<SubscriptionManager>()) }
        }
        10 -> with(scope) { appModule.let {
            StoreRepositoryImpl(
                get<GoalRepository>(), get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo),
                get<DraletraAPI>(), get<SubscriptionManager>()) }
        }
        // ImageHelper and PdfImageFetcherImpl (kind 13) take no constructor arguments, so these
        // branches make no scope lookups.
        11 -> with(scope) { appModule.let { ImageHelper() } }
        // Dispatchers.Default is a process-wide dispatcher, so every kind 12 call returns the same
        // object; kind 23 and the else branch behave the same way for Main and IO.
        12 -> with(scope) { appModule.let { Dispatchers.Default } }
        13 -> with(scope) { appModule.let { PdfImageFetcherImpl() } }
        14 -> with(scope) { appModule.let {
            // The only mapper built here with a Context, which it takes together with the io
            // dispatcher.
            BookCharacterUiMapper(
                androidContext(), get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo)) }
        }
        15 -> with(scope) { appModule.let {
            // Like SyncReadthonsImpl (kind 20), this takes only the io dispatcher.
            UserRepositoryImpl(get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo)) }
        }
        // AddCalrenixImpl is an object, so every resolution returns the same instance.
        16 -> with(scope) { appModule.let { AddCalrenixImpl } }
        17 -> with(scope) { appModule.let {
            // Kinds 18 and 19 each ask for a CalrenixRegister; this branch constructs
            // CalrenixRegisterImpl from DraletraAPI and the io dispatcher.
            CalrenixRegisterImpl(
                get<DraletraAPI>(), get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo)) }
        }
        18 -> with(scope) { appModule.let {
            // The io and main dispatchers are passed in that order. Both are CoroutineDispatcher,
            // so swapping the two qualifiers still compiles.
            CalrenixRepositoryImpl(
                get<CalrenixRegister>(), get<SessionCacheRepository>(),
                get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo),
                get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher)) }
        }
        19 -> with(scope) { appModule.let {
            // CalrenixRegister and SessionCacheRepository are also taken by
            // CalrenixRepositoryImpl (kind 18).
            CalrenixPageRepositoryImpl(
                get<CalrenixRegister>(), get<AddCalrenix>(),
                get<SessionCacheRepository>(), get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher)) }
        }
        20 -> with(scope) { appModule.let {
            SyncReadthonsImpl(get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo)) }
        }
        21 -> with(scope) { appModule.let {
            // The lambda defers lookup: get() runs each time the queue calls it, not when the
            // queue is built, and its type is inferred from the expected function type.
            LibraryUploadQueue { get() } }
        }
        22 -> with(scope) { appModule.let {
            // Its three inputs match the types built by kinds 10, 20 and 21 (StoreRepositoryImpl,
            // SyncReadthonsImpl, LibraryUploadQueue); kind 24 in turn consumes a CloudSyncManager.
            CloudSyncManagerImpl(
                get<StoreRepository>(), get<SyncReadathons>(),
                get<LibraryUploadQueue>()) }
        }
        // On Android, Dispatchers.Main runs work on the main thread. It needs a main dispatcher
        // implementation on the classpath, or using it fails.
        23 -> with(scope) { appModule.let { Dispatchers.Main } }
        24 -> with(scope) { appModule.let {
            // Combines the CloudSyncManager with the applicationScope CoroutineScope, the same
            // qualifier kind 7 uses.
            SyncCoordinatorImpl(
                get<CloudSyncManager>(), get<CoroutineScope>(qualifier = AppQualifiers.applicationScope)) }
        }
        25 -> with(scope) { appModule.let {
            // No dispatcher is passed here; all three inputs are resolved by type alone, without
            // qualifiers.
            EndSessionFlowHelper(
                get<ProHelper>(), get<DataStoreManager>(), get<SubscriptionManager>()) }
        }
        26 -> with(scope) { appModule.let {
            // Kinds 18 and 19 both request SessionCacheRepository; this branch constructs
            // SessionCacheRepositoryImpl from DraletraAPI and the io dispatcher.
            SessionCacheRepositoryImpl(
                get<DraletraAPI>(), get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo)) }
        }
        27 -> with(scope) { appModule.let {
            // Each of the six inputs is resolved by type alone. GoogleBooksApi, DraletraAPI and
            // ISBNDBApi are separate types, so their argument order is checked by the compiler.
            BookSearchRepositoryImpl(
                get<GoogleBooksApi>(), get<DraletraAPI>(),
                get<ISBNDBApi>(), get<FirebaseRemoteConfig>(),
                get<BooksConverter>(), get<CSVBooksConverter>()) }
        }
        28 -> with(scope) { appModule.let {
            // Mixes eager get with three inject() calls. Each inject returns a Lazy whose type is
            // inferred from the constructor parameter and is resolved only on first access, so a
            // missing definition surfaces later instead of here. The trailing { get() } also
            // resolves only when called. The io, realm and main dispatchers share one type, so
            // their qualifiers must follow the constructor's order.
            BookRepository(
                get<DataStoreManager>(), inject(),
                inject(), get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo),
                get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherRealm),
                get<CoroutineScope>(qualifier = AppQualifiers.repositoryScope),
                get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher),
                inject(),
                get<NetworkConnectionManager>(), get<SubscriptionManager>(),
                get<CatalogSubmissionRepository>(), get<BookCatalogSubmissionMapper>(),
                get<PersonalSpineFiles>(), { get() }) }
        }
        else -> with(scope) { appModule.let { Dispatchers.IO } }
    }
}
