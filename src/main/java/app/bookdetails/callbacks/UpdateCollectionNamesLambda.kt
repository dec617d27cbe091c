/*
 * Variant 0 reloads the presenter's collections, builds a comma-separated list of display names
 * for the model's collection ids, and then shows or hides the collections view. Any other variant
 * deletes the model's book through the repository.
 */
package app.bookdetails.callbacks

import collectionhelpers.CollectionFunctions.copyItems
import collectionhelpers.CollectionFunctions.sortedList
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.normalizedId
import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import util.BookListUtils.SpineFileCollector
import textutils.isBlankText

class UpdateCollectionNamesLambda(private val presenter: BookDetailPresenter, private val model: BookModel, private val variant: Int) {
    suspend fun invoke() {
        if (variant == 0) {
                val loadedCollections = presenter.collectionRepository.fetchCollections()
                // Clearing before adding replaces the cached list, so repeated calls do not pile
                // up duplicates.
                presenter.collections.clear()
                presenter.collections.addAll(loadedCollections)
                val ids = model.collectionsId
                if (!ids.isNullOrEmpty()) {
                    val sb = StringBuilder()
                    for (id in sortedList(copyItems(ids))) {
                        // Each collection whose local id equals the normalized id is appended. An
                        // id with no match adds nothing, and several matches add several names.
                        for (collection in presenter.collections) {
                            if (collection.localId == normalizedId(id)) {
                                sb.append(collection.displayName(presenter.context)).append(", ")
                            }
                        }
                    }
                    var collectionNames = sb.toString()
                    // Strips the trailing ", ". For example, "Fav, Sci, " (10 chars) becomes "Fav,
                    // Sci". An empty buffer is left unchanged.
                    if (sb.length > 1) {
                        collectionNames = collectionNames.substring(0, collectionNames.length - 2)
                    }
                    if (isBlankText(collectionNames)){
                        presenter.getView()?.hideCollections()
                    }else{
                        presenter.getView()?.showCollections(collectionNames)
                    }
                } else {
                    presenter.getView()?.hideCollections()
                }
        } else {
            presenter.bookRepository.deleteBooks(SpineFileCollector(model))
        }
    }
}
