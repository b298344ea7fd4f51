// Stand-in for the AppLovin SDK's internal string helpers (the SDK can't be had here).
package com.applovin.impl.sdk.utils;

import android.text.TextUtils;

public class StringUtils
{
    public static boolean isNumeric(String text)
    {
        return !TextUtils.isEmpty( text ) && TextUtils.isDigitsOnly( text );
    }
}
