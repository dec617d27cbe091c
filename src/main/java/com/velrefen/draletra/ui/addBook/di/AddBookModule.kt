/*
 * Declares the Koin module that builds the add-book screens' view models and use cases on demand.
 * The viewModelOf and factoryOf entries let Koin fill each constructor's parameters from other
 * definitions. The rest give Koin a DefinitionLambda, and the cast sets the type it is registered
 * under. Factories build a new object per lookup and singles build one shared object. Nothing is
 * built until it is requested, so the order of declarations carries no meaning.
 */
package com.velrefen.draletra.ui.addBook.di

import app.koin.definitions.DefinitionLambda
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.book_spine.data.RealmPersonalSpineReferences
import com.velrefen.draletra.book_spine.data.SpinePhotoProcessor
import com.velrefen.draletra.book_spine.presentation.SpinePhotoViewModel
import com.velrefen.draletra.ui.addBook.genres.BookGenresViewModel
import com.velrefen.draletra.ui.addBook.genres.usecase.AddBookGenreUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.FetchBookGenresUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchISBNUseCase
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.OnlineSearchFragmentViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.PhotoBooksViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.ScanISBNFragmentViewModel
import com.velrefen.draletra.ui.addBook.single.AddBookViewModel
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import com.velrefen.draletra.ui.addBook.usecase.SaveBookSpineImageUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.ImportedBooksViewModel
import org.koin.core.definition.Definition
import com.velrefen.draletra.ui.addBook.genres.usecase.DeleteGenreUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.ExtractBooksFromPhotoUseCase
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import com.velrefen.draletra.ui.addBook.usecase.ShouldShowAddBookPaywallUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleLibrarySaveAnnotationsUseCase
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Must be loaded into Koin together with modules that supply these constructors' dependencies, or
 * resolution fails when the type is requested.
 */
val addBookModule = module {
    viewModelOf(::AddedBooksFragmentViewModel)
    viewModelOf(::BookGenresViewModel)
    // A fresh instance is made for every injection, so any state it keeps lasts only for that one
    // consumer.
    factoryOf(::ShouldShowAddBookPaywallUseCase)
    factoryOf(::AddBookGenreUseCase)
    factoryOf(::DeleteGenreUseCase)
    factoryOf(::KindleLibrarySaveAnnotationsUseCase)
    factoryOf(::ExtractBooksFromPhotoUseCase)
    // DefinitionLambda's add-book kinds build the rest of the module (its spine references and
    // files are singles).
    factory(definition = DefinitionLambda(22) as Definition<FetchBookGenresUseCase>)
    // The cast is unchecked: a lambda that builds a different type fails only when this type is
    // resolved, as a ClassCastException at the use site.
    factory(definition = DefinitionLambda(15) as Definition<SearchISBNUseCase>)
    // Because it is a plain factory, each lookup builds a new view model instead of reusing one.
    factory(definition = DefinitionLambda(16) as Definition<OnlineSearchFragmentViewModel>)
    factory(definition = DefinitionLambda(17) as Definition<ScanISBNFragmentViewModel>)
    factory(definition = DefinitionLambda(18) as Definition<SaveBookLocalImageUseCase>)
    // It is built on the first lookup and then handed to every consumer that asks for
    // RealmPersonalSpineReferences.
    single(definition = DefinitionLambda(19) as Definition<RealmPersonalSpineReferences>)
    single(definition = DefinitionLambda(20) as Definition<PersonalSpineFiles>)
    factory(definition = DefinitionLambda(21) as Definition<SaveBookSpineImageUseCase>)
    factory(definition = DefinitionLambda(23) as Definition<SpinePhotoProcessor>)
    factory(definition = DefinitionLambda(24) as Definition<SpinePhotoViewModel>)
    factory(definition = DefinitionLambda(25) as Definition<AddBookViewModel>)
    factory(definition = DefinitionLambda(26) as Definition<SaveBooksUseCase>)
    factory(definition = DefinitionLambda(27) as Definition<PhotoBooksViewModel>)
    factory(definition = DefinitionLambda(29) as Definition<ImportedBooksViewModel>)
}
