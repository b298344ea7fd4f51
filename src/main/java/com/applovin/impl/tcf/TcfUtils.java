/*
 * Shared TCF helpers and enums. isBitSet reads one position of a string of '0'/'1' characters, and
 * isValidDomain checks dot-separated host names segment by segment. The enums cover purpose IDs 1
 * to 11, how a vendor declares a purpose and which restriction types go with each declaration,
 * numeric restriction codes, ad personalization levels and legal bases. Most enums provide the
 * display text through toString.
 */
package com.applovin.impl.tcf;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TcfUtils
{
    /**
     * True only when the character at a zero-based index is '1'. A null string, a negative index
     * or an index at or past the end gives false. For example, with "0101", index 1 is true and
     * index 4 is false. Callers pass an ID minus one.
     */
    public static boolean isBitSet(@Nullable String bits, int index)
    {
        return bits != null && index >= 0 && bits.length() > index && ( bits.charAt( index ) == '1' );
    }

    /**
     * Rejects null and empty segments. Otherwise only letters, digits, underscores and hyphens are
     * allowed, so "my-host_1" passes and "my host" fails.
     */
    private static boolean isValidSegment(@Nullable String segment)
    {
        if ( !TextUtils.isEmpty( segment ) )
        {
            return segment.matches( "^[a-zA-Z\\d_-]*$" );
        }
        else
        {
            return false;
        }
    }

    public static boolean isValidDomain(@Nullable String domain)
    {
        if ( TextUtils.isEmpty( domain ) ) return false;

        // String.split drops trailing empty strings, so "example.com." passes. ".com" and "a..b"
        // produce an empty segment and fail.
        String[] domainSegments = domain.split( "\\." );
        for ( String segment : domainSegments )
        {
            if ( !isValidSegment( segment ) ) return false;
        }

        return true;
    }

    /**
     * The eleven constants run 1 to 11 in declaration order, so ordinal()+1 equals purposeId.
     * Vendor's list indexing and the range checks using values().length both rely on this.
     */
    public enum PurposeId
    {
        ONE( 1 ),
        TWO( 2 ),
        THREE( 3 ),
        FOUR( 4 ),
        FIVE( 5 ),
        SIX( 6 ),
        SEVEN( 7 ),
        EIGHT( 8 ),
        NINE( 9 ),
        TEN( 10 ),
        ELEVEN( 11 );

        public final int purposeId;

        PurposeId(int purposeId)
        {
            this.purposeId = purposeId;
        }
    }

    /**
     * Each declaration carries the restriction types listed with it. UNDECLARED has none, CONSENT
     * pairs with NOT_ALLOWED and REQUIRE_LEGITIMATE_INTEREST, LEGITIMATE_INTEREST with NOT_ALLOWED
     * and REQUIRE_CONSENT, and FLEXIBLE with NOT_ALLOWED only.
     */
    public enum PurposeDeclaration
    {
        /**
         * UNDECLARED gets a growable ArrayList, while the others get fixed-size lists from
         * Arrays.asList.
         */
        UNDECLARED( new ArrayList<>() ),
        CONSENT( Arrays.asList( RestrictionType.NOT_ALLOWED, RestrictionType.REQUIRE_LEGITIMATE_INTEREST ) ),
        LEGITIMATE_INTEREST( Arrays.asList( RestrictionType.NOT_ALLOWED, RestrictionType.REQUIRE_CONSENT ) ),
        FLEXIBLE( Arrays.asList( RestrictionType.NOT_ALLOWED ) );

        public final List<RestrictionType> restrictions;

        PurposeDeclaration(List<RestrictionType> restrictions)
        {
            this.restrictions = restrictions;
        }

        @Override
        @NonNull
        public String toString()
        {
            switch ( this )
            {
                case UNDECLARED:
                    return "Not declared as required by vendor";
                case CONSENT:
                    return "Consent";
                case LEGITIMATE_INTEREST:
                    return "Legitimate Interest";
                case FLEXIBLE:
                    return "Consent or legitimate Interest";
                default:
                    return "";
            }
        }
    }

    public enum RestrictionType
    {
        NOT_ALLOWED, REQUIRE_CONSENT, REQUIRE_LEGITIMATE_INTEREST, UNDEFINED;

        /**
         * Maps 1, 2 and 3 to their types. Every other code, including 0 and negative values, falls
         * to NOT_ALLOWED.
         */
        public static RestrictionType fromCode(int value)
        {
            switch ( value )
            {
                case 1:
                    return REQUIRE_CONSENT;
                case 2:
                    return REQUIRE_LEGITIMATE_INTEREST;
                case 3:
                    return UNDEFINED;
                default:
                    return NOT_ALLOWED;
            }
        }
    }

    /**
     * Listed from most to least personalization. Vendor.getAdPersonalizationLevel tests the levels
     * in this same order and uses DROPPED when none fits.
     */
    public enum AdPersonalizationLevel
    {
        PERSONALIZED, NON_PERSONALIZED, LIMITED, DROPPED;

        @NonNull
        @Override
        public String toString()
        {
            switch ( this )
            {
                case PERSONALIZED:
                    return "Personalized Ads";
                case NON_PERSONALIZED:
                    return "Non-personalized Ads";
                case LIMITED:
                    return "Limited Ads";
                case DROPPED:
                    return "Dropped Ad Requests";
                default:
                    return "";
            }
        }
    }

    public enum LegalBasis
    {
        CONSENT, LEGITIMATE_INTEREST, AGREED_TO_BOTH, DISAGREED_TO_BOTH;

        /**
         * Combines two flags into one of four values. For example, true and false gives CONSENT,
         * false and true gives LEGITIMATE_INTEREST, and false and false gives DISAGREED_TO_BOTH.
         */
        public static LegalBasis fromFlags(boolean consent, boolean legitimateInterest)
        {
            if ( consent && legitimateInterest )
            {
                return AGREED_TO_BOTH;
            }
            else if ( consent )
            {
                return CONSENT;
            }
            else if ( legitimateInterest )
            {
                return LEGITIMATE_INTEREST;
            }

            return DISAGREED_TO_BOTH;
        }

        @NonNull
        @Override
        public String toString()
        {
            switch ( this )
            {
                case CONSENT:
                    return "Consent";
                case LEGITIMATE_INTEREST:
                    return "Legitimate Interest";
                case AGREED_TO_BOTH:
                    return "Consent and Legitimate Interest";
                case DISAGREED_TO_BOTH:
                    return "No Consent / Legitimate Interest";
                default:
                    return "";
            }
        }
    }
}
