// Stand-in for Google Play asset delivery (com.google.android.play:asset-delivery, not served by Maven Central; the
// download service is Google Play). One state of one pack.
package com.google.android.play.core.assetpacks;

public class AssetPackState {
    private final String name;
    private final int status;
    private final int errorCode;

    AssetPackState(String name, int status, int errorCode) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }
}
