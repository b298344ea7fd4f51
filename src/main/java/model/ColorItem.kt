/*
 * A colour choice held as a colour resource id, not a value.
 */
package model

import androidx.annotation.ColorRes

data class ColorItem(@ColorRes val color: Int)
