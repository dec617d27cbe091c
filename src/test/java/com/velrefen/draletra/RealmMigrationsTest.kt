/*
 * Checks the step from schema version 32 to 33 of RealmMigrations: two books are written to a
 * fresh realm at version 32, then the same file is opened at 33 so the migration runs, and their
 * audio times are read back.
 */
package com.velrefen.draletra

import com.velrefen.draletra.models.book.BookModel
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RealmMigrationsTest {

    private fun config(name: String, version: Long) =
        RealmConfiguration.Builder().name(name).schemaVersion(version).migration(RealmMigrations()).build()

    @Test
    fun step32TurnsZeroAudioTimesIntoNull() {
        // A random name gives each run a new file, so the migration always starts from version 32.
        val name = "migration-${UUID.randomUUID()}"
        Realm.getInstance(config(name, 32)).use { realm ->
            realm.executeTransaction {
                // Book a has a zero total and book b a zero current time, so each field is tested
                // both zeroed and kept.
                it.copyToRealmOrUpdate(BookModel().apply { localId = "a"; totalAudioBookTime = 0L; currentAudioBookTime = 5400L })
                it.copyToRealmOrUpdate(BookModel().apply { localId = "b"; totalAudioBookTime = 7200L; currentAudioBookTime = 0L })
            }
        }

        Realm.getInstance(config(name, 33)).use { realm ->
            val a = realm.where(BookModel::class.java).equalTo("localId", "a").findFirst()!!
            val b = realm.where(BookModel::class.java).equalTo("localId", "b").findFirst()!!
            assertNull(a.totalAudioBookTime)
            assertEquals(5400L, a.currentAudioBookTime)
            assertEquals(7200L, b.totalAudioBookTime)
            assertNull(b.currentAudioBookTime)
        }
    }
}
