package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.model.WheelSpinResumeState

/** What the TBR wheel dialog shows: the wheel's collection state and the spin being shown, if any. */
data class WheelUiState(
    val loading: Boolean = true,
    val working: Boolean = false,
    val animating: Boolean = false,
    val error: ShelfFailure? = null,
    val collection: WheelSpinResumeState? = null,
    val spin: TbrSpin? = null,
) {
    /** A spin can start once the wheel is loaded, unlocked, has books and enough diamonds, and nothing is running. */
    val canSpin: Boolean
        get() = !loading && !working && !animating && spin == null && collection != null &&
            !collection.isLocked && collection.canSpendDiamond && collection.eligibleBookIds.isNotEmpty()
}
