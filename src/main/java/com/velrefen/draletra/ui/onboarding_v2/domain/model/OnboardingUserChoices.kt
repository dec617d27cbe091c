/*
 * Holds the answers gathered during onboarding as nullable fields, so an unanswered question stays
 * null; only libraryView starts with a non-null default. trafficSourceAnswer turns the
 * traffic-source choice into one answer, using the trimmed free text when the "Other" option was
 * picked.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.model

import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.OnboardingReadingLevel

data class OnboardingUserChoices(
    val achieveGoal: List<String>? = null,
    val whatMotivatesYou: List<String>? = null,
    val troublingHabits: List<String>? = null,
    val ageRange: String? = null,
    val trafficSource: String? = null,
    val booksGoal: Int? = null,
    val selectedBooks: List<BookModel>? = null,
    val readingLevel: OnboardingReadingLevel? = null,
    val timeGoal: Int? = null,
    val readingRelationship: String? = null,
    val biggestObstacle: String? = null,
    val difficulties: List<String>? = null,
    val readingFeeling: String? = null,
    val readingDays: List<String>? = null,
    val alarmTime: String? = null,
    val name: String? = null,
    val email: String? = null,
    val giftDiamonds: Int? = null,
    val libraryView: LibraryView? = LibraryView.BOOKSHELF,
    val trafficSourceOther: String? = null
) {
    // A free-text "Other" answer counts only once it has at least three non-blank-padded characters.
    fun trafficSourceAnswer(): String? =
        when (trafficSource) {
            // For example, " ab " trims to "ab", whose length is 2, so this returns null even
            // though "Other" was selected.
            OTHER_TRAFFIC_SOURCE -> trafficSourceOther?.trim()?.takeIf { it.length >= 3 }
            else -> trafficSource?.takeIf { !it.isBlank() }
        }

    companion object {
        /**
         * The match is an exact, case-sensitive string comparison, so "other" falls to the else
         * branch and is returned as it stands.
         */
        const val OTHER_TRAFFIC_SOURCE = "Other"
    }
}
