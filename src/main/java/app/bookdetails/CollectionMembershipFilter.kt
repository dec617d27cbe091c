package app.bookdetails

import com.velrefen.draletra.normalizeId
import com.velrefen.draletra.ui.bookDetails.models.CollectionData

/**
 * Returns true when the collection id matches one of the three default
 * collections that the given type excludes, so that it can be removed from
 * a book's collections.
 */
internal class CollectionMembershipFilter(
    private val ids: CollectionData.Ids,
    private val type: Int,
) : (String) -> Boolean {
    /**
     * Each branch leaves out only the id its type keeps. Any type other than 0, 1 or 2, including
     * 3, falls to the NOT_STARTED branch. Ids are compared after normalizeId.
     */
    override fun invoke(collectionId: String): Boolean = when (type) {
        0 -> normalizeId(collectionId) == ids.finishedId || normalizeId(collectionId) == ids.readingId ||
            normalizeId(collectionId) == ids.notStartedId
        1 -> normalizeId(collectionId) == ids.finishedId || normalizeId(collectionId) == ids.notStartedId ||
            normalizeId(collectionId) == ids.doNotFinishId // READING / PENDING_FINISH
        2 -> normalizeId(collectionId) == ids.readingId || normalizeId(collectionId) == ids.notStartedId ||
            normalizeId(collectionId) == ids.doNotFinishId // FINISHED
        else -> normalizeId(collectionId) == ids.finishedId || normalizeId(collectionId) == ids.readingId ||
            normalizeId(collectionId) == ids.doNotFinishId // NOT_STARTED
    }
}
