package com.velrefen.draletra.ui.store.usecase

import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.repositories.store.StoreRepository
import io.realm.Realm

class BuyThemeUseCase(val repository: StoreRepository) {

}

/** Charges the theme's price and unlocks it; throws when the theme is unknown or diamonds are short. */
suspend fun StoreRepository.buyTheme(themeId: String) {
    val theme = getStoreThemes().first { it.id == themeId }
    val prefs = getStorePrefs()
    check((prefs.diamonds ?: 0) >= theme.price) { "Not enough diamonds" }
    prefs.diamonds = (prefs.diamonds ?: 0) - theme.price
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            it.where(StoreThemeModel::class.java).equalTo("id", themeId).findFirst()?.unlocked = true
        }
    }
    mergeStorePreferences(prefs)
}
