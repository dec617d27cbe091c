/*
 * Maps an integer id to the construction of one app dependency, taking each constructor argument
 * from the Koin scope passed to invoke. Each instance is a Function2, so it can serve as a
 * definition body. The id is fixed when the instance is made, and the when picks the branch again
 * on every call. Unqualified arguments are resolved by type. AppQualifiers chooses among bindings
 * of the same type, such as the default, IO and Realm dispatchers or the application scope. The
 * result is typed Any because the branches build unrelated types.
 */
package app.di

import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.crypto.TokenManagerImpl
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.helpers.crypto.CryptoManager
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.proFeatures.ProFeaturesClient
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.GeneratePdfSummaryUseCase
import com.velrefen.draletra.ui.booksImport.kindle.data.KindleImportRepositoryImpl
import com.velrefen.draletra.ui.goals.FenleTraAchievementUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import com.velrefen.draletra.ui.onboarding.analytics.OnboardingAnalyticsClient
import com.velrefen.draletra.ui.pro.helpers.PaywallCoordinator
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition body; [id] selects which dependency is built. */
internal class KoinDefinition2(private val id: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Each call constructs a fresh object for the id, and nothing in this class caches it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = when (id) {
        // Arguments are passed by position, so each scope.get must sit in the slot whose parameter
        // type it should resolve. Reordering them breaks resolution or swaps same-typed
        // dependencies.
        0 -> AchievementsRepository(
            scope.get(qualifier = AppQualifiers.applicationScope),
            scope.get(),
            scope.get(),
            scope.get(qualifier = AppQualifiers.DefaultDispatcher),
            scope.get()
        )
        // scope.inject returns a Lazy, so this dependency is resolved only when GoalRepository
        // first reads it, not while this branch runs. This is also the only branch that takes the
        // dispatcherRealm binding.
        1 -> GoalRepository(
            scope.get(qualifier = AppQualifiers.applicationScope),
            scope.inject(),
            scope.get(),
            scope.get(qualifier = AppQualifiers.DefaultDispatcher),
            scope.get(qualifier = AppQualifiers.dispatcherRealm),
            scope.get()
        )
        2 -> CollectionRepository(
            scope.get(qualifier = AppQualifiers.applicationScope),
            scope.get(qualifier = AppQualifiers.DefaultDispatcher),
            scope.get(),
            scope.get()
        )
        3 -> AlarmHelper(scope.androidContext(), scope.get(qualifier = AppQualifiers.applicationScope))
        4 -> ProDialogsAnalytics()
        // Each call creates a new single-thread executor. Coroutines sent to the resulting
        // dispatcher run one at a time on that one thread.
        5 -> Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        6 -> OnboardingAnalyticsClient()
        7 -> PaywallCoordinator(scope.get(), scope.get(), scope.get())
        8 -> RewardedAdsHelper(scope.get())
        9 -> FirebaseUserProperties()
        10 -> KindleImportRepositoryImpl(scope.get())
        11 -> CryptoManager()
        // androidApplication passes the Application object itself, whereas the branches using
        // androidContext pass a plain Context.
        12 -> TokenManagerImpl(scope.androidApplication(), scope.get())
        13 -> NetworkConnectionManager(scope.androidApplication())
        14 -> ProFeaturesClient(scope.get(), scope.get())
        15 -> ShareHelper()
        // With SupervisorJob, a failing child coroutine does not cancel the scope or its siblings.
        // The explicit CoroutineDispatcher type argument is needed because get's result feeds the
        // plus operator, which leaves no parameter type to infer from.
        16 -> CoroutineScope(SupervisorJob() + scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.DefaultDispatcher))
        18 -> SearchBookUseCase(scope.get(), scope.get(qualifier = AppQualifiers.DefaultDispatcher))
        19 -> FetchUserPreferencesUseCase(scope.get(), scope.get(qualifier = AppQualifiers.DefaultDispatcher))
        20 -> DataStoreManagerImpl(scope.androidContext(), scope.get(qualifier = AppQualifiers.DefaultDispatcher))
        21 -> UpdateUserPreferencesUseCase(scope.get(), scope.get(qualifier = AppQualifiers.DefaultDispatcher))
        // Only this branch and GeneratePdfSummaryUseCase take the dispatcherIo binding. The other
        // dispatcher arguments here use DefaultDispatcher, apart from GoalRepository's Realm
        // dispatcher.
        22 -> AddBookToCollectionUseCase(scope.get(), scope.get(), scope.get(qualifier = AppQualifiers.dispatcherIo))
        23 -> HasBooksLimitUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(qualifier = AppQualifiers.DefaultDispatcher), scope.get())
        24 -> SaveRatingsForBookUseCase(scope.get(), scope.get(qualifier = AppQualifiers.DefaultDispatcher))
        25 -> FetchAccessibleBooksUseCase(scope.get(), scope.get(), scope.get(qualifier = AppQualifiers.DefaultDispatcher))
        26 -> FenleTraAchievementUseCase(scope.get(), scope.get(qualifier = AppQualifiers.DefaultDispatcher))
        27 -> GeneratePdfSummaryUseCase(scope.androidContext(), scope.get(), scope.get(qualifier = AppQualifiers.dispatcherIo))
        // This builds the same kind of scope as id 16, so ids 16 and 28 each produce a separate
        // scope with its own SupervisorJob. Any id not matched above, such as 17, a negative value
        // or one above 28, reaches the else branch and builds FetchPdfSummaryDataUseCase.
        28 -> CoroutineScope(SupervisorJob() + scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.DefaultDispatcher))

        else -> FetchPdfSummaryDataUseCase(scope.androidContext(), scope.get(), scope.get(qualifier = AppQualifiers.DefaultDispatcher))
    }
}
