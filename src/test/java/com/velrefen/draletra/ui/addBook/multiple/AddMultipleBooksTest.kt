package com.velrefen.draletra.ui.addBook.multiple

import android.os.Looper
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 16: the added-books page saves its list through the app's Koin (SaveBooksUseCase, the books
 * limit, BookRepository) into Realm. The stored free allowance is set to none here (remote config holds no maxBooks).
 */
@RunWith(RobolectricTestRunner::class)
class AddMultipleBooksTest {

    private fun save(vararg names: String): AddedBooksFragmentState {
        val viewModel = GlobalContext.get().get<AddedBooksFragmentViewModel>()
        viewModel.saveBooks(names.map { BookModel().apply { localId = it; name = it; author = "A" } })
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.fragmentState.value.let { if (it is AddedBooksFragmentState.HasSavableBooks) return it }
            Thread.sleep(20)
        }
        return viewModel.fragmentState.value!!
    }

    private fun storedNames() = Realm.getDefaultInstance().use { realm ->
        realm.where(BookModel::class.java).findAll().mapNotNull { it.name }.filter { it in setOf("Emma", "Dune", "Kindred") }.toSet()
    }

    @Test
    fun aFreeUserPastTheLimitSavesNothingWhileASubscriberSavesTheWholeList() {
        runBlocking { GlobalContext.get().get<DataStoreManager>().saveInt(0) }
        assertEquals(AddedBooksFragmentState.HasSavableBooks(false), save("Emma"))
        assertEquals(emptySet<String>(), storedNames())

        GlobalContext.get().get<SubscriptionManager>().activatePro()
        assertEquals(AddedBooksFragmentState.HasSavableBooks(true), save("Dune", "Kindred"))
        assertEquals(setOf("Dune", "Kindred"), storedNames())
    }
}
