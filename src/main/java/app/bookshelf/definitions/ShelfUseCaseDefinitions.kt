/*
 * Builds the shelf feature's use cases and policies for Koin. Each instance carries a fixed
 * definition id, and each `invoke` builds a new object for that id. The object's dependencies are
 * resolved with `get()` from the scope passed in. A few of those lookups are qualified through
 * `AppQualifiers` to pick the application-wide coroutine scope or the IO dispatcher. Ids 0 to 28
 * each map to one type, and every other id falls through to `ShelfAccessPolicyFactory`, so
 * registration must pair each id with the type its branch returns.
 */
package app.bookshelf.definitions

import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.policy.ShelfVisibilityPolicy
import com.velrefen.draletra.bookshelf.domain.usecase.AcceptTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ClearBookshelfLocalDataUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ConfigureBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ExportBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.FinishTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetShelfDiamondBalanceUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaCollectionsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveReadingCandidatesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfAccessUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfDecorationsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfPreferencesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBeldeZaChangesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveTbrWheelUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.OpenBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PreviewBookDimensionsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PurchaseShelfDecorationUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.RemoveBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.SelectShelfCollectionUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.SetShelfFiltersUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateReadingCandidateUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateTbrWinnerUseCase
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.library.domain.usecase.ObserveLibraryViewUseCase
import com.velrefen.draletra.library.domain.usecase.SetLibraryViewUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import loaders.ContextBoundLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The id given at construction decides which branch every later `invoke` takes, because it is
 * never reassigned. Implementing `Function2` lets the instance stand wherever Koin expects a
 * `(Scope, ParametersHolder) -> Any` definition lambda.
 */
