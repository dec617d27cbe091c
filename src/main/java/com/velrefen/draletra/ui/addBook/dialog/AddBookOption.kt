/*
 * Lists six fixed add-book options; each constant's ordinal follows declaration order.
 */
package com.velrefen.draletra.ui.addBook.dialog

enum class AddBookOption {
    DISCOVERY, SINGLE, MULTIPLE, VIDEO_BOOKS_EXTRACTOR, GOODREADS_IMPORT, KINDLE_IMPORT
}
