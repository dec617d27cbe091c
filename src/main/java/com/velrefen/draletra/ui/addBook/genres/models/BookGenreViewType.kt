/*
 * Declares three view types, whose ordinals run from zero through two.
 */
package com.velrefen.draletra.ui.addBook.genres.models

enum class BookGenreViewType {

    NORMAL, CUSTOM, INPUT
}
