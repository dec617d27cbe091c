package app.sync

import com.velrefen.draletra.models.book.BookModel
import app.dispatch3.CallbackDispatcher
import io.realm.Realm

/**
 * Runs a transaction over the given books that collects into the returned set,
 * then clears the spine artwork flag on each book.
 */
class SpineArtworkResetter(
    private val list: List<BookModel>
) {
    suspend fun reset(): Set<String> {
                val changedBookIds = mutableSetOf<String>()
                val background = Realm.getDefaultInstance()
                try {
                    background.executeTransaction(
                        CallbackDispatcher(list, background, changedBookIds, 18)
                    )
                } finally {
                    background.close()
                }
                // These flags are cleared only after the call above, so the callback still sees
                // each book's original flag.
                list.forEach { it.spineArtworkChanged = false }
                return changedBookIds
            
    }
}
