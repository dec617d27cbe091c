/*
 * Wraps a single-book response whose "book" object reuses ISBNDBBookDto and stays null when
 * absent.
 */
package com.velrefen.draletra.network.entities.isbnDB

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ISBNDBISBNSearchDto(
    @SerializedName("book")
    val book: ISBNDBBookDto?
)
