package com.velrefen.draletra.ui.onboarding_v2.di

import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val onboardingV2Module = module {
    viewModel {
        // Koin fills each get() by the matching constructor parameter type, so the count must
        // track OnboardingV2ViewModel's constructor.
        OnboardingV2ViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }
}
