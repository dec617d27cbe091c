/*
 * Registers the video books extractor use case and its view model with Koin so each can be
 * injected.
 */
package com.velrefen.draletra.ui.videoBooksExtractor.di

import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorUseCase
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val videoBooksExtractorModule = module {
    // A factory builds a new use case on each get() call.
    factory { VideoBooksExtractorUseCase(get()) }
    viewModel { VideoBooksExtractorViewModel(get()) }
}
