/*
 * Builds dependency-injection objects and answers item-equality checks, choosing the behavior from
 * the fixed caseIndex given at construction. Each invocation receives two untyped arguments: the
 * comparison cases treat them as an old and a new list item and return a Boolean, while the other
 * cases treat the first as a Koin Scope and return a newly built use case, view model, helper or
 * shared object. Several cases build types that later cases resolve from the scope, such as
 * SearchISBNUseCase, SaveBooksUseCase and PersonalSpineFiles, so those later cases work only where
 * the scope can supply the earlier types. Every dependency is fetched with scope.get, and
 * coroutine dispatchers and scopes are picked by AppQualifiers values.
 */
package app.koin.definitions

import androidx.lifecycle.SavedStateHandle
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionStore
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.book_spine.data.RealmPersonalSpineReferences
import com.velrefen.draletra.book_spine.data.SpinePhotoProcessor
import com.velrefen.draletra.book_spine.presentation.SpinePhotoViewModel
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.achievements.usecase.BuildAchiListItemsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckSessionAchievementsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckSuperheroAchievementUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.FetchBookGenresUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.ExtractBooksFromPhotoUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchISBNUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.OnlineSearchFragmentViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.PhotoBooksViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.ScanISBNFragmentViewModel
import com.velrefen.draletra.ui.addBook.single.AddBookViewModel
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import com.velrefen.draletra.ui.addBook.usecase.SaveBookSpineImageUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.SaveGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.ImportedBooksViewModel
import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleLibrarySaveAnnotationsUseCase
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportViewModel
import com.velrefen.draletra.ui.main.grid.models.MainGridBook
import com.velrefen.draletra.ui.main.grid.models.MainGridCollection
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionsHeader
import com.velrefen.draletra.ui.main.grid.models.MainGridItemViewType
import com.velrefen.draletra.ui.main.grid.models.MainGridLastReadBook
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalytics
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalyticsClient
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDatesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDayTypeListUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarListUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsDayDetailsUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.ReadingSessionDayClickedUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.viewModels.ReadingSessionCalendarViewModel
import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.RepairFreezeFenleTraUseCase
import com.velrefen.draletra.ui.store.StoreViewModel
import com.velrefen.draletra.ui.store.usecase.BuyThemeUseCase
import com.velrefen.draletra.ui.store.usecase.ChangeThemeUseCase
import com.velrefen.draletra.ui.store.usecase.RedeemCodeUseCase
import com.velrefen.draletra.ui.store.usecase.UnlockRateAchievementUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

