/*
 * Checks the store's costume ordering: locked costumes with the new badge come first, then every
 * other costume by ascending price.
 */
package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import org.junit.Assert.assertEquals
import org.junit.Test

class StoreItemsOrderTest {

    private fun costume(name: String, price: Int?, isNew: Boolean, isUnlocked: Boolean) =
        StoreBlooCostumeModel(costumeName = name, price = price, isNew = isNew, isUnlocked = isUnlocked)

    @Test
    fun newLockedCostumesComeFirstThenCheaperOnes() {
        val costumes = listOf(
            costume("owned_new", 100, isNew = true, isUnlocked = true),
            costume("pricey", 500, isNew = false, isUnlocked = false),
            costume("new_pricey", 400, isNew = true, isUnlocked = false),
            costume("cheap", 50, isNew = false, isUnlocked = false),
            costume("new_cheap", 200, isNew = true, isUnlocked = false),
        )

        val sorted = costumes.sortedWith(StoreItemsNewBadgeThenPriceComparator(StoreItemsNewBadgeComparator()))

        // new_cheap (200) and new_pricey (400) are new and locked; owned_new is new but unlocked,
        // so it falls into the price group as cheap 50, owned_new 100, pricey 500.
        assertEquals(
            listOf("new_cheap", "new_pricey", "cheap", "owned_new", "pricey"),
            sorted.map { it.costumeName },
        )
    }
}
