/*
 * Turns the one-off UiEvents from BookListViewModel into actions on the given BookListFragment: it
 * opens the add-book dialog, opens the pro dialog, or resets the list after a deletion. It is a
 * FlowCollector, so each event is handled once, in the order the flow delivers it.
 */
package com.velrefen.draletra.ui.myBooks.bookList

import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import app.pro.CompatUtils

class BookListEventCollector(
    private val fragment: BookListFragment
) : FlowCollector<BookListViewModel.UiEvent> {

    override suspend fun emit(value: BookListViewModel.UiEvent) {
        when (value) {
            BookListViewModel.UiEvent.ShowAddBookDialog -> {
                val dialog = AddBookDialogFragment.newInstance()
                // When the dialog reports back, the fragment refreshes the list itself, so the
                // view model is not asked to reload here.
                dialog.callback = { BookListFragment.refreshList(fragment) }
                // The add-book dialog is shown through the parent fragment manager, while the pro
                // dialog below uses the child manager.
                showDialogFragment(fragment.parentFragmentManager, dialog)
            }
            BookListViewModel.UiEvent.ShowProDialog -> {
                CompatUtils.showProDialog(
                    fragment.proHelper,
                    fragment.childFragmentManager,
                    0,
                    ProDialogOrigin.BOOK_LIST_SCREEN,
                    null,
                    24
                )
            }
            BookListViewModel.UiEvent.BooksDeleted -> {
                val adapter = fragment.getBookListAdapter()
                // Selection mode is switched off and the selection cleared before notifying, so
                // every row is redrawn without its selected look.
                adapter.selectionMode = false
                adapter.selectedBooks.clear()
                adapter.notifyDataSetChanged()
                BookListFragment.refreshList(fragment)
                // A RefreshBookListEvent with a null argument is posted on the default EventBus,
                // so any other subscriber also reloads.
                org.greenrobot.eventbus.EventBus.getDefault().post(RefreshBookListEvent(null))
                fragment.hideLoading()
            }
        }
    }
}
