/*
 * Builds lists of consent flow states from JSON bundled as raw resources. Each public method picks
 * one resource ID and hands it to loadStates. loadStates passes that ID to w_2.a, parses the
 * returned text, and turns each entry of the "states" array into a ConsentFlowState, keeping array
 * order. Empty or unparsable text stops the load with an IllegalStateException. A document without
 * a "states" array gives an empty list.
 */
package com.applovin.impl.consentflow;

import android.text.TextUtils;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.sdk.R;

import androidx.annotation.RawRes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsentFlowUtils
{
    public static List<ConsentFlowState> getPrivacyPolicyStates(final o_2 sdk)
    {
        return loadStates( R.raw.applovin_consent_flow_privacy_policy, sdk );
    }

    public static List<ConsentFlowState> getTermsAndPrivacyPolicyStates(final o_2 sdk)
    {
        return loadStates( R.raw.applovin_consent_flow_terms_of_service_and_privacy_policy, sdk );
    }

    public static List<ConsentFlowState> getGdprStates(final o_2 sdk)
    {
        return loadStates( R.raw.applovin_consent_flow_gdpr, sdk );
    }

    private static List<ConsentFlowState> loadStates(@RawRes int resourceId, o_2 sdk)
    {
        // The context comes from the static o_2.au(), so the sdk instance is passed along but is
        // not the source of the context.
        String rawJson = w_2.a( resourceId, o_2.au(), sdk );
        if ( TextUtils.isEmpty( rawJson ) ) throw new IllegalStateException( "Unable to retrieve consent flow data! Please ensure that the AppLovin SDK resources are bundled correctly!" );

        final JSONObject jsonObject = JsonUtils.jsonObjectFromJsonString( rawJson, null );
        if ( jsonObject == null ) throw new IllegalStateException( "Unable to parse consent flow data! Please ensure that the AppLovin SDK resources are bundled correctly!" );

        // If "states" is missing, the empty default array skips the loop and the method returns an
        // empty list rather than failing.
        final JSONArray stateObjects = JsonUtils.getJSONArray( jsonObject, "states", new JSONArray() );

        final List<ConsentFlowState> states = new ArrayList<>();

        for ( int i = 0; i < stateObjects.length(); i++ )
        {
            // The empty JSONObject is only the fallback for when index i yields no object, so
            // fromJson always gets an object to read.
            final JSONObject stateObject = JsonUtils.getJSONObject( stateObjects, i, new JSONObject() );
            final ConsentFlowState state = ConsentFlowState.fromJson( stateObject, sdk );

            states.add( state );
        }

        return states;
    }
}
