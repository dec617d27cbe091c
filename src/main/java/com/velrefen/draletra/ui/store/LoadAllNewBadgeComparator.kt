package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel

// Costumes that show the new badge come first.
private val newBadgeComparator = compareBy<StoreBlooCostumeModel> { it.showNewBadge() }.reversed()
