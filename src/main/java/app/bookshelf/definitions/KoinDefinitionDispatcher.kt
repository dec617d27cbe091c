/*
 * Builds objects for a Koin module through one function whose branch is fixed by the integer index
 * given at construction. Most branches cast the first argument to a Koin Scope and fetch each
 * constructor dependency with get, so every requested type, qualified dispatcher and qualified
 * scope must be registered by the time the definition is first resolved. Several definitions need
 * others built here: the edit reducer and page preparation use the layout engine, and the
 * imported-shelves initializer and begin-edit use case use the shelf initializer. The last
 * branches read one character from text, or merge two lists while keeping one entry per id.
 */
package app.bookshelf.definitions

import collections.CollectionUtils

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.bookshelf.data.export.GlideShelfArtworkLoader
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ReadingCandidatePolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacementPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfEditReducer
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfVisibilityPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEntitlementRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import com.velrefen.draletra.bookshelf.domain.usecase.BeginShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.FindShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeImportedBookshelvesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBeldeZaChangesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PrepareShelfPageUseCase
import com.velrefen.draletra.bookshelf.presentation.ShelfAnalytics
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdater
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdates
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.helpers.AppForegroundTracker
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.readagain.ReadAgainBook
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.galdeFen.LocalGaldeFenConfig
import com.velrefen.draletra.ui.galdeFen.GaldeFenConfig
import com.velrefen.draletra.ui.galdeFen.GaldeFenPolicy
import com.velrefen.draletra.ui.galdeFen.analytics.GaldeFenAnalyticsClient
import com.velrefen.draletra.ui.galdeFen.usecase.FetchPersistedReadingSessionsUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ResolveGaldeFenNotificationUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ScheduleGaldeFenUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchMonthWrapUpDataListUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchYearlyFinishedBooksUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.MonthWrapUpViewModel
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.YearlyWrapUpViewModel

import io.ktor.http.HttpMethod

import java.util.ArrayList
import java.util.HashSet

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import loaders.ContextBoundLoader

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Koin definitions for the bookshelf, re-engagement and wrap-up modules, plus small
 * character and list helpers, selected by [index].
 */
