/*
 * Callbacks for costume taps; only buyNewCostume must be implemented, so a lambda suffices.
 */
package com.velrefen.draletra.ui.store.adapters

import com.velrefen.draletra.models.store.StoreBlooCostumeModel

fun interface OnStoreCostumeClick {
    fun buyNewCostume(costume: StoreBlooCostumeModel)
    fun redeemCostume(costume: StoreBlooCostumeModel) = Unit
    fun updateSelected(selectedIndex: Int) = Unit
}
