/*
 * MVP contract for the collection detail screen. The presenter renames the collection, adds books,
 * enters edit mode, loads the costume and loads the collection's books through a suspend call. The
 * view receives the results as book lists, an empty state, the edit-mode flag, the title and the
 * costume.
 */
package com.velrefen.draletra.ui.collection.collectionDetail

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

object CollectionDetailContract {

    interface Presenter<V : View> : MvpPresenter<V> {
        fun renameCollection(name: String)
        fun addBooksToCollection(list: List<BookModel>)
        fun canDeleteCollection(): Boolean
        fun startEditMode()
        suspend fun loadCollectionBooks(collectionId: String?)
        fun loadBlooCostume()
    }

    interface View : MvpView {
        fun showBooks(books: List<Any>)
        fun showEmptyState()
        fun setEditMode(isEditMode: Boolean)
        fun showTitle(title: String?)
        fun dismiss()
        fun showCostume(costume: StoreBlooCostumeModel)
    }
}
