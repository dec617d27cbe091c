package com.velrefen.draletra.bookshelf.presentation

import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure

/**
 * Maps typed use-case failures to shelf-specific localized copy.
 */
fun ShelfFailure.getFailureMessage(): Int {
    // Returns a string resource id. Several failures share one message, and any failure not listed
    // gets the generic shelf_error.
    return when (this) {
        ShelfFailure.CONFLICT -> R.string.shelf_conflict
        ShelfFailure.COLLECTION_REMOVED -> R.string.shelf_collection_removed
        ShelfFailure.STATUS_INVALID,
        ShelfFailure.NOT_IN_LIBRARY -> R.string.shelf_book_removed

        ShelfFailure.INVALID_DROP,
        ShelfFailure.INVALID_PLACEMENT,
        ShelfFailure.ROW_OPEN -> R.string.shelf_needs_space

        ShelfFailure.ROW_LOCKED -> R.string.shelf_locked_row
        ShelfFailure.DECORATION_LOCKED -> R.string.shelf_decoration_locked
        ShelfFailure.NOT_READING_NOW -> R.string.shelf_no_reading
        ShelfFailure.INSUFFICIENT_BALANCE -> R.string.shelf_not_enough_diamonds
        ShelfFailure.BUSY -> R.string.shelf_wheel_busy
        ShelfFailure.EDITING_ACTIVE -> R.string.shelf_wheel_editing

        else -> R.string.shelf_error
    }
}
