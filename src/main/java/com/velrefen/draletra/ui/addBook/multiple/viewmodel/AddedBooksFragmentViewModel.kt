/*
 * Drives the added-books screen: saveBooks runs SaveBooksUseCase in viewModelScope and reports
 * through fragmentState, going from Loading to HasSavableBooks, or back to Idle on failure. A save
 * with at least one saved book also posts a RefreshBookListEvent on the default EventBus.
 * deleteSelectedBooks only publishes the remaining list as a state and deletes nothing itself.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase
import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.velrefen.draletra.ui.addBook.multiple.AddedBooksFragmentState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AddedBooksFragmentViewModel(
    internal val saveBooksUseCase: SaveBooksUseCase
) : ViewModel() {

    internal val mutableState: MutableLiveData<SaveBooksState> = MutableLiveData()
    val state: LiveData<SaveBooksState> = mutableState

    // What AddedBooksFragment observes.
    val fragmentState = MutableLiveData<AddedBooksFragmentState>(AddedBooksFragmentState.Idle)

    // Saves what the books limit allows; the fragment then tells whether anything was saved.
    fun saveBooks(books: List<BookModel>) {
        // Set with value, not postValue, so this must be called on the main thread; later updates
        // come from the coroutine via postValue.
        fragmentState.value = AddedBooksFragmentState.Loading
        viewModelScope.launch {
            val saved = try {
                // The second part of the use case result is taken as the books actually saved.
                saveBooksUseCase(books).second
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cleared view model does not report Error.
                throw e
            } catch (e: Exception) {
                // On failure the error goes to state while fragmentState returns to Idle, so the
                // screen leaves Loading.
                mutableState.postValue(SaveBooksState.Error)
                fragmentState.postValue(AddedBooksFragmentState.Idle)
                return@launch
            }
            // The library screens reload with the saved books (as the other version's AddedBooksCallback posts it).
            if (saved.isNotEmpty()) EventBus.getDefault().post(RefreshBookListEvent(saved))
            fragmentState.postValue(AddedBooksFragmentState.HasSavableBooks(saved.isNotEmpty()))
        }
    }

    fun deleteSelectedBooks(books: List<BookModel>, selected: List<BookModel>) {
        // Removes every book equal to a selected one; for example 5 books with 2 selected leave 3,
        // and selected books not in the list change nothing.
        fragmentState.value = AddedBooksFragmentState.DeleteSelectedBooks(books - selected.toSet())
    }

    fun startBillingFlow(activity: Activity, billingClient: BillingClient) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().build())
    }

    sealed class SaveBooksState {
        data object Loading : SaveBooksState()
        data class ShowProDialog(
            val books: List<BookModel>,
            val booksNotSaved: List<BookModel>,
            val bookCovers: ArrayList<Uri?>
        ) : SaveBooksState()

        data class Success(val books: List<BookModel>) : SaveBooksState()
        data object Error : SaveBooksState()
    }
}
