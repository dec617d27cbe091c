/*
 * Registers the Koin bindings for the book details screens: view models for covers, definitions,
 * quotes, thoughts and ratings, plus the use cases they depend on. Use cases are factories, so
 * each resolution builds a new instance. Constructor-reference registrations resolve every
 * parameter by type, and explicit lambdas are used where a dependency needs the
 * AppQualifiers.dispatcherIo qualifier.
 */
package com.velrefen.draletra.ui.bookDetails.di

import app.di.definitions.ModuleDefinitionDispatcher
import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel
import com.velrefen.draletra.ui.bookDetails.definitionList.usecase.GetAllDefinitionsUseCase
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel
import com.velrefen.draletra.ui.bookDetails.quoteList.usecase.GetAllQuotesUseCase
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListViewModel
import com.velrefen.draletra.ui.bookDetails.thoughtList.usecase.GetAllThoughtsUseCase
import com.velrefen.draletra.ui.covers.CoverListViewModel
import com.velrefen.draletra.ui.covers.usecase.GetBookCoversUseCase
import com.velrefen.draletra.di.AppQualifiers
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsViewModel
import com.velrefen.draletra.ui.ratings.usecase.DeleteBookRatingUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val bookDetailsModule: Module = module {

    viewModelOf(::CoverListViewModel)
    factory { GetBookCoversUseCase(get(), get(AppQualifiers.dispatcherIo)) }

    factoryOf(::GetAllDefinitionsUseCase)
    viewModelOf(::DefinitionListViewModel)

    factoryOf(::GetAllQuotesUseCase)
    viewModelOf(::QuoteListViewModel)

    factoryOf(::GetAllThoughtsUseCase)
    viewModelOf(::ThoughtListViewModel)

    // The presenter comes from calling a ModuleDefinitionDispatcher built with 4 on the scope and
    // parameters and then casting the result. Resolution fails if that result is not a
    // BookDetailPresenter.
    factory { ModuleDefinitionDispatcher(4)(this, it) as BookDetailPresenter }
    factory { DeleteBookRatingUseCase(get(), get(AppQualifiers.dispatcherIo)) }
    viewModel { BookRatingsViewModel(get(), get(), get(), get(), get(), get(AppQualifiers.dispatcherIo)) }
}
