/*
 * Sealed set of store actions, so a when over StoreEvents can be exhaustive; data objects stand
 * for actions that carry no payload.
 */
package com.velrefen.draletra.ui.store

import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StoreThemeModel

sealed class StoreEvents {
    data class RedeemCode(val code: String) : StoreEvents()
    data class BuyTheme(val theme: StoreThemeModel) : StoreEvents()
    data class ChangeTheme(val themeId: String) : StoreEvents()
    /**
     * The three diamond purchases each hold the FragmentActivity they were given, keeping it
     * referenced while the event lives.
     */
    data class BuySmallDiamonds(val activity: FragmentActivity) : StoreEvents()
    data class BuyDiamondsBag(val activity: FragmentActivity) : StoreEvents()
    data class BuyDiamondsChest(val activity: FragmentActivity) : StoreEvents()
    /**
     * Freeze and repair name their day only as a date String, which nothing here parses or checks.
     */
    data class OnFreezeFenleTra(val date: String) : StoreEvents()
    data class OnRepairFenleTra(val date: String) : StoreEvents()
    data object OnAddExtraDaysToGoal : StoreEvents()
    data class OnBlooCostumePrefsChanged(val blooCostume: StoreBlooCostumeModel) : StoreEvents()
    data object TutorialDismissed : StoreEvents()
    data class OnBuyBlooCostume(val blooCostume: StoreBlooCostumeModel) : StoreEvents()
    data object OnVideoAdWatched : StoreEvents()
    data object OnExtraBook : StoreEvents()
    data object OnRate : StoreEvents()
}
