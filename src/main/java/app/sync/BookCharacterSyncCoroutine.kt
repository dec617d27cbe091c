/*
 * Pushes a book character to the Parse server and then to the local Realm, returning every stored
 * character of the same book. The remote step looks up an existing Parse record by localId,
 * updating it or creating one, and any error there is only reported to Crashlytics. So the local
 * write and the returned list happen even when the network part fails.
 */
package app.sync

import app.sessions.CallbackRouter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseQuery
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterParse
import io.realm.Realm

suspend fun syncBookCharacter(character: BookCharacterModel) : List<BookCharacterModel> {
    try {
       val query = ParseQuery.getQuery(BookCharacterParse::class.java)
       query.fromNetwork()
        query.whereEqualTo("localId", character.localId)
       // find() is a blocking network query, and only the first record with this localId is
       // updated even if several exist.
       val bookCharacterParse = query.find().firstOrNull()

        if (bookCharacterParse != null) {
            bookCharacterParse.name = character.name
            bookCharacterParse.alias = character.alias
            bookCharacterParse.bookId = character.bookId
            bookCharacterParse.age = character.age
            bookCharacterParse.gender = character.gender
            bookCharacterParse.description = character.description
            bookCharacterParse.type = character.type
            bookCharacterParse.traits = character.traits
            bookCharacterParse.flaws = character.flaws
            bookCharacterParse.importance = character.importance
            bookCharacterParse.death = character.death
            bookCharacterParse.appearance = character.appearance
            bookCharacterParse.changeOverTime = character.changeOverTime
            bookCharacterParse.challenges = character.challenges
            bookCharacterParse.interactWithMain = character.interactWithMain
            bookCharacterParse.localId = character.localId
            bookCharacterParse.saveEventually()
        } else {
            // This new val shadows the parameter, but the argument still refers to the incoming
            // model because the new name is not in scope until after this line.
            val character = BookCharacterParse().convertToParse(character)
            character.saveEventually()
        }
    } catch(error: Throwable) {
        // The exception is swallowed after reporting so the Realm step below still runs.
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    return Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction(CallbackRouter(1, realm, character))
        val query = realm.where(BookCharacterModel::class.java)
        query.equalTo("bookId", character.bookId)
        // copyFromRealm returns unmanaged copies, so the list stays usable after use closes the
        // Realm.
        realm.copyFromRealm(query.findAll())
    }
}
