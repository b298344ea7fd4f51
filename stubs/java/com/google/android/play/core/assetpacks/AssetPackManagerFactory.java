// Stand-in for Google Play asset delivery (com.google.android.play:asset-delivery, not served by Maven Central; the
// download service is Google Play). Hands out the one manager of the app.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {
    private static AssetPackManager manager;

    private AssetPackManagerFactory() {
    }

    public static synchronized AssetPackManager getInstance(Context context) {
        if (manager == null) {
            manager = new AssetPackManager(context.getApplicationContext());
        }
        return manager;
    }
}
