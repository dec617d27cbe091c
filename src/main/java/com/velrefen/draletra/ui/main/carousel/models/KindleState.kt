/*
 * Names two Kindle states: a pro screen or an import dialog.
 */
package com.velrefen.draletra.ui.main.carousel.models

enum class KindleState {
    SHOW_PRO,
    SHOW_IMPORT_DIALOG
}
