/*
 * A font choice: its Typeface, and whether it is the default.
 */
package model

import android.graphics.Typeface

data class FontItem(val typeface: Typeface, val isDefault: Boolean = false)
