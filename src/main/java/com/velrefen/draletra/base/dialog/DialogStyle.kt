/*
 * Enumerates the four fixed style choices a dialog can take.
 */
package com.velrefen.draletra.base.dialog

enum class DialogStyle {
    FULLSCREEN,
    WRAP,
    MATCH_WIDTH,
    MATCH_HEIGHT
}
