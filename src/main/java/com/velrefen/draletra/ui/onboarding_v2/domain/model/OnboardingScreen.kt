package com.velrefen.draletra.ui.onboarding_v2.domain.model

/**
 * The onboarding v2 pages. The order is the one ContinueEnabledCollector reads through ordinal
 * (1 achieve, 2 motivation, 3 traffic source, 4 age, 5 troubling habits, 9 library option,
 * 11 reading level, 13 relationship, 14 challenges, 15 obstacle, 16 feeling); screenName is the
 * name sent with analytics events.
 */
enum class OnboardingScreen {
    WELCOME,
    ACHIEVE,
    MOTIVATION,
    TRAFFIC_SOURCE,
    AGE,
    TROUBLING_HABITS,
    INFO,
    BOOKS_GOAL,
    TIME_GOAL,
    LIBRARY_OPTION,
    GIFT,
    READING_LEVEL,
    NAME,
    RELATIONSHIP,
    CHALLENGES,
    OBSTACLE,
    FEELING,
    EMAIL,
    PERSONALIZATION,
    FRIENDS,
    RECOMMENDED_BOOKS,
    GOODREADS_IMPORT,
    ALARM,
    SUMMARY;

    val screenName: String get() = name.lowercase()
}
