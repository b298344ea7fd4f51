// Stand-in for the AppLovin SDK's internal setting keys (obfuscated names as the copied SDK code imports them): the
// IAB TCF keys in the default shared preferences, each with the type its value is stored as.
package com.applovin.impl.sdk.c;

public class d_2<T>
{
    public static final d_2<Integer> w = new d_2<>( "IABTCF_CmpSdkID", Integer.class );
    public static final d_2<String> x = new d_2<>( "IABTCF_TCString", String.class );
    public static final d_2<Integer> y = new d_2<>( "IABTCF_gdprApplies", Integer.class );
    public static final d_2<String> A = new d_2<>( "IABTCF_VendorConsents", String.class );
    public static final d_2<String> B = new d_2<>( "IABTCF_VendorLegitimateInterests", String.class );
    public static final d_2<String> C = new d_2<>( "IABTCF_PurposeLegitimateInterests", String.class );
    public static final d_2<String> D = new d_2<>( "IABTCF_PurposeConsents", String.class );

    private final String name;
    final Class<T> type;

    private d_2(String name, Class<T> type)
    {
        this.name = name;
        this.type = type;
    }

    /** The key's name. */
    public String a()
    {
        return name;
    }
}
