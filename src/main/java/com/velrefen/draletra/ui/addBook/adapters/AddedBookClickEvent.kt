/*
 * Defines three fixed click targets, COVER, DELETE and EDIT, as enum constants.
 */
package com.velrefen.draletra.ui.addBook.adapters

enum class AddedBookClickEvent {
    COVER, DELETE, EDIT
}
