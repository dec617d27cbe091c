/*
 * Checks that the yearly wrap-up view model, fed by a real BookRepository and a proxy remote
 * config naming 2025, lays that year's finished books into twelve month entries, and that the
 * wrap-up layout's action button reads Back. The first test fills the repository's books list,
 * builds the use case and view model on Dispatchers.Unconfined, drains the main looper and then
 * reads the Success state.
 */
package com.velrefen.draletra.ui.yearlyWrapUp

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.models.YearlyWrapUpFirebaseModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpMonthViewType
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchYearlyFinishedBooksUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.YearlyWrapUpViewModel
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.YearlyWrapUpViewModel.YearlyWrapUpState
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 41: the yearly wrap-up lays the books finished in the wrap-up year out month by month. */
@RunWith(RobolectricTestRunner::class)
class YearlyWrapUpTest {

    /**
     * Converts the kotlinx date through java.time: LocalDate(2025, 1, 3) becomes the epoch millis
     * of 2025-01-03T12:00 in the JVM's default zone, stored in dalmeFenInLong.
     */
    private fun finished(name: String, date: LocalDate) = BookModel().apply {
        this.name = name
        isBookFinsihed = true
        // finished at noon, local time
        dalmeFenInLong = java.time.LocalDate.of(date.year, date.monthNumber, date.dayOfMonth).atTime(12, 0)
            .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    @Test
    fun finishedBooksOfTheConfiguredYearAreCountedPerMonth() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val now = Dispatchers.Unconfined
        // Each lazy here throws when read, so the test fails with an error if this path touches
        // one of them; the catalog submission repository does nothing, and the spine files get a
        // spines folder under filesDir and empty sets.
        val books = BookRepository(
            DataStoreManagerImpl(app, now), lazy { error("unused") }, lazy { error("unused") }, now, now, CoroutineScope(now), now,
            lazy { error("unused") }, NetworkConnectionManager(app), SubscriptionManager(), object : CatalogSubmissionRepository {
                override suspend fun save(submission: CatalogSubmission) = Unit
                override suspend fun remove(submissionId: String) = true
                override suspend fun clearAll() = Unit
            },
            BookCatalogSubmissionMapper(), PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() }), { },
        )
        books.books += finished("Dune", LocalDate(2025, 1, 3))
        books.books += finished("Emma", LocalDate(2025, 1, 28))
        // Finished in 2024, so it must not appear in January of the 2025 wrap-up.
        books.books += finished("Last year's", LocalDate(2024, 1, 9))
        books.books += (1..10).map { finished("May $it", LocalDate(2025, 5, it)) }
        books.books += BookModel().apply { name = "Still reading" }
        // The wrap-up year comes from remote config ("yearly_wrap_up_json").
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FirebaseRemoteConfig::class.java)) { _, method, _ ->
            if (method.name == "getYearlyWrapUp") YearlyWrapUpFirebaseModel(true, 2025) else null
        } as FirebaseRemoteConfig

        val viewModel = YearlyWrapUpViewModel(FetchYearlyFinishedBooksUseCase(config, books, now), now)
        // Runs whatever the view model posted to the main looper, so the state is settled before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val months = (viewModel.yearlyState.value as YearlyWrapUpState.Success).dataList
        assertEquals(Month.values().toList(), months.map { it.month })
        // 12 is 2 January books plus 10 May books; the 2024 book and the unfinished one are left
        // out, and the total is read from January's entry.
        assertEquals(12, months.first().booksCount)
        assertEquals(listOf("Dune", "Emma"), months[0].allBooks.map { it.name })
        assertEquals(0, months[1].views.size)
        // Eight covers at most per month, the rest as a count.
        val may = months[4].views
        // May has 10 books: 8 become Book views and the remaining 10 − 8 = 2 become the trailing
        // ExtraBooks(2).
        assertEquals(8, may.count { it is YearlyWrapUpMonthViewType.Book })
        assertEquals(YearlyWrapUpMonthViewType.ExtraBooks(2), may.last())
    }

    /** The wrap-up's control that closes it says Back. */
    @Test
    fun theWrapUpsCloseControlSaysBack() {
        // Inflates with no parent through a ContextThemeWrapper carrying the app theme; the cast
        // below requires actionBtn to be a TextView.
        val back = com.velrefen.draletra.databinding.FragmentYearlyWrapUpBinding.inflate(android.view.LayoutInflater.from(android.view.ContextThemeWrapper(androidx.test.core.app.ApplicationProvider.getApplicationContext(), com.twodoor.draletra.R.style.Theme_Draletra)), null, false).actionBtn
        // A missing contentDescription gives null in the second slot, so both the label and the
        // accessibility text must read Back.
        org.junit.Assert.assertEquals(listOf("Back", "Back"), listOf((back as android.widget.TextView).text.toString(), back.contentDescription?.toString()))
    }
}
