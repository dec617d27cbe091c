package com.velrefen.draletra.ui.booksImport.goodReads.di

import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.FetchGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodReadsLoginUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodreadsCallbackUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ManageGoodreadsImportPreviewUseCase
import org.koin.dsl.module

/**
 * Every binding is a factory, so each injection builds a new instance. Each get() needs its type
 * registered in another loaded module, since none is provided here.
 */
val goodReadsModule = module {
    factory { ManageGoodreadsImportPreviewUseCase(get()) }
    factory { FetchGoodreadsBooksUseCase(get()) }
    factory { GoodReadsLoginUseCase(get()) }
    factory { GoodreadsCallbackUseCase(get()) }
    factory { CSVBooksConverter }
}
