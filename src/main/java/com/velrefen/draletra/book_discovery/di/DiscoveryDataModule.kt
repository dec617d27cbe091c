package com.velrefen.draletra.book_discovery.di

import androidx.room3.Room
import androidx.room3.RoomDatabase
import androidx.sqlite.driver.AndroidSQLiteDriver
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryLocalDataRepositoryImpl
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLocalDataRepository
import com.velrefen.draletra.di.AppQualifiers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The discovery data bindings, as DiscoveryModuleDefinition (app/clock, outside the build) builds them.
 */
public val dataModule: Module = module {
    single { Room.databaseBuilder<DiscoveryDatabase>(androidContext().applicationContext, "book_discovery.db").setDriver(AndroidSQLiteDriver()).setQueryCoroutineContext(get<kotlinx.coroutines.CoroutineDispatcher>(AppQualifiers.dispatcherIo)).setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING).build() }
    single<DiscoveryLocalDataRepository> { DiscoveryLocalDataRepositoryImpl(get()) }
}
