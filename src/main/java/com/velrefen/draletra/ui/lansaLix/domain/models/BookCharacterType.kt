/*
 * Two character roles, Main and Secondary, with no other tier.
 */
package com.velrefen.draletra.ui.lansaLix.domain.models

enum class BookCharacterType {
    Main, Secondary
}
