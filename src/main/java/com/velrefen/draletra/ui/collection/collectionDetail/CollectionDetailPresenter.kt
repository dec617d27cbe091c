/*
 * Presenter for one collection's screen, or for all books when no collection id is given.
 * loadCollectionBooks fills the shared `books`, `selectedCollectionId` and `collection` state, and
 * the other methods depend on it having run first. Books are read from the repository, filtered by
 * membership, capped for unsubscribed users when a limit applies, and sorted by their stored
 * position. In edit mode, members are marked and listed first. addBooksToCollection stores the
 * edited order, posts refresh events and reloads the screen.
 */
package com.velrefen.draletra.ui.collection.collectionDetail

import android.content.Context
import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.trimmedAfterComma
import com.velrefen.draletra.trimmedBeforeComma
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.events.RefreshCollections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class CollectionDetailPresenter<V : CollectionDetailContract.View>(
    private val context: Context,
    private val bookRepository: BookRepository,
    private val collectionRepository: CollectionRepository,
    private val storeRepository: StoreRepository,
    private val hasBooksLimitUseCase: HasBooksLimitUseCase,
    private val subscriptionManager: SubscriptionManager
) : BasePresenter<V>(), CollectionDetailContract.Presenter<V> {

    companion object

    /**
     * Set by loadCollectionBooks, where null means the all-books view.
     */
    var selectedCollectionId: String? = null
    private var collection: CollectionModel? = null
    /**
     * Holds every book from the repository, not just this collection's, and is refilled on each
     * load.
     */
    val books = mutableListOf<BookModel>()

    // Entries are stored as "<collectionId>, <orderInList>"
    fun getCollectionIds(list: List<String>): List<String> {
        // mapNotNull drops any entry for which trimmedBeforeComma returns null.
        return list.mapNotNull { it.trimmedBeforeComma() }
    }

    /**
     * Works on copies of the books. Example: A (member, position 2), B (not a member) and C
     * (member, position 0) sort to C, A, B.
     */
    private fun markEditBooksAndSort(list: List<BookModel>): List<BookModel> {
        return list.map { book ->
            book.copy(book).apply {
                isSelected = getCollectionIds(collectionsId)
                    .contains(selectedCollectionId ?: "")
                // The position is 0 when no collection is selected or the book has no entry for
                // it.
                orderInList = selectedCollectionId?.let { id ->
                    book.collectionsId.find { it.trimmedBeforeComma() == id }
                        ?.trimmedAfterComma()
                        ?.toInt()
                } ?: 0
                isEditMode = true
            }
        }.sortedWith(compareByDescending<BookModel> { it.isSelected }.thenBy { it.orderInList }).toMutableList()
    }

    /**
     * Non-members get position 0, and sortedBy is stable, so tied books keep repository order.
     */
    private fun prepareNormalBooks(list: List<BookModel>): List<BookModel> {
        return list.map { book ->
            book.copy(book).apply {
                isEditMode = false
                orderInList = selectedCollectionId?.let { id ->
                    book.collectionsId.find { it.trimmedBeforeComma() == id }
                        ?.trimmedAfterComma()
                        ?.toInt()
                } ?: 0
            }
        }.sortedBy { it.orderInList }.toMutableList()
    }

    override fun renameCollection(name: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Nothing happens when no collection matches the id.
            collectionRepository.getCollectionById(selectedCollectionId)?.run {
                this.name = name
                collectionRepository.updateCollection(this)
            }
        }
    }

    override fun addBooksToCollection(list: List<BookModel>) {
        CoroutineScope(Dispatchers.IO).launch {
            // The list index becomes the stored position, so a selected book at index 2 gets the
            // entry "id, 2". Unselected books lose this collection's entry, and entries for other
            // collections are kept.
            list.forEachIndexed { index, book ->
                book.collectionsId.removeAll { it.trimmedBeforeComma() == selectedCollectionId }
                if (book.isSelected) {
                    book.collectionsId.add("$selectedCollectionId, $index")
                }
            }
            bookRepository.updateBooks(list)
            // The other lists reload only once the new order is stored.
            EventBus.getDefault().post(RefreshCollections())
            EventBus.getDefault().post(RefreshBookListEvent())
            // The reload shows the books in normal mode before edit mode is switched off on the
            // main thread.
            loadCollectionBooks(selectedCollectionId)
            withContext(Dispatchers.Main) {
                getView()?.setEditMode(false)
            }
        }
    }

    override fun canDeleteCollection(): Boolean {
        // Returns false in the all-books view and before any load has fetched the collection.
        return collection?.canBeDeleted(context) ?: false
    }

    override fun startEditMode() {
        getView()?.setEditMode(true)
        // `books` is unfiltered, so the empty state shows here only when there are no books at
        // all.
        if (books.isEmpty()) {
            getView()?.showEmptyState()
        } else {
            getView()?.dismiss()
        }
        val markedBooks = markEditBooksAndSort(books)
        getView()?.showBooks(markedBooks)
    }

    override suspend fun loadCollectionBooks(collectionId: String?) {
        withContext(Dispatchers.Default) {
            selectedCollectionId = collectionId
            val allBooks = bookRepository.getAllBooks()
            val result = hasBooksLimitUseCase.getBooksLimit()
            val maxBooks = result.maxBooks
            books.clear()
            books.addAll(allBooks)
            val list = if (collectionId == null) {
                books
            } else {
                books.filter {
                    // This also strips null entries from each loaded book's list in place.
                    it.collectionsId.removeAll { id -> id == null }
                    getCollectionIds(it.collectionsId).contains(collectionId)
                }
            }
            withContext(Dispatchers.Main) {
                if (list.isEmpty()) {
                    getView()?.showEmptyState()
                } else {
                    getView()?.dismiss()
                    // The cap is taken on repository order before sorting. For example, with
                    // maxBooks 5 and 8 matches, the first 5 loaded are kept and then sorted by
                    // position.
                    val shouldLimit = result.hasBooksLimit && !subscriptionManager.isSubscribed()
                    val booksToShow = if (shouldLimit) list.take(maxBooks) else list
                    getView()?.showBooks(prepareNormalBooks(booksToShow))
                }
                if (collectionId == null) {
                    getView()?.showTitle("ALL_BOOKS")
                } else {
                    // Cached for canDeleteCollection; the lookup runs on the main dispatcher.
                    collection = collectionRepository.getCollectionById(collectionId)
                    getView()?.showTitle(collection?.name)
                }
            }
        }
    }

    override fun loadBlooCostume() {
        CoroutineScope(Dispatchers.IO).launch {
            val costumModel = storeRepository.getActiveCostume()
            // Nothing is shown when there is no active costume.
            if (costumModel != null) {
                withContext(Dispatchers.Main) {
                    getView()?.showCostume(costumModel)
                }
            }
        }
    }

}
