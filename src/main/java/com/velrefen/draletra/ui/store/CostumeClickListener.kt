package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.store.adapters.OnStoreCostumeClick

/** The costume grid's clicks: a locked costume is bought when the diamonds suffice, an owned one is worn. */
class CostumeClickListener(private val fragment: StoreFragment) : OnStoreCostumeClick {

    override fun buyNewCostume(costume: StoreBlooCostumeModel) {
        val model = fragment.storeViewModel
        if (model.canAffordDiamonds(costume.price)) {
            model.onEvent(StoreEvents.OnBuyBlooCostume(costume))
        } else {
            fragment.showNotEnoughDiamondsDialog()
        }
    }

    override fun redeemCostume(costume: StoreBlooCostumeModel) {
        fragment.storeViewModel.onEvent(StoreEvents.OnBlooCostumePrefsChanged(costume))
    }
}