class ShelfUseCaseDefinitions(
    val definitionId: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Running inside `with(scope)` makes every bare `get()` and `androidContext()` below resolve
     * against the scope Koin passes in. `parameters` is never read, so values supplied at
     * injection time are ignored. The return type is `Any`, so the caller gets an uncast object.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = with(scope) {
        // `application` is the same scope object, so each branch's `with(application)` keeps the
        // receiver that `with(scope)` already set.
        val application = this
        when (definitionId) {
        0 -> with(application) {
            ObserveShelfPreferencesUseCase(
                preferencesRepository = get(),
            )
        }

        1 -> with(application) {
            SelectShelfCollectionUseCase(
                preferencesRepository = get(),
                libraryRepository = get(),
            )
        }

        2 -> with(application) {
            // This branch needs no dependencies.
            ShelfDecorationDefaults()
        }

        3 -> with(application) {
            SetShelfFiltersUseCase(preferencesRepository = get())
        }

        4 -> with(application) {
            ObserveShelfAccessUseCase(
                entitlementRepository = get(),
                accessPolicyFactory = get(),
            )
        }

        5 -> with(application) {
            ObserveShelfDecorationsUseCase(
                decorationRepository = get(),
            )
        }

        6 -> with(application) {
            // This builds the same type that the branch for id 9 looks up.
            BookDimensionPolicy()
        }

        7 -> with(application) {
            GetShelfDiamondBalanceUseCase(storeRepository = get())
        }

        // The purchase receives the application-qualified `CoroutineScope` rather than one tied to
        // a screen, so work launched there is not bound to the caller's lifetime.
        8 -> with(application) {
            PurchaseShelfDecorationUseCase(
                purchaseRepository = get(),
                scope = get<CoroutineScope>(qualifier = AppQualifiers.applicationScope),
            )
        }

        9 -> with(application) {
            // The policy is resolved but not handed to the use case.
            get<BookDimensionPolicy>()
            // The lookup above still has to succeed, or Koin throws before this constructor runs.
            // That lookup is served by whatever definition provides `BookDimensionPolicy`, such as
            // the one for id 6.
            PreviewBookDimensionsUseCase()
        }

        10 -> with(application) {
            // The `dispatcherIo` qualifier picks the IO dispatcher; an unqualified
            // `get<CoroutineDispatcher>()` would look up a different definition.
            ObserveReadingCandidatesUseCase(
                libraryRepository = get(),
                readingRepository = get(),
                readingCandidatePolicy = get(),
                dispatcher = get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo),
            )
        }

        11 -> with(application) {
            // `policy = get()` infers the requested type from the constructor parameter, so the
            // type resolved here depends on how the use case declares it.
            ValidateReadingCandidateUseCase(
                libraryRepository = get(),
                policy = get(),
            )
        }

        12 -> with(application) {
            ObserveTbrWheelUseCase(wheelRepository = get())
        }

        13 -> with(application) {
            ObserveBookshelfUseCase(
                bookshelfRepository = get(), libraryRepository = get(),
                preferencesRepository = get(), entitlementRepository = get(),
                accessPolicyFactory = get(),
            )
        }

        14 -> with(application) {
            GetTbrSpinUseCase(tbrWheelRepository = get())
        }

        15 -> with(application) {
            // Like id 8, this hands over the application-qualified scope, and it also resolves a
            // `shelfRandom` dependency.
            AcceptTbrSpinUseCase(tbrWheelRepository = get(), shelfRandom = get(), coroutineScope = get<CoroutineScope>(qualifier = AppQualifiers.applicationScope))
        }

        16 -> with(application) {
            FinishTbrSpinUseCase(tbrWheelRepository = get())
        }

        17 -> with(application) {
            ValidateTbrWinnerUseCase(libraryRepository = get())
        }

        18 -> with(application) {
            ShelfVisibilityPolicy()
        }

        19 -> with(application) {
            // This branch draws on six repositories and policies plus the IO dispatcher, so
            // resolution fails if any one of them has no definition.
            ExportBookshelfUseCase(
                bookshelfRepository = get(), libraryRepository = get(), decorationRepository = get(),
                exportRepository = get(), reconciliationPolicy = get(), layoutEngine = get(),
                dispatcher = get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo),
            )
        }

        20 -> with(application) {
            ObserveBeldeZaChangesUseCase(widgetRepository = get())
        }

        21 -> with(application) {
            // `selectShelfCollection` and `setLibraryView` request the same types that the
            // branches for ids 1 and 28 build.
            OpenBeldeZaUseCase(selectShelfCollection = get(), setLibraryView = get(), widgetRepository = get())
        }

        22 -> with(application) {
            // `androidContext()` throws if Koin was started without an Android context, so this
            // branch needs one to be registered.
            val context = androidContext()
            // `widgetSettings` is built directly from the context rather than resolved through
            // Koin, so each `GetBeldeZaUseCase` gets its own `ContextBoundLoader`.
            GetBeldeZaUseCase(
                shelfLibraryRepository = get(), bookshelfRepository = get(),
                shelfDecorationRepository = get(),
                shelfAutomaticPlacementPolicy = get(),
                shelfLayoutEngine = get(),
                coroutineDispatcher = get<CoroutineDispatcher>(qualifier = AppQualifiers.dispatcherIo),
                beldeZaRepositoryRef = get(),
                widgetSettings = ContextBoundLoader(context, 4),
            )
        }

        23 -> with(application) {
            GetBeldeZaCollectionsUseCase(shelfLibraryRepository = get())
        }

        24 -> with(application) {
            ClearBookshelfLocalDataUseCase(shelfLocalDataRepository = get())
        }

        25 -> with(application) {
            ConfigureBeldeZaUseCase(beldeZaRepository = get(), shelfLibraryRepository = get())
        }

        26 -> with(application) {
            // The single dependency is passed by position, so its type is whatever the first
            // constructor parameter declares.
            RemoveBeldeZaUseCase(get())
        }

        27 -> with(application) {
            ObserveLibraryViewUseCase(repository = get())
        }

        28 -> with(application) {
            SetLibraryViewUseCase(repository = get())
        }

        else -> with(application) {
            // Every id outside 0 to 28, negative ones included, reaches this branch and silently
            // yields a `ShelfAccessPolicyFactory` instead of failing. Ids 4 and 13 request this
            // type through `accessPolicyFactory = get()`.
            ShelfAccessPolicyFactory()
        }
    }}
}
