// Stand-in for the AppLovin SDK's consent-flow state (one step of its consent dialogs); the SDK and its dialogs can't
// be had here, so a state only keeps the JSON it was read from.
package com.applovin.impl.consentflow;

import com.applovin.impl.sdk.o_2;

import org.json.JSONObject;

public class ConsentFlowState
{
    private final JSONObject json;

    private ConsentFlowState(JSONObject json)
    {
        this.json = json;
    }

    public static ConsentFlowState fromJson(JSONObject json, o_2 sdk)
    {
        return new ConsentFlowState( json );
    }
}
