/*
 * Groups record counts for eight kinds of synced data into one integrity report. Each kind has its
 * own small report holding a total, a valid and a corrupt count. Nothing in this file computes
 * those counts; callers fill them in.
 */
package com.velrefen.draletra.testing

class SyncTestHelper {

    /**
     * Has no defaults, so a report must be supplied for each of the eight kinds.
     */
    data class FullDataIntegrityReport(
        val booksReport: BooksReport,
        val sessionsReport: SessionsReport,
        val collectionsReport: CollectionsReport,
        val goalsReport: GoalsReport,
        val achievementsReport: AchievementsReport,
        val quotesReport: QuotesReport,
        val thoughtsReport: ThoughtsReport,
        val definitionsReport: DefinitionsReport,
    )

    /**
     * Counts are Long and default to zero, so BooksReport() with no arguments reports nothing
     * counted.
     */
    data class BooksReport(
        val totalBooks: Long = 0L,
        val validBooks: Long = 0L,
        val corruptBooks: Long = 0L,
    )

    data class SessionsReport(
        val totalSessions: Long = 0L,
        val validSessions: Long = 0L,
        val corruptSessions: Long = 0L,
    )

    /**
     * The defaults written as plain 0 are still Long zero because the declared type is Long.
     */
    data class CollectionsReport(
        val totalCollections: Long = 0,
        val validCollections: Long = 0,
        val corruptCollections: Long = 0
        )

    data class GoalsReport(
        val totalGoals: Long = 0L,
        val validGoals: Long = 0L,
        val corruptGoals: Long = 0L,
    )

    data class AchievementsReport(
        val totalAchievements: Long = 0L,
        val validAchievements: Long = 0L,
        val corruptAchievements: Long = 0L,
    )

    data class QuotesReport(
        val totalQuotes: Long = 0L,
        val validQuotes: Long = 0L,
        val corruptQuotes: Long = 0L,
    )

    data class ThoughtsReport(
        val totalThoughts: Long = 0L,
        val validThoughts: Long = 0L,
        val corruptThoughts: Long = 0L,
    )

    data class DefinitionsReport(
        val totalDefinitions: Long = 0L,
        val validDefinitions: Long = 0L,
        val corruptDefinitions: Long = 0L,
    )
}
