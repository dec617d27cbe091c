/*
 * Tests the readathon list use case against a stub repository whose cached readathon and fetch
 * result are fixed per test, with every date set relative to one instant so each status comes out
 * the same on any run. The grouped list is checked as a flat run of header and item rows, then a
 * model's Parcel round trip and a Parse object's conversion are checked for dates and prompts.
 */
package com.velrefen.draletra.ui.calrenix

import com.parse.ParseObject
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixParse
import com.velrefen.draletra.models.calrenix.CalrenixPrompt
import com.velrefen.draletra.models.calrenix.CalrenixStatus
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository
import com.velrefen.draletra.ui.calrenix.main.CalrenixListItem
import com.velrefen.draletra.ui.calrenix.main.usecase.FetchReadathonsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The readathon list (job 45): readathons grouped under status headers. */
@RunWith(RobolectricTestRunner::class)
class FetchReadathonsUseCaseTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 86_400_000L
    /**
     * Read once, so every offset below compares against the same instant; a readathon from now -
     * day to now + day spans it and is expected under ACTIVE.
     */
    private val now = System.currentTimeMillis()

    /**
     * The ours flag lands in draletraCalrenix, which the expected order puts ahead of the other
     * running readathons.
     */
    private fun readathon(id: Int, name: String, start: Long, end: Long, ours: Boolean = false, featured: Boolean = false) =
        CalrenixModel().apply {
            this.id = id; calrenixName = name; startDate = start; endDate = end
            draletraCalrenix = ours; this.featured = featured
        }

    /**
     * Stub repository: the fetch returns the given result untouched, the cache returns the given
     * model, progress updates do nothing and the newest readathon is always an empty success.
     */
    private class Repository(private val cached: CalrenixModel?, private val list: Result<List<CalrenixModel>?>) : CalrenixRepository {
        override suspend fun fetchCalrenixList() = list
        override fun getCachedCalrenix() = cached
        override suspend fun updateCalrenix(progress: Int) = Unit
        override suspend fun getUserNewestCalrenix(): Result<CalrenixModel?> = Result.success(null)
    }

    @Test
    fun readathonsAreGroupedByStatusWithOursFirstAndTheCachedCopyKept() = runBlocking {
        // Shares id 1 with the fetched Fetched spring; the expected list names Cached spring, so
        // for a matching id the cached copy is the one listed.
        val cached = readathon(1, "Cached spring", now - day, now + day)
        val fetched = listOf(
            readathon(1, "Fetched spring", now - day, now + day),
            readathon(2, "Community", now - 2 * day, now + 2 * day),
            readathon(3, "Ours", now - day, now + 3 * day, ours = true),
            readathon(4, "Winter", now - 30 * day, now - 20 * day),
            readathon(5, "Summer", now + 10 * day, now + 20 * day, ours = true, featured = true),
            readathon(6, "Autumn", now + 30 * day, now + 40 * day),
        )

        val items = FetchReadathonsUseCase(Repository(cached, Result.success(fetched))).buildGroupedList()

        val shown = items.map { if (it is CalrenixListItem.Header) it.status.name else (it as CalrenixListItem.Item).model.calrenixName }
        // Traced: Ours, Cached spring and Community all span now and go under ACTIVE, ours first;
        // Summer lies ahead but is featured, so it goes under FEATURED, not UPCOMING; Autumn lies
        // ahead; Winter ended 20 days ago.
        assertEquals(listOf("ACTIVE", "Ours", "Cached spring", "Community", "FEATURED", "Summer", "UPCOMING", "Autumn", "ENDED", "Winter"), shown)
        assertEquals(CalrenixStatus.ACTIVE.name, (items[1] as CalrenixListItem.Item).model.status)
    }

    @Test
    fun aFailedFetchLeavesTheCachedReadathonAlone() = runBlocking {
        val useCase = FetchReadathonsUseCase(Repository(readathon(1, "Cached", now - day, now + day), Result.failure(IllegalStateException("offline"))))
        // Two rows: one header and the cached readathon, which is still listed after the fetch
        // fails.
        assertEquals(2, useCase.buildGroupedList().size)
        assertNull(useCase())
    }

    @Test
    fun aReadathonWithoutDatesIsStillUpcomingAfterAParcelRoundTrip() {
        // The readathon's page gets its model through a Parcelable argument.
        val parcel = android.os.Parcel.obtain()
        CalrenixModel().apply { id = 7; calrenixName = "Someday" }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = CalrenixModel.createFromParcel(parcel)
        parcel.recycle()

        assertEquals("UPCOMING", read.calrenixStatus)
        assertNull(read.startDate)
    }

    @Test
    fun aDownloadedReadathonKeepsItsPrompts() {
        // Built through ParseObject.create so the subclass is used; convertToRealm must copy the
        // prompt strings into the local model in order.
        val fetched = ParseObject.create(CalrenixParse::class.java).apply { prompts = listOf("Read outside", "A reread") }
        assertEquals(listOf("Read outside", "A reread"), fetched.convertToRealm().prompts?.toList())
    }

    @Test
    fun aReadathonKeepsItsCheckedPromptsAfterAParcelRoundTrip() {
        val parcel = android.os.Parcel.obtain()
        CalrenixModel().apply {
            id = 8
            promptsList.add(CalrenixPrompt().apply { id = "p1"; prompt = "Read outside"; checked = true })
        }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = CalrenixModel.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(listOf(Triple("p1", "Read outside", true)), read.promptsList.map { Triple(it.id, it.prompt, it.checked) })
    }
}
