/*
 * Defines the store's contract: stored preferences such as diamonds and unlocked books, themes,
 * and costumes with their unlock, activation, name and purchase date. It also covers cloud sync of
 * these and code redemption. Every member suspends, so callers run them in a coroutine.
 */
package com.velrefen.draletra.repositories.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.network.entities.DraletraRedeemCodeResponse
import retrofit2.Response

interface StoreRepository {

    suspend fun loadStoreData()
    suspend fun redeemCostume(model: String, coinValue: Int, price: String)
    suspend fun resetTheme(costumeName: String)
    /**
     * Nullable in the contract, while the similar getStoreCostumes returns a non-null list.
     */
    suspend fun getAllCostumes(): List<StoreBlooCostumeModel>?
    suspend fun getStoreThemes(): List<StoreThemeModel>
    /** The store preferences (diamonds, theme, rate flag...), detached from Realm. */
    suspend fun getStorePrefs(): StorePrefsModel
    suspend fun saveCostumesLocally(costumes: List<StoreBlooCostumeModel>)
    suspend fun purchaseCostume(costumeName: String)
    suspend fun updateCostumeUnlock(costumeName: String, amount: Int)
    suspend fun getActiveCostume(): StoreBlooCostumeModel?
    suspend fun getStoreCostumes(): List<StoreBlooCostumeModel>
    suspend fun getCostumeByName(costumeName: String): StoreBlooCostumeModel?
    suspend fun syncStoreToCloud(costumes: List<StoreBlooCostumeModel>)
    suspend fun uploadCostume(costume: StoreBlooCostumeModel)
    suspend fun fetchCostumesFromCloud()
    /**
     * Takes an ArrayList rather than a List, so read-only lists must be copied first.
     */
    suspend fun uploadCostumes(realmCostumesList: ArrayList<StoreBlooCostumeModel>)
    suspend fun recordPurchaseDate(costumeName: String)
    suspend fun unlockBooks(amount: Int)
    /**
     * Returns the raw Retrofit Response, so callers check success and read the body themselves.
     */
    suspend fun redeemCode(code: String): Response<DraletraRedeemCodeResponse>
    suspend fun setCostumeName(previousName: String, newName: String)
    suspend fun mergeStorePreferences(storePrefs: StorePrefsModel)

}
