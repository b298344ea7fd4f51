// Stand-in for the premium helper library's activity filter: it leaves out the library's own screens (ads, purchase),
// and none of them exists here, so no activity is excluded.
package com.telriro.premiumhelper

import android.app.Activity

object ActivityUtils {
    fun isExcluded(activity: Activity): Boolean = false
}
