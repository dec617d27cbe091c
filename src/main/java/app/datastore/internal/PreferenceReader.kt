package app.datastore.internal

import androidx.datastore.preferences.core.Preferences
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus

// Reads one stored preference, picked by index, falling back to its default where it has one.
class PreferenceReader(
    val manager: DataStoreManagerImpl,
    val index: Int
) : Function1<Preferences, Any?> {
    /**
     * Any index outside 0–27, negatives included, reads the re-engagement day key. Entries without
     * an elvis default return null when the key is unset, so callers must cast and handle null.
     */
    override fun invoke(preferences: Preferences): Any? = when (index) {
        0 -> preferences[manager.DEFAULT_MAX_BOOKS_KEY] ?: 10
        1 -> preferences[manager.USER_CHANGED_THEME_KEY] ?: false
        2 -> preferences[manager.KINDLE_AUTHENTICATION_STATUS_KEY]?.let {
            // valueOf throws IllegalArgumentException if the stored text is not exactly an enum
            // constant name; only a missing key falls back to SIGNED_OUT.
            BooksImportAuthenticationStatus.valueOf(
                it
            )
        } ?: BooksImportAuthenticationStatus.SIGNED_OUT
        3 -> preferences[manager.SHARE_DEFAULT_KEY] ?: true
        4 -> preferences[manager.READING_SESSION_START_TIME_KEY]
        5 -> preferences[manager.ONBOARDING_LIBRARY_VIEW_KEY]
        6 -> preferences[manager.USERNAME_KEY]
        7 -> preferences[manager.MAIL_CHIMP_DETAILS_SAVED_KEY] ?: false
        8 -> preferences[manager.GOODREADS_AUTHENTICATION_STATUS_KEY]?.let {
            // Same parsing and throwing rule as index 2.
            BooksImportAuthenticationStatus.valueOf(
                it
            )
        } ?: BooksImportAuthenticationStatus.SIGNED_OUT
        9 -> preferences[manager.MIGRATION_DONE_KEY] ?: false
        10 -> preferences[manager.READING_SESSION_ID_KEY]
        11 -> preferences[manager.DAILY_GOAL_SHOWN_TIME_KEY] ?: 0L
        12 -> preferences[manager.READING_FLOW_COUNTER_KEY] ?: 0
        13 -> preferences[manager.SHOW_ONBOARDING_KEY] ?: true
        14 -> preferences[manager.KINDLE_SYNC_TIME_KEY]
        15 -> preferences[manager.GOODREADS_FETCH_KEY] ?: ""
        16 -> preferences[manager.shouldShowTutorialInfographicsKey]
            ?: true
        17 -> preferences[manager.shouldAddBaseCollectionKey]
            ?: true
        18 -> preferences[manager.firstSessionAddedKey]
            ?: false
        19 -> preferences[manager.readingTutorialKey]
            ?: false
        20 -> preferences[manager.legacyAdPrivacyReconfirmedKey]
            ?: false
        21 -> preferences[manager.kindleSyncTimeKey]
            ?: 0L
        // Reads the same key and default as index 9.
        22 -> preferences[manager.MIGRATION_DONE_KEY]
            ?: false
        23 -> preferences[manager.READING_TIME_KEY]
        24 -> preferences[manager.LOCALE_KEY] ?: false
        25 -> preferences[manager.COUNTDOWN_TIMER_END_TIME_KEY]
        26 -> preferences[manager.BALANCE_MESSAGE_NOTIFY_KEY]
        27 -> preferences[manager.LAST_READ_BOOK_ID_KEY]
        else -> preferences[manager.RE_ENGAGEMENT_DAY_KEY]
    }
}
