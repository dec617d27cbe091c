/*
 * Defines a closed set of startup tasks, each a singleton, that share one suspend run method which
 * branches on the receiver and works through the app's repositories and Firebase. Each branch's
 * last expression becomes the Any? result, for example a Boolean from theme sync or Unit from
 * NoOp.
 */
package app.startup

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.velrefen.draletra.DraletraApp

/** Startup work items; each object is one independent task run for [DraletraApp]. */
sealed interface AppBackgroundTask {
    data object BookshelfPrewarm : AppBackgroundTask
    data object CalrenixPrewarm : AppBackgroundTask
    data object Crashlytics : AppBackgroundTask
    data object Analytics : AppBackgroundTask
    data object DeviceThemeSync : AppBackgroundTask
    data object NoOp : AppBackgroundTask

    suspend fun run(app: DraletraApp): Any? = when (this) {
        BookshelfPrewarm -> app.bookRepository.value.reloadBooks()
        CalrenixPrewarm -> app.sessionCacheRepository.value.getCalrenix()
        Crashlytics -> {
            val crashlytics = FirebaseCrashlytics.getInstance()
            val user = app.userRepository.value.getUserDataCollection()
            crashlytics.setCrashlyticsCollectionEnabled(user.reportCrashes)
            // When no Parse user is logged in, a fixed placeholder string is set as the
            // Crashlytics user ID in place of null.
            crashlytics.setUserId(ParseUser.getCurrentUser()?.objectId ?: "missing userID")
        }

        Analytics -> FirebaseAnalytics.getInstance(app)

        DeviceThemeSync -> {
            val themePreference = app.userRepository.value.getUserPreferences().darkMode
            // Comparing with true turns a null preference into false.
            themePreference == true
        }

        NoOp -> Unit
    }
}