class KoinDefinitionDispatcher(
    val index: Int,
) : Function2<Any, Any, Any> {
    /**
     * The return type is Any because one class serves every index, so the caller casts the result
     * back to the type it registered; the Char results of indexes 25 and 26 come back boxed.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        // Each instance always takes the same branch because index never changes, and any value
        // outside 0 through 28, including a negative one, falls through to the else branch.
        return when (index) {
            // A bare type name as an expression yields an object, so nothing is constructed and
            // every resolution returns that same value; the next branch works the same way.
            0 -> ShelfReconciliationPolicy
            1 -> ReadingCandidatePolicy
            2 -> {
                // The cast throws ClassCastException when p1 is not a Scope, and every Scope
                // branch below depends on the same contract.
                val scope = p1 as Scope
                // Both policies are looked up only when this branch runs, and Koin throws if
                // either type has no definition.
                ShelfLayoutEngine(
                    scope.get<BookDimensionPolicy>(),
                    scope.get<ShelfVisibilityPolicy>(),
                )
            }
            3 -> {
                val scope = p1 as Scope
                // ShelfIdGenerator is also requested by the initializer and the begin-edit use
                // case, so whether they share one generator depends on how that type is
                // registered.
                ShelfAutomaticPlacementPolicy(
                    scope.get<BookDimensionPolicy>(),
                    scope.get<ShelfReconciliationPolicy>(),
                    scope.get<ShelfIdGenerator>(),
                    scope.get<ShelfRandom>(),
                )
            }
            4 -> {
                val scope = p1 as Scope
                // Depends on the layout engine from index 2, so the two definitions must be
                // registered together.
                ShelfEditReducer(scope.get<ShelfLayoutEngine>())
            }
            5 -> {
                val scope = p1 as Scope
                // The dispatcherIo qualifier picks one specific CoroutineDispatcher binding; a get
                // without it would look for a different, unqualified one.
                PrepareShelfPageUseCase(
                    scope.get<ShelfLayoutEngine>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                    scope.get<ShelfLibraryRepository>(),
                )
            }
            6 -> {
                val scope = p1 as Scope
                // Seven dependencies are resolved in constructor order, and this use case is
                // itself requested by indexes 7 and 8, so a missing binding here also makes those
                // resolutions fail.
                InitializeBookshelfUseCase(
                    scope.get<BookshelfRepository>(),
                    scope.get<ShelfLibraryRepository>(),
                    scope.get<ShelfAutomaticPlacementPolicy>(),
                    scope.get<ShelfIdGenerator>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                    scope.get<ShelfEditSessionRepository>(),
                    scope.get<ShelfDecorationRepository>(),
                )
            }
            7 -> {
                val scope = p1 as Scope
                // androidContext throws if no Android context was supplied when Koin was started.
                val context = scope.androidContext()
                // The loader is built fresh on each resolution with its numeric argument as
                // written, rather than fetched from the scope.
                InitializeImportedBookshelvesUseCase(
                    scope.get<ShelfLibraryRepository>(),
                    scope.get<InitializeBookshelfUseCase>(),
                    ContextBoundLoader(context, 3),
                )
            }
            8 -> {
                val scope = p1 as Scope
                // Combines the shelf initializer from index 6 with the session, entitlement and
                // access-policy bindings and the shared id generator.
                BeginShelfEditUseCase(
                    scope.get<BookshelfRepository>(),
                    scope.get<ShelfEditSessionRepository>(),
                    scope.get<ShelfEntitlementRepository>(),
                    scope.get<ShelfAccessPolicyFactory>(),
                    scope.get<InitializeBookshelfUseCase>(),
                    scope.get<ShelfIdGenerator>(),
                )
            }
            9 -> {
                val scope = p1 as Scope
                // This and the next use case both wrap ShelfEditSessionRepository, so they see the
                // same sessions only if that repository is bound as a single instance.
                ObserveShelfEditUseCase(scope.get<ShelfEditSessionRepository>())
            }
            10 -> {
                val scope = p1 as Scope
                FindShelfEditUseCase(scope.get<ShelfEditSessionRepository>())
            }
            // Firebase.analytics is the Firebase Analytics KTX accessor, so this branch reads no
            // scope and never casts p1.
            11 -> ShelfAnalytics(Firebase.analytics)
            12 -> {
                val scope = p1 as Scope
                // Takes the BeldeZaUpdater produced by index 13 and the CoroutineScope registered
                // under the applicationScope qualifier.
                BeldeZaUpdates(
                    scope.androidContext(),
                    scope.get<ObserveBeldeZaChangesUseCase>(),
                    scope.get<CoroutineScope>(AppQualifiers.applicationScope),
                    scope.get<BeldeZaUpdater>(),
                )
            }
            13 -> {
                val scope = p1 as Scope
                val context = scope.androidContext()
                // The renderer and its Glide artwork loader are created inline for this updater
                // alone and share one context; the boolean flag and the loader's number are passed
                // through as written.
                BeldeZaUpdater(
                    context,
                    scope.get<GetBeldeZaUseCase>(),
                    ShelfBitmapRenderer(
                        context,
                        GlideShelfArtworkLoader(context, scope.get<ShelfArtworkRepository>(), true),
                        ContextBoundLoader(context, 5),
                    ),
                )
            }
            // These three branches take no dependencies and return a new object on every call;
            // whether Koin reuses it is decided by the registration, not here.
            14 -> AppForegroundTracker()
            15 -> LocalGaldeFenConfig()
            16 -> GaldeFenAnalyticsClient()
            17 -> {
                val scope = p1 as Scope
                // Receives whatever is bound to GaldeFenConfig, which need not be the
                // LocalGaldeFenConfig instance from index 15.
                GaldeFenPolicy(scope.get<GaldeFenConfig>())
            }
            18 -> {
                val scope = p1 as Scope
                // Uses the DefaultDispatcher qualifier, unlike the shelf use cases, which take
                // dispatcherIo.
                FetchPersistedReadingSessionsUseCase(
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            }
            19 -> {
                val scope = p1 as Scope
                // Needs the policy from index 17 and the config that policy wraps, both fetched by
                // type, so a second config binding would not be seen by either.
                ScheduleGaldeFenUseCase(
                    scope.androidContext(),
                    scope.get<CoroutineScope>(AppQualifiers.applicationScope),
                    scope.get<AlarmHelper>(),
                    scope.get<FetchPersistedReadingSessionsUseCase>(),
                    scope.get<GaldeFenPolicy>(),
                    scope.get<GaldeFenConfig>(),
                )
            }
            20 -> {
                val scope = p1 as Scope
                // Shares the FetchPersistedReadingSessionsUseCase and GaldeFenPolicy types with
                // the scheduler, so both read from the same bindings.
                ResolveGaldeFenNotificationUseCase(
                    scope.get<DataStoreManager>(),
                    scope.get<AppForegroundTracker>(),
                    scope.get<FetchPersistedReadingSessionsUseCase>(),
                    scope.get<FetchFenleTraUseCase>(),
                    scope.get<GetRemindersUseCase>(),
                    scope.get<GaldeFenPolicy>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            }
            21 -> {
                val scope = p1 as Scope
                FetchMonthWrapUpDataListUseCase(
                    scope.androidContext(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            }
            22 -> {
                val scope = p1 as Scope
                // The view model receives the use case from index 21 together with the same
                // DefaultDispatcher binding.
                MonthWrapUpViewModel(
                    scope.get<FetchMonthWrapUpDataListUseCase>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            }
            23 -> {
                val scope = p1 as Scope
                // FirebaseRemoteConfig here is the app's own type from its network package, not
                // the Firebase SDK class.
                FetchYearlyFinishedBooksUseCase(
                    scope.get<FirebaseRemoteConfig>(),
                    scope.get<BookRepository>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            }
            24 -> {
                val scope = p1 as Scope
                // Mirrors the monthly view model, taking the use case from index 23 and the
                // DefaultDispatcher binding.
                YearlyWrapUpViewModel(
                    scope.get<FetchYearlyFinishedBooksUseCase>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            }
            25 -> {
                val sequence = p1 as CharSequence
                // With "abc" and 1 this returns 'b'; an index outside 0 until length throws, and
                // so does a p2 that is not an Int.
                sequence[p2 as Int]
            }
            26 -> {
                val method = p1 as HttpMethod
                // In Ktor, value is the method's name text, so HttpMethod.Get with index 0 yields
                // 'G'.
                method.value[p2 as Int]
            }
            // Joins both lists and drops every entry whose id was already seen.
            27 -> {
                val local = p1 as List<*>
                val converted = p2 as List<*>
                // converted is passed before local, and the loop keeps the first item per id in
                // whatever order the merged list has, so that order decides which copy survives.
                val merged = CollectionUtils.concat(converted, local)
                // HashSet.add returns false for an id already present, including a second null id.
                val seen = HashSet<Any?>()
                val result = ArrayList<Any?>()
                for (item in merged) {
                    // The cast throws on any item that is not a ReadAgainBook and on a null item;
                    // merged ids 7, 9, 7, 4 give 7, 9, 4, keeping the first 7.
                    if (seen.add((item as ReadAgainBook).bookId)) {
                        result.add(item)
                    }
                }
                // A new list is returned; the loop never writes to either input, and an empty
                // merged list gives an empty result.
                result
            }
            28 -> {
                val local = p1 as List<*>
                val converted = p2 as List<*>
                val merged = CollectionUtils.concat(converted, local)
                val seen = HashSet<Any?>()
                val result = ArrayList<Any?>()
                for (item in merged) {
                    // Same merge as index 27 but keyed on GoalModel.localId, so goals with equal
                    // localId collapse to the first one even when other fields differ.
                    if (seen.add((item as GoalModel).localId)) {
                        result.add(item)
                    }
                }
                result
            }
            else -> {
                val local = p1 as List<*>
                val converted = p2 as List<*>
                val merged = CollectionUtils.concat(converted, local)
                val seen = HashSet<Any?>()
                val result = ArrayList<Any?>()
                for (item in merged) {
                    // Keyed on RatingModel.localId; because every unmatched index reaches this
                    // branch, any non-rating item in either list makes the cast throw.
                    if (seen.add((item as RatingModel).localId)) {
                        result.add(item)
                    }
                }
                result
            }
        }
    }
}
