package com.lanbenix.melbera.extension

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

private const val LANGUAGE_PREFS = "language"
private const val KEY_LANGUAGE_CODE = "language_code"

/** Keeps the language the user picked; screens created from now on show it (see withSavedLanguage). */
fun Context.saveLanguage(code: String) {
    getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE_CODE, code).apply()
}

/** This context with the picked language's locale, or this context itself while the user has picked none. */
fun Context.withSavedLanguage(): Context {
    val code = getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE_CODE, null)
        ?: return this
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale.forLanguageTag(code))
    return createConfigurationContext(configuration)
}
