/*
 * Checks how BookModel derives its start, last-session and finish dates from its sessions, both
 * for Realm-managed copies and for plain or parceled objects. Each Realm test sets a fresh default
 * configuration with a random name, so no test sees another's books. The list-order assertions
 * check that the date getters never sort sessionList in place.
 */
package com.velrefen.draletra.models.book

import android.os.Parcel
import com.velrefen.draletra.formatDateDayMonthYear
import com.velrefen.draletra.millisToLocalDate
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookModelStartDateTest {

    /**
     * Builds an unsaved session; start is in epoch milliseconds, and 86_400_000 is one day.
     */
    private fun session(id: String, start: Long) = ReadingSessionModel().apply { localId = id; startDate = start }

    /** Stores book b1 with [sessions] in their given order and reads it back as the realm holds it. */
    private fun storedBook(realm: Realm, vararg sessions: ReadingSessionModel): BookModel {
        // copyToRealmOrUpdate replaces any stored b1, and findFirst returns the managed object
        // rather than the one passed in.
        realm.executeTransaction { it.copyToRealmOrUpdate(BookModel().apply { localId = "b1"; sessions.forEach { s -> sessionList.add(s) } }) }
        return realm.where(BookModel::class.java).equalTo("localId", "b1").findFirst()!!
    }

    @Test
    fun aStoredBookStartsOnItsEarliestSessionAndKeepsTheSessionOrder() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("start-${UUID.randomUUID()}").build())
        // Sessions are stored late (day 3) then early (day 1): the start date must be day 1 while
        // the list still reads late, early.
        Realm.getDefaultInstance().use { realm ->
            val stored = storedBook(realm, session("late", 3 * 86_400_000L), session("early", 86_400_000L))
            // Read outside a write transaction, as the book's screens read it.
            assertEquals(formatDateDayMonthYear(86_400_000L), stored.bookStartDate)
            assertEquals(listOf("late", "early"), stored.sessionList.map { it.localId })
        }
    }

    @Test
    fun readingTheLastSessionOfAStoredBookKeepsTheSessionOrder() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("last-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm ->
            val stored = storedBook(realm, session("early", 86_400_000L), session("late", 3 * 86_400_000L))
            assertEquals("late", stored.lastSession?.localId)
            assertEquals(listOf("early", "late"), stored.sessionList.map { it.localId })
            assertEquals(3 * 86_400_000L, stored.lastSessionDate)
            // Repeated after lastSessionDate to check that reading it, like lastSession, leaves
            // the stored order alone.
            assertEquals(listOf("early", "late"), stored.sessionList.map { it.localId })
        }
    }

    @Test
    fun aParceledBookKeepsItsPickedStartDateAndSpine() {
        // A start date picked on the book, day 5, is later than its only session, day 1; after the
        // parcel round trip the picked date must still win.
        val book = BookModel().apply {
            localId = "b2"
            bookStartDateInLong = 5 * 86_400_000L
            sessionList.add(session("s1", 86_400_000L))
            localSpineImageName = "spine-b2.png"
            catalogSpineUrl = "https://catalog.example/b2.png"
            spineLookupDisabled = true
            spineArtworkChanged = true
            catalogSubmissionId = "sub-b2"
        }
        val parcel = Parcel.obtain()
        book.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the first written value.
        parcel.setDataPosition(0)
        val read = BookModel.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(formatDateDayMonthYear(5 * 86_400_000L), read.bookStartDate)
        assertEquals(
            listOf("spine-b2.png", "https://catalog.example/b2.png", true, true, "sub-b2"),
            listOf(read.localSpineImageName, read.catalogSpineUrl, read.spineLookupDisabled, read.spineArtworkChanged, read.catalogSubmissionId),
        )
    }

    @Test
    fun aFinishedBookWithAZeroFinishTimeFinishesOnItsLatestSession() {
        // With isBookFinsihed set and dalmeFenInLong at 0, finishLocalDate is expected to come
        // from the latest session start, day 40, not the first at day 1, and getTimeToCompare to
        // give the same date.
        val book = BookModel().apply {
            isBookFinsihed = true
            dalmeFenInLong = 0L
            sessionList.add(session("early", 86_400_000L))
            sessionList.add(session("late", 40 * 86_400_000L))
        }
        assertEquals(millisToLocalDate(40 * 86_400_000L), book.finishLocalDate)
        assertEquals(millisToLocalDate(40 * 86_400_000L), book.getTimeToCompare())
    }
}
