// Stand-in for the ads library's AppLovin banner loader (package as the code imports it); the AppLovin network can't
// be had here, so no banner loads.
package applovin

import android.app.Application
import com.telriro.ads.for_refactoring.banner.NoNetworkBannerAdLoader
import kotlinx.coroutines.CoroutineScope

class AppLovinBannerAdLoader(
    phScope: CoroutineScope,
    val application: Application
) : NoNetworkBannerAdLoader(phScope)
