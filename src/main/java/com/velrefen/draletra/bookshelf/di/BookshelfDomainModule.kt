package com.velrefen.draletra.bookshelf.di

import org.koin.dsl.module

// Its definitions are written against another version's bookshelf use cases found nowhere in the
// tree: they stand in OtherBookshelfDomainModule.kt (README).
internal val domainModule = module {
}
