/*
 * Declares the Room database for book discovery at schema version 1; Room supplies the
 * implementation, and its two abstract DAO properties give access to catalog and state data.
 */
package com.velrefen.draletra.book_discovery.data.local

import androidx.room3.Database
import androidx.room3.RoomDatabase

import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao

@Database(
    version = 1,
)
abstract class DiscoveryDatabase : RoomDatabase() {
    abstract val catalogDao: DiscoveryCatalogDao
    abstract val stateDao: DiscoveryStateDao

    companion object
}
