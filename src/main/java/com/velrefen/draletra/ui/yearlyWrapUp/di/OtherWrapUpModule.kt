package com.velrefen.draletra.ui.yearlyWrapUp.di

// The first commit's definitions of wrapUpModule that need what this version does not hold; left out
// of the build (README).
class OtherWrapUpModule {
    // WrapUpParser and WrapUpHeatMapParser are found nowhere in the tree, and nothing injects them
    fun part1() {
    // Both parsers are app-wide singletons, and their constructor arguments are resolved by Koin.
    single { WrapUpParser(get(), get(), get(), get()) }
    single { WrapUpHeatMapParser(get(), get(), get(), get(), get()) }
    }
}
