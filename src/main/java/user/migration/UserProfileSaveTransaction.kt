/*
 * Writes a user's profile into Realm: the first UserProperties row gets the username, level and
 * email, two settings objects built from the constructor flags are upserted, and the given
 * filterModel is upserted last. Passing an instance to executeTransaction makes Realm call execute
 * while a write transaction is open.
 */
package user.migration

import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.models.user.UserProperties
import io.realm.ImportFlag
import io.realm.Realm

    class UserProfileSaveTransaction(
        private val realm: Realm?,
        private val username: String?,
        private val level: Int,
        private val email: String?,
        private val analyticsAllowed: Boolean,
        private val personalizationAllowed: Boolean,
        private val notificationsEnabled: Boolean,
        private val profilePublic: Boolean,
        private val marketingSelected: Boolean,
        private val adsMode: Boolean,
        private val filterModel: FilterModel,
    ) : Realm.Transaction {
        override fun execute(transactionRealm: Realm) {
            // All writes go through the realm given to the constructor, so it must be non-null,
            // and a null one throws NullPointerException before anything is written.
            val realm = this.realm!!
            // A null result falls back to a fresh UserProperties copied into the realm, so the
            // three fields below are always stored.
            val properties = realm.where(UserProperties::class.java).findFirst()
                ?: realm.copyToRealm(UserProperties())
            properties.username = username
            properties.level = level
            properties.email = email
            // copyToRealmOrUpdate updates the row that shares the object's primary key, or inserts
            // a new row if there is none.
            realm.copyToRealmOrUpdate(
                UserDataCollectionModel(
                    analyticsAllowed = analyticsAllowed,
                    personalizationAllowed = personalizationAllowed,
                )
            )
            realm.copyToRealmOrUpdate(
                UserPreferences(
                    notificationsEnabled = notificationsEnabled,
                    profilePublic = profilePublic,
                    marketingSelected = marketingSelected,
                    adsMode = adsMode,
                )
            )
            // An explicit empty flag array selects the overload taking import flags
            realm.copyToRealmOrUpdate(filterModel, *arrayOf<ImportFlag>())
        }
    }
