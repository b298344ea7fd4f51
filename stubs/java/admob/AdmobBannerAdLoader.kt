// Stand-in for the ads library's AdMob banner loader (package as the code imports it); the AdMob network can't be
// had here, so no banner loads.
package admob

import android.app.Application
import com.telriro.ads.for_refactoring.banner.NoNetworkBannerAdLoader
import com.telriro.premiumhelper.configuration.Configuration
import kotlinx.coroutines.CoroutineScope

class AdmobBannerAdLoader(
    phScope: CoroutineScope,
    val application: Application,
    val configuration: Configuration
) : NoNetworkBannerAdLoader(phScope)
