/*
 * Moves legacy settings into DataStoreManager in one pass: migrate reads twelve keys from
 * AppPreferences, then hands each value, or a condition derived from it, to a DataStoreManager
 * call. All reads finish before any DataStoreManager call, so those calls see the values as they
 * were when read. Two flags are the exception, because they are overwritten with false during the
 * read phase. A repeat run of migrate repeats every unconditional call and flips the outcome of
 * the two reset flags.
 */
package com.velrefen.draletra.migration

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.AppPreferences

/**
 * Copies values from the legacy AppPreferences into the DataStoreManager.
 */
class AppPreferencesMigrator(
    private val appPreferences: AppPreferences,
    private val dataStoreManager: DataStoreManager
) {
    /**
     * Each read calls getPreferences() again. A null result turns each value into its fallback:
     * false for the flags, true for onboarding, an empty userName, and null for the nullable
     * reads, whose calls are then skipped.
     */
    suspend fun migrate() {
        // Read the legacy values; the two one-time flags are reset to false after reading
        val addedBaseCollection = appPreferences.getPreferences()?.getBoolean(
            KEY_ADDED_BASE_COLLECTION, true
        ) ?: false
        // On the first run a missing key reads as true, so saveImportSession is skipped. The false
        // written here makes a second run read false and call it.
        appPreferences.getPreferences()?.edit()?.putBoolean(
            KEY_ADDED_BASE_COLLECTION, false
        )?.apply()

        val tutorialInfog = appPreferences.getPreferences()?.getBoolean(
            KEY_TUTORIAL_INFOG, true
        ) ?: false
        appPreferences.getPreferences()?.edit()?.putBoolean(
            KEY_TUTORIAL_INFOG, false
        )?.apply()

        // Unlike the two flags above, this key is not reset. A missing key gives true, so
        // setKeepScreenOn receives false.
        val onboarding = appPreferences.getPreferences()?.getBoolean(
            KEY_ONBOARDING, true
        ) ?: true
        
        val monthlyGoalLocalId = appPreferences.getPreferences()?.getString(
            KEY_MONTHLY_GOAL_LOCAL_ID, null
        )
        
        // The 0 default means an absent key still reaches updateLastRead with 0. Only a null
        // preferences object makes this value null and skips the call.
        val dailyGoalShownTime = appPreferences.getPreferences()?.getLong(
            KEY_DAILY_GOAL_SHOWN_TIME, 0
        )
        
        val readingStreakdDialogShownTime = appPreferences.getPreferences()?.getLong(
            KEY_READING_STREAK_DIALOG_SHOWN_TIME, 0
        )
        
        val readingFlowCounter = appPreferences.getPreferences()?.getInt(
            KEY_READING_FLOW_COUNTER, 0
        )
        
        val savedMailChimpDetails = appPreferences.getPreferences()?.getBoolean(
            KEY_SAVED_MAILCHIMP_DETAILS, false
        ) ?: false
        
        val firstSessionAdded = appPreferences.getPreferences()?.getBoolean(
            KEY_FIRST_SESSION_ADDED, false
        ) ?: false
        
        val userChangedTheme = appPreferences.getPreferences()?.getBoolean(
            KEY_USER_CHANGED_THEME, false
        ) ?: false
        
        val textInfog = appPreferences.getPreferences()?.getString(
            KEY_ONBOARDING_DRALETRA_HELP, null
        )
        
        // An absent key and a null preferences object both give an empty string, and
        // readStringPreference is called with it either way.
        val userName = appPreferences.getPreferences()?.getString(
            KEY_USERNAME, ""
        ) ?: ""

        // Write the values through DataStoreManager
        if (!addedBaseCollection) dataStoreManager.saveImportSession()
        if (!tutorialInfog) dataStoreManager.loadBooks()
        dataStoreManager.setKeepScreenOn(!onboarding)
        monthlyGoalLocalId?.let { dataStoreManager.readNullableString(it) }
        dailyGoalShownTime?.let { dataStoreManager.updateLastRead(it) }
        readingStreakdDialogShownTime?.let { dataStoreManager.getBookById(it) }
        readingFlowCounter?.let { dataStoreManager.saveIntPreference(it) }
        if (savedMailChimpDetails) dataStoreManager.clearCache()
        if (firstSessionAdded) dataStoreManager.resetDefaults()
        if (userChangedTheme) dataStoreManager.getAllBooks()
        textInfog?.let { dataStoreManager.readLastEmail(it) }
        dataStoreManager.readStringPreference(userName)
    }

    // AppPreferences keys
    companion object {
        /**
         * These are the key strings looked up in AppPreferences. Of them, migrate writes back only
         * the first two.
         */
        private const val KEY_ADDED_BASE_COLLECTION = "ADDED_BASE_COLLECTION"
        private const val KEY_TUTORIAL_INFOG = "TUTORIAL_INFOG"
        private const val KEY_ONBOARDING = "ONBOARDING"
        private const val KEY_MONTHLY_GOAL_LOCAL_ID = "monthly_goal_local_id"
        private const val KEY_DAILY_GOAL_SHOWN_TIME = "DAILY_GOAL_SHOWN_TIME"
        private const val KEY_READING_STREAK_DIALOG_SHOWN_TIME = "READING_STREAK_DIALOG_SHOWN_TIME"
        private const val KEY_READING_FLOW_COUNTER = "READING_FLOW_COUNTER"
        private const val KEY_SAVED_MAILCHIMP_DETAILS = "SAVED_MAILCHIMP_DETAILS"
        private const val KEY_FIRST_SESSION_ADDED = "FIRST_SESSION_ADDED"
        private const val KEY_USER_CHANGED_THEME = "USER_CHANGED_THEME"
        private const val KEY_ONBOARDING_DRALETRA_HELP = "ONBOARDING_DRALETRA_HELP"
        private const val KEY_USERNAME = "USERNAME"
    }
}
