// Stand-in for Google Play asset delivery (com.google.android.play:asset-delivery, not served by Maven Central; the
// download service is Google Play). Why a download failed.
package com.google.android.play.core.assetpacks;

public final class AssetPackErrorCode {
    public static final int NO_ERROR = 0;
    public static final int NETWORK_ERROR = -6;

    private AssetPackErrorCode() {
    }
}
