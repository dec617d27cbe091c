/*
 * Three option values: ADD_CHARACTER, SHOW_CHARACTERS and DISMISS, with no attached data.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.addCharacter

enum class BookCharacterOptions {
    ADD_CHARACTER,
    SHOW_CHARACTERS,
    DISMISS
}
