/*
 * Carries one book's shareable infographic values: stats held as strings, custom rating pairs, an
 * optional review, and flags that show or hide the streak and ratings-square sections.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail.models

import com.velrefen.draletra.models.book.BookModel

data class SharableInfographicsUiModel(
    val bookModel: BookModel,
    val readDates: String,
    val streak: String,
    val readTime: String,
    val showStreak: Boolean,
    val pagesRead: String,
    val readingSpeed: String,
    val mostPagesReadInADay: String,
    val mostMinutesReadInADay: String,
    val customRatings: List<Pair<String, String>>,
    val review: String?,
    val showRatingsSquareStats: Boolean
)
