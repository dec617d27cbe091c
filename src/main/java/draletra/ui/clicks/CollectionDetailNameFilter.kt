/*
 * Predicate that is true when a string converts, via toCollectionId, to the presenter's current
 * collectionId; both kind branches compare the same way.
 */
package draletra.ui.clicks

import com.velrefen.draletra.toCollectionId
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailPresenter

class CollectionDetailNameFilter(private val presenter: CollectionDetailPresenter, private val kind: Int) : (String) -> Boolean {
    override fun invoke(param: String) : Boolean {
        return when(kind) {
            0 -> param.toCollectionId() == presenter.collectionId
            else -> param.toCollectionId() == presenter.collectionId
        }
    }
}
