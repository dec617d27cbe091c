/*
 * Names three Goodreads states: a pro screen, an import dialog or an authenticated dialog.
 */
package com.velrefen.draletra.ui.main.carousel.models

enum class GoodreadsState {
    SHOW_PRO,
    SHOW_IMPORT_DIALOG,
    SHOW_AUTHENTICATED_DIALOG
}
