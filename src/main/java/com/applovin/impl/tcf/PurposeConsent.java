package com.applovin.impl.tcf;

import androidx.annotation.Nullable;

/**
 * One purpose of one vendor: how the vendor declares it, the user's purpose-level consent and legitimate-interest
 * bits, and the publisher's restriction of this purpose for this vendor.
 */
public class PurposeConsent
{
    private final TcfUtils.PurposeId purposeId;
    private final int vendorId;
    private final TcfUtils.PurposeDeclaration declaration;

    private boolean consent;
    private boolean legitimateInterest;

    @Nullable
    private TcfUtils.RestrictionType restriction;

    public PurposeConsent(TcfUtils.PurposeId purposeId, int vendorId, TcfUtils.PurposeDeclaration declaration)
    {
        this.purposeId = purposeId;
        this.vendorId = vendorId;
        this.declaration = declaration;
    }

    public TcfUtils.PurposeId getPurposeId()
    {
        return purposeId;
    }

    public TcfUtils.PurposeDeclaration getDeclaration()
    {
        return declaration;
    }

    public boolean hasConsent()
    {
        return consent;
    }

    public boolean hasLegitimateInterest()
    {
        return legitimateInterest;
    }

    // The purpose's bit sits at position (purpose ID - 1)
    public void setConsentString(@Nullable String purposeConsentString)
    {
        consent = TcfUtils.isBitSet( purposeConsentString, purposeId.purposeId - 1 );
    }

    public void setLegitimateInterest(@Nullable String purposeLegitimateInterestString)
    {
        legitimateInterest = TcfUtils.isBitSet( purposeLegitimateInterestString, purposeId.purposeId - 1 );
    }

    /**
     * Takes the publisher restriction string of this purpose (as Vendor.setPublisherRestriction passes it): the
     * vendor's digit, at position (vendor ID - 1), is the restriction code. No digit there means no restriction.
     */
    public void setConsent(@Nullable String restrictionString)
    {
        int index = vendorId - 1;
        if ( restrictionString != null && index >= 0 && index < restrictionString.length() && Character.isDigit( restrictionString.charAt( index ) ) )
        {
            restriction = TcfUtils.RestrictionType.fromCode( restrictionString.charAt( index ) - '0' );
        }
        else
        {
            restriction = null;
        }
    }

    /**
     * Whether the vendor may process data for this purpose: a restriction the declaration admits decides first,
     * else the declaration. A legal basis counts when both the purpose bit and the vendor's bit are set.
     */
    public boolean isAllowed(boolean vendorConsent, boolean vendorLegitimateInterest)
    {
        boolean byConsent = consent && vendorConsent;
        boolean byLegitimateInterest = legitimateInterest && vendorLegitimateInterest;

        if ( restriction != null && declaration.restrictions.contains( restriction ) )
        {
            switch ( restriction )
            {
                case NOT_ALLOWED:
                    return false;
                case REQUIRE_CONSENT:
                    return byConsent;
                case REQUIRE_LEGITIMATE_INTEREST:
                    return byLegitimateInterest;
                default:
                    break;
            }
        }

        switch ( declaration )
        {
            case CONSENT:
                return byConsent;
            case LEGITIMATE_INTEREST:
                return byLegitimateInterest;
            case FLEXIBLE:
                return byConsent || byLegitimateInterest;
            default:
                return false;
        }
    }
}
