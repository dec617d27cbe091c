package com.velrefen.draletra.ui.addBook.di

import com.velrefen.draletra.ui.addBook.genres.usecase.AddBookGenreUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.DeleteGenreUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.ExtractBooksFromPhotoUseCase
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import com.velrefen.draletra.ui.addBook.usecase.ShouldShowAddBookPaywallUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleLibrarySaveAnnotationsUseCase
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * viewModelOf scopes the view model to its owner's lifecycle. factoryOf builds a fresh use case on
 * every injection, so callers never share one.
 */
val addBookModule = module {
    viewModelOf(::AddedBooksFragmentViewModel)
    factoryOf(::ShouldShowAddBookPaywallUseCase)
    factoryOf(::AddBookGenreUseCase)
    factoryOf(::DeleteGenreUseCase)
    factoryOf(::KindleLibrarySaveAnnotationsUseCase)
    factoryOf(::ExtractBooksFromPhotoUseCase)
}
