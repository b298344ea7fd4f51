// Stand-in for the sticker module's ads helper (an ads service, which can't be had here): it shows
// no ad and sends nothing.
package ads;

public final class CleverAdsHelper {
    private static final CleverAdsHelper INSTANCE = new CleverAdsHelper();

    private CleverAdsHelper() {
    }

    public static CleverAdsHelper getInstance() {
        return INSTANCE;
    }

    public void onImageShared() {
    }
}
