/*
 * Registers the achievement screen's Koin bindings. The four use cases are factories, so every
 * injection gets a new instance, and AchiListViewModel is bound as a view model. Three of the use
 * cases take the dispatcher bound under AppQualifiers.DefaultDispatcher, and an unqualified get()
 * is resolved by its parameter type.
 */
package com.velrefen.draletra.ui.achievements.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.achievements.usecase.CheckSessionAchievementsUseCase
import com.velrefen.draletra.ui.achievements.usecase.BuildAchiListItemsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckSuperheroAchievementUseCase
import com.velrefen.draletra.ui.achievements.AchiListViewModel
import com.velrefen.draletra.ui.achievements.usecase.CheckThoughtsAchievementsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val achievementsModule = module {

    factory { CheckSessionAchievementsUseCase(get(), get(), get(AppQualifiers.DefaultDispatcher)) }
    factory { CheckThoughtsAchievementsUseCase(get(), get()) }
    factory { BuildAchiListItemsUseCase(get(), get(AppQualifiers.DefaultDispatcher)) }
    factory { CheckSuperheroAchievementUseCase(get(), get(AppQualifiers.DefaultDispatcher)) }
    viewModel { AchiListViewModel(get(), get(), get(), get()) }
}
