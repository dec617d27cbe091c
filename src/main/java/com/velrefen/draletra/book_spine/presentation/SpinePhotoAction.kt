package com.velrefen.draletra.book_spine.presentation

/** The rows of the spine actions popup. */
enum class SpinePhotoAction {
    IMPORT,
    CAMERA,
    EDIT,
    REMOVE,
}
