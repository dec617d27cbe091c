package com.velrefen.draletra.ui.editBook.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.editBook.EditBookViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val editBookModule = module {
    // Koin supplies every EditBookViewModel constructor argument from its definitions; the dispatcher and scope by their qualifiers.
    viewModel { EditBookViewModel(get(), get(), get(), androidApplication(), get(AppQualifiers.dispatcherIo), get(AppQualifiers.applicationScope), get()) }
}
