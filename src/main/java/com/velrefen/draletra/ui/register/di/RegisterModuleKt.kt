/*
 * Wires the register screen into Koin: its use cases are built anew per request, and the view
 * model gets five type-resolved dependencies plus a subscription check, the IO dispatcher and the
 * application.
 */
package com.velrefen.draletra.ui.register.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.calrenix.usecase.FetchSavedEmailUseCase
import com.velrefen.draletra.ui.register.CheckUserDataUseCase
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val registerModule =
    module {
        factory { CheckUserDataUseCase(get(AppQualifiers.dispatcherIo)) }
        factory { FetchSavedEmailUseCase() }
        viewModel {
            // The subscription lambda resolves and queries SubscriptionManager on each call rather
            // than once at creation.
            RegisterViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                { get<SubscriptionManager>().isSubscribed() },
                get(AppQualifiers.dispatcherIo),
                androidApplication(),
            )
        }
    }
