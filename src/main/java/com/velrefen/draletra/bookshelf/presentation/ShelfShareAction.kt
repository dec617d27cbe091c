package com.velrefen.draletra.bookshelf.presentation

/** Where a shared bookshelf image goes: the share sheet, or an Instagram story. */
enum class ShelfShareAction {
    IMAGE,
    INSTAGRAM_STORY,
}
