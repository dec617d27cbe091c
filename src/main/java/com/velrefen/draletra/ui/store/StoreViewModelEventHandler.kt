/*
 * Applies one store event to the view model's repositories, use cases and LiveData. Reward and
 * spending events load the stored prefs, adjust diamonds or unlocked books, and save them back.
 * Billing events launch a purchase. Redeem and theme events report their outcome through
 * rewardState. Any branch that returns normally, including one whose failure was caught, ends with
 * refreshDiamonds.
 */
package com.velrefen.draletra.ui.store

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.R
import com.velrefen.draletra.events.ThemeChanged
import org.greenrobot.eventbus.EventBus

private class StoreViewModelEventHandler(private val events: StoreEvents, private val viewModel: StoreViewModel) {
	suspend fun handle() {
		when (events) {
			StoreEvents.OnRate -> {
				// Diamonds is nullable, so a null balance stays null; otherwise 100 becomes 250.
				val storePrefs = viewModel.storeRepository.loadStorePrefs().apply {
					didUserRateApp = true
					diamonds = diamonds?.plus(150)
				}
				viewModel.storeRepository.savePrefs(storePrefs)

				viewModel.messageEvent.postValue(true)
			}
			StoreEvents.OnExtraBook -> {
				// Trades 350 diamonds for one more unlocked book, so 400 and 2 become 50 and 3;
				// the book limit is reloaded only after saving.
				val storePrefs = viewModel.storeRepository.loadStorePrefs().apply {
					unlockedBooks = unlockedBooks?.plus(1)
					diamonds = diamonds?.minus(350)
				}

				viewModel.storeRepository.savePrefs(storePrefs)
				viewModel.loadBooksLimitFor()
			}
			StoreEvents.OnAddExtraDaysToGoal -> {
				val storePrefs = viewModel.storeRepository.loadStorePrefs().apply {
					unlockedBooks = unlockedBooks?.plus(1)
					diamonds = diamonds?.minus(250)
				}

				viewModel.storeRepository.markAchievement(viewModel.dataStoreManager.getPendingKey())
				viewModel.storeRepository.savePrefs(storePrefs)
			}
			is StoreEvents.OnBlooCostumePrefsChanged -> {
				viewModel.storeRepository.saveBlooCostume(events.costume)
			}
			is StoreEvents.OnBuyBlooCostume -> {
				// Any throw here, such as a null price reaching !!, is recorded to Crashlytics and
				// otherwise dropped.
				try {
					val costume = events.costume
					costume.unlocked = true

					// Uses the view model's in-memory prefs instead of reloading them, then saves
					// that same object.
					val prefs = viewModel.storePreferences
					prefs.diamonds = prefs.diamonds?.minus(costume.price!!)

					viewModel.storeRepository.saveBlooCostume(costume)
					viewModel.storeRepository.savePrefs(viewModel.storePreferences)
				}catch (ex: Throwable){
					Firebase.crashlytics.recordException(ex)
				}
			}
			StoreEvents.OnVideoAdWatched -> {
				val storePrefs = viewModel.storeRepository.loadStorePrefs().apply {
					diamonds = diamonds?.plus(50)
				}
				viewModel.storeRepository.savePrefs(storePrefs)
				viewModel.loadBooksLimitFor()
			}
			is StoreEvents.OnRepairFenleTra -> {
				// Repair and freeze share one use case call and differ only in this flag: true
				// here, false below.
				viewModel.repairFreezeUseCase.repairFreeze(events.streakDate, true)
			}
			is StoreEvents.OnFreezeFenleTra -> {
				viewModel.repairFreezeUseCase.repairFreeze(events.streakDate, false)
			}
			is StoreEvents.BuyDiamondsBag -> {
				// If the billing API returns no package, no purchase is launched.
				viewModel.appBillingApi.diamondsBagPackage()?.let {
					viewModel.launchProPurchase(events.activity, it)
				}
			}
			is StoreEvents.BuyDiamondsChest -> {
				viewModel.appBillingApi.diamondsChestPackage()?.let {
					viewModel.launchProPurchase(events.activity, it)
				}
			}
			is StoreEvents.BuySmallDiamonds -> {
				viewModel.appBillingApi.smallDiamondsPackage()?.let {
					viewModel.launchProPurchase(events.activity, it)
				}
			}
			StoreEvents.TutorialDismissed -> {
				val prefs = viewModel.storeRepository.loadStorePrefs().apply {
					tutorialDismissed = true
				}
				viewModel.storeRepository.savePrefs(prefs)
			}
			is StoreEvents.RedeemCode -> {
				try {
					val result = viewModel.redeemCodeUseCase.redeem(events.code)
					// Pro status is read before refreshProStatus, so a reward counts as pro only
					// when result.second is true and the user was not already pro.
					val wasProReward = result.second && !viewModel.subscriptionManager.isPro()
					viewModel.loadBooksLimitFor()
					if (wasProReward) {
						viewModel.subscriptionManager.refreshProStatus()
						viewModel.rewardState.postValue(
							StoreViewModel.RedeemCodeState.ProRedeemed(
								viewModel.application.getString(R.string.are),
								result.first
							)
						)
					} else {
						viewModel.rewardState.postValue(
							StoreViewModel.RedeemCodeState.RewardRedeemed(
								viewModel.application.getString(R.string.are),
								result.first
							)
						)
					}
				} catch (e: Throwable) {
					postRedeemError(e)
				}
			}
			is StoreEvents.BuyTheme -> {
				try {
					viewModel.buyThemeUseCase.buy(events.theme.id)
					viewModel.refreshDiamonds()
					viewModel.reloadThemes()
				} catch (e: Throwable) {
					Firebase.crashlytics.log("Buy theme failed")
					Firebase.crashlytics.recordException(e)
					viewModel.rewardState.postValue(
						StoreViewModel.RedeemCodeState.Error(
							viewModel.application.getString(R.string.buy_theme_error)
						)
					)
				}
			}
			is StoreEvents.ChangeTheme -> {
				viewModel.changeThemeUseCase.change(events.themeId)
				viewModel.reloadThemes()
				EventBus.getDefault().post(ThemeChanged())
			}
		}
		// Re-reads the balance even when a purchase or redeem failed and the failure was caught.
		viewModel.refreshDiamonds()
	}

	private fun postRedeemError(e: Throwable) {
		viewModel.rewardState.postValue(
			StoreViewModel.RedeemCodeState.Error(e.message.toString())
		)
	}
}
