/*
 * Drives the Koin-supplied genres view model through load, add, toggle and delete events. Each
 * step checks the Fetched list the view model publishes, and after an add or delete it also checks
 * the genre rows Realm holds. The view model's updates arrive asynchronously, so shown pumps the
 * main looper and polls until a predicate holds, while storedGenres reads Realm directly. The
 * single test depends on call order, because each step works on the list the previous step left.
 */
package com.velrefen.draletra.ui.addBook.genres

import android.os.Looper
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreViewType
import com.velrefen.draletra.ui.addBook.genres.models.BookGenresUserEvent
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 14's genres list on the app's Koin: typed genres are stored in Realm, swiped ones removed, taps toggle. */
@RunWith(RobolectricTestRunner::class)
class BookGenresTest {

    /**
     * Polls at most 200 times, each time idling the main looper and then sleeping 20 ms, so it
     * gives up after about 4 seconds. It returns the first Fetched list that satisfies until;
     * otherwise it returns the last Fetched list, or the cast throws if the state is not Fetched.
     */
    private fun BookGenresViewModel.shown(until: (List<BookGenreData>) -> Boolean): List<BookGenreData> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (state.value as? BookGenresViewModel.GenresUiState.Fetched)?.genres?.let { if (until(it)) return it }
            Thread.sleep(20)
        }
        return (state.value as BookGenresViewModel.GenresUiState.Fetched).genres
    }

    /**
     * Opens the default Realm and closes it through use; null genres are dropped and duplicates
     * collapse into the set.
     */
    private fun storedGenres() = Realm.getDefaultInstance().use { realm ->
        realm.where(BookGenreModel::class.java).findAll().mapNotNull { it.genre }.toSet()
    }

    @Test
    fun aTypedGenreIsStoredAndShownSelectedBeforeTheInputRowThenDeleted() {
        val viewModel = GlobalContext.get().get<BookGenresViewModel>()
        viewModel.loadGenres(listOf("Fantasy"))
        val loaded = viewModel.shown { it.isNotEmpty() }
        // With the input row filtered out, the one loaded genre comes back selected.
        assertEquals(listOf("Fantasy" to true), loaded.filter { it.viewType != BookGenreViewType.INPUT }.map { it.genre to it.isSelected })
        assertEquals(BookGenreViewType.INPUT, loaded.last().viewType)

        viewModel.onEvent(BookGenresUserEvent.AddGenre("Solarpunk"))
        val added = viewModel.shown { list -> list.any { it.genre == "Solarpunk" } }
        // The typed genre is placed after the existing genres and before the input row, which
        // stays last.
        assertEquals(listOf("Fantasy", "Solarpunk", ""), added.map { it.genre })
        assertEquals(BookGenreData("Solarpunk", true, BookGenreViewType.CUSTOM), added[1])
        assertEquals(true, "Solarpunk" in storedGenres())

        viewModel.onEvent(BookGenresUserEvent.ToggleGenre("Fantasy"))
        // Toggling flips Fantasy from selected, as loaded, to unselected.
        assertEquals(false, viewModel.shown { true }.first().isSelected)

        viewModel.onEvent(BookGenresUserEvent.DeleteGenre("Solarpunk"))
        // The delete removes both the list row and the Realm record.
        assertEquals(listOf("Fantasy", ""), viewModel.shown { list -> list.none { it.genre == "Solarpunk" } }.map { it.genre })
        assertEquals(false, "Solarpunk" in storedGenres())
    }
}
