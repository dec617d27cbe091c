/*
 * Registers the onboarding dependencies with Koin: the completion and onboarding repositories,
 * analytics, the use cases built on them, and a view model that takes four resolved arguments.
 * Each get() is resolved by type, or by qualifier where one is given, when a definition is first
 * requested, so every required type must be bound in some loaded module.
 */
package com.velrefen.draletra.ui.onboarding_v2.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.onboarding_v2.analytics.FirebaseOnboardingV2Analytics
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2Analytics
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2AnalyticsTracker
import com.velrefen.draletra.ui.onboarding_v2.data.repository.OnboardingRepositoryImpl
import com.velrefen.draletra.ui.onboarding_v2.data.repository.RealmOnboardingCompletionRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingCompletionRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingFlowUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.OnboardingCompletedUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.SaveOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val onboardingV2Module = module {
    // A new completion repository is built on each request; the dispatcher comes from the binding
    // under AppQualifiers.dispatcherIo, and the other arguments are resolved by type.
    factory<OnboardingCompletionRepository> { RealmOnboardingCompletionRepository(androidApplication(), get(), get(), get(AppQualifiers.dispatcherIo), get()) }
    factory { OnboardingCompletedUseCase(get()) }
    factory<OnboardingV2Analytics> { FirebaseOnboardingV2Analytics() }
    factory { OnboardingV2AnalyticsTracker(get()) }
    // As a single, the same repository instance serves every request; BooksConverter is passed
    // directly instead of being resolved from Koin.
    single<OnboardingRepository> { OnboardingRepositoryImpl(get(), get(), BooksConverter) }
    factory { GetOnboardingFlowUseCase(get()) }
    factory { SaveOnboardingLibraryViewUseCase(get(), get(), get(AppQualifiers.dispatcherIo), get()) }
    // A viewModel definition ties the instance to the Android ViewModel lifecycle, so it survives
    // configuration changes instead of being rebuilt on each injection.
    viewModel {
        OnboardingV2ViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }
}
