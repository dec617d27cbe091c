/*
 * Loads the store's costumes and themes into one StoreUiState and keeps the shown diamond balance,
 * launching each job in viewModelScope on the injected dispatcher and handing results to observers
 * through LiveData postValue. Every entry point that reads store data first runs
 * ensureCostumesSeeded, which fills an empty costume store from a bundled JSON asset or merges
 * asset entries into a store that lacks bloo_dia. Both list loaders then read local costumes, fall
 * back to the cloud, and sort new-badge items first and cheaper items next. canAffordDiamonds
 * reads storePreferences, so refreshStore must have finished first.
 */
package com.velrefen.draletra.ui.store

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.livedata.SingleLiveEvent
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.RepairFreezeFenleTraUseCase
import com.velrefen.draletra.ui.store.usecase.BuyThemeUseCase
import com.velrefen.draletra.ui.store.usecase.ChangeThemeUseCase
import com.velrefen.draletra.ui.store.usecase.RedeemCodeUseCase
import com.velrefen.draletra.ui.store.usecase.UnlockRateAchievementUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.store.StoreSeedLambda
import java.io.ByteArrayOutputStream
import java.io.IOException

class StoreViewModel(
    internal val storeRepository: StoreRepository,
    internal val repairFreezeUseCase: RepairFreezeFenleTraUseCase,
    internal val canPurchaseRepairFreezeUseCase: CanPurchaseFenleTraRepairFreezeUseCase,
    internal val unlockRateAchievementUseCase: UnlockRateAchievementUseCase,
    internal val appBillingApi: AppBillingApi,
    private val hasBooksLimitUseCase: HasBooksLimitUseCase,
    private val rewardedAdsHelper: RewardedAdsHelper,
    internal val application: Application,
    internal val redeemCodeUseCase: RedeemCodeUseCase,
    internal val buyThemeUseCase: BuyThemeUseCase,
    internal val changeThemeUseCase: ChangeThemeUseCase,
    internal val dataStoreManager: DataStoreManager,
    dispatcher: CoroutineDispatcher,
    internal val subscriptionManager: SubscriptionManager,
) : AndroidViewModel(application) {
    val dispatcher: CoroutineDispatcher = dispatcher


    /**
     * Set only by refreshStore, on the dispatcher's thread; reading it earlier, as
     * canAffordDiamonds does, throws UninitializedPropertyAccessException.
     */
    lateinit var storePreferences: StorePrefsModel
        internal set

    internal val costumesMutable = MutableLiveData<StorePrefsState>()
    val costumes: LiveData<StorePrefsState> = costumesMutable
    internal val uiStateMutable = MutableLiveData(StoreUiState())
    val uiState: LiveData<StoreUiState> = uiStateMutable

    private val themesMutable = MutableLiveData<List<Any>>()
    val themesLive: LiveData<List<Any>> = themesMutable


    private val redeemResultMutable = MutableLiveData<RedeemCodeState>()
    val redeemResult: LiveData<RedeemCodeState> = redeemResultMutable

    /**
     * Carries the diamond balance that refreshStore posts, and is null when the stored prefs hold
     * no diamonds.
     */
    internal val purchaseResultMutable = MutableLiveData<Int?>()
    val purchaseResult: LiveData<Int?> = purchaseResultMutable

    internal val toastMutable = MutableLiveData<RedeemCodeState>()
    val toast: LiveData<RedeemCodeState> = toastMutable

    fun refreshCostumesAndThemes() {
        viewModelScope.launch(dispatcher) {
            // postValue hands the value to the main thread later, so if the final state is posted
            // before that happens, observers may see only the final state and never this loading
            // one.
            uiStateMutable.postValue(StoreUiState(isLoading = true))

            // Costumes are read after ensureCostumesSeeded runs, so whatever it saves is part of
            // this list.
            ensureCostumesSeeded()
            val models = loadCostumes()

            // Example: a new item priced 90 sorts before an old item priced 10, and two old items
            // priced 30 and 10 come out 10 then 30.
            val costumesList = models.sortedWith(
                RefreshNewBadgeThenPriceComparator(RefreshNewBadgeComparator())
            )

            val isEmpty = models.isEmpty()
            val state = StoreUiState(
                costumes = costumesList,
                themes = LoadThemesStep(this@StoreViewModel).run() as List<Any>,
                isLoading = false,
                isEmpty = isEmpty
            )
            uiStateMutable.postValue(state)

        }
    }

    fun loadAllStoreData() {
        viewModelScope.launch(dispatcher) {
            uiStateMutable.postValue(StoreUiState(isLoading = true))
            try {
                ensureCostumesSeeded()
                val models = loadCostumes()
                val costumesList = models.sortedWith(
                    StoreItemsNewBadgeThenPriceComparator(StoreItemsNewBadgeComparator())
                )

                uiStateMutable.postValue(
                    StoreUiState(
                        costumes = costumesList,
                        themes = LoadThemesStep(this@StoreViewModel).run() as List<Any>,
                        isLoading = false,
                        isEmpty = costumesList.isEmpty(),
                        hasError = false
                    )
                )
            } catch (e: Exception) {
                // A fresh StoreUiState also resets isLoading to false and drops any earlier
                // costumes and themes, so the screen shows only the error.
                uiStateMutable.postValue(StoreUiState(hasError = true))
            }

        }
    }

    internal suspend fun ensureCostumesSeeded() {
        val existing = storeRepository.getAllCostumes()
        // A null result and an empty list both fall through to seeding from the asset.
        if (!existing.isNullOrEmpty()) {
            // If Bloo Dia is missing, merge missing costumes
            if (existing.none { it.costumeName == "bloo_dia" }) {
                mergeMissingCostumes(existing)
            }
            // Costumes may come before the first store open (a readathon's, the cloud's): the themes still seed.
            StoreSeedLambda(null).run()
            return
        }
        val gson = Gson()
        val stream = application.assets.open("json/bloo_costumes.json")
        val jsonBytes = ByteArrayOutputStream()
        try {
            var read = stream.read()
            while (read != -1) {
                jsonBytes.write(read)
                read = stream.read()
            }
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The TypeToken keeps the generic element type that erasure would otherwise lose, so Gson
        // builds StoreBlooCostumeModel objects rather than maps.
        val seeded = gson.fromJson<List<StoreBlooCostumeModel>>(
            jsonBytes.toString(),
            object : TypeToken<List<StoreBlooCostumeModel>>() {}.type
        )
        StoreSeedLambda(seeded).run()
    }

    private suspend fun loadCostumes(): List<StoreBlooCostumeModel> {
        // Local data wins; the cloud is asked only when nothing is stored locally, and a result
        // still empty after the fetch is returned as is and surfaces as isEmpty.
        val local = storeRepository.getStoreCostumes()
        if (local.isNotEmpty()) return local

        storeRepository.fetchCostumesFromCloud()
        return storeRepository.getStoreCostumes()
    }

    private suspend fun mergeMissingCostumes(existingCostumes: List<StoreBlooCostumeModel>) {
        // Clear the new flag on costumes marked as new
        val newCostumes = existingCostumes
            .filter { it.isNew == true }
        // This changes the same objects that the caller's list holds.
        newCostumes.forEach { it.isNew = false }

        // Save the costumes whose flag was cleared
        storeRepository.uploadCostumes(ArrayList(newCostumes))

        // mapNotNull leaves null names out, so an asset costume with a null name never matches and
        // is always treated as missing below.
        val existingNames = existingCostumes.mapNotNull { it.costumeName }

        // Load full model list from assets again
        val gson = Gson()
        val stream = application.assets.open("json/bloo_costumes.json")
        val jsonBytes = ByteArrayOutputStream()
        try {
            var read = stream.read()
            while (read != -1) {
                jsonBytes.write(read)
                read = stream.read()
            }
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val assetsCostumes = gson.fromJson<List<StoreBlooCostumeModel>>(
            jsonBytes.toString(),
            object : TypeToken<List<StoreBlooCostumeModel>>() {}.type
        )

        // Find asset costumes that are not stored yet
        val missing = assetsCostumes.filter { it.costumeName !in existingNames }

        // Example: stored names a and b against asset entries a, b and bloo_dia upload only
        // bloo_dia; entries already stored are not sent again.
        storeRepository.uploadCostumes(ArrayList(missing))
    }

    fun refreshStore() {
        viewModelScope.launch(dispatcher) {
            ensureCostumesSeeded()
            // The stored prefs become storePreferences, and their diamonds the shown balance.
            val fetchStorePrefsData = storeRepository.getStorePrefs()
            storePreferences = fetchStorePrefsData
            purchaseResultMutable.postValue(fetchStorePrefsData.diamonds)
        }
    }

    fun onEvent(event: StoreEvents) {
        viewModelScope.launch(dispatcher) {
            // Each event gets its own coroutine, so this method does not wait for one event to
            // finish before starting the next.
            handleStoreEvent(event)
        }
    }

    fun canAffordDiamonds(
        diamondPrice: Int?,
    ) = storePreferences.diamonds?.let {
        // False when either the balance or the price is null; the return inside let exits the
        // whole function. Example: 50 diamonds against a price of 40 gives true, and against 60
        // gives false.
        it >= (diamondPrice ?: return false)
    } ?: false

    sealed class RedeemCodeState {
        data class Error(val message: String) : RedeemCodeState()
        data class ProRedeemed(val header: String, val message: String) : RedeemCodeState()
        data class RewardRedeemed(val header: String, val message: String) : RedeemCodeState()
    }

    internal val _redeemEvents = SingleLiveEvent<Boolean>()
    val redeemEvents: LiveData<Boolean> = _redeemEvents
}
