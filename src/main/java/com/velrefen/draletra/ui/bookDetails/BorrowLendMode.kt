package com.velrefen.draletra.ui.bookDetails

/** Whether the borrow/lend dialog records who the book was borrowed from or lent to. */
enum class BorrowLendMode {
    BORROW,
    LEND
}
