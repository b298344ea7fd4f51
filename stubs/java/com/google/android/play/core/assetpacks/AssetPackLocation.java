// Stand-in for Google Play asset delivery (com.google.android.play:asset-delivery, not served by Maven Central; the
// download service is Google Play). Where a delivered pack's files are.
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {
    private final String path;

    AssetPackLocation(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    public String assetsPath() {
        return path + "/assets";
    }
}
