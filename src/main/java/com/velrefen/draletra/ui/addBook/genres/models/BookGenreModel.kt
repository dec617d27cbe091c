/*
 * Stored genre record; each new instance gets a random UUID string as its id.
 */
package com.velrefen.draletra.ui.addBook.genres.models

import io.realm.RealmObject

import java.util.UUID

open class BookGenreModel(
    var id: String = UUID.randomUUID().toString(),
    var genre: String? = null,
) : RealmObject()
