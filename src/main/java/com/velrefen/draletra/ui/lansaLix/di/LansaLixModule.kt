/*
 * Registers the character feature's use cases and view models in a Koin module. The four use cases
 * are factories, so every injection builds a new instance instead of sharing one. Each view model
 * is created through Koin's view-model definitions, and each get() resolves a constructor argument
 * from the graph.
 */
package com.velrefen.draletra.ui.lansaLix.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.lansaLix.domain.usecase.DeleteBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.SaveBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.BookCharacterEditViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val lansaLixModule = module {
  factoryOf(::SaveBookCharacterUseCase)
  factoryOf(::FetchBookCharacterUseCase)
  factoryOf(::FetchLansaLixUseCase)
  factoryOf(::DeleteBookCharacterUseCase)

  // viewModelOf resolves every constructor parameter by type alone, which only works when none of
  // them needs a qualifier.
  viewModelOf(::BookCharacterDetailsViewModel)
  // An explicit lambda is used because the second argument needs the dispatcherIo qualifier, which
  // viewModelOf cannot supply.
  viewModel { AddBookCharacterViewModel(get(), get(AppQualifiers.dispatcherIo), get()) }
  // The characters list and the edit dialog (SetupLambda case 0's DefinitionDispatcher kinds 10, 11).
  viewModel { LansaLixViewModel(get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher)) }
  // As with LansaLixViewModel, only the fifth argument is qualified, here with DefaultDispatcher.
  viewModel { BookCharacterEditViewModel(get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher)) }
}
