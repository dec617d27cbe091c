/*
 * Declares the Koin module for the bookshelf domain layer. It binds ShelfIdGenerator, ShelfRandom,
 * the policy types, ShelfLayoutEngine and ShelfEditReducer as singles, and every use case as a
 * factory. Each binding calls one of three numbered providers (ShelfUseCaseDefinitions,
 * ShelfDefinitions or KoinDefinitionDispatcher) with the Koin scope and parameters, then casts the
 * result to the bound type. The singles are shared by everything that injects them, while each use
 * case injection builds a new object. If a provider case returns another type, a
 * ClassCastException is thrown on first resolution.
 */
package com.velrefen.draletra.bookshelf.di

import app.bookshelf.definitions.KoinDefinitionDispatcher
import app.bookshelf.definitions.ShelfDefinitions
import app.bookshelf.definitions.ShelfUseCaseDefinitions
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ReadingCandidatePolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacementPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfEditReducer
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfVisibilityPolicy
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import com.velrefen.draletra.bookshelf.domain.usecase.*
import com.velrefen.draletra.library.domain.usecase.SetLibraryViewUseCase
import com.velrefen.draletra.library.domain.usecase.ObserveLibraryViewUseCase
import org.koin.dsl.module

// The bookshelf policies and use cases of LambdaDispatcher case 25, built by the first commit's
// definitions. Another version's use cases stand in OtherBookshelfDomainModule.kt (README).
internal val domainModule = module {
    // ShelfUseCaseDefinitions cases 0 to 29 each appear exactly once in this module, spread out of
    // numeric order over singles and factories.
    single { ShelfUseCaseDefinitions(2)(this, it) as ShelfIdGenerator }
    // Together with the data module, which uses ShelfDefinitions cases 0 to 21, ShelfDefinitions
    // cases 0 to 29 each appear once across the two modules. Case 24 is the only one of them used
    // for a single here.
    single { ShelfDefinitions(24)(this, it) as ShelfRandom }
    single { ShelfUseCaseDefinitions(6)(this, it) as BookDimensionPolicy }
    single { ShelfUseCaseDefinitions(18)(this, it) as ShelfVisibilityPolicy }
    single { ShelfUseCaseDefinitions(29)(this, it) as ShelfAccessPolicyFactory }
    // KoinDefinitionDispatcher cases 0 to 10 are used in order. Cases 0 to 4 build the singles on
    // these lines, and cases 5 to 10 build the factories below.
    single { KoinDefinitionDispatcher(0)(this, it) as ShelfReconciliationPolicy }
    single { KoinDefinitionDispatcher(1)(this, it) as ReadingCandidatePolicy }
    single { KoinDefinitionDispatcher(2)(this, it) as ShelfLayoutEngine }
    single { KoinDefinitionDispatcher(3)(this, it) as ShelfAutomaticPlacementPolicy }
    single { KoinDefinitionDispatcher(4)(this, it) as ShelfEditReducer }
    // Every binding from here to the end is a factory, so each injection gets its own use case
    // object. Any state a use case keeps lasts only as long as the holder that received it.
    factory { ShelfUseCaseDefinitions(13)(this, it) as ObserveBookshelfUseCase }
    factory { ShelfUseCaseDefinitions(24)(this, it) as ClearBookshelfLocalDataUseCase }
    factory { KoinDefinitionDispatcher(5)(this, it) as PrepareShelfPageUseCase }
    factory { KoinDefinitionDispatcher(6)(this, it) as InitializeBookshelfUseCase }
    factory { KoinDefinitionDispatcher(7)(this, it) as InitializeImportedBookshelvesUseCase }
    factory { KoinDefinitionDispatcher(8)(this, it) as BeginShelfEditUseCase }
    factory { KoinDefinitionDispatcher(9)(this, it) as ObserveShelfEditUseCase }
    factory { KoinDefinitionDispatcher(10)(this, it) as FindShelfEditUseCase }
    // ShelfDefinitions cases 22 to 29 follow one another on these lines, except case 24, which is
    // bound above as ShelfRandom.
    factory { ShelfDefinitions(22)(this, it) as PreviewShelfEditUseCase }
    factory { ShelfDefinitions(23)(this, it) as ResolveShelfArtworkUseCase }
    factory { ShelfDefinitions(25)(this, it) as LookupShelfSpinesUseCase }
    factory { ShelfDefinitions(26)(this, it) as ApplyShelfEditCommandUseCase }
    factory { ShelfDefinitions(27)(this, it) as ReconcileShelfEditUseCase }
    factory { ShelfDefinitions(28)(this, it) as CommitShelfEditUseCase }
    factory { ShelfDefinitions(29)(this, it) as DiscardShelfEditUseCase }
    factory { ShelfUseCaseDefinitions(0)(this, it) as ObserveShelfPreferencesUseCase }
    factory { ShelfUseCaseDefinitions(1)(this, it) as SelectShelfCollectionUseCase }
    factory { ShelfUseCaseDefinitions(3)(this, it) as SetShelfFiltersUseCase }
    factory { ShelfUseCaseDefinitions(4)(this, it) as ObserveShelfAccessUseCase }
    factory { ShelfUseCaseDefinitions(5)(this, it) as ObserveShelfDecorationsUseCase }
    factory { ShelfUseCaseDefinitions(7)(this, it) as GetShelfDiamondBalanceUseCase }
    factory { ShelfUseCaseDefinitions(8)(this, it) as PurchaseShelfDecorationUseCase }
    factory { ShelfUseCaseDefinitions(9)(this, it) as PreviewBookDimensionsUseCase }
    factory { ShelfUseCaseDefinitions(10)(this, it) as ObserveReadingCandidatesUseCase }
    factory { ShelfUseCaseDefinitions(11)(this, it) as ValidateReadingCandidateUseCase }
    factory { ShelfUseCaseDefinitions(12)(this, it) as ObserveTbrWheelUseCase }
    factory { ShelfUseCaseDefinitions(14)(this, it) as GetTbrSpinUseCase }
    factory { ShelfUseCaseDefinitions(15)(this, it) as AcceptTbrSpinUseCase }
    factory { ShelfUseCaseDefinitions(16)(this, it) as FinishTbrSpinUseCase }
    factory { ShelfUseCaseDefinitions(17)(this, it) as ValidateTbrWinnerUseCase }
    factory { ShelfUseCaseDefinitions(19)(this, it) as ExportBookshelfUseCase }
    // The BeldeZa use cases take ShelfUseCaseDefinitions cases 20 to 26. OpenBeldeZaUseCase, at
    // case 21, is placed further down with the library view bindings.
    factory { ShelfUseCaseDefinitions(20)(this, it) as ObserveBeldeZaChangesUseCase }
    factory { ShelfUseCaseDefinitions(22)(this, it) as GetBeldeZaUseCase }
    factory { ShelfUseCaseDefinitions(23)(this, it) as GetBeldeZaCollectionsUseCase }
    factory { ShelfUseCaseDefinitions(25)(this, it) as ConfigureBeldeZaUseCase }
    factory { ShelfUseCaseDefinitions(26)(this, it) as RemoveBeldeZaUseCase }
    // These library package use cases are still built by ShelfUseCaseDefinitions, at cases 28 and
    // 27, rather than by a provider of their own.
    factory { ShelfUseCaseDefinitions(28)(this, it) as SetLibraryViewUseCase }
    factory { ShelfUseCaseDefinitions(21)(this, it) as OpenBeldeZaUseCase }
    factory { ShelfUseCaseDefinitions(27)(this, it) as ObserveLibraryViewUseCase }
}
