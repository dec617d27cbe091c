/*
 * Creates objects for a Koin container and provides a few small two-argument functions, all
 * through one invoke method whose branch is fixed by the index passed at construction. In the
 * dependency branches, the first argument is cast to a Koin Scope and the second to a
 * ParametersHolder. Each of these branches pulls its collaborators from the scope, looking up
 * coroutine dispatchers by AppQualifiers names, and returns a new instance. Other branches read
 * their arguments as shelf layout values, coroutine context parts or a saver input. The index
 * never changes after construction, so one instance can be invoked any number of times and always
 * runs the same branch.
 */
package app.di.definitions

import androidx.compose.runtime.saveable.SaverScope
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.bookshelf.domain.layout.ShelfRowSpace
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import com.velrefen.draletra.ui.assistant.AssistantPresenter
import com.velrefen.draletra.ui.assistant.report.ReportUseCase
import com.velrefen.draletra.ui.assistant.report.viewmodel.ReportFragmentViewModel
import com.velrefen.draletra.ui.assistant.usecase.FetchUserPropertiesUseCase
import com.velrefen.draletra.ui.assistant.usecase.FetchWordOfTheDayUseCase
import com.velrefen.draletra.ui.assistant.usecase.SaveUserPropertiesUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchStatsSelectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.GeneratePdfSummaryUseCase
import com.velrefen.draletra.ui.covers.usecase.GetBookCoversUseCase
import com.velrefen.draletra.ui.editBook.EditBookViewModel
import com.velrefen.draletra.ui.infographic.InfographicsListPresenter
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsViewModel
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.FetchSharableInfographicsPagesUseCase
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.ShareInfographicsAwardDiamondsUseCase
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.UpdateInfographicsPagePositionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookBorrowUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookLendUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.GetBookStatsUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ReadBookAgainUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveStatsSelectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShowYearlyWrapUpUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2Analytics
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2AnalyticsTracker
import com.velrefen.draletra.ui.onboarding_v2.data.repository.RealmOnboardingCompletionRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingCompletionRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingFlowUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingRecommendedBooksUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.OnboardingCompletedUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.SaveOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingBookCoverPreloader
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsViewModel
import com.velrefen.draletra.ui.ratings.usecase.DeleteBookRatingUseCase
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import com.velrefen.draletra.ui.session.AddSessionViewModel
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPageRangeUseCase
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPagesReadUseCase
import com.velrefen.draletra.ui.session.usecase.CalculateSessionTimeReadUseCase
import com.velrefen.draletra.ui.settings.usecase.FetchUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition factories and a few small lambdas merged into one class; [index] selects the body.
 */
