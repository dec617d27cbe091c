package com.velrefen.draletra.bookshelf.di

import org.koin.dsl.module

// Its definitions are written against another version's bookshelf data layer (BookshelfDatabase(realm),
// BeldeZa, shelf collection and bookshelf repositories) found nowhere in the tree: they stand in
// OtherBookshelfDataModule.kt (README).
internal val dataModule = module {
}
