package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel

// Ties of the base comparator are ordered by ascending price.
private fun Comparator<StoreBlooCostumeModel>.refreshPriceThenByAscending(): Comparator<StoreBlooCostumeModel> {
    return Comparator { a, b ->
        val result = this.compare(a, b)
        if (result != 0) return@Comparator result

        // Reached only on base ties: badged costumes priced 50 and 30 order 30 first.
        compareValues(a.price, b.price)
    }
}
