package language

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.velrefen.draletra.ui.settings.userPreferences.language.AppLanguage

/**
 * A Runnable whose action is picked by kind (written from its callers). Kind 5 runs target as a
 * function; kind 26 applies the AppLanguage in target as the app's locale.
 */
class LanguageSelectedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as () -> Any?).invoke()
            26 -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags((target as AppLanguage).code))
        }
    }
}
