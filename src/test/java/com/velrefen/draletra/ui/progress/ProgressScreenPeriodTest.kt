/*
 * Plain JUnit tests, with no Android runner, for how ProgressScreenUserProperties stores the
 * selected period and how the use case reads the selected collection id from Realm.
 */
package com.velrefen.draletra.ui.progress

import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenSelectedCollectionIdUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ProgressScreenPeriodTest {

    @Test
    fun aCustomPeriodIsStoredAndReadBackUntilAYearReplacesIt() {
        val properties = ProgressScreenUserProperties()
        // Custom range from 1 to 31 March 2026.
        val custom = ProgressScreenStatsSelectedTime.Custom(LocalDate(2026, 3, 1), LocalDate(2026, 3, 31))

        properties.changeSelectedPeriod(custom)
        assertEquals(custom, properties.getSelectedTime())

        // Each change replaces the one before: the custom range, then Year(2025), then All.
        properties.changeSelectedPeriod(ProgressScreenStatsSelectedTime.Year(2025))
        assertEquals(ProgressScreenStatsSelectedTime.Year(2025), properties.getSelectedTime())

        properties.changeSelectedPeriod(ProgressScreenStatsSelectedTime.All)
        assertEquals(ProgressScreenStatsSelectedTime.All, properties.getSelectedTime())
    }

    @Test
    fun theSelectedCollectionIsReadFromTheStoredProperties() {
        // A freshly named Realm starts empty, so the first fetch returns null.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("progress-${UUID.randomUUID()}").build())
        assertNull(FetchProgressScreenSelectedCollectionIdUseCase.fetchSelectedCollectionId())

        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.insertOrUpdate(ProgressScreenUserProperties().apply { selectedCollectionId = "shelf-7" }) }
        }
        assertEquals("shelf-7", FetchProgressScreenSelectedCollectionIdUseCase.fetchSelectedCollectionId())
    }
}
