package com.velrefen.draletra.ui.covers

/** The cover popup's options, in the order the click handlers branch on (import, camera, search). */
enum class CoverPhotoAction {
    IMPORT,
    CAMERA,
    SEARCH,
}
