// Stand-in for the Yandex Mobile Ads SDK's internal integration report (the SDK can't be had here).
package com.yandex.mobile.ads.impl

internal class IntegrationReport(
    val integrationPassed: Boolean,
    val integrationMessages: List<String>,
)
