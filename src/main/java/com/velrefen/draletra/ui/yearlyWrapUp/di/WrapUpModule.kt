package com.velrefen.draletra.ui.yearlyWrapUp.di

import org.koin.dsl.module

val wrapUpModule = module {
    // Both parsers are app-wide singletons, and their constructor arguments are resolved by Koin.
    single { WrapUpParser(get(), get(), get(), get()) }
    single { WrapUpHeatMapParser(get(), get(), get(), get(), get()) }
}
