/*
 * Keeps the user's settings in the default Realm, opening a fresh instance for each call and
 * closing it with use. Getters read the first record of a class and return the helper's copy of
 * it, or a new object when there is none. Setters run a write transaction that loads the first
 * record or builds a new one, changes one or two fields and writes the record back, so each class
 * is handled as a single record. Most calls block the calling thread. updateEmail and setUsername
 * return at once, and the stats-flag pair suspend.
 */
package com.velrefen.draletra.repositories.user

import com.velrefen.draletra.copyFromRealmOrNull
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.saveToRealm
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserRepositoryImpl(private val ioDispatcher: CoroutineDispatcher) : UserRepository {

    /**
     * Upserts the first UserPreferences, creating it when none exists, with only the dialog flag
     * changed.
     */
    private fun updateShareDialog(show: Boolean, realm: Realm) {
        realm.copyToRealmOrUpdate((realm.where(UserPreferences::class.java).findFirst() ?: UserPreferences()).apply {
            this.showDetailedFlowSolnoRenDialog = show
        })
    }

    /**
     * Edits the found record in place inside the caller's transaction and makes no
     * copyToRealmOrUpdate call. When no UserPreferences exists, nothing is created and the value
     * is not stored.
     */
    private fun updateShowCarousel(realm: Realm, show: Boolean, it: Realm) {
        realm.where(UserPreferences::class.java).findFirst()?.apply {
            this.showCarousel = show
        }
    }

    /**
     * Uses the same upsert as the dialog flag, but for the page number. The number is stored as
     * given, with no range check.
     */
    private fun updateBookShareDefaultPage(page: Int, realm: Realm) {
        realm.copyToRealmOrUpdate((realm.where(UserPreferences::class.java).findFirst() ?: UserPreferences()).apply {
            this.bookShareDefaultPage = page
        })
    }

    private fun updateSolnoRenDefaultPage(page: Int, realm: Realm) {
        realm.copyToRealmOrUpdate((realm.where(UserPreferences::class.java).findFirst() ?: UserPreferences()).apply {
            this.solnoRenDefaultPage = page
        })
    }

    /**
     * Writes the passed object whole, so every stored field takes the object's value, even where
     * that value is only a default.
     */
    private fun persistUserProperties(userProperties: UserProperties, realm: Realm) {
        realm.copyToRealmOrUpdate(userProperties)
    }

    /**
     * Reads the first UserProperties, or a new one when none exists, sets only the email and
     * writes the record back. Other stored fields keep their values.
     */
    private fun updateEmailInRealm(email: String, realm: Realm, it: Realm) {
        val properties = it.where(UserProperties::class.java).findFirst() ?: UserProperties()
        properties.apply {
            this.email = email
        }
        realm.copyToRealmOrUpdate(properties)
    }

    /**
     * The parameters arrive week-first, while the public method takes pages first. Each is
     * assigned by name, so the stored values still match.
     */
    private fun updateStatsFlagsInRealm(realm: Realm, showWeek: Boolean, showPages: Boolean, it: Realm) {
        realm.copyToRealmOrUpdate((realm.where(UserPreferences::class.java).findFirst() ?: UserPreferences()).apply {
            this.statsShowWeek = showWeek
            this.statsShowPages = showPages
        })
    }

    private fun updateUsernameInRealm(username: String, realm: Realm, it: Realm) {
        val properties = it.where(UserProperties::class.java).findFirst() ?: UserProperties()
        properties.apply {
            this.username = username
        }
        realm.copyToRealmOrUpdate(properties)
    }

    private fun updateSelectedBook(bookId: String, realm: Realm) {
        realm.where(UserProperties::class.java).findFirst().also { user ->
            val properties = user ?: UserProperties()
            properties.selectedBookId = bookId
            realm.copyToRealmOrUpdate(properties)
        }
    }

    private fun persistFilterModel(filterModel: FilterModel, realm: Realm) {
        realm.copyToRealmOrUpdate(filterModel)
    }

    /**
     * Passes the possibly null model straight to saveToRealm. What a null does is decided by that
     * helper.
     */
    private fun persistDataCollection(realm: Realm, model: UserDataCollectionModel?, realm1: Realm) {
        realm.saveToRealm(model)
    }

    /**
     * Reads through realm1 and writes through realm. setSnowEnabled passes the transaction's Realm
     * as realm1 and the outer instance as realm.
     */
    private fun updateSnowEnabled(enabled: Boolean, realm: Realm, realm1: Realm) {
        val preferences = realm1.where(UserPreferences::class.java).findFirst() ?: UserPreferences()
        preferences.apply {
            snowEnabled = enabled
        }
        realm.copyToRealmOrUpdate(preferences)
    }

    private fun persistPreferences(preferences: UserPreferences?, realm: Realm) {
        realm.saveToRealm(preferences)
    }

    /**
     * Returns the helper's copy of the first UserProperties. When the helper yields null, it
     * returns a new UserProperties instead. The Realm is closed before the method returns.
     */
    override fun getUserProperties(): UserProperties {
        return Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrNull(realm.where(UserProperties::class.java).findFirst())
                ?: UserProperties()
        }
    }

    /**
     * Returns before the write runs, because the launched coroutine is not tracked. A
     * getUserProperties call made right after may still see the old email, and a failing
     * transaction never reaches the caller.
     */
    override fun updateEmail(email: String) {
        CoroutineScope(ioDispatcher).launch {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    updateEmailInRealm(email, realm, it)
                }
            }
        }
    }

    override fun setShowDetailedFlowSolnoRenDialog2(show: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                updateShareDialog(show, it)
            }
        }
    }

    /**
     * When no UserPreferences record exists, both flags default to true. Otherwise the stored
     * pages and week flags are returned, in that order.
     */
    override suspend fun loadStatsFlags(): Pair<Boolean, Boolean> = withContext(ioDispatcher) {
        Realm.getDefaultInstance().use { realm ->
            realm.where(UserPreferences::class.java).findFirst()?.let {
                it.statsShowPages to it.statsShowWeek
            } ?: (true to true)
        }
    }



    override fun setSelectedBookId2(bookId: String) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                updateSelectedBook(bookId, it)
            }
        }
    }

    /**
     * Works like updateEmail and does not wait for the write. Two quick calls run in separate
     * coroutines, so this code does not fix the order in which they finish.
     */
    override fun setUsername(username: String) {
        CoroutineScope(ioDispatcher).launch {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    updateUsernameInRealm(username, realm, it)
                }
            }
        }
    }

    override fun setBookShareDefaultPage2(page: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                updateBookShareDefaultPage(page, it)
            }
        }
    }

    /**
     * executeTransaction commits when the block returns and cancels the write if it throws, which
     * leaves the stored record unchanged.
     */
    override fun saveUserProperties(userProperties: UserProperties) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                persistUserProperties(userProperties, it)
            }
        }
    }

    /**
     * Falls back to a new FilterModel when the helper yields null, so callers never receive null.
     */
    override fun getFilterModel(): FilterModel {
        return Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrNull(realm.where(FilterModel::class.java).findFirst())
                ?: FilterModel()
        }
    }

    override fun setShowCarousel(show: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                updateShowCarousel(realm, show, it)
            }
        }
    }

    override fun saveUserDataCollection(model: UserDataCollectionModel?) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                persistDataCollection(realm, model, it)
            }
        }
    }

    /**
     * Suspends the caller until the write finishes on ioDispatcher, unlike updateEmail. A
     * loadStatsFlags call made afterwards therefore sees the new values.
     */
    override suspend fun updateStatsFlags(showPages: Boolean, showWeek: Boolean) {
        withContext(ioDispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    updateStatsFlagsInRealm(realm, showWeek, showPages, it)
                }
            }
        }
    }

    override fun setSolnoRenDefaultPage2(page: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                updateSolnoRenDefaultPage(page, it)
            }
        }
    }

    /**
     * Upserts the first UserPreferences, creating one when absent, with only snowEnabled changed.
     */
    override fun setSnowEnabled(enabled: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                updateSnowEnabled(enabled, realm, it)
            }
        }
    }

    override fun savePreferences(preferences: UserPreferences?) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                persistPreferences(preferences, it)
            }
        }
    }

    /**
     * Reads UserPreferences the same way getUserProperties reads its record.
     */
    override fun getUserPreferences(): UserPreferences {
        return Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrNull(realm.where(UserPreferences::class.java).findFirst())
                ?: UserPreferences()
        }
    }

    override fun getUserDataCollection(): UserDataCollectionModel {
        return Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrNull(realm.where(UserDataCollectionModel::class.java).findFirst())
                ?: UserDataCollectionModel()
        }
    }

    /**
     * Writes the whole filter object in a blocking transaction.
     */
    override fun saveFilterModel(filterModel: FilterModel) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                persistFilterModel(filterModel, it)
            }
        }
    }
}
