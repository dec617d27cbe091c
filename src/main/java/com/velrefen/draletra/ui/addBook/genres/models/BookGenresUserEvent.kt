package com.velrefen.draletra.ui.addBook.genres.models

/** What the user did on the genre list: add a typed genre, delete one by swipe, or toggle one. */
sealed class BookGenresUserEvent {
    data class AddGenre(val genre: String) : BookGenresUserEvent()
    data class DeleteGenre(val genre: String) : BookGenresUserEvent()
    data class ToggleGenre(val genre: String) : BookGenresUserEvent()
}