class ModuleDefinitionDispatcher(val index: Int) :
    Function2<Any?, Any?, Any?> {
    /**
     * Both arguments are untyped, and every branch casts them before doing anything else. Passing
     * the wrong types for the chosen index therefore throws ClassCastException instead of
     * returning a value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only the listed indexes have their own bodies. Any other value, such as 2, 5 or a
        // negative number, falls through to the else branch and builds the user-data-collection
        // use case.
        return when (index) {
            0 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                // The dispatcher is resolved under the IO qualifier because several
                // CoroutineDispatcher bindings exist, including IO, Default and main as used in
                // branch 4. Koin throws at resolution time if no definition is registered under
                // that qualifier.
                CalculateSessionTimeReadUseCase(scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null))
            }
            1 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                CalculateSessionPageRangeUseCase(scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null))
            }
            3 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                // The repository is requested without a qualifier, so the container's single
                // unqualified BookRepository binding is used. The dispatcher is again the IO one.
                DeleteBookRatingUseCase(scope.get<BookRepository>(null,null), scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null))
            }
            4 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Named arguments let the constructor parameters be matched regardless of order.
                // The three dispatchers are told apart only by their qualifiers, so swapping a
                // qualifier would silently hand the presenter the wrong thread pool.
                // androidApplication() requires Koin to have been started with an Android context,
                // and it throws otherwise.
                BookDetailPresenter(bookRepo = scope.get<BookRepository>(null,null), addBookToCollectionUseCase = scope.get<AddBookToCollectionUseCase>(null,null), saveSessionUseCase = scope.get<SaveSessionUseCase>(null,null), saveRatingsForBookUseCase = scope.get<SaveRatingsForBookUseCase>(null,null), fetchRatingsForBookUseCase = scope.get<FetchRatingsForBookUseCase>(null,null), getBookStatsUseCase = scope.get<GetBookStatsUseCase>(null,null), hasBooksLimitUseCase = scope.get<HasBooksLimitUseCase>(null,null), readBookAgainUseCase = scope.get<ReadBookAgainUseCase>(null,null), bookGoalUseCase = scope.get<DeleteBookGoalUseCase>(null,null), fetchLansaLixSummaryUseCase = scope.get<FetchLansaLixSummaryUseCase>(null,null), uiMapper = scope.get<BookCharacterUiMapper>(null,null), pdfSummaryDataUseCase = scope.get<FetchPdfSummaryDataUseCase>(null,null), fetchStatsSelectionUseCase = scope.get<FetchStatsSelectionUseCase>(null,null), saveStatsSelectionUseCase = scope.get<SaveStatsSelectionUseCase>(null,null), invokePdfSummaryUseCase = scope.get<GeneratePdfSummaryUseCase>(null,null), achievementsRepo = scope.get<AchievementsRepository>(null,null), collectionRepo = scope.get<CollectionRepository>(null,null), iO = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null), default = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.DefaultDispatcher, parameters = null), main = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher, parameters = null), application = scope.androidApplication())
            }
            // These arguments are only cast and never used, so the branch's one effect is the type
            // check. It throws if the item is not a ShelfSceneItem or the key is not a String, and
            // otherwise returns Unit.
            8 -> {
                val item = p1 as ShelfSceneItem
                val key = p2 as String
                Unit
            }
            // Same pattern with the argument order reversed: the first argument must be the String
            // key and the second the ShelfRowSpace.
            9 -> {
                val key = p1 as String
                val space = p2 as ShelfRowSpace
                Unit
            }
            // Works as a fold step over a coroutine context, with the Boolean as the running
            // result. Starting from false over a job followed by a copyable element, the steps
            // give false, then true. Once the result is true it stays true for every later
            // element.
            13 -> {
                val hasCopyableElement = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                hasCopyableElement || element is CopyableThreadContextElement<*>
            }
            // Works as a fold step that builds a child context from an accumulator and one element
            // at a time.
            14 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // A copyable element contributes its copyForChild() result, so the child gets its
                // own copy instead of sharing the parent's. Any other element is added unchanged.
                // Because plus replaces an element that has the same key, a later element with a
                // duplicate key overrides the earlier one.
                if (element is CopyableThreadContextElement<*>) context.plus(element.copyForChild()) else context.plus(element)
            }
            18 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                // The repository is requested by its interface type, so whichever implementation
                // the container binds to OnboardingCompletionRepository decides how completion is
                // stored.
                OnboardingCompletedUseCase(scope.get<OnboardingCompletionRepository>(null,null))
            }
            20 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                // The tracker receives the analytics object by named argument, resolved without a
                // qualifier.
                OnboardingV2AnalyticsTracker(analytics = scope.get<OnboardingV2Analytics>(null,null))
            }
            22 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                // The onboarding flow use case depends only on the OnboardingRepository resolved
                // from the same scope.
                GetOnboardingFlowUseCase(scope.get<OnboardingRepository>(null,null))
            }
            28 -> {
                // The scope is cast as nullable, so a null first argument is accepted. This branch
                // never uses the scope, so the value's type is not checked here. As a result,
                // restoring it later only works if the value is already a type the saved-state
                // registry can store directly.
                val saverScope = p1 as SaverScope?
                // Saver that stores the value unchanged
                p2
            }
            else -> {
                // The else branch also serves any index that has no body of its own, so an unknown
                // index quietly produces this use case instead of failing.
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Named arguments bind the UserRepository and the IO dispatcher. Both are resolved
                // on each call, so each invocation returns a new use case instance.
                FetchUserDataCollectionUseCase(repository = scope.get<UserRepository>(null,null), dispatcher = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null))
            }
        }
    }
}
