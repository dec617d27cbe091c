package com.velrefen.draletra.book_discovery.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds no definitions, so loading it adds nothing to Koin.
 */
public val presentationModule: Module = module {}
