package com.velrefen.draletra.ui.settings.userPreferences.language

import androidx.core.os.LocaleListCompat
import com.twodoor.draletra.R
import java.util.Locale

/**
 * The app languages offered by the language selector (written from its callers). code is a BCP 47
 * language tag.
 */
enum class AppLanguage(val code: String, val nameRes: Int, val flagRes: Int) {
    ENGLISH("en", R.string.language_english, R.drawable.ic_language_flag),
    SPANISH("es", R.string.language_spanish, R.drawable.ic_language_flag),
    FRENCH("fr", R.string.language_french, R.drawable.ic_language_flag),
    GERMAN("de", R.string.language_german, R.drawable.ic_language_flag),
    ITALIAN("it", R.string.language_italian, R.drawable.ic_language_flag),
    PORTUGUESE("pt", R.string.language_portuguese, R.drawable.ic_language_flag);

    /** The language's name in itself, e.g. "Español". */
    val displayName: String
        get() = Locale.forLanguageTag(code).let { locale -> locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) } }

    companion object {
        /** The first app locale's language, ENGLISH when none is set or it is not offered. */
        fun fromLocales(locales: LocaleListCompat): AppLanguage =
            entries.find { it.code == locales[0]?.language } ?: ENGLISH
    }
}
