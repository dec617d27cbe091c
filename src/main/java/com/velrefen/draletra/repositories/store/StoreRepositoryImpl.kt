/*
 * Implements the store repository over the default Realm, Parse and the Draletra API. Most methods
 * switch to the injected dispatcher and open a Realm instance with use, so it closes. They then
 * either return detached copies made with copyFromRealm or change rows inside executeTransaction.
 * Changed costumes are pushed to Parse through uploadSingleCostumeToCloud, and syncStoreToCloud
 * also uploads themes. Both upload helpers need a logged-in Parse user and look for an existing
 * cloud object the user can read; if none is found, they create one with a ParseACL for that user
 * before saveEventually. mergeStorePreferences folds the cloud preferences into the local ones
 * before storing them.
 */
package com.velrefen.draletra.repositories.store

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseACL
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.helpers.theme.ThemeManager
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StoreBlooCostumeParse
import com.velrefen.draletra.models.store.StorePreferencesParse
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.models.store.StoreThemeParse
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.network.entities.DraletraRedeemCodeBody
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import io.realm.Realm
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

class StoreRepositoryImpl(
    private val goalRepository: GoalRepository,
    private val dispatcher: CoroutineDispatcher,
    private val draletraApi: DraletraAPI,
    private val subscriptionManager: SubscriptionManager,
) : StoreRepository {

    /**
     * Upserts one object, a list, or both in a single transaction on the dispatcher; with both
     * null, the transaction writes nothing. Only uploadCostumes calls it, and it does nothing
     * beyond this Realm write.
     */
    private suspend fun notifyStoreChanged(costume: RealmObject? = null, costumes: ArrayList<StoreBlooCostumeModel>? = null) {
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    costume?.let { item -> it.copyToRealmOrUpdate(item) }
                    costumes?.let { items -> it.copyToRealmOrUpdate(items) }
                }
            }
        }
    }

    // MARK: - Store Preferences

    private fun mergePreferences(existing: StorePreferencesParse, newPrefs: StorePrefsModel) {
        // Counters take the larger side, so 5 local diamonds and 12 in the cloud give 12. The rate
        // flag is true if either side is true, and null local values count as 0 or false.
        newPrefs.diamonds = max(newPrefs.diamonds ?: 0, existing.diamonds)
        newPrefs.didUserRateApp = (newPrefs.didUserRateApp ?: false) || existing.didUserRateApp
        newPrefs.unlockedBooks = max(newPrefs.unlockedBooks ?: 0, existing.unlockedBooks)
        // Setting wasDataCombined makes the mergeStorePreferences call below take its store branch
        // instead of fetching the cloud copy again, which ends the cycle.
        newPrefs.wasDataCombined = true
        // Launched without waiting, so the caller returns before the merged prefs are written.
        CoroutineScope(dispatcher).launch {
            mergeStorePreferences(newPrefs)
        }
    }

    // MARK: - Local Realm Sync

    override suspend fun saveCostumesLocally(costumes: List<StoreBlooCostumeModel>) {
        // The whole list is upserted in one transaction.
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { it.copyToRealmOrUpdate(costumes) }
            }
        }
    }

    private fun saveCostumeLocally(name: String) {
        // A blank name would match nothing useful, so it is logged and skipped.
        if (name.isBlank()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("Skipping sync for corrupt costume: blank name")
            return
        }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Only flips isUnlocked on an existing costume with this name to true. An unknown
                // name changes nothing, no row is created, and a costume is never locked here.
                it.where(StoreBlooCostumeModel::class.java).equalTo("costumeName", name).findFirst()
                    ?.isUnlocked = true
            }
        }
    }

    private fun saveThemeLocally(theme: StoreThemeParse) {
        val localId = theme.localId
        // The cloud localId is matched against the local id field; without one, there is nothing
        // to match.
        if (localId.isNullOrBlank()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("Skipping sync for corrupt theme: blank localId")
            return
        }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val localTheme =
                    it.where(StoreThemeModel::class.java).equalTo("id", localId).findFirst()
                // An unknown id creates a new StoreThemeModel, so cloud themes missing locally are
                // added, unlike cloud costumes in saveCostumeLocally.
                val finalLocal = localTheme ?: run {
                    val newTheme = StoreThemeModel()
                    newTheme.id = localId
                    newTheme
                }
                // Cloud values overwrite the local ones field by field; a null name or date
                // becomes an empty string.
                finalLocal.name = theme.name ?: ""
                finalLocal.unlocked = theme.unlocked
                finalLocal.dateUnlocked = theme.dateUnlocked ?: ""
                finalLocal.active = theme.active
                it.copyToRealmOrUpdate(finalLocal)
            }
        }
    }

    // MARK: - Parse Cloud Sync

    private suspend fun syncThemesFromCloud() = withContext(dispatcher) {
        // Without a logged-in Parse user, the pull is only logged, and local themes stay as they
        // are.
        val currentUser = ParseUser.getCurrentUser()
        if (currentUser == null) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("syncThemesFromCloud: skipped, no Parse user logged in")
            return@withContext
        }
        try {
            val query = ParseQuery.getQuery(StoreThemeParse::class.java)
            query.fromNetwork()
            val themes = query.find()
            // Each theme is saved in its own Realm transaction, so a failure partway leaves the
            // earlier themes saved and is caught below.
            themes.forEach { saveThemeLocally(it) }
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("Error thrown while trying to fetch themes from Parse")
            crashlytics.recordException(e)
        }
    }

    private fun uploadSingleThemeToCloud(theme: StoreThemeModel) {
        // The path is: check the id and the user, look up the cloud object by localId, and reuse
        // it only if this user may read it; otherwise, build a new one owned by the user.
        val localId = theme.id
        if (localId.isNullOrBlank()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("Skipping upload for corrupt theme: blank id")
            return
        }
        val currentUser = ParseUser.getCurrentUser()
        if (currentUser == null) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("uploadSingleThemeToCloud: skipped, no Parse user logged in")
            return
        }
        var parseTheme: ParseObject? = null
        try {
            val query = ParseQuery.getQuery(StoreThemeParse::class.java)
            query.fromNetwork()
            query.whereEqualTo("localId", theme.id)
            val existing: ParseObject? = query.find().firstOrNull()
            if (existing != null) {
                val acl = existing.acl
                // A found object this user cannot read, or one without an ACL, leaves parseTheme
                // null, so a new object is created below.
                if (acl != null && acl.getReadAccess(currentUser)) {
                    parseTheme = existing
                }
            }
        } catch (e: Exception) {
            // A failed lookup skips the upload, so no extra cloud object is created
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("uploadSingleThemeToCloud: lookup failed, upload skipped")
            crashlytics.recordException(e)
            return
        }
        // The is-check smart-casts the found ParseObject to StoreThemeParse, so its unlocked and
        // dateUnlocked can be set.
        if (parseTheme == null) {
            parseTheme = StoreThemeParse().convertToParse(theme)
            parseTheme.acl = ParseACL(currentUser)
        } else if (parseTheme is StoreThemeParse) {
            // Existing objects take the local values that a new one gets (convertToParse).
            parseTheme.unlocked = theme.unlocked
            parseTheme.dateUnlocked = theme.dateUnlocked
        }
        // saveEventually queues the save for when the network allows, so this method does not wait
        // for the server.
        parseTheme.saveEventually()
    }

    private fun uploadSingleCostumeToCloud(costume: StoreBlooCostumeModel) {
        // Without an active subscription, every costume upload returns here, without logging.
        if (!subscriptionManager.isActive()) return
        val name = costume.costumeName
        if (name.isNullOrBlank()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("Skipping upload for corrupt costume: blank name")
            return
        }
        val currentUser = ParseUser.getCurrentUser()
        if (currentUser == null) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("uploadSingleCostumeToCloud: skipped, no Parse user logged in")
            return
        }
        var parseCostume: StoreBlooCostumeParse? = null
        try {
            val query = ParseQuery.getQuery(StoreBlooCostumeParse::class.java)
            query.fromNetwork()
            query.whereEqualTo("costumeName", costume.costumeName)
            // The match is by costumeName only; if several cloud rows share a name, the first one
            // returned is used.
            val existing = query.find().firstOrNull()
            if (existing != null) {
                val acl = existing.acl
                if (acl != null && acl.getReadAccess(currentUser)) {
                    parseCostume = existing
                }
            }
        } catch (e: Exception) {
            // A failed lookup falls back to creating a new cloud object
        }
        if (parseCostume == null) {
            parseCostume = StoreBlooCostumeParse().apply {
                costumeName = costume.costumeName
                // A null local unlock state is uploaded as true.
                isUnlocked = costume.isUnlocked ?: true
                acl = ParseACL(currentUser)
            }
        }
        // A reused object also takes the local state, so a local false overwrites a cloud true.
        parseCostume.isUnlocked = costume.isUnlocked ?: true
        if (ParseUser.getCurrentUser() != null) {
            parseCostume.saveEventually()
        }
    }

    /**
     * Call this before resetTheme or unlockBooks, which change only an existing prefs row and
     * otherwise drop the change.
     */
    override suspend fun loadStoreData() = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm ->
            if (realm.where(StorePrefsModel::class.java).findFirst() == null) {
                // Guarantees a prefs row; the debits (redeemCostume, updateCostumeUnlock) make it
                // themselves when it is absent.
                realm.executeTransaction { it.copyToRealm(StorePrefsModel()) }
            }
        }
    }

    /**
     * The debit and the unlock share one transaction. The balance is not checked, so 10 diamonds
     * minus a coinValue of 15 leaves -5, and the debit applies even when no costume has this name.
     */
    override suspend fun redeemCostume(model: String, coinValue: Int, price: String) = withContext(dispatcher) {
        val costume = Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val prefs = it.where(StorePrefsModel::class.java).findFirst() ?: it.copyToRealm(StorePrefsModel())
                prefs?.diamonds = (prefs?.diamonds ?: 0) - coinValue
                it.where(StoreBlooCostumeModel::class.java).equalTo("costumeName", model).findFirst()
                    ?.isUnlocked = true
            }
            // The costume is re-read after the transaction and detached, so the upload below works
            // on a plain object after the Realm closes.
            realm.where(StoreBlooCostumeModel::class.java).equalTo("costumeName", model).findFirst()
                ?.let { realm.copyFromRealm(it) }
        }
        // The upload runs after the Realm is closed; an unknown name skips it.
        if (costume != null) uploadSingleCostumeToCloud(costume)
    }

    // MARK: - Theme Management

    override suspend fun resetTheme(costumeName: String) {
        // The theme is stored only if a prefs row exists; with none, nothing is saved.
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.where(StorePrefsModel::class.java)
                    .findFirst()
                    ?.let { realm.executeTransaction { transaction -> it.theme = costumeName } }
            }
        }
        // Reset on the caller's context once the Realm write has finished.
        ThemeManager.lastThemeStyle = null
    }

    // MARK: - Data Accessors

    override suspend fun getAllCostumes(): List<StoreBlooCostumeModel>? =
        withContext(dispatcher) {
            // Rows with a null costumeName are left out; the returned list is never null, even
            // though the type allows it.
            Realm.getDefaultInstance().use { realm ->
                realm.copyFromRealm(
                    realm.where(StoreBlooCostumeModel::class.java).isNotNull("costumeName").findAll()
                )
            }
        }

    override suspend fun getStorePrefs(): StorePrefsModel = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm ->
            // A detached copy of the prefs row; with no row yet, the defaults of a new one.
            realm.where(StorePrefsModel::class.java).findFirst()?.let { realm.copyFromRealm(it) }
                ?: StorePrefsModel()
        }
    }

    override suspend fun getStoreThemes(): List<StoreThemeModel> = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(StoreThemeModel::class.java).findAll())
        }
    }

    /**
     * Returns the first costume with isActive true. purchaseCostume leaves exactly one active when
     * its name exists.
     */
    override suspend fun getActiveCostume(): StoreBlooCostumeModel? =
        getAllCostumes()?.firstOrNull { it.isActive == true }

    /**
     * Same query as getAllCostumes, with a non-null return type.
     */
    override suspend fun getStoreCostumes(): List<StoreBlooCostumeModel> = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(
                realm.where(StoreBlooCostumeModel::class.java)
                    .isNotNull("costumeName")
                    .findAll()
            )
        }
    }

    /**
     * Returns a detached copy, or null when no costume has this name.
     */
    override suspend fun getCostumeByName(costumeName: String): StoreBlooCostumeModel? =
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.where(StoreBlooCostumeModel::class.java)
                    .equalTo("costumeName", costumeName)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
            }
        }

    /**
     * The order matters. The given list is saved first. Cloud unlocks are then applied on top of
     * it, and themes are pulled. Only then is the merged local state uploaded, so the upload reads
     * what the pulls wrote.
     */
    override suspend fun syncStoreToCloud(costumes: List<StoreBlooCostumeModel>) {
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { it.copyToRealmOrUpdate(costumes) }
            }
        }
        withContext(dispatcher) {
            // Cloud costumes can only unlock local ones here: a cloud false never locks, and
            // unknown names are skipped. This query has no user check or try, so a Parse failure
            // propagates to the caller.
            ParseQuery.getQuery(StoreBlooCostumeParse::class.java).fromNetwork().find()
                .forEach { saveCostumeLocally(it.costumeName.orEmpty()) }
        }
        withContext(dispatcher) {
            syncThemesFromCloud()
        }
        withContext(dispatcher) {
            // The uploads read fresh detached copies, so each costume and theme is sent with the
            // cloud changes already merged in.
            getStoreCostumes().forEach { uploadSingleCostumeToCloud(it) }
            getStoreThemes().forEach { uploadSingleThemeToCloud(it) }
        }
    }

    override suspend fun uploadCostume(costume: StoreBlooCostumeModel) {
        withContext(dispatcher) {
            uploadSingleCostumeToCloud(costume)
        }
    }

    /**
     * Unlike saveCostumeLocally, this copies the cloud isUnlocked value as it is, so a cloud false
     * locks the local costume; cloud costumes with no local match are skipped.
     */
    override suspend fun fetchCostumesFromCloud() {
        withContext(dispatcher) {
            // The network fetch finishes before the Realm opens, so no transaction is held during
            // the request; a failure throws to the caller.
            val cloudCostumes = ParseQuery.getQuery(StoreBlooCostumeParse::class.java).fromNetwork().find()
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    cloudCostumes.forEach { cloudCostume ->
                        it.where(StoreBlooCostumeModel::class.java)
                            .equalTo("costumeName", cloudCostume.costumeName)
                            .findFirst()
                            ?.isUnlocked = cloudCostume.isUnlocked
                    }
                }
            }
        }
    }

    override suspend fun uploadCostumes(realmCostumesList: ArrayList<StoreBlooCostumeModel>) {
        // Writes the list to Realm only; no Parse call is made here.
        notifyStoreChanged(costumes = realmCostumesList)
    }

    override suspend fun purchaseCostume(costumeName: String) =
        withContext(dispatcher) {
            // Activation is exclusive. Every costume is deactivated and then the named one is
            // activated, in one transaction, so an unknown name leaves none active.
            val activeCostume = Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    it.where(StoreBlooCostumeModel::class.java).findAll()
                        .forEach { each -> each.isActive = false }
                    it.where(StoreBlooCostumeModel::class.java).equalTo("costumeName", costumeName)
                        .findFirst()
                        ?.isActive = true
                }
                realm.where(StoreBlooCostumeModel::class.java).equalTo("costumeName", costumeName)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
            }
            // Only the newly active costume is uploaded; the ones just deactivated are not.
            if (activeCostume != null) uploadSingleCostumeToCloud(activeCostume)
        }

    /**
     * Runs the same transaction as redeemCostume: it debits amount without a balance check and
     * unlocks the named costume.
     */
    override suspend fun updateCostumeUnlock(costumeName: String, amount: Int) =
        withContext(dispatcher) {
            val costume = Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    val prefs = it.where(StorePrefsModel::class.java).findFirst() ?: it.copyToRealm(StorePrefsModel())
                    prefs?.diamonds = (prefs?.diamonds ?: 0) - amount
                    it.where(StoreBlooCostumeModel::class.java).equalTo("costumeName", costumeName)
                        .findFirst()
                        ?.isUnlocked = true
                }
                realm.where(StoreBlooCostumeModel::class.java).equalTo("costumeName", costumeName)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
            }
            if (costume != null) uploadSingleCostumeToCloud(costume)
        }

    override suspend fun recordPurchaseDate(costumeName: String) {
        // The same formatted string goes to Realm and to goalRepository, so both hold identical
        // text; month names follow the device locale.
        val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val date = formatter.format(Date())
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    it.where(StoreBlooCostumeModel::class.java).equalTo("costumeName", costumeName)
                        .findFirst()
                        ?.purchaseDate = date
                }
            }
        }
        // Launched without waiting, so this method returns before goalRepository has recorded the
        // date.
        CoroutineScope(dispatcher).launch {
            goalRepository.recordPurchaseDate(costumeName, date)
        }
    }

    /**
     * Adds to an existing prefs row only. With none, the amount is dropped, so loadStoreData must
     * run first.
     */
    override suspend fun unlockBooks(amount: Int) =
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    val prefs = it.where(StorePrefsModel::class.java).findFirst()
                    prefs?.unlockedBooks = (prefs?.unlockedBooks ?: 0) + amount
                }
            }
        }

    /**
     * run only wraps the body; no dispatcher switch happens here, unlike the other methods.
     */
    override suspend fun redeemCode(code: String) = run {
        val body = DraletraRedeemCodeBody(code)
        draletraApi.redeemCode(body)
    }

    /**
     * Renames the first match only; an unknown previousName changes nothing. The cloud object
     * keyed by the old name is not renamed here.
     */
    override suspend fun setCostumeName(
        previousName: String,
        newName: String
    ) =
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    it.where(StoreBlooCostumeModel::class.java)
                        .equalTo("costumeName", previousName)
                        .findFirst()
                        ?.costumeName = newName
                }
            }
        }

    override suspend fun mergeStorePreferences(storePrefs: StorePrefsModel) {
        withContext(dispatcher) {
            // Already combined preferences are only stored; otherwise the cloud copy is merged in first
            val cloudPrefs = if (storePrefs.wasDataCombined == true) {
                null
            } else {
                // Takes the first preferences object the server returns for this query.
                ParseQuery.getQuery(StorePreferencesParse::class.java).fromNetwork().find().firstOrNull()
            }
            if (cloudPrefs != null) {
                // This branch writes nothing itself. mergePreferences later calls this method
                // again with wasDataCombined set, and that call stores the merged prefs in the
                // branch below.
                mergePreferences(cloudPrefs, storePrefs)
            } else {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { it.copyToRealmOrUpdate(storePrefs) }
                }
            }
        }
    }
}
