package com.velrefen.draletra.ui.achievements.di

import com.velrefen.draletra.ui.achievements.AchiListViewModel
import com.velrefen.draletra.ui.achievements.usecase.CheckThoughtsAchievementsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val achievementsModule = module {

    // factory builds a new use case on every injection.
    factory { CheckThoughtsAchievementsUseCase(get(), get()) }
    // All four constructor arguments are resolved by type.
    viewModel { AchiListViewModel(get(), get(), get(), get()) }
}
