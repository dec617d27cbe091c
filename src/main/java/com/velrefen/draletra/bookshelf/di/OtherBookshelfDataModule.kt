package com.velrefen.draletra.bookshelf.di

import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.repository.BookshelfRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfCollectionRepositoryImpl
import com.velrefen.draletra.bookshelf.data.widget.BeldeZaRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfCollectionRepository
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

// The first commit's definitions of BookshelfDataModule that need what this version does not hold; left out of
// the build (README).
class OtherBookshelfDataModule {
    // another version's BookshelfDatabase(realm) and repositories, found nowhere in the tree
    fun part1() {
    // As a factory, each consumer gets its own BookshelfDatabase wrapping the realm resolved by
    // get().
    factory { BookshelfDatabase(realm = get()) }

    // factoryOf fills every constructor parameter with get(), so Context, the dispatcher and
    // RealmChangeObserver must resolve from Koin.
    factoryOf(::BeldeZaRepositoryImpl) bind BeldeZaRepository::class
    factoryOf(::ShelfCollectionRepositoryImpl) bind ShelfCollectionRepository::class
    factoryOf(::BookshelfRepositoryImpl) bind BookshelfRepository::class
    }
}
