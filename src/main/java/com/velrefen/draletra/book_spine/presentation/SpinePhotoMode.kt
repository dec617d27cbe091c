package com.velrefen.draletra.book_spine.presentation

/** How the spine photo dialog gets its image: the camera, or a photo the user selects. */
enum class SpinePhotoMode {
    CAMERA,
    SELECT,
}
