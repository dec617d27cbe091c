/*
 * Turns a shelf failure into the string resource id of the message shown for it.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure

/**
 * Maps typed use-case failures to shelf-specific localized copy.
 */
fun ShelfFailure.getFailureMessage(): Int {
    // Any failure not matched by a branch below gets the generic shelf_error message.
    return when (this) {
        ShelfFailure.CONFLICT -> R.string.shelf_conflict
        ShelfFailure.COLLECTION_REMOVED -> R.string.shelf_collection_removed
        ShelfFailure.BOOK_REMOVED -> R.string.shelf_book_removed

        ShelfFailure.NEEDS_MORE_SPACE -> R.string.shelf_needs_space

        ShelfFailure.LOCKED_ROW -> R.string.shelf_locked_row
        ShelfFailure.DECORATION_LOCKED -> R.string.shelf_decoration_locked
        ShelfFailure.INSUFFICIENT_DIAMONDS -> R.string.shelf_not_enough_diamonds
        ShelfFailure.SPIN_IN_PROGRESS -> R.string.shelf_wheel_busy
        ShelfFailure.EDIT_IN_PROGRESS -> R.string.shelf_wheel_editing

        else -> R.string.shelf_error
    }
}
