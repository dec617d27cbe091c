/*
 * Builds the Koin module that the home screen gets its use cases and view models from. factoryOf
 * and viewModelOf resolve each constructor's parameters from Koin.
 */
package com.velrefen.draletra.ui.main.di

import com.velrefen.draletra.ui.collection.usecase.FetchCollectionListUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookSorterUseCase
import com.velrefen.draletra.ui.main.carousel.viewmodel.CollectionsViewModel
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogViewModel
import com.velrefen.draletra.ui.myBooks.bookFilters.SaveShowCarouselUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import app.setup.SetupLambda

val homeModule = module{
    // SetupLambda's else branch: the home, grid, book list and collection definitions (through DefinitionRouter).
    SetupLambda(29)(this)
    // factoryOf builds a new instance on every lookup, so callers never share use case state.
    factoryOf(::BookSorterUseCase)
    factoryOf(::SaveShowCarouselUseCase)

    viewModelOf(::BookFiltersDialogViewModel)

    viewModelOf(::CollectionsViewModel)

    factoryOf(::FetchCollectionListUseCase)
}
