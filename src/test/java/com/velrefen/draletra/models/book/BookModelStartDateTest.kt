package com.velrefen.draletra.models.book

import com.velrefen.draletra.formatDateDayMonthYear
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookModelStartDateTest {

    private fun session(id: String, start: Long) = ReadingSessionModel().apply { localId = id; startDate = start }

    @Test
    fun aStoredBookStartsOnItsEarliestSessionAndKeepsTheSessionOrder() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("start-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.copyToRealmOrUpdate(BookModel().apply {
                    localId = "b1"
                    sessionList.add(session("late", 3 * 86_400_000L))
                    sessionList.add(session("early", 86_400_000L))
                })
            }
            val stored = realm.where(BookModel::class.java).equalTo("localId", "b1").findFirst()!!
            // Read outside a write transaction, as the book's screens read it.
            assertEquals(formatDateDayMonthYear(86_400_000L), stored.bookStartDate)
            assertEquals(listOf("late", "early"), stored.sessionList.map { it.localId })
        }
    }
}
