/*
 * Loads the active costume and the unfinished books off the main thread and hands them to the
 * attached view on the main thread. Each method launches in its own new CoroutineScope, and
 * observeBooks reads the book list once and chooses between the empty state and the grid.
 */
package com.velrefen.draletra.ui.infographic

import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class InfographicsListPresenter<V : InfographicsListContract.View>(
    private val bookRepository: BookRepository,
    private val storeRepository: StoreRepository
) : BasePresenter<V>(), InfographicsListContract.Presenter<V> {

    fun loadStoreCostume() {
        CoroutineScope(Dispatchers.IO).launch {
            val selectedStoreCostume = storeRepository.getActiveCostume()
            // No active costume means no view call.
            if (selectedStoreCostume != null) {
                withContext(Dispatchers.Main) {
                    view?.showCostumeIcon(selectedStoreCostume)
                }
            }
        }
    }

    fun observeBooks() {
        CoroutineScope(Dispatchers.Main).launch {
            flow {
                // Drops books finished in the past: five books with two finished leave three.
                emit(bookRepository.getAllBooks().filter { !it.finishedInThePast })
            }.flowOn(Dispatchers.Default)
                .catch {
                    // A failed read cancels the coroutine, so the view is left unchanged rather
                    // than showing the empty state.
                    this@launch.cancel()
                }.collect {
                    updateBooksView(it)
                }
        }
    }

    private suspend fun updateBooksView(books: List<BookModel>) {
        withContext(Dispatchers.Main) {
            if (books.isEmpty()) {
                view?.showEmptyState()
            } else {
                view?.hideEmptyState()
                view?.showBooks(books)
            }
        }
    }
}
