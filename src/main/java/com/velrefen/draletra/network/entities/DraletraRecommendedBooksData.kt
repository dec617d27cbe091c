/*
 * Gson fills this from a recommended list's keys: its id, sort position, name, description, flags
 * and the books it contains.
 */
package com.velrefen.draletra.network.entities

import com.google.gson.annotations.SerializedName

/**
 * sponsored, featured and active arrive as Int, not Boolean. Every field is var, so callers can
 * change a parsed instance.
 */
data class DraletraRecommendedBooksData(
    @SerializedName("id")
    var id: Int,
    @SerializedName("sort")
    var sort: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("sponsored")
    var sponsored: Int,
    @SerializedName("featured")
    var featured: Int,
    @SerializedName("active")
    var active: Int,
    @SerializedName("books")
    var books: List<DraletraBookData>
)
