// Stand-in for the AppLovin SDK's internal verbose-logging switch (obfuscated name as the copied SDK code imports it):
// off.
package com.applovin.impl.sdk;

public class y_2
{
    public static boolean a()
    {
        return false;
    }
}
