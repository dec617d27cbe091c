/*
 * Registers the discovery data layer in one Koin module: a Room database, a local data repository
 * built on it, and the API, data sources, configuration, mapper, repository, stores and clock.
 * Every binding here is a single, so Koin creates each one on first request and then hands that
 * same instance to every caller. Bindings made through DiscoveryModuleDefinition receive the Koin
 * scope and call parameters, and their results are cast to the wanted type.
 */
package com.velrefen.draletra.book_discovery.di

import androidx.room3.Room
import androidx.room3.RoomDatabase
import androidx.sqlite.driver.AndroidSQLiteDriver
import app.clock.DiscoveryModuleDefinition
import app.clock.SystemClock2
import com.velrefen.draletra.book_discovery.data.DiscoveryClock
import com.velrefen.draletra.book_discovery.data.DiscoveryConfiguration
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDecisionStore
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.book_discovery.data.local.DiscoverySaveOperationStore
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryApi
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryLocalDataRepositoryImpl
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLocalDataRepository
import com.velrefen.draletra.di.AppQualifiers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The discovery data bindings, as DiscoveryModuleDefinition (app/clock) builds them.
 */
public val dataModule: Module = module {
    // The database is opened from the application context, so it is not tied to any activity.
    // Queries run on the dispatcher bound under AppQualifiers.dispatcherIo, and write-ahead
    // logging lets reads go ahead while a write is in progress.
    single { Room.databaseBuilder<DiscoveryDatabase>(androidContext().applicationContext, "book_discovery.db").setDriver(AndroidSQLiteDriver()).setQueryCoroutineContext(get<kotlinx.coroutines.CoroutineDispatcher>(AppQualifiers.dispatcherIo)).setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING).build() }
    single<DiscoveryLocalDataRepository> { DiscoveryLocalDataRepositoryImpl(get()) }
    // The cast fixes the type Koin registers, so get<DiscoveryApi>() finds this binding. A
    // mismatched object throws ClassCastException when it is first resolved, not at startup.
    single { DiscoveryModuleDefinition(0)(this, it) as DiscoveryApi }
    single { DiscoveryModuleDefinition(1)(this, it) as DiscoveryRemoteDataSource }
    single { DiscoveryModuleDefinition(2)(this, it) as DiscoveryConfiguration }
    single { DiscoveryModuleDefinition(3)(this, it) as DiscoveryDomainMapper }
    single<DiscoveryRepository> { DiscoveryModuleDefinition(4)(this, it) as DiscoveryRepository }
    single { DiscoveryModuleDefinition(8)(this, it) as DiscoveryLocalDataSource }
    single { DiscoveryModuleDefinition(9)(this, it) as DiscoveryDecisionStore }
    single { DiscoveryModuleDefinition(10)(this, it) as DiscoverySaveOperationStore }
    single<DiscoveryClock> { SystemClock2 }
}
