// Stand-in for the AppLovin SDK's internal settings reader (obfuscated name as the copied SDK code imports it): typed
// reads of shared preferences.
package com.applovin.impl.sdk.c;

import android.content.SharedPreferences;

public class e_2
{
    /** The value of the key, or def when the key is missing or holds another type. */
    public static <T> T a(String key, T def, Class<T> type, SharedPreferences preferences)
    {
        Object value = preferences.getAll().get( key );
        return type.isInstance( value ) ? type.cast( value ) : def;
    }

    public <T> T b(d_2<T> key, T def, SharedPreferences preferences)
    {
        return a( key.a(), def, key.type, preferences );
    }
}
