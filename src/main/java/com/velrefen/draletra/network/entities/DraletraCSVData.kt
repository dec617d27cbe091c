/*
 * Holds one book record read by Gson from snake_case keys such as shelves, ratings, ISBNs, review
 * text and read dates. Every field is a String, so numbers, dates and ratings stay as raw text and
 * any parsing falls to the code that uses them.
 */
package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DraletraCSVData(
    @SerializedName("additional_authors")
    val additionalAuthors: String,
    @SerializedName("author")
    val author: String,
    @SerializedName("author_l_f")
    val authorLF: String,
    @SerializedName("average_rating")
    val averageRating: String,
    @SerializedName("binding")
    val binding: String,
    @SerializedName("book_id")
    val bookId: String,
    @SerializedName("bookshelves")
    val bookshelves: String,
    @SerializedName("bookshelves_with_positions")
    val bookshelvesWithPositions: String,
    @SerializedName("cover_url")
    val coverUrl: String,
    @SerializedName("date_added")
    val dateAdded: String,
    @SerializedName("date_read")
    val dateRead: String,
    @SerializedName("exclusive_shelf")
    val exclusiveShelf: String,
    @SerializedName("isbn")
    val isbn: String,
    @SerializedName("isbn13")
    val isbn13: String,
    @SerializedName("my_rating")
    val myRating: String,
    @SerializedName("my_review")
    val myReview: String,
    @SerializedName("number_of_pages")
    val numberOfPages: String,
    @SerializedName("original_publication_year")
    val originalPublicationYear: String,
    @SerializedName("owned_copies")
    val ownedCopies: String,
    @SerializedName("private_notes")
    val privateNotes: String,
    @SerializedName("publisher")
    val publisher: String,
    @SerializedName("read_count")
    val readCount: String,
    @SerializedName("spoiler")
    val spoiler: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("year_published")
    val yearPublished: String
)
