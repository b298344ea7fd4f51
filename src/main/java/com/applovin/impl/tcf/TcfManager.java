/*
 * Keeps an in-memory copy of IAB TCF values held in the app's default SharedPreferences: the CMP
 * ID, the TC string, the gdprApplies flag and a vendor list. The constructor registers this object
 * as a preference listener, then reads the initial values. Each later change goes through
 * onSharedPreferenceChanged. It either updates a cached field or pushes the new string into every
 * Vendor, then logs the change and calls sdk.k(). The getters expose the cached values, and
 * getDebugInfo formats them for display.
 */
package com.applovin.impl.tcf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.applovin.impl.sdk.c.d_2;
import com.applovin.impl.sdk.c.e_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y_2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TcfManager implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private final o_2 sdk;

    @Nullable
    private Integer cmpId; //ID of the CMP, mapped to a name by getCmpNameForId()

    @Nullable
    private String tcString;

    @Nullable
    private Integer gdprApplies;

    /**
     * Holds exactly one vendor, built from buildGoogleVendor. onSharedPreferenceChanged loops over
     * this list, so any vendor added here also gets preference updates.
     */
    private final List<Vendor> vendors = new ArrayList<>();


    public TcfManager(o_2 sdk)
    {
        this.sdk = sdk;

        e_2 settingsManager = sdk.N();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( o_2.au() );
        // SharedPreferences keeps only a weak reference to registered listeners, so updates keep
        // arriving only while something else holds this manager. The listener is registered before
        // the initial reads, so a change made during construction is still delivered.
        preferences.registerOnSharedPreferenceChangeListener( this );

        cmpId = settingsManager.b( d_2.w, null, preferences );
        tcString = settingsManager.b( d_2.x, null, preferences );
        gdprApplies = e_2.a( d_2.y.a(), null, Integer.class, preferences );

        // The Vendor constructor reads the vendor-level consent strings on its own, so the new
        // vendor starts in step with the current preferences.
        vendors.add( new Vendor( buildGoogleVendor() ) );
    }

    /**
     * The JSON uses the keys that the Vendor constructor reads. Purposes 2, 7, 9 and 10 appear in
     * both legIntPurposes and flexiblePurposes, and Vendor gives flexible priority. The result is
     * 1, 3 and 4 as consent, 2, 7, 9 and 10 as flexible, and purposes 5, 6, 8 and 11 undeclared.
     */
    private JSONObject buildGoogleVendor()
    {
        try
        {
            JSONObject googleVendor = new JSONObject();
            googleVendor.put( "id", 755 );
            googleVendor.put( "name", "Google Advertising Products\n(AdMob / Google Ad Manager)" );
            googleVendor.put( "purposes", CollectionUtils.toJSONArray( Arrays.asList( 1, 3, 4 ) ) );
            googleVendor.put( "legIntPurposes", CollectionUtils.toJSONArray( Arrays.asList( 2, 7, 9, 10 ) ) );
            googleVendor.put( "flexiblePurposes", CollectionUtils.toJSONArray( Arrays.asList( 2, 7, 9, 10 ) ) );
            googleVendor.put( "personalizedAdPurposes", CollectionUtils.toJSONArray( Arrays.asList( 1, 2, 3, 4, 7, 9, 10 ) ) );
            googleVendor.put( "nonPersonalizedAdPurposes", CollectionUtils.toJSONArray( Arrays.asList( 1, 2, 7, 9, 10 ) ) );
            googleVendor.put( "limitedAdPurposes", CollectionUtils.toJSONArray( Arrays.asList( 2, 7, 9, 10 ) ) );

            return googleVendor;
        }
        catch ( JSONException jsonException )
        {
            // On a JSON error, Vendor receives an empty object and falls back to its defaults: id
            // -1, an empty name and empty purpose lists.
            return new JSONObject();
        }
    }

    @Nullable
    public String getCmpName()
    {
        // Returns null when no CMP ID is stored, and also when the ID is not in the table below.
        return getCmpNameForId( cmpId );
    }

    public String getDebugInfo()
    {
        // Each line starts with a newline, so the result begins with "\n". Unset values print as
        // the text "null".
        return formatDebugLine( "CMP Name", getCmpName() )
                + formatDebugLine( "IABTCF_TCString", tcString )
                + formatDebugLine( "IABTCF_gdprApplies", String.valueOf( gdprApplies ) );
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key)
    {
        // A null key is delivered when the preferences are cleared
        if ( key == null ) return;

        // Holds whatever was just read, so the single log line below can report it for any branch.
        final Object value;

        if ( key.equals( d_2.w.a() ) )
        {
            // The assignment both refreshes the cached field and supplies the value to log.
            value = cmpId = e_2.a( key, null, Integer.class, sharedPreferences );
        }
        else if ( key.equals( d_2.y.a() ) )
        {
            value = gdprApplies = e_2.a( key, null, Integer.class, sharedPreferences );
        }
        else if ( key.equals( d_2.x.a() ) )
        {
            value = tcString = e_2.a( key, null, String.class, sharedPreferences );
        }
        else if ( key.equals( d_2.A.a() ) )
        {
            // Vendor-level strings are applied to every vendor, and each vendor reads the bit at
            // its own ID minus one.
            value = e_2.a( key, null, String.class, sharedPreferences );

            for ( Vendor vendor : vendors )
            {
                vendor.setVendorConsents( (String) value );
            }
        }
        else if ( key.equals( d_2.B.a() ) )
        {
            value = e_2.a( key, null, String.class, sharedPreferences );

            for ( Vendor vendor : vendors )
            {
                vendor.setVendorLegitimateInterests( (String) value );
            }
        }
        else if ( key.equals( d_2.C.a() ) )
        {
            // Purpose-level strings are handed to every vendor, which passes them on to each of
            // its PurposeConsent entries.
            value = e_2.a( key, null, String.class, sharedPreferences );

            for ( Vendor vendor : vendors )
            {
                vendor.setPurposeLegitimateInterests( (String) value );
            }
        }
        else if ( key.equals( d_2.D.a() ) )
        {
            value = e_2.a( key, null, String.class, sharedPreferences );

            for ( Vendor vendor : vendors )
            {
                vendor.setPurposeConsents( (String) value );
            }
        }
        else if ( key.contains( "IABTCF_PublisherRestrictions" ) )
        {
            // The value is read before the key is checked, so a key that fails the checks below
            // still reaches the logging and sdk.k() calls.
            value = e_2.a( key, null, String.class, sharedPreferences );

            // The key ends with the purpose ID the restrictions apply to
            String number = key.replace( "IABTCF_PublisherRestrictions", "" );
            // Stripping the prefix leaves the suffix, for example "IABTCF_PublisherRestrictions3"
            // gives "3". A non-numeric suffix is ignored.
            if ( StringUtils.isNumeric( number ) )
            {
                int id = Integer.parseInt( number );
                // Only IDs 1 to 11 are accepted, because PurposeId has eleven consecutive values.
                // For example, 12 or 0 is dropped and no vendor is updated.
                if ( TcfUtils.PurposeId.ONE.purposeId <= id && id <= TcfUtils.PurposeId.values().length )
                {
                    for ( Vendor vendor : vendors )
                    {
                        vendor.setPublisherRestriction( id, (String) value );
                    }
                }
            }
        }
        else
        {
            // Keys that match none of the branches return here, so they are neither logged nor
            // followed by sdk.k().
            return;
        }

        sdk.F();
        if ( y_2.a() )
        {
            sdk.F().b( "TcfManager", "SharedPreference entry updated - key: " + key + ", value: " + value );
        }

        // Runs after every handled key, even when the new value equals the old one or reads back
        // as null.
        sdk.k();
    }

    @Nullable
    private String getCmpNameForId(@Nullable Integer cmpId)
    {
        // A switch on an unboxed null Integer would throw, so null is handled first.
        if ( cmpId == null ) return null;

        switch ( cmpId )
        {
            case 300:
                return "Google consent management solutions";
            case 2:
                return "SFBX CMP";
            case 3:
                return "Liveramp CMP";
            case 5:
                return "Usercentrics CMP";
            case 6:
                return "Sourcepoint Dialogue CMP";
            case 7:
                return "Didomi CMP";
            case 10:
                return "Quantcast Choices CMP";
            case 21:
                return "Traffective CMP";
            case 28:
                return "Onetrust / Cookiepro CMP";
            case 31:
                return "Consentmanager CMP";
            case 76:
                return "Sibbo CMP";
            case 90:
                return "Commanders ACT CMP";
            case 123:
                return "Iubenda CMP";
            case 303:
                return "Impala CMP";
            case 306:
                return "mobile.de CMP";
            case 309:
                return "Kleinanzeigen CMP";
            case 348:
                return "Outfit7 CMP";
            default:
                return null;
        }
    }

    private String formatDebugLine(String key, @Nullable String value)
    {
        return "\n" + key + " - " + value;
    }

    @Nullable
    public Integer getGdprApplies()
    {
        return gdprApplies;
    }

    @Nullable
    public String getTcString()
    {
        return tcString;
    }

    /**
     * Returns the internal list itself, not a copy. Changes made by callers also change which
     * vendors receive preference updates.
     */
    public List<Vendor> getVendors()
    {
        return vendors;
    }
}
