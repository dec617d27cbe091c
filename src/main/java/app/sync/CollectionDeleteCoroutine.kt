/*
 * Deletes a collection locally first, through UserDataTransaction mode 3 by localId, and only
 * after closing Realm asks the repository to delete the remote Parse object with that id.
 */
package app.sync

import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.models.parse.CollectionParse
import com.velrefen.draletra.repositories.deleteRemoteObject
import io.realm.Realm

suspend fun deleteCollection(repository: CollectionRepository, collectionId: String) {
    val realm = Realm.getDefaultInstance()
    realm.executeTransaction(UserDataTransaction(realm, collectionId, 3))
    realm.close()
    repository.executeParseMethod { deleteRemoteObject(CollectionParse::class.java, collectionId) }
}
