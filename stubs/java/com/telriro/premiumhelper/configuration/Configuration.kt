// Stand-in for the premium helper library's configuration, filled from a remote config service that can't be had
// here: every parameter gives its default.
package com.telriro.premiumhelper.configuration

class Configuration {

    enum class AdsProvider { ADMOB, APPLOVIN }

    class Param<T>(val key: String, val default: T)

    fun <T> get(param: Param<T>): T = param.default

    companion object {
        val ADS_PROVIDER = Param("ads_provider", AdsProvider.ADMOB)
    }
}
