package com.velrefen.draletra.ui.mainActivity.usecase

import com.velrefen.draletra.repositories.store.StoreRepository

class AwardDailySubscriberDiamondsUseCase(private val storeRepository: StoreRepository) {
	// Grants 50 diamonds once at least a day has passed since the last award
	suspend operator fun invoke(currentMillis: Long) {
		val storePreference = storeRepository.getStorePrefs()
		val last = storePreference.lastDiamondsGaveTime
		// 24 * 3600 * 1000 is 86,400,000 ms, one day. With no recorded award time nothing is
		// granted.
		if (last == null || currentMillis - last < 24 * 3600 * 1000) return
		// A null balance counts as 0, so it becomes 50.
		storePreference.diamonds = (storePreference.diamonds ?: 0) + 50
		storePreference.lastDiamondsGaveTime = currentMillis
		storeRepository.mergeStorePreferences(storePreference)
	}
}
