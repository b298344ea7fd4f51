// Stand-in for the AppLovin SDK's internal core object (obfuscated name as the copied SDK code imports it); the SDK
// can't be had here. It holds the application context and the settings reader the TCF and consent-flow code call.
package com.applovin.impl.sdk;

import android.content.Context;
import android.util.Log;

import com.applovin.impl.sdk.c.e_2;

public class o_2
{
    private static Context context;

    private final e_2 settingsManager = new e_2();
    private final Logger logger = new Logger();

    public o_2(Context context)
    {
        o_2.context = context.getApplicationContext();
    }

    /** The application context. */
    public static Context au()
    {
        return context;
    }

    /** The settings reader. */
    public e_2 N()
    {
        return settingsManager;
    }

    public Logger F()
    {
        return logger;
    }

    /** The SDK's reaction to a changed consent setting: there is no SDK to tell here. */
    public void k()
    {
    }

    public static class Logger
    {
        public void b(String tag, String message)
        {
            Log.d( tag, message );
        }
    }
}
