/*
 * Holds one TCF vendor's state. The constructor reads the vendor's ID, name and purpose lists from
 * JSON, then creates one PurposeConsent per PurposeId in ID order. Next it reads the vendor-level
 * consent and legitimate-interest strings from the default SharedPreferences. After that,
 * TcfManager pushes preference changes in through the setters. Queries combine the two
 * vendor-level flags with each PurposeConsent to answer per-purpose questions and to pick an
 * overall ad personalization level.
 */
package com.applovin.impl.tcf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.applovin.impl.sdk.c.d_2;
import com.applovin.impl.sdk.c.e_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Vendor
{
    private final int id;
    private final String name;
    /**
     * One entry per PurposeId, in ID order, so purpose N sits at index N-1.
     */
    private final List<PurposeConsent> purposeConsents = new ArrayList<>();

    /**
     * Both flags are false until a vendor-level string with this vendor's bit set to '1' arrives.
     */
    private boolean consentGiven;
    private boolean legitimateInterestGiven;

    /**
     * The three lists name the purpose IDs that must all be allowed for each personalization
     * level.
     */
    private final List<Integer> personalizedPurposes;
    private final List<Integer> nonPersonalizedPurposes;
    private final List<Integer> limitedPurposes;

    public Vendor(JSONObject vendor)
    {
        // With no "id", the value -1 makes the bit lookups use index -2, so both vendor-level
        // flags stay false.
        id = JsonUtils.getInt( vendor, "id", -1 );
        name = JsonUtils.getString( vendor, "name", "" );

        personalizedPurposes = JsonUtils.getIntegerList( vendor, "personalizedAdPurposes", new ArrayList<>() );
        nonPersonalizedPurposes = JsonUtils.getIntegerList( vendor, "nonPersonalizedAdPurposes", new ArrayList<>() );
        limitedPurposes = JsonUtils.getIntegerList( vendor, "limitedAdPurposes", new ArrayList<>() );

        List<Integer> purposes = JsonUtils.getIntegerList( vendor, "purposes", new ArrayList<>() );
        List<Integer> legIntPurposes = JsonUtils.getIntegerList( vendor, "legIntPurposes", new ArrayList<>() );
        List<Integer> flexiblePurposes = JsonUtils.getIntegerList( vendor, "flexiblePurposes", new ArrayList<>() );

        for ( TcfUtils.PurposeId purposeId : TcfUtils.PurposeId.values() )
        {
            TcfUtils.PurposeDeclaration declaration = TcfUtils.PurposeDeclaration.UNDECLARED;

            // Flexible wins over consent, and consent wins over legitimate interest. A purpose
            // listed in both flexiblePurposes and legIntPurposes, such as 2 for the built-in
            // vendor, becomes FLEXIBLE.
            if ( flexiblePurposes.contains( purposeId.purposeId ) )
            {
                declaration = TcfUtils.PurposeDeclaration.FLEXIBLE;
            }
            else if ( purposes.contains( purposeId.purposeId ) )
            {
                declaration = TcfUtils.PurposeDeclaration.CONSENT;
            }
            else if ( legIntPurposes.contains( purposeId.purposeId ) )
            {
                declaration = TcfUtils.PurposeDeclaration.LEGITIMATE_INTEREST;
            }

            purposeConsents.add( new PurposeConsent( purposeId, id, declaration ) );
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( o_2.au() );

        // Only the two vendor-level strings are read here. Purpose consent, purpose legitimate
        // interest and publisher restriction strings reach the PurposeConsent entries only through
        // the setters below.
        String vendorConsents = e_2.a( d_2.A.a(), null, String.class, preferences );
        String vendorLegitInterests = e_2.a( d_2.B.a(), null, String.class, preferences );

        setVendorConsents( vendorConsents );
        setVendorLegitimateInterests( vendorLegitInterests );
    }

    /**
     * Collects the IDs of allowed purposes, then returns the first level whose list they fully
     * cover. For the built-in vendor, if purposes 1, 2, 7, 9 and 10 are allowed, PERSONALIZED
     * fails on 3 and 4, and NON_PERSONALIZED matches. An empty level list is always covered.
     */
    public TcfUtils.AdPersonalizationLevel getAdPersonalizationLevel()
    {
        List<Integer> purposes = new ArrayList<>();

        for ( PurposeConsent consent : purposeConsents )
        {
            if ( consent.isAllowed( consentGiven, legitimateInterestGiven ) )
            {
                purposes.add( consent.getPurposeId().purposeId );
            }
        }

        if ( purposes.containsAll( personalizedPurposes ) )
        {
            return TcfUtils.AdPersonalizationLevel.PERSONALIZED;
        }
        else if ( purposes.containsAll( nonPersonalizedPurposes ) )
        {
            return TcfUtils.AdPersonalizationLevel.NON_PERSONALIZED;
        }
        else if ( purposes.containsAll( limitedPurposes ) )
        {
            return TcfUtils.AdPersonalizationLevel.LIMITED;
        }

        return TcfUtils.AdPersonalizationLevel.DROPPED;
    }

    public String getName()
    {
        return name;
    }

    public boolean isConsentGiven()
    {
        return consentGiven;
    }

    public boolean isLegitimateInterestGiven()
    {
        return legitimateInterestGiven;
    }

    @Nullable
    public PurposeConsent getPurposeConsent(int purposeId)
    {
        if ( TcfUtils.PurposeId.ONE.purposeId <= purposeId && purposeId <= TcfUtils.PurposeId.values().length )
        {
            // The index is purposeId minus one, which relies on the constructor adding entries in
            // PurposeId order.
            return purposeConsents.get( purposeId - 1 );
        }
        else
        {
            return null;
        }
    }

    public TcfUtils.PurposeDeclaration getPurposeDeclaration(int purposeId)
    {
        PurposeConsent consent = getPurposeConsent( purposeId );
        return consent != null ? consent.getDeclaration() : TcfUtils.PurposeDeclaration.UNDECLARED;
    }

    public TcfUtils.LegalBasis getLegalBasis(int purposeId)
    {
        PurposeConsent consent = getPurposeConsent( purposeId );
        // Uses the purpose entry's own consent and legitimate-interest state, not the vendor-level
        // flags. IDs out of range give DISAGREED_TO_BOTH.
        return consent != null ? TcfUtils.LegalBasis.fromFlags( consent.hasConsent(), consent.hasLegitimateInterest() ) : TcfUtils.LegalBasis.DISAGREED_TO_BOTH;
    }

    public boolean isPurposeAllowed(int purposeId)
    {
        PurposeConsent consent = getPurposeConsent( purposeId );
        // Unlike getLegalBasis, this also passes in the vendor-level flags, so the result depends
        // on both levels.
        return consent != null && consent.isAllowed( consentGiven, legitimateInterestGiven );
    }

    /**
     * Checks the least personalized list first, so a purpose in several lists gets the lowest
     * level. For the built-in vendor, purpose 2 gives LIMITED, 1 gives NON_PERSONALIZED, 3 gives
     * PERSONALIZED and 5 gives DROPPED.
     */
    public TcfUtils.AdPersonalizationLevel getAdPersonalizationLevelForPurpose(int purposeId)
    {
        if ( limitedPurposes.contains( purposeId ) )
        {
            return TcfUtils.AdPersonalizationLevel.LIMITED;
        }
        else if ( nonPersonalizedPurposes.contains( purposeId ) )
        {
            return TcfUtils.AdPersonalizationLevel.NON_PERSONALIZED;
        }
        else if ( personalizedPurposes.contains( purposeId ) )
        {
            return TcfUtils.AdPersonalizationLevel.PERSONALIZED;
        }

        return TcfUtils.AdPersonalizationLevel.DROPPED;
    }

    public void setPurposeConsents(String consentString)
    {
        for ( PurposeConsent consent : purposeConsents )
        {
            // The same string goes to every purpose entry.
            consent.setConsentString( consentString );
        }
    }

    // The vendor's bit sits at position (vendor ID - 1)
    public void setVendorConsents(String vendorConsentString)
    {
        // For ID 755, index 754 is read. A null string, or one shorter than 755 characters, leaves
        // consent false.
        consentGiven = TcfUtils.isBitSet( vendorConsentString, id - 1 );
    }

    public void setVendorLegitimateInterests(String vendorLegitimateInterestString)
    {
        legitimateInterestGiven = TcfUtils.isBitSet( vendorLegitimateInterestString, id - 1 );
    }

    public void setPurposeLegitimateInterests(String purposeLegitimateInterestString)
    {
        for ( PurposeConsent consent : purposeConsents )
        {
            consent.setLegitimateInterest( purposeLegitimateInterestString );
        }
    }

    /**
     * IDs outside 1 to 11 are ignored. Only the matching purpose receives the restriction string.
     */
    public void setPublisherRestriction(int purposeId, String restrictionString)
    {
        PurposeConsent consent = getPurposeConsent( purposeId );
        if ( consent != null )
        {
            consent.setConsent( restrictionString );
        }
    }
}
