/*
 * Registers a Koin module that builds SearchBookViewModel, resolving its one constructor argument
 * from the Koin graph.
 */
package com.velrefen.draletra.ui.searchBook.di

import com.velrefen.draletra.ui.searchBook.SearchBookViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val searchBookModule = module {
    viewModel { SearchBookViewModel(get()) }
}
