/*
 * Builds a book's hash seed: a non-empty guid, or else title|author|added seconds with nulls as
 * empty, e.g. "Dune||0.0".
 */
@file:JvmName("BookshelfSeedKeyKt")

package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook

internal fun ShelfBook.seedKey(): String =
    guid?.takeIf { it.isNotEmpty() } ?: listOf(
        title.orEmpty(),
        author.orEmpty(),
        swiftDoubleString(addedDateSeconds)
    ).joinToString("|")
