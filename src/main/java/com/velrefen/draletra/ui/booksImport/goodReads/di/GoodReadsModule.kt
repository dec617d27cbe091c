/*
 * Registers the Goodreads import dependencies with Koin: use cases and the CSV converter as
 * factories, both repositories as singletons, and two view models. Several entries are
 * DefinitionDispatcher instances cast to Koin's Definition type rather than inline lambdas.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.di

import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.FetchGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodReadsLoginUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodreadsCallbackUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ManageGoodreadsImportPreviewUseCase
import app.di.definitions2.DefinitionDispatcher
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepository
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.goodReads.domain.repository.GoodreadsImportPreviewRepository
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.SaveGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.dsl.module

val goodReadsModule = module {
    // Each factory entry builds a fresh use case on every request and resolves its single
    // constructor argument by type from the loaded modules.
    factory { ManageGoodreadsImportPreviewUseCase(get()) }
    factory { FetchGoodreadsBooksUseCase(get()) }
    factory { GoodReadsLoginUseCase(get()) }
    factory { GoodreadsCallbackUseCase(get()) }
    // Returns the same CSVBooksConverter object on every request, because it is referenced as a
    // value rather than constructed.
    factory { CSVBooksConverter }
    single(definition = DefinitionDispatcher(0) as Definition<GoodreadsImportPreviewRepository>)
    // This entry needs Koin to be started with an Android context. inject() passes a lazy
    // reference that is resolved on first use, and the dispatcher is looked up by its qualifier.
    single<GoodReadsRepository> { GoodReadsRepositoryImpl(androidContext(), inject(), get(AppQualifiers.DefaultDispatcher)) }
    factory(definition = DefinitionDispatcher(2) as Definition<ImportGoodReadsBooksUseCase>)
    factory(definition = DefinitionDispatcher(3) as Definition<SaveGoodreadsBooksUseCase>)
    viewModel(definition = DefinitionDispatcher(4) as Definition<GoodReadsAuthenticatedViewModel>)
    viewModel(definition = DefinitionDispatcher(5) as Definition<GoodReadsImportViewModel>)
}
