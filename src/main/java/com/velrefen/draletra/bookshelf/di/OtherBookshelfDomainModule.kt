/*
 * Registers the bookshelf domain use cases with Koin. Each line binds one implementation class to
 * its use-case interface as a factory, so every injection builds a new instance. factoryOf fills
 * the constructor parameters from the container. Each implementation therefore needs its
 * dependencies registered elsewhere in the same Koin graph before it can be resolved.
 */
package com.velrefen.draletra.bookshelf.di

import com.velrefen.draletra.bookshelf.domain.usecase.*
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

// The first commit's definitions of BookshelfDomainModule that need what this version does not hold; left out of
// the build (README).
class OtherBookshelfDomainModule {
    // another version's bookshelf use cases (GetBookshelfUseCase, BeldeZa, shelf collections...), found nowhere in the tree
    fun part1() {
    // Consumers ask for the interface type. Only the bound interface and the implementation class
    // resolve to these definitions.
    factoryOf(::GetBookshelfUseCaseImpl) bind GetBookshelfUseCase::class
    factoryOf(::GetDefaultDateFormatUseCaseImpl) bind GetDefaultDateFormatUseCase::class
    factoryOf(::GetOptionalQuotationMarksUseCaseImpl) bind GetOptionalQuotationMarksUseCase::class
    factoryOf(::DeleteBookUseCaseImpl) bind DeleteBookUseCase::class
    factoryOf(::GetBooksUseCaseImpl) bind GetBooksUseCase::class
    factoryOf(::AddBooksUseCaseImpl) bind AddBooksUseCase::class
    factoryOf(::UpdateBookUseCaseImpl) bind UpdateBookUseCase::class
    factoryOf(::SearchBookUseCaseImpl) bind SearchBookUseCase::class
    factoryOf(::UpdateShelfArrangementUseCaseImpl) bind UpdateShelfArrangementUseCase::class
    factoryOf(::SelectBookUseCaseImpl) bind SelectBookUseCase::class
    factoryOf(::DeselectBookUseCaseImpl) bind DeselectBookUseCase::class
    // These four lines cover loading, configuring, observing and removing the shelf widget state,
    // each bound to its own interface.
    factoryOf(::LoadBeldeZaImpl) bind LoadBeldeZa::class
    factoryOf(::ConfigureBeldeZaImpl) bind ConfigureBeldeZa::class
    factoryOf(::ObserveBeldeZaChangesImpl) bind ObserveBeldeZaChanges::class
    factoryOf(::RemoveBeldeZaImpl) bind RemoveBeldeZa::class
    // .bind<T>() is the reified form of the infix bind used above and registers the same kind of
    // secondary type.
    factoryOf(::ObserveShelfCollectionsUseCaseImpl).bind<ObserveShelfCollectionsUseCase>()
    factoryOf(::ObserveShelfDangerZoneUseCaseImpl).bind<ObserveShelfDangerZoneUseCase>()
    factoryOf(::ObserveCollectionSelectionUseCaseImpl).bind<ObserveCollectionSelectionUseCase>()
    }
}
