/*
 * Performs one small user-data write in Realm, chosen by an integer mode and driven by a single
 * string value. The two public constructors differ only in argument order and pass the mode
 * through unchanged. Modes 0 to 7 cover genres, book characters, collections, email, username and
 * the active store theme, and any other number sets the selected collection. Because execute runs
 * inside executeTransaction, managed objects found by queries can be changed directly without a
 * separate save.
 */
package app.sync

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm

class UserDataTransaction private constructor(
    val mode: Int, val realm: Realm, val value: String,
) : Realm.Transaction {
    constructor(realm: Realm, value: String, mode: Int) : this(mode, realm, value)
    constructor(value: String, realm: Realm, mode: Int) : this(mode, realm, value)

    override fun execute(realm: Realm) {
        when (mode) {
            // 2: delete genre
            2 -> {
                val query = this.realm.where(BookGenreModel::class.java)
                query.equalTo("genre", value)
                // findFirst gives null when no genre matches, so a missing genre is a no-op, and
                // only the first match is deleted.
                query.findFirst()?.deleteFromRealm()
            }
            // 4: set email on existing user properties
            4 -> {
                // No row is created here, so if UserProperties does not exist yet the email is not
                // stored, unlike mode 6.
                this.realm.where(UserProperties::class.java).findFirst()?.email = value
            }
            // 6: set email, creating user properties if needed
            6 -> {
                val userProperties = realm.where(UserProperties::class.java).findFirst() ?: UserProperties()
                userProperties.email = value
                // A freshly built UserProperties is unmanaged, so only this copy persists it. For
                // an existing row the email change above is already managed.
                this.realm.copyToRealmOrUpdate(userProperties)
            }
            // 7: set username, creating user properties if needed
            7 -> {
                val userProperties = realm.where(UserProperties::class.java).findFirst() ?: UserProperties()
                userProperties.username = value
                this.realm.copyToRealmOrUpdate(userProperties)
            }
            // 0: add genre
            0 -> {
                val bookGenreModel = BookGenreModel(genre = value)
                // The new model is unmanaged until copied into Realm here.
                this.realm.copyToRealmOrUpdate(bookGenreModel)
            }
            // 1: delete book character
            1 -> {
                val query = this.realm.where(BookCharacterModel::class.java)
                query.equalTo("localId", value)
                query.findFirst()?.deleteFromRealm()
            }
            // 3: delete collection
            3 -> {
                val query = this.realm.where(CollectionModel::class.java)
                query.equalTo("localId", value)
                query.findFirst()?.deleteFromRealm()
            }
            // 5: make the theme with this id the only active one
            5 -> {
                var storeTheme: StoreThemeModel?
                val storeThemeList = this.realm.where(StoreThemeModel::class.java).findAll()

                // Clearing every theme first leaves at most one active. If no theme has this id,
                // all of them end up inactive.
                storeThemeList.forEach {
                    it.active = false
                }

                storeTheme = storeThemeList.firstOrNull { it.id == value }
                storeTheme?.active = true
            }
            // otherwise: set the selected collection
            else -> {
                // When no row exists, defaults are copied in and the managed copy is returned, so
                // the assignment below is stored in this transaction.
                val userProperties = this.realm.where(ProgressScreenUserProperties::class.java).findFirst() ?: this.realm.copyToRealm(ProgressScreenUserProperties().defaultUserProperties())
                userProperties.selectedCollectionId = value
            }
        }
    }
}
