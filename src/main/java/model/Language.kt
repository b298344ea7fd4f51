package model

import java.util.Locale

/** A language the app offers: its own name, its code (also the flag's file name) and its locale. */
data class Language(val name: String, val code: String, val locale: Locale)
