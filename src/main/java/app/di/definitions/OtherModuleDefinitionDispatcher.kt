/*
 * Koin definition bodies, one per case number. Each casts its first argument to a Koin Scope and
 * its second to a ParametersHolder, then builds one view model, use case, repository, presenter or
 * helper. Most dependencies come from scope.get with no qualifier. Coroutine dispatchers and the
 * application CoroutineScope are chosen through AppQualifiers. The Android context and the
 * Application come from the scope's own accessors.
 */
package app.di.definitions

import com.velrefen.draletra.ui.bookDetails.BorrowLendViewModel
import com.velrefen.draletra.ui.onboarding_v2.analytics.FirebaseOnboardingV2Analytics
import com.velrefen.draletra.ui.onboarding_v2.data.repository.OnboardingRepositoryImpl

// The first commit's statements of ModuleDefinitionDispatcher that need what this version does not hold; left out of
// the build (README).
class OtherModuleDefinitionDispatcher {
    // the cases nothing in this version constructs (built only by DispatchingLambda's cases 0, 12 and 13, which nothing constructs), written against another version's constructors (named arguments bookRepo, iO, main, storeRepo... and OnboardingRepositoryImpl, BorrowLendViewModel, found nowhere)
    fun case2() {
            // Takes the Android context by name and five use cases from unqualified lookups,
            // passed in constructor order.
            2 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                AddSessionViewModel(androidContext = scope.androidContext(), scope.get<CalculateSessionPagesReadUseCase>(null,null), scope.get<CalculateSessionTimeReadUseCase>(null,null), scope.get<CalculateSessionPageRangeUseCase>(null,null), scope.get<FetchUserPreferencesUseCase>(null,null), scope.get<UpdateUserPreferencesUseCase>(null,null))
            }
    }
    /**
     * The cover lookup gets the IO-qualified dispatcher, while the repository comes from an
     * unqualified lookup.
     */
    fun case5() {
            5 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                GetBookCoversUseCase(repo = scope.get<BookSearchRepository>(null,null), ioDispatcher = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null))
            }
    }
    /**
     * All three dependencies are unqualified, and no dispatcher is requested from the scope.
     */
    fun case6() {
            6 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                BorrowLendViewModel(bookRepo = scope.get<BookRepository>(null,null), borrowUseCase = scope.get<BookBorrowUseCase>(null,null), lendUseCase = scope.get<BookLendUseCase>(null,null))
            }
    }
    /**
     * Needs the three rating use cases, both the store and book repositories, and the IO
     * dispatcher.
     */
    fun case7() {
            7 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                BookRatingsViewModel(deleteBookRatingUseCase = scope.get<DeleteBookRatingUseCase>(null,null), saveRatingsForBookUseCase = scope.get<SaveRatingsForBookUseCase>(null,null), fetchRatingsForBookUseCase = scope.get<FetchRatingsForBookUseCase>(null,null), storeRepo = scope.get<StoreRepository>(null,null), bookRepo = scope.get<BookRepository>(null,null), iO = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null))
            }
    }
    /**
     * Resolves its dispatcher under mainDispatcher rather than dispatcherIo.
     */
    fun case10() {
            10 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                ReportUseCase(bookRepo = scope.get<BookRepository>(null,null), main = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher, parameters = null))
            }
    }
    /**
     * Depends on ReportUseCase, the type case 10 builds, so resolving this view model needs a
     * ReportUseCase definition in the same Koin graph.
     */
    fun case11() {
            11 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                ReportFragmentViewModel(getClubRecapReportUseCase = scope.get<ReportUseCase>(null,null), main = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher, parameters = null))
            }
    }
    /**
     * The only case here that asks for all three dispatcher qualifiers, dispatcherIo,
     * DefaultDispatcher and mainDispatcher, each bound to its own parameter.
     */
    fun case12() {
            12 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                AssistantPresenter(bookRepo = scope.get<BookRepository>(null,null), goalRepo = scope.get<GoalRepository>(null,null), showYearlyWrapUpUseCase = scope.get<ShowYearlyWrapUpUseCase>(null,null), fetchWordOfTheDayUseCase = scope.get<FetchWordOfTheDayUseCase>(null,null), fetchUserPropertiesUseCase = scope.get<FetchUserPropertiesUseCase>(null,null), saveUserPropertiesUseCase = scope.get<SaveUserPropertiesUseCase>(null,null), iO = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null), default = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.DefaultDispatcher, parameters = null), main = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.mainDispatcher, parameters = null))
            }
    }
    /**
     * Besides the IO dispatcher, it resolves a CoroutineScope qualified by applicationScope and
     * takes the Android context from the scope.
     */
    fun case15() {
            15 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                EditBookViewModel(collectionRepo = scope.get<CollectionRepository>(null,null), bookRepo = scope.get<BookRepository>(null,null), saveBookLocalImageUseCase = scope.get<SaveBookLocalImageUseCase>(null,null), context = scope.androidContext(), iO = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null), globalScope = scope.get<CoroutineScope>(qualifier = AppQualifiers.applicationScope, parameters = null), personalSpineFiles = scope.get<PersonalSpineFiles>(null,null))
            }
    }
    /**
     * Built from the data store alone.
     */
    fun case16() {
            16 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                GetOnboardingLibraryViewUseCase(dataStore = scope.get<DataStoreManager>(null,null))
            }
    }
    /**
     * Uses androidApplication() rather than androidContext(), so the scope must hold an
     * Application.
     */
    fun case17() {
            17 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                RealmOnboardingCompletionRepository(application = scope.androidApplication(), dataStoreManager = scope.get<DataStoreManager>(null,null), alarmHelper = scope.get<AlarmHelper>(null,null), ioDispatcher = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null), storeRepository = scope.get<StoreRepository>(null,null))
            }
    }
    /**
     * The only case built with no dependencies. The Scope cast still runs, so a p1 that is not a
     * Scope throws ClassCastException.
     */
    fun case19() {
            19 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                FirebaseOnboardingV2Analytics()
            }
    }
    /**
     * Needs remote config, the API client and a BooksConverter, all resolved without a qualifier.
     */
    fun case21() {
            21 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                OnboardingRepositoryImpl(remoteConfig = scope.get<FirebaseRemoteConfig>(null,null), api = scope.get<DraletraAPI>(null,null), booksConverter = scope.get<BooksConverter>(null,null))
            }
    }
    /**
     * Asks for the OnboardingRepository type, not OnboardingRepositoryImpl, so it resolves only if
     * some definition is bound to that type.
     */
    fun case23() {
            23 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                GetOnboardingRecommendedBooksUseCase(onboardingRepository = scope.get<OnboardingRepository>(null,null), ioDispatcher = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null))
            }
    }
    /**
     * Needs only the Application.
     */
    fun case24() {
            24 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                OnboardingBookCoverPreloader(application = scope.androidApplication())
            }
    }
    /**
     * Resolves four unqualified dependencies plus the IO dispatcher.
     */
    fun case25() {
            25 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                SaveOnboardingLibraryViewUseCase(dataStore = scope.get<DataStoreManager>(null,null), userRepository = scope.get<UserRepository>(null,null), ioDispatcher = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null), libraryViewPreferencesRepository = scope.get<LibraryViewPreferencesRepository>(null,null))
            }
    }
    /**
     * Two repositories and no dispatcher.
     */
    fun case26() {
            26 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                InfographicsListPresenter(bookRepo = scope.get<BookRepository>(null,null), storeRepo = scope.get<StoreRepository>(null,null))
            }
    }
    /**
     * The largest set here: seven unqualified dependencies plus the IO dispatcher, passed in
     * constructor order.
     */
    fun case27() {
            27 -> {
                val scope = p1 as Scope
                val parameters = p2 as ParametersHolder
                InfographicsViewModel(fetchSharableInfographicsPagesUseCase = scope.get<FetchSharableInfographicsPagesUseCase>(null,null), shareInfographicsAwardDiamondsUseCase = scope.get<ShareInfographicsAwardDiamondsUseCase>(null,null), sessionCacheRepository = scope.get<SessionCacheRepository>(null,null), fetchUserPreferencesUseCase = scope.get<FetchUserPreferencesUseCase>(null,null), updateInfographicsPagePositionUseCase = scope.get<UpdateInfographicsPagePositionUseCase>(null,null), achievementRepo = scope.get<AchievementsRepository>(null,null), shareHelper = scope.get<ShareHelper>(null,null), iO = scope.get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo, parameters = null))
            }
    }
}
