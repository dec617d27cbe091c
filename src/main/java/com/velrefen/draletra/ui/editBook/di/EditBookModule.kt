package com.velrefen.draletra.ui.editBook.di

import com.velrefen.draletra.ui.editBook.EditBookViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val editBookModule = module {
    // Koin supplies every EditBookViewModel constructor argument from its definitions.
    viewModelOf(::EditBookViewModel)
}
