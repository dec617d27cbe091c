/*
 * Checks that choosing the second name-sort option in the filters dialog reorders the carousel's
 * books and stores the choice in Realm. Three books are seeded on a fresh Realm, and the dialog is
 * opened from the carousel's filter button and found by its BookSortDialog tag. The result is
 * checked both on the view model's list and on the first stored FilterModel.
 */
package com.velrefen.draletra.ui.main.carousel

import android.os.Looper
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.velrefen.draletra.idleUntil
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 11/12: the filters dialog shows its options; the sort chosen there orders the carousel and is stored. */
@RunWith(RobolectricTestRunner::class)
class CarouselSortTest {

    @Test
    fun theSortSavedInTheFiltersDialogOrdersTheCarousel() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("sort-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
            // The name doubles as localId, so each of the three saved books is distinct.
            GlobalContext.get().get<BookRepository>().saveBooks(listOf("Dune", "Emma", "Anna").map { n ->
                BookModel().apply { localId = n; name = n }
            })
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = { main.currentFragment()?.childFragmentManager }
        idleUntil { (tab()?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment)?.bookListViewModel?.books?.size == 3 }
        val carousel = tab()!!.fragments.last { it.isVisible } as MainCarouselFragment

        carousel.binding!!.filterBtn.performClick()
        // The dialog lives in the tab's child fragment manager and is awaited until resumed before
        // its binding is used.
        idleUntil { (tab()!!.findFragmentByTag("BookSortDialog") as? BookFiltersDialogFragment)?.isResumed == true }
        val dialog = tab()!!.findFragmentByTag("BookSortDialog") as BookFiltersDialogFragment
        // One more idle of the main looper lets the dialog lay out, so the height check that
        // follows sees measured views.
        shadowOf(Looper.getMainLooper()).idle()
        // The window takes the options' height (applyDialogSize measures optionsCard), so the choices are on screen.
        assertTrue(dialog.binding.selectBtn.height > 0 && dialog.binding.sortBookName.sortSecondOptionButton.height > 0)
        dialog.binding.sortBookName.sortSecondOptionButton.isChecked = true
        dialog.binding.selectBtn.performClick()

        // Emma, Dune, Anna is the names from Z to A, and it matches only once the new sort reaches
        // the view model's list.
        idleUntil { carousel.bookListViewModel.books.map { it.name } == listOf("Emma", "Dune", "Anna") }
        assertEquals(listOf("Emma", "Dune", "Anna"), carousel.bookListViewModel.books.map { it.name })
        // The first FilterModel row must have zaBookName set, so the chosen sort is stored beyond
        // the dialog.
        val stored = Realm.getDefaultInstance().use { it.where(FilterModel::class.java).findFirst()!!.zaBookName }
        assertTrue(stored)
    }
}
