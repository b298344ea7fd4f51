// Stand-in for the AppLovin SDK's internal resource reader (obfuscated name as the copied SDK code imports it): a raw
// resource as text.
package com.applovin.impl.sdk.utils;

import android.content.Context;

import com.applovin.impl.sdk.o_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class w_2
{
    /** The raw resource's text, or null when it can't be read. */
    public static String a(int resourceId, Context context, o_2 sdk)
    {
        try ( InputStream in = context.getResources().openRawResource( resourceId ) )
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for ( int n; ( n = in.read( buffer ) ) > 0; )
            {
                out.write( buffer, 0, n );
            }
            return new String( out.toByteArray(), StandardCharsets.UTF_8 );
        }
        catch ( IOException | RuntimeException e )
        {
            return null;
        }
    }
}
