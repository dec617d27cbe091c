package com.velrefen.draletra.bookshelf.domain.model

/**
 * What the TBR wheel shows for one collection: the pending or finished spin (if any), the books
 * it may land on, and whether a spin can be paid for and started now.
 */
data class WheelSpinResumeState(
    val operationId: String?,
    val phase: String?,
    val collectionId: String,
    val collectionName: String,
    val eligibleBookIds: Set<String>,
    val winnerBookId: String?,
    val availableDiamonds: Int,
    val canSpendDiamond: Boolean,
    val isLocked: Boolean,
    val activeEditCollectionId: String?,
)
