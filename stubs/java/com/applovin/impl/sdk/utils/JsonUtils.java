// Stand-in for the AppLovin SDK's internal JSON helpers (the SDK can't be had here): reads with a default.
package com.applovin.impl.sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads org.json values with a default: a missing key, or text that can't be parsed, gives def
 * rather than an exception.
 */
public class JsonUtils
{
    public static JSONObject jsonObjectFromJsonString(String json, JSONObject def)
    {
        try
        {
            return new JSONObject( json );
        }
        catch ( JSONException e )
        {
            return def;
        }
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray def)
    {
        JSONArray value = object.optJSONArray( key );
        return value != null ? value : def;
    }

    public static JSONObject getJSONObject(JSONArray array, int index, JSONObject def)
    {
        JSONObject value = array.optJSONObject( index );
        return value != null ? value : def;
    }

    public static int getInt(JSONObject object, String key, int def)
    {
        return object.optInt( key, def );
    }

    public static String getString(JSONObject object, String key, String def)
    {
        return object.optString( key, def );
    }

    public static List<Integer> getIntegerList(JSONObject object, String key, List<Integer> def)
    {
        JSONArray array = object.optJSONArray( key );
        if ( array == null ) return def;

        List<Integer> list = new ArrayList<>();
        for ( int i = 0; i < array.length(); i++ )
        {
            list.add( array.optInt( i ) );
        }
        return list;
    }
}
