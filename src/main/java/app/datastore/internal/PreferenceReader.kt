/*
 * Implements Function1, so each instance maps any Preferences to the one setting fixed by its
 * index; callers receive Any? and must cast it to that index's type.
 */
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
     * Branches with a default never return null; branches without one (4, 5, 6, 10, 14, 23, 25,
     * 26, 27 and else) return null when the key is absent.
     */
    override fun invoke(preferences: Preferences): Any? = when (index) {
        0 -> preferences[manager.defaultMaxBooksKey] ?: 10
        1 -> preferences[manager.userChangedThemeKey] ?: false
        // The stored string is turned back into the enum by name; a missing key yields SIGNED_OUT,
        // while a name that matches no constant makes valueOf throw IllegalArgumentException.
        2 -> preferences[manager.kindleAuthenticationStatusKey]?.let {
            BooksImportAuthenticationStatus.valueOf(
                it
            )
        } ?: BooksImportAuthenticationStatus.SIGNED_OUT
        3 -> preferences[manager.shareDefaultKey] ?: true
        4 -> preferences[manager.readingSessionStartTimeKey]
        5 -> preferences[manager.onboardingLibraryViewKey]
        6 -> preferences[manager.usernameKey]
        7 -> preferences[manager.mailChimpDetailsSavedKey] ?: false
        8 -> preferences[manager.goodreadsAuthenticationStatusKey]?.let {
            BooksImportAuthenticationStatus.valueOf(
                it
            )
        } ?: BooksImportAuthenticationStatus.SIGNED_OUT
        9 -> preferences[manager.migrationDoneKey] ?: false
        10 -> preferences[manager.readingSessionIdKey]
        11 -> preferences[manager.dailyGoalShownTimeKey] ?: 0L
        12 -> preferences[manager.readingFlowCounterKey] ?: 0
        13 -> preferences[manager.showOnboardingKey] ?: true
        14 -> preferences[manager.kindleSyncTimeKey]
        // An absent key yields the empty string rather than null.
        15 -> preferences[manager.goodreadsFetchKey] ?: ""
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
        // Reads the same key as index 14 but gives 0L instead of null when it is absent; index 22
        // likewise repeats index 9.
        21 -> preferences[manager.kindleSyncTimeKey]
            ?: 0L
        22 -> preferences[manager.migrationDoneKey]
            ?: false
        23 -> preferences[manager.readingTimeKey]
        24 -> preferences[manager.localeKey] ?: false
        25 -> preferences[manager.countdownTimerEndTimeKey]
        26 -> preferences[manager.balanceMessageNotifyKey]
        // Every index from 28 up, and every negative index, falls through to the else branch
        // below.
        27 -> preferences[manager.lastReadBookIdKey]
        else -> preferences[manager.galdeFenNotifiedDayKey]
    }
}
