/*
 * Applies each store UI event to the stored store preferences and repository, then refreshes the
 * costumes, themes and store state. Most diamond changes read fresh prefs with
 * storeRepository.getStorePrefs, adjust them, and write them back with mergeStorePreferences.
 * Costume purchases instead adjust the view model's own storePreferences field. Diamond packs only
 * start a billing flow through appBillingApi, while code redemption and failed theme purchases
 * report back through toastMutable. Because the function is suspend, each repository call finishes
 * before the next step and before the closing refresh.
 */
package com.velrefen.draletra.ui.store

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.events.ThemeChanged
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.store.StoreEvents.*
import com.velrefen.draletra.ui.store.StoreViewModel.RedeemCodeState
import com.velrefen.draletra.ui.store.usecase.buyTheme
import org.greenrobot.eventbus.EventBus

/**
 * Every branch ends in the refreshCostumesAndThemes and refreshStore calls at the bottom, including
 * branches whose failure was caught: the store shows the stored diamonds after each change.
 */
internal suspend fun StoreViewModel.handleStoreEvent(event: StoreEvents) {
    when (event) {
        is StoreEvents.OnBuyBlooCostume -> {
            try {
                event.blooCostume.isUnlocked = true
                // This uses the view model's storePreferences, not a fresh read, and a null
                // diamonds value stays null through ?. (500 diamonds and a price of 120 leave
                // 380); if price is null, the !! throws before any upload and the Throwable is
                // only recorded.
                this.storePreferences.diamonds = this.storePreferences.diamonds?.minus(event.blooCostume.price!!)
                storeRepository.uploadCostume(event.blooCostume)
                // Prefs are merged only after the costume upload returns, so a throwing upload
                // leaves the new balance unsaved.
                storeRepository.mergeStorePreferences(this.storePreferences)
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        is StoreEvents.OnBlooCostumePrefsChanged -> {
            storeRepository.uploadCostume(event.blooCostume)
        }

        OnVideoAdWatched -> {
            // Fresh prefs are read so that the reward adds to the stored balance, for example 100
            // becomes 150.
            val storePrefsModel = storeRepository.getStorePrefs()
            storePrefsModel.diamonds = storePrefsModel.diamonds?.plus(50)
            storeRepository.mergeStorePreferences(storePrefsModel)
            loadAllStoreData()
        }

        OnExtraBook -> {
            val storePrefsModel = storeRepository.getStorePrefs()
            // One book costs 350 diamonds and both changes go out in a single merge, so 400
            // diamonds and 2 books become 50 and 3.
            storePrefsModel.unlockedBooks = storePrefsModel.unlockedBooks?.plus(1)
            storePrefsModel.diamonds = storePrefsModel.diamonds?.minus(350)
            storeRepository.mergeStorePreferences(storePrefsModel)
            loadAllStoreData()
        }

        OnAddExtraDaysToGoal -> {
            val storePrefsModel = storeRepository.getStorePrefs()
            storePrefsModel.diamonds = storePrefsModel.diamonds?.minus(250)
            // The DataStore's monthly goal id (read through clearAuthentication) gets the purchase date.
            val costume = dataStoreManager.clearAuthentication() as String? ?: ""
            // The cast to String? lets a null value fall back to the empty string before
            // recordPurchaseDate, and the date is recorded before the new balance is merged.
            storeRepository.recordPurchaseDate(costume)
            storeRepository.mergeStorePreferences(storePrefsModel)
        }

        OnRate -> {
            val storePrefsModel = storeRepository.getStorePrefs()
            // Sets the flag and adds 150 diamonds in one merge, so 20 becomes 170.
            storePrefsModel.didUserRateApp = true
            storePrefsModel.diamonds = storePrefsModel.diamonds?.plus(150)
            storeRepository.mergeStorePreferences(storePrefsModel)
            // The redeem event hides the rate banner; the balance is reloaded at the bottom.
            _redeemEvents.postValue(true)
        }

        is OnRepairFenleTra -> {
            // The two streak events differ only in the boolean passed: true for OnRepairFenleTra
            // and false for OnFreezeFenleTra.
            repairFreezeUseCase.repairStreak(event.date, true)
        }

        is OnFreezeFenleTra -> {
            repairFreezeUseCase.repairStreak(event.date, false)
        }

        is BuyDiamondsBag -> {
            val product = appBillingApi.getBigDiamondBagPackage()
            // A null package skips the purchase with no message, and this branch does not change
            // diamonds itself.
            if (product != null) {
                appBillingApi.launchPurchase(
                    event.activity,
                    product,
                    ProDialogOrigin.UNKNOWN,
                    ProDialogType.NONE
                )
            }
        }

        is BuyDiamondsChest -> {
            val product = appBillingApi.getDiamondsChestPackage()
            if (product != null) {
                appBillingApi.launchPurchase(
                    event.activity,
                    product,
                    ProDialogOrigin.UNKNOWN,
                    ProDialogType.NONE
                )
            }
        }

        is BuySmallDiamonds -> {
            val product = appBillingApi.getSmallDiamondBagPackage()
            if (product != null) {
                appBillingApi.launchPurchase(
                    event.activity,
                    product,
                    ProDialogOrigin.UNKNOWN,
                    ProDialogType.NONE
                )
            }
        }

        TutorialDismissed -> {
            val storePrefs = storeRepository.getStorePrefs()
            storePrefs.tutorialDismissed = true
            storeRepository.mergeStorePreferences(storePrefs)
        }

        is RedeemCode -> {
            try {
                val result = redeemCodeUseCase.redeem(event.code)
                // This is computed before activation: second marks a pro code, which counts only
                // when no subscription is active yet, and every other result shows the reward
                // toast.
                val isProCodeForFreeUser = result.second && !subscriptionManager.isActive()
                loadAllStoreData()
                // The redeemed diamonds are in the stored prefs: they become the shown balance.
                refreshStore()

                if (isProCodeForFreeUser) {
                    SubscriptionManager.activate(subscriptionManager)
                    toastMutable.postValue(
                        RedeemCodeState.ProRedeemed(
                            application.getString(R.string.congratulations),
                            result.first
                        )
                    )
                } else {
                    toastMutable.postValue(
                        RedeemCodeState.RewardRedeemed(
                            application.getString(R.string.congratulations),
                            result.first
                        )
                    )
                }
            } catch (invalidCode: Throwable) {
                // Any Throwable from redeem or the loads becomes an Error state, and a missing
                // message turns into the text "null".
                toastMutable.postValue(RedeemCodeState.Error(invalidCode.message.toString()))
            }
        }

        is BuyTheme -> {
            try {
                // On success the costumes, themes and store are refreshed here and again after the
                // when.
                buyThemeUseCase.repository.buyTheme(event.theme.id)
                refreshCostumesAndThemes()
                refreshStore()
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().log("Buy theme failed")
                FirebaseCrashlytics.getInstance().recordException(e)
                // A failure shows the generic error string rather than the exception message,
                // unlike RedeemCode.
                toastMutable.postValue(RedeemCodeState.Error(application.getString(R.string.generic_error_message)))
            }
        }

        is ChangeTheme -> {
            app.store.RealmStringWriter(event.themeId).run()
            changeThemeUseCase.repository.resetTheme(event.themeId)
            // The store is refreshed before ThemeChanged is posted to the default EventBus.
            refreshStore()
            EventBus.getDefault().post(ThemeChanged())
        }
    }
    refreshCostumesAndThemes()
    refreshStore()
}
