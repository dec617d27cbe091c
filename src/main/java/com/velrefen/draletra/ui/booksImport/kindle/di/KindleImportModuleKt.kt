package com.velrefen.draletra.ui.booksImport.kindle.di

import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleImportRepository
import org.koin.dsl.module

val kindleImportModule = module {
    // Koin factory, so each injection builds a new use case from the registered repository and
    // search use case.
    factory { ImportKindleLibraryUseCase(get<KindleImportRepository>(), get<SearchBookUseCase>()) }
}
