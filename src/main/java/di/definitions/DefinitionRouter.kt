/*
 * Builds one object of the home module's dependency graph each time Koin runs a definition, with
 * the kind of object fixed by the integer given at construction. Koin calls invoke with the
 * resolving Scope, a when on factoryIndex picks a branch, and that branch pulls every constructor
 * argument from the scope with scope.get, which may in turn run other definitions. Many branches
 * request types that other indices of this same router build, such as the carousel and grid use
 * cases, so the finished graph needs all of those indices registered. The router keeps no state
 * between calls beyond factoryIndex, so a new instance comes back on each call unless Koin caches
 * it.
 */
package di.definitions

import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfPreferencesUseCase
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.addBook.usecase.ShouldShowAddBookPaywallUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchStatsSelectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.GeneratePdfSummaryUseCase
import com.velrefen.draletra.ui.collection.usecase.FetchCollectionListUseCase
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel
import com.velrefen.draletra.ui.finishedBooks.FinishedBooksViewModel
import com.velrefen.draletra.ui.main.carousel.analytics.HomeScreenAnalytics
import com.velrefen.draletra.ui.main.carousel.analytics.HomeScreenAnalyticsClient
import com.velrefen.draletra.ui.main.carousel.usecase.BookBorrowUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookDoNotFinishUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookEndDateGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookLendUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookSorterUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookTimeRemainingUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultCollectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchBookCollectionNamesUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchDefaultCollectionIdUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchReportWrapUpConfigurationUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.GetBookStatsUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RateBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ReadBookAgainUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RestartBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveStatsSelectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShouldSyncUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShowYearlyWrapUpUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.UnfinishBookUseCase
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.ImportViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.WrapUpViewModel
import com.velrefen.draletra.ui.main.grid.MainGridViewModel
import com.velrefen.draletra.ui.main.grid.usecase.FetchBookFiltersUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridBook
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridBooks
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridCollectionsUseCase
import com.velrefen.draletra.ui.main.grid.usecase.SaveBookFiltersUseCase
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definitions of the home module, chosen by [factoryIndex]. */
class DefinitionRouter(@JvmField val factoryIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Called by Koin with the scope that is resolving the request. The holder is never read, so
     * parameters passed at get time do not change what is built. Every dependency is looked up
     * here, at call time, so a type missing from the scope makes scope.get throw, and that
     * surfaces as a failure to build this object.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Only the qualifier keys are read here, not dispatchers; each branch resolves its own
        // dispatcher through scope.get, and branches such as 8 and 19 never use either key.
        val mainQualifier = AppQualifiers.mainDispatcher
        val ioQualifier = AppQualifiers.dispatcherIo
        // Indices 0 to 28 each map to one named branch; anything else, whether negative like -1 or
        // past the end like 29, falls to the else branch and yields a BookEndDateGoalUseCase, so a
        // wrong index gives that type rather than an error.
        return when (factoryIndex) {
            // Built here and also requested by index 2's BookDetailsViewModel. androidApplication
            // fails if Koin was started without an Android context, so this index needs that
            // setup.
            0 -> FetchBookCollectionNamesUseCase(
                collectionRepository = scope.get<CollectionRepository>(),
                application = scope.androidApplication(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Carousel BookListViewModel; several of its arguments, including
            // ChangeDefaultBookUseCase, FetchDefaultCollectionIdUseCase, SaveBookFiltersUseCase,
            // FetchBookFiltersUseCase and ShouldSyncUseCase, are types this router also builds at
            // indices 3, 7, 16, 17 and 18.
            1 -> BookListViewModel(
                sorterUseCase = scope.get<BookSorterUseCase>(),
                changeDefaultBookUseCase = scope.get<ChangeDefaultBookUseCase>(),
                changeDefaultCollectionUseCase = scope.get<ChangeDefaultCollectionUseCase>(),
                fetchDefaultCollectionIdUseCase = scope.get<FetchDefaultCollectionIdUseCase>(),
                saveFiltersUseCase = scope.get<SaveBookFiltersUseCase>(),
                fetchFiltersUseCase = scope.get<FetchBookFiltersUseCase>(),
                shouldSyncUseCase = scope.get<ShouldSyncUseCase>(),
                bookRepository = scope.get<BookRepository>(),
                analytics = scope.get<HomeScreenAnalytics>(),
                subscriptionManager = scope.get<SubscriptionManager>(),
                fetchAccessibleBooksUseCase = scope.get<FetchAccessibleBooksUseCase>()
            )

            // The largest branch, with 23 arguments; most of its use cases (indices 0, 14, 20 to
            // 28 and the else branch) come from this same router, so resolving it can run many
            // other definitions in turn, and any one missing from the scope stops the whole view
            // model.
            2 -> BookDetailsViewModel(
                application = scope.androidApplication(),
                goalUseCase = scope.get<BookGoalUseCase>(),
                timeRemainingUseCase = scope.get<BookTimeRemainingUseCase>(),
                collectionNamesUseCase = scope.get<FetchBookCollectionNamesUseCase>(),
                bookStatsUseCase = scope.get<GetBookStatsUseCase>(),
                saveSessionUseCase = scope.get<SaveSessionUseCase>(),
                rateBookUseCase = scope.get<RateBookUseCase>(),
                borrowUseCase = scope.get<BookBorrowUseCase>(),
                lendUseCase = scope.get<BookLendUseCase>(),
                endDateGoalUseCase = scope.get<BookEndDateGoalUseCase>(),
                restartBookUseCase = scope.get<RestartBookUseCase>(),
                doNotFinishUseCase = scope.get<BookDoNotFinishUseCase>(),
                unfinishBookUseCase = scope.get<UnfinishBookUseCase>(),
                deleteBookUseCase = scope.get<DeleteBookUseCase>(),
                ratingsForBookUseCase = scope.get<FetchRatingsForBookUseCase>(),
                readBookAgainUseCase = scope.get<ReadBookAgainUseCase>(),
                hasBooksLimitUseCase = scope.get<HasBooksLimitUseCase>(),
                deleteBookGoalUseCase = scope.get<DeleteBookGoalUseCase>(),
                lansaLixSummaryUseCase = scope.get<FetchLansaLixSummaryUseCase>(),
                bookCharacterUiMapper = scope.get<BookCharacterUiMapper>(),
                pdfSummaryDataUseCase = scope.get<FetchPdfSummaryDataUseCase>(),
                statsSelectionUseCase = scope.get<FetchStatsSelectionUseCase>(),
                saveStatsSelectionUseCase = scope.get<SaveStatsSelectionUseCase>(),
                generatePdfSummaryUseCase = scope.get<GeneratePdfSummaryUseCase>()
            )

            // Takes its dispatcher under the IO qualifier; the only other branch that reads
            // ioQualifier is 15.
            3 -> ChangeDefaultBookUseCase(
                userRepository = scope.get<UserRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(ioQualifier)
            )

            // The argument named ioDispatcher is filled from mainQualifier here, so swapping the
            // qualifier changes which dispatcher the view model receives.
            4 -> FinishedBooksViewModel(
                storeRepository = scope.get<StoreRepository>(),
                bookRepository = scope.get<BookRepository>(),
                ioDispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Written with its full package because the simple name BookListViewModel already
            // refers to the carousel class imported above and built at index 1; the two are
            // different types.
            5 -> com.velrefen.draletra.ui.myBooks.bookList.BookListViewModel(
                repository = scope.get<BookRepository>(),
                shouldShowAddBookPaywallUseCase = scope.get<ShouldShowAddBookPaywallUseCase>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier),
                fetchAccessibleBooks = scope.get<FetchAccessibleBooksUseCase>()
            )

            // Needs no dispatcher and no Android context, only three scope lookups.
            6 -> ImportViewModel(
                dataStoreManager = scope.get<DataStoreManager>(),
                subscriptionManager = scope.get<SubscriptionManager>(),
                bookRepository = scope.get<BookRepository>()
            )

            // Requested by both index 1 and index 13, so both view models depend on this
            // definition being registered.
            7 -> FetchDefaultCollectionIdUseCase(
                userRepository = scope.get<UserRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Passed positionally because it has a single argument, the remote config object;
            // indices 9 and 12 both request this use case.
            8 -> FetchReportWrapUpConfigurationUseCase(scope.get<FirebaseRemoteConfig>())
            // Both arguments are use cases; the report configuration one is what index 8 builds.
            9 -> WrapUpViewModel(
                showYearlyWrapUpUseCase = scope.get<ShowYearlyWrapUpUseCase>(),
                fetchReportConfigurationUseCase = scope.get<FetchReportWrapUpConfigurationUseCase>()
            )

            // One of the three grid loaders that index 13 consumes together with indices 11 and
            // 12.
            10 -> FetchMainGridBooks(
                bookSorter = scope.get<BookSorterUseCase>(),
                fetchAccessibleBooks = scope.get<FetchAccessibleBooksUseCase>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Uses androidContext rather than androidApplication, which needs the same Android
            // context set up at Koin start.
            11 -> FetchMainGridCollectionsUseCase(
                context = scope.androidContext(),
                fetchAccessibleBooks = scope.get<FetchAccessibleBooksUseCase>(),
                collectionRepository = scope.get<CollectionRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Also depends on index 8's report configuration use case, so index 8 must be
            // resolvable before the grid view model at index 13 can be built.
            12 -> FetchMainGridBook(
                fetchReportWrapUpConfigurationUseCase = scope.get<FetchReportWrapUpConfigurationUseCase>(),
                bookRepository = scope.get<BookRepository>(),
                collectionRepository = scope.get<CollectionRepository>(),
                ioDispatcher = scope.get<CoroutineDispatcher>(mainQualifier),
                context = scope.androidContext(),
                subscriptionManager = scope.get<SubscriptionManager>()
            )

            // Grid view model; it collects indices 7, 10, 11, 12, 16, 17 and 18 from this router
            // plus shared use cases, and it reuses CollectionRepository directly besides going
            // through the loaders.
            13 -> MainGridViewModel(
                application = scope.androidApplication(),
                fetchMainGridBooks = scope.get<FetchMainGridBooks>(),
                fetchMainGridCollections = scope.get<FetchMainGridCollectionsUseCase>(),
                fetchMainGridBook = scope.get<FetchMainGridBook>(),
                saveSession = scope.get<SaveSessionUseCase>(),
                showYearlyWrapUp = scope.get<ShowYearlyWrapUpUseCase>(),
                rateBook = scope.get<RateBookUseCase>(),
                changeDefaultCollection = scope.get<ChangeDefaultCollectionUseCase>(),
                fetchDefaultCollectionId = scope.get<FetchDefaultCollectionIdUseCase>(),
                saveBookFilters = scope.get<SaveBookFiltersUseCase>(),
                fetchBookFilters = scope.get<FetchBookFiltersUseCase>(),
                shouldSync = scope.get<ShouldSyncUseCase>(),
                collectionRepository = scope.get<CollectionRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Requested by index 2, which passes it to the book details screen.
            14 -> FetchLansaLixSummaryUseCase(
                bookRepository = scope.get<BookRepository>(),
                ioDispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // This is the only branch that takes both dispatchers, passed as separate
            // ioDispatcher and defaultDispatcher arguments.
            15 -> CollectionListViewModel(
                application = scope.androidApplication(),
                fetchCollectionList = scope.get<FetchCollectionListUseCase>(),
                collectionRepository = scope.get<CollectionRepository>(),
                defaultDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                ioDispatcher = scope.get<CoroutineDispatcher>(ioQualifier),
                subscriptionManager = scope.get<SubscriptionManager>()
            )

            // Both this saver and the reader at index 17 take UserRepository, and both are
            // requested by indices 1 and 13.
            16 -> SaveBookFiltersUseCase(
                userRepository = scope.get<UserRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // The only branch that asks for ObserveShelfPreferencesUseCase.
            17 -> FetchBookFiltersUseCase(
                userRepository = scope.get<UserRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier),
                shelfPreferencesUseCase = scope.get<ObserveShelfPreferencesUseCase>()
            )

            // Gathers five dependencies, including network and cloud sync managers, and is
            // requested by indices 1 and 13.
            18 -> ShouldSyncUseCase(
                dataStoreManager = scope.get<DataStoreManager>(),
                cloudSyncManager = scope.get<CloudSyncManager>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier),
                networkConnectionManager = scope.get<NetworkConnectionManager>(),
                subscriptionManager = scope.get<SubscriptionManager>()
            )

            // Created with no arguments and no scope lookups, so it cannot fail on a missing
            // dependency.
            19 -> HomeScreenAnalyticsClient()
            // Stats saving and fetching (index 21) are separate definitions, both requested by
            // index 2.
            20 -> SaveStatsSelectionUseCase(
                userRepository = scope.get<UserRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Same two-argument shape as index 20, reading rather than saving the stats selection.
            21 -> FetchStatsSelectionUseCase(
                userRepository = scope.get<UserRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Goal removal and book removal (index 23) share the same repository and dispatcher
            // lookups.
            22 -> DeleteBookGoalUseCase(
                repository = scope.get<BookRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Requested by index 2 for deleting a book from the details screen.
            23 -> DeleteBookUseCase(
                repository = scope.get<BookRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Indices 24, 26, 27 and 28 all take AddBookToCollectionUseCase, which this router
            // does not build, so it has to come from another registered definition.
            24 -> ReadBookAgainUseCase(
                addBookToCollection = scope.get<AddBookToCollectionUseCase>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // A block branch whose value is its last expression, the FetchRatingsForBookUseCase,
            // with the dispatcher resolved before the repository.
            25 -> {
                val mainDispatcher19 = scope.get<CoroutineDispatcher>(mainQualifier)
                FetchRatingsForBookUseCase(
                    dispatcher = mainDispatcher19,
                    bookRepository = scope.get<BookRepository>()
                )
            }

            // Same two dependencies as index 24, handed to the do-not-finish action.
            26 -> BookDoNotFinishUseCase(
                addBookToCollection = scope.get<AddBookToCollectionUseCase>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Here the collection argument is named addBookToCollectionUseCase, unlike indices 24,
            // 26 and 28, so renaming parameters must follow each constructor.
            27 -> UnfinishBookUseCase(
                addBookToCollectionUseCase = scope.get<AddBookToCollectionUseCase>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            // Last numbered branch; the else branch after it is both index 29's and every
            // unmatched index's definition.
            28 -> RestartBookUseCase(
                addBookToCollection = scope.get<AddBookToCollectionUseCase>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )

            else -> BookEndDateGoalUseCase(
                repository = scope.get<BookRepository>(),
                dispatcher = scope.get<CoroutineDispatcher>(mainQualifier)
            )
        }
    }
}
