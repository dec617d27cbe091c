/*
 * Pushes the book's added collections to the detail view: an empty list hides the collections
 * section, and any other list clears the section and refills it with converted items.
 */
package com.velrefen.draletra.ui.bookDetails

import bookcollections.toCollectionItems

internal class BookCollectionsUpdater(
    private val collections: List<AddedBookCollectionModelJson>,
    private val presenter: BookDetailPresenter,
    private val showCollectionActions: Boolean,
    private val showCollectionDetails: Boolean
) {

    suspend operator fun invoke() {
        if (collections.isEmpty()) {
            presenter.getView()?.hideCollections()
        } else {
            // Clearing first keeps earlier items from staying next to the new ones.
            presenter.getView()?.clearCollections()
            presenter.getView()?.showCollections(
                collectionItems = collections.toCollectionItems(),
                isHeaderVisible = showCollectionActions,
                shouldShowCollectionDetails = showCollectionDetails
            )
        }
    }
}
