/*
 * Turns stored genre names into localized labels and keeps the stored text for any name that has
 * no resource.
 */
package com.velrefen.draletra.ui.addBook.genres

import android.content.Context

import com.velrefen.draletra.R

import java.util.AbstractList

// Stored genre names mapped to their localized string resources.
private val genreLabels = mapOf(
    "Fiction" to R.string.genre_fiction,
    "Non-Fiction" to R.string.genre_non_fiction,
    "Science Fiction" to R.string.genre_science_fiction,
    "Fantasy" to R.string.genre_fantasy,
    "Mystery" to R.string.genre_mystery,
    "Thriller" to R.string.genre_thriller,
    "Romance" to R.string.genre_romance,
    "Biography" to R.string.genre_biography,
    "History" to R.string.genre_history,
    "Self-Help" to R.string.genre_self_help,
)

fun String.localizeGenre(context: Context): String {
    // The match is exact and case-sensitive, so "fiction" or a custom genre is returned as
    // written.
    val resId = genreLabels[this] ?: return this
    return context.getString(resId)
}

/**
 * Labels are joined with a comma and a space, and an empty list gives an empty string.
 */
fun AbstractList<String>.joinGenreLabels(context: Context): String =
    joinToString(", ") { it.localizeGenre(context) }
