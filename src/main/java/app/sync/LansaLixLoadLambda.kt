/*
 * Loads the characters of one book. invoke first queues a Parse sync of BookCharacterParse for
 * localId. It then runs UserDataTransaction kind 1 on the default Realm and returns the
 * BookCharacterModel rows whose bookId matches.
 */
package app.sync

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterParse
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope

class LansaLixLoadLambda(
    val repository: BookRepository,
    val localId: String,
    val bookId: String
) : suspend (CoroutineScope) -> List<BookCharacterModel> {
    override suspend fun invoke(scope: CoroutineScope): List<BookCharacterModel> {
        repository.enqueueParseSync(BookCharacterParse::class.java, localId)
        val realm = Realm.getDefaultInstance()
        val characters = realm.use {
            it.executeTransaction(
                UserDataTransaction(
                    realm,
                    localId,
                    1
                )
            )
            val query = realm.where(BookCharacterModel::class.java)
            query.equalTo("bookId", bookId)
            // copyFromRealm detaches the results, so the returned list stays usable after use
            // closes the realm.
            realm.copyFromRealm(query.findAll())
        }
        return characters
    }
}
