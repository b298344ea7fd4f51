/*
 * Uppercases a lowercase first character with the given locale, so "hello" gives "Hello". Empty
 * input returns unchanged.
 */
package app.text

import java.util.Locale

fun String.capitalize(locale: Locale): String =
    if (isNotEmpty())
        StringBuilder()
            .append(get(0).takeIf { it.isLowerCase() }?.uppercase(locale) ?: get(0).toString())
            .append(substring(1))
            .toString()
    else this
