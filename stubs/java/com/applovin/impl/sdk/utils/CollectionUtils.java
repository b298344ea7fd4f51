// Stand-in for the AppLovin SDK's internal collection helpers (the SDK can't be had here).
package com.applovin.impl.sdk.utils;

import org.json.JSONArray;

import java.util.List;

public class CollectionUtils
{
    public static JSONArray toJSONArray(List<?> list)
    {
        return new JSONArray( list );
    }
}
