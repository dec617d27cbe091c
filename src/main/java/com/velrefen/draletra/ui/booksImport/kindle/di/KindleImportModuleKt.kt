/*
 * Registers the Koin bindings for Kindle import: the import use case is built fresh on each
 * request from the bound repository and book search, and the view model gets the application plus
 * injected dependencies.
 */
package com.velrefen.draletra.ui.booksImport.kindle.di

import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleImportRepository
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val kindleImportModule = module {
    // factory rather than single, so every resolution creates a separate use case instance.
    factory { ImportKindleLibraryUseCase(get<KindleImportRepository>(), get<SearchBookUseCase>()) }
    // The two bare get() calls resolve by constructor parameter type; the last resolves the value
    // bound under the DefaultDispatcher qualifier.
    viewModel { KindleLibraryImportViewModel(androidApplication(), get(), get(), get(AppQualifiers.DefaultDispatcher)) }
}
