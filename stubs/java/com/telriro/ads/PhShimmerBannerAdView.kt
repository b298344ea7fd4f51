// Stand-in for the ads library's shimmering banner view, which loads a banner from an ad network that can't be had
// here: it shows a plain placeholder banner (a grey 50 dp strip labelled "Ad") and loads nothing.
package com.telriro.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class PhShimmerBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        minimumHeight = (50 * resources.displayMetrics.density).toInt()
        setBackgroundColor(Color.LTGRAY)
        addView(TextView(context).apply {
            text = "Ad"
            setTextColor(Color.DKGRAY)
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
