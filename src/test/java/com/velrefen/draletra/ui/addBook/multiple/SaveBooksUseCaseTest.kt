package com.velrefen.draletra.ui.addBook.multiple

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Job 50's save (SaveBooksCoroutine, SaveBooksLambda): the first value says no book was left unsaved, for a free user too. */
@RunWith(RobolectricTestRunner::class)
class SaveBooksUseCaseTest {

    @Test
    fun aFreeUsersBooksWithinTheLimitAreAllSavedAndOnlyBooksBeyondItAreLeftOver() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("save-${UUID.randomUUID()}").build())
        val save = GlobalContext.get().get<SaveBooksUseCase>()
        val max = GlobalContext.get().get<HasBooksLimitUseCase>().checkBooksLimit().maxBooks
        fun books(names: List<String>) = names.map { BookModel().apply { localId = it; name = it } }

        val (allSaved, saved, left) = save(books(listOf("The Hobbit", "The Shining")))
        assertEquals(Triple(true, 2, 0), Triple(allSaved, saved.size, left.size))

        // The library holds 2; of max - 1 more, max - 2 fit and one is left over.
        val (allSaved2, saved2, left2) = save(books((1 until max).map { "Book $it" }))
        assertEquals(Triple(false, max - 2, 1), Triple(allSaved2, saved2.size, left2.size))
    }
}
