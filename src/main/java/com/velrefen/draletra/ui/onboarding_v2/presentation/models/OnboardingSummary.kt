/*
 * Holds the data the onboarding summary screen shows and the fixed answer sets it draws on. Each
 * answer enum pairs a stored id with a string resource, repeats the id as key and lists its
 * entries in declaration order as all. summaryHelpItems builds help cards by matching the stored
 * answer strings against those keys. A string that matches no key is dropped rather than raising
 * an error.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.models

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices

data class OnboardingSummary(
    val name: String,
    val booksGoal: Int,
    val readingMinutes: Int,
    val readingProgress: Float,
    val readingTimeColor: SummaryReadingTimeColor,
    val readingDays: Set<String>,
    val reminderTime: String,
    val level: OnboardingReadingLevel,
    val obstacle: SummaryObstacle,
    val challenges: List<SummaryChallengeCard>,
    val achievement: SummaryAchievement?,
) {
    companion object {
        /**
         * The seven upper-case day names, Sunday first, so index 0 is Sunday and index 6 is
         * Saturday.
         */
        val weekDays = listOf("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY")
    }
}

// The answer sets of the summary's questions (written from their callers); id is the stored answer.
enum class SummaryReadingTimeColor { PINK, YELLOW, GREEN }

enum class SummaryObstacle(val id: String, val labelRes: Int) {
    STAY_MOTIVATED("stay_motivated", R.string.onboarding_v2_obstacle_stay_motivated),
    FIND_TIME("find_time", R.string.onboarding_v2_obstacle_find_time),
    STAY_FOCUSED("stay_focused", R.string.onboarding_v2_obstacle_stay_focused),
    CHOOSE_BOOKS("choose_books", R.string.onboarding_v2_obstacle_choose_books);

    val key: String get() = id

    companion object {
        /**
         * Reads entries on each access, and find scans them in this order.
         */
        val all: List<SummaryObstacle> get() = entries
    }
}

enum class SummaryChallenge(val id: String, val labelRes: Int) {
    FINISH_BOOKS("finish_books", R.string.onboarding_v2_challenge_finish_books),
    READ_REGULARLY("read_regularly", R.string.onboarding_v2_challenge_read_regularly),
    REMEMBER_BOOKS("remember_books", R.string.onboarding_v2_challenge_remember_books),
    PHONE_DISTRACTION("phone_distraction", R.string.onboarding_v2_challenge_phone_distraction);

    val key: String get() = id

    companion object {
        val all: List<SummaryChallenge> get() = entries
    }
}

/**
 * subtitle defaults to null and none of the four entries sets it, so every subtitle taken from
 * here is null.
 */
enum class SummaryAchievement(val id: String, val titleRes: Int, val subtitle: String? = null) {
    READ_MORE("read_more", R.string.onboarding_v2_achieve_read_more),
    BUILD_HABIT("build_habit", R.string.onboarding_v2_achieve_build_habit),
    TRACK_PROGRESS("track_progress", R.string.onboarding_v2_achieve_track_progress),
    REMEMBER_MORE("remember_more", R.string.onboarding_v2_achieve_remember_more);

    val key: String get() = id

    companion object {
        val all: List<SummaryAchievement> get() = entries
    }
}

/**
 * Example for summaryHelpItems: obstacle "find_time" with difficulties ["phone_distraction",
 * "phone_distraction", "finish_books", "x"] gives three cards: find time, phone distraction,
 * finish books. "x" is dropped, and distinct runs before take(2), so the duplicate does not use up
 * a slot. Every card it builds has isStrength false.
 */
data class SummaryChallengeCard(val titleRes: Int, val descriptionRes: Int, val tagRes: Int, val isStrength: Boolean)

/** The summary's help cards (written from its caller): the obstacle, then up to two challenges. */
fun summaryHelpItems(choices: OnboardingUserChoices): List<SummaryChallengeCard> =
    (listOfNotNull(SummaryObstacle.all.find { it.key == choices.biggestObstacle }?.labelRes) +
        choices.difficulties.orEmpty().mapNotNull { key -> SummaryChallenge.all.find { it.key == key }?.labelRes }.distinct().take(2))
        .map { SummaryChallengeCard(it, R.string.onboarding_v2_summary_help_description, R.string.onboarding_v2_summary_help_tag, false) }
