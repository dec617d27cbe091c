/*
 * Supplies a Koin definition that builds a UserPreferencesViewModel from the fetch and update use
 * cases, both resolved from the calling scope. The parameters holder is ignored, so arguments
 * passed at the call site have no effect.
 */
package com.velrefen.draletra.ui.settings.di

import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserPreferencesViewModelDefinition : Function2<Scope, ParametersHolder, UserPreferencesViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UserPreferencesViewModel = UserPreferencesViewModel(
    scope.get<FetchUserPreferencesUseCase>(),
    scope.get<UpdateUserPreferencesUseCase>()
  )
}