// Koin definition bodies and list diff callbacks, selected by caseIndex.
class DefinitionLambda(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The first argument is an item or a Scope and the second is an item or ignored, depending on
     * caseIndex; a wrong argument type fails the cast with a ClassCastException rather than
     * returning null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These three qualifiers are read on every call, including the comparison cases that never
        // use them; they choose which registered CoroutineDispatcher or CoroutineScope a scope.get
        // call returns.
        val calendarDispatcher = AppQualifiers.dispatcherIo
        val applicationScope = AppQualifiers.applicationScope
        val defaultDispatcher = AppQualifiers.DefaultDispatcher
        // Any caseIndex outside 0 to 28, including negative values, falls through to the else
        // branch and builds an ImportedBooksViewModel.
        when (caseIndex) {
            0 -> {
                val oldItem = p1 as StoreThemeModel
                val newItem = p2 as StoreThemeModel
                // Only id, active and unlocked are compared, so two themes that differ in any
                // other field still count as equal; for example, themes with the same id that are
                // both active and unlocked return true.
                return oldItem.id == newItem.id && oldItem.active == newItem.active &&
                    oldItem.unlocked == newItem.unlocked
            }
            1 -> {
                val scope = p1 as Scope
                val bookRepository = scope.get<BookRepository>()
                val achievementsRepository = scope.get<AchievementsRepository>()
                // The dispatcher is chosen by the DefaultDispatcher qualifier; without a
                // definition registered under that qualifier, scope.get throws instead of
                // returning null.
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return CheckSessionAchievementsUseCase(bookRepository, achievementsRepository, dispatcher)
            }
            2 -> {
                val scope = p1 as Scope
                val achievementsRepository = scope.get<AchievementsRepository>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return BuildAchiListItemsUseCase(achievementsRepository, dispatcher)
            }
            3 -> {
                val scope = p1 as Scope
                val achievementsRepository = scope.get<AchievementsRepository>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return CheckSuperheroAchievementUseCase(achievementsRepository, dispatcher)
            }
            4 -> {
                // Each branch below checks for one concrete item kind on both sides; pairs of
                // different kinds, for example a MainGridBook against a MainGridCollection, leave
                // same false.
                val oldItem = p1 as MainGridItemViewType
                val newItem = p2 as MainGridItemViewType
                var same = false
                if (oldItem is MainGridLastReadBook && newItem is MainGridLastReadBook) {
                    val oldBook = oldItem.book
                    val newBook = newItem.book
                    // The book is nullable here, so two last-read items that both hold no book
                    // match: every safe call yields null, and null == null passes each check.
                    if (oldBook?.localId == newBook?.localId) {
                        // Progress, page totals, finished state and all three image sources are
                        // compared, so a change to a cover URL or to the number of sessions marks
                        // the item as changed even when the id is the same.
                        if (oldBook?.sessionList?.size == newBook?.sessionList?.size &&
                            oldBook?.currentPageNumber() == newBook?.currentPageNumber() &&
                            oldBook?.totalPages() == newBook?.totalPages() &&
                            oldBook?.isBookFinsihed == newBook?.isBookFinsihed &&
                            oldBook?.imageUrl == newBook?.imageUrl &&
                            oldBook?.coverUrl == newBook?.coverUrl &&
                            oldBook?.localImageName == newBook?.localImageName
                        ) {
                            same = true
                        }
                    }
                } else if (oldItem is MainGridBook && newItem is MainGridBook) {
                    val oldBook = oldItem.book
                    val newBook = newItem.book
                    // Unlike the last-read branch, the book is compared without safe calls and the
                    // rating is included, while the image fields and session count are not; a new
                    // cover alone leaves a grid book equal.
                    if (oldBook.localId == newBook.localId &&
                        oldBook.currentPageNumber() == newBook.currentPageNumber() &&
                        oldBook.totalPages() == newBook.totalPages() &&
                        oldBook.isBookFinsihed == newBook.isBookFinsihed &&
                        oldBook.ratingFloat == newBook.ratingFloat
                    ) {
                        same = true
                    }
                } else if (oldItem !is MainGridCollectionsHeader || newItem !is MainGridCollectionsHeader) {
                    if (oldItem is MainGridCollection && newItem is MainGridCollection) {
                        val oldItems = oldItem.books
                        val newItems = newItem.books
                        // Collections match when ids, counts and the first three entries are equal
                        if (oldItem.collection?.localId == newItem.collection?.localId &&
                            oldItem.bookCount == newItem.bookCount &&
                            oldItems.getOrNull(0) == newItems.getOrNull(0) &&
                            oldItems.getOrNull(1) == newItems.getOrNull(1) &&
                            oldItems.getOrNull(2) == newItems.getOrNull(2)
                        ) {
                            same = true
                        }
                    }
                } else {
                    // Two collection headers always count as the same item, with no fields
                    // compared.
                    same = true
                }
                return same
            }
            5 -> {
                // The analytics client is built with no dependencies and ignores both arguments.
                return ReadingSessionsCalendarAnalyticsClient()
            }
            6 -> {
                val scope = p1 as Scope
                val bookRepository = scope.get<BookRepository>()
                // The calendar list, day-type and day-click use cases get the dispatcher
                // registered under dispatcherIo, while the calendar view model in case 10 gets the
                // DefaultDispatcher one.
                val dispatcher = scope.get<CoroutineDispatcher>(calendarDispatcher)
                return FetchReadingSessionsCalendarListUseCase(bookRepository, dispatcher)
            }
            7 -> {
                val scope = p1 as Scope
                // androidContext comes from the Koin setup rather than from scope.get, so this
                // case needs an Android context registered with the container.
                val context = scope.androidContext()
                val dispatcher = scope.get<CoroutineDispatcher>(calendarDispatcher)
                return FetchReadingSessionsCalendarDayTypeListUseCase(context, dispatcher)
            }
            8 -> {
                // The type name is used as a value, so this returns its object or companion
                // instance rather than constructing one, and every resolution yields that same
                // instance.
                return FetchReadingSessionsCalendarDatesUseCase
            }
            9 -> {
                val scope = p1 as Scope
                // The day-details use case is resolved here, while its construction does not
                // appear among these cases.
                val fetchDayDetailsUseCase = scope.get<FetchReadingSessionsDayDetailsUseCase>()
                val storeRepository = scope.get<StoreRepository>()
                val dispatcher = scope.get<CoroutineDispatcher>(calendarDispatcher)
                return ReadingSessionDayClickedUseCase(fetchDayDetailsUseCase, storeRepository, dispatcher)
            }
            10 -> {
                val scope = p1 as Scope
                val fetchSessionsListUseCase = scope.get<FetchReadingSessionsCalendarListUseCase>()
                val fetchDayTypeListUseCase = scope.get<FetchReadingSessionsCalendarDayTypeListUseCase>()
                val fetchDatesUseCase = scope.get<FetchReadingSessionsCalendarDatesUseCase>()
                val dayClickedUseCase = scope.get<ReadingSessionDayClickedUseCase>()
                // The calendar view model combines the types built in cases 6 to 9 with the freeze
                // repair use cases and analytics; all of them must be resolvable or construction
                // fails at the first missing one.
                val canPurchaseRepairFreezeUseCase = scope.get<CanPurchaseFenleTraRepairFreezeUseCase>()
                val repairFreezeUseCase = scope.get<RepairFreezeFenleTraUseCase>()
                val analytics = scope.get<ReadingSessionsCalendarAnalytics>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                // The arguments are passed by position and follow the constructor's parameter
                // order, which differs from the resolution order above: the dispatcher goes before
                // analytics.
                return ReadingSessionCalendarViewModel(
                    fetchSessionsListUseCase,
                    fetchDayTypeListUseCase,
                    fetchDatesUseCase,
                    dayClickedUseCase,
                    canPurchaseRepairFreezeUseCase,
                    repairFreezeUseCase,
                    dispatcher,
                    analytics,
                )
            }
            11 -> {
                val scope = p1 as Scope
                val achievementsRepository = scope.get<AchievementsRepository>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return UnlockRateAchievementUseCase(achievementsRepository, dispatcher)
            }
            12 -> {
                val scope = p1 as Scope
                val storeRepository = scope.get<StoreRepository>()
                val repairFreezeUseCase = scope.get<RepairFreezeFenleTraUseCase>()
                val canPurchaseRepairFreezeUseCase = scope.get<CanPurchaseFenleTraRepairFreezeUseCase>()
                val unlockRateAchievementUseCase = scope.get<UnlockRateAchievementUseCase>()
                val appBillingApi = scope.get<AppBillingApi>()
                val hasBooksLimitUseCase = scope.get<HasBooksLimitUseCase>()
                val rewardedAdsHelper = scope.get<RewardedAdsHelper>()
                // The Application is fetched with scope.get here, while other cases use
                // androidApplication(); both read the Application instance registered with the
                // container.
                val application = scope.get<android.app.Application>()
                val redeemCodeUseCase = scope.get<RedeemCodeUseCase>()
                val buyThemeUseCase = scope.get<BuyThemeUseCase>()
                val changeThemeUseCase = scope.get<ChangeThemeUseCase>()
                val dataStoreManager = scope.get<DataStoreManager>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                val subscriptionManager = scope.get<SubscriptionManager>()
                return StoreViewModel(
                    storeRepository,
                    repairFreezeUseCase,
                    canPurchaseRepairFreezeUseCase,
                    unlockRateAchievementUseCase,
                    appBillingApi,
                    hasBooksLimitUseCase,
                    rewardedAdsHelper,
                    application,
                    redeemCodeUseCase,
                    buyThemeUseCase,
                    changeThemeUseCase,
                    dataStoreManager,
                    dispatcher,
                    subscriptionManager,
                )
            }
            13 -> {
                val scope = p1 as Scope
                // The Kindle import view model receives the Application, not a plain Context.
                val application = scope.androidApplication()
                val importUseCase = scope.get<ImportKindleLibraryUseCase>()
                val dataStoreManager = scope.get<DataStoreManager>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return KindleLibraryImportViewModel(application, importUseCase, dataStoreManager, dispatcher)
            }
            14 -> {
                // Like case 8, this returns the existing converter instance rather than a new
                // object on each resolution.
                return BooksConverter
            }
            15 -> {
                val scope = p1 as Scope
                val repository = scope.get<BookSearchRepository>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return SearchISBNUseCase(repository, dispatcher)
            }
            16 -> {
                val scope = p1 as Scope
                val searchBookUseCase = scope.get<SearchBookUseCase>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return OnlineSearchFragmentViewModel(searchBookUseCase, dispatcher)
            }
            17 -> {
                val scope = p1 as Scope
                val searchISBNUseCase = scope.get<SearchISBNUseCase>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return ScanISBNFragmentViewModel(searchISBNUseCase, dispatcher)
            }
            18 -> {
                val scope = p1 as Scope
                val imageHelper = scope.get<ImageHelper>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                val subscriptionManager = scope.get<SubscriptionManager>()
                // The applicationScope qualifier selects a shared CoroutineScope, so work launched
                // through it is tied to that registered scope rather than to a view model.
                val coroutineScope = scope.get<CoroutineScope>(applicationScope)
                return SaveBookLocalImageUseCase(imageHelper, dispatcher, subscriptionManager, coroutineScope)
            }
            19 -> {
                val scope = p1 as Scope
                // Spine references use a separate dispatcher qualified as dispatcherRealm, unlike
                // the other repositories, which use DefaultDispatcher.
                val dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherRealm)
                return RealmPersonalSpineReferences(dispatcher)
            }
            20 -> {
                val scope = p1 as Scope
                val references = scope.get<RealmPersonalSpineReferences>()
                val store = scope.get<CatalogSubmissionStore>()
                // Spine files are stored under the application's internal filesDir, which is read
                // once, when this object is built.
                val filesDir = scope.androidApplication().filesDir
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                // Instead of the reference store and submission store themselves, this passes
                // bound method references, so PersonalSpineFiles can only call get and
                // referencedSpineImages on the instances resolved just above.
                return PersonalSpineFiles(
                    filesDir,
                    dispatcher,
                    references::get,
                    store::referencedSpineImages,
                )
            }
            21 -> {
                val scope = p1 as Scope
                // The spine save use case depends on PersonalSpineFiles from case 20, which in
                // turn depends on the references built in case 19.
                val files = scope.get<PersonalSpineFiles>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return SaveBookSpineImageUseCase(files, dispatcher)
            }
            22 -> {
                val scope = p1 as Scope
                val bookRepository = scope.get<BookRepository>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return FetchBookGenresUseCase(bookRepository, dispatcher)
            }
            23 -> {
                val scope = p1 as Scope
                val application = scope.androidApplication()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                return SpinePhotoProcessor(application, dispatcher)
            }
            24 -> {
                val scope = p1 as Scope
                // A SavedStateHandle is resolved from the scope, so this definition works only in
                // a scope that can supply one for the view model being created.
                val savedStateHandle = scope.get<SavedStateHandle>()
                val processor = scope.get<SpinePhotoProcessor>()
                val saveImageUseCase = scope.get<SaveBookSpineImageUseCase>()
                val files = scope.get<PersonalSpineFiles>()
                // The spine photo view model and the single-book view model share the same
                // application-wide CoroutineScope as the image-saving and book-saving use cases.
                val coroutineScope = scope.get<CoroutineScope>(applicationScope)
                return SpinePhotoViewModel(savedStateHandle, processor, saveImageUseCase, files, coroutineScope)
            }
            25 -> {
                val scope = p1 as Scope
                val searchISBNUseCase = scope.get<SearchISBNUseCase>()
                val collectionRepository = scope.get<CollectionRepository>()
                val bookRepository = scope.get<BookRepository>()
                val saveLocalImageUseCase = scope.get<SaveBookLocalImageUseCase>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                val application = scope.androidApplication()
                val coroutineScope = scope.get<CoroutineScope>(applicationScope)
                val files = scope.get<PersonalSpineFiles>()
                // Arguments follow the constructor's order, not the order of resolution: the
                // collection repository comes first and the ISBN use case second.
                return AddBookViewModel(
                    collectionRepository,
                    searchISBNUseCase,
                    bookRepository,
                    saveLocalImageUseCase,
                    dispatcher,
                    application,
                    coroutineScope,
                    files,
                )
            }
            26 -> {
                val scope = p1 as Scope
                val hasBooksLimitUseCase = scope.get<HasBooksLimitUseCase>()
                val addBookToCollectionUseCase = scope.get<AddBookToCollectionUseCase>()
                val bookRepository = scope.get<BookRepository>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                val subscriptionManager = scope.get<SubscriptionManager>()
                val coroutineScope = scope.get<CoroutineScope>(applicationScope)
                // This use case is shared by the added-books view model in case 28 and the
                // imported-books view model in the else branch, which resolve it from the scope.
                return SaveBooksUseCase(
                    hasBooksLimitUseCase,
                    addBookToCollectionUseCase,
                    bookRepository,
                    dispatcher,
                    subscriptionManager,
                    coroutineScope,
                )
            }
            27 -> {
                val scope = p1 as Scope
                val extractBooksUseCase = scope.get<ExtractBooksFromPhotoUseCase>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                // Extraction from photos is delegated to ExtractBooksFromPhotoUseCase, which is
                // resolved here and not built in any case shown.
                return PhotoBooksViewModel(extractBooksUseCase, dispatcher)
            }
            28 -> {
                val scope = p1 as Scope
                val saveBooksUseCase = scope.get<SaveBooksUseCase>()
                // Only the save use case is injected; this view model gets no dispatcher of its
                // own.
                return AddedBooksFragmentViewModel(saveBooksUseCase)
            }
            else -> {
                // The imported-books view model gets both the generic SaveBooksUseCase and the
                // Goodreads and Kindle annotation savers, so it relies on the save definitions
                // being registered in the same container.
                val scope = p1 as Scope
                val addBookToCollectionUseCase = scope.get<AddBookToCollectionUseCase>()
                val kindleLibrarySaveAnnotationsUseCase = scope.get<KindleLibrarySaveAnnotationsUseCase>()
                val saveBooksUseCase = scope.get<SaveBooksUseCase>()
                val dispatcher = scope.get<CoroutineDispatcher>(defaultDispatcher)
                val saveGoodreadsBooksUseCase = scope.get<SaveGoodreadsBooksUseCase>()
                return ImportedBooksViewModel(
                    addBookToCollectionUseCase,
                    kindleLibrarySaveAnnotationsUseCase,
                    saveBooksUseCase,
                    dispatcher,
                    saveGoodreadsBooksUseCase,
                )
            }
        }
    }
}
