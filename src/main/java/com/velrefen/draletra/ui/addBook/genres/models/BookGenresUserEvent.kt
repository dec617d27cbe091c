package com.velrefen.draletra.ui.addBook.genres.models

/** What the user does on the genres list: add a typed genre, delete one, or toggle its selection. */
sealed class BookGenresUserEvent {
    data class AddGenre(val genre: String) : BookGenresUserEvent()
    data class DeleteGenre(val genre: String) : BookGenresUserEvent()
    data class ToggleGenre(val genre: String) : BookGenresUserEvent()
}
