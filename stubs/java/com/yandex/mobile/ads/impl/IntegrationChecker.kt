// Stand-in for the Yandex Mobile Ads SDK's internal integration check (the SDK can't be had here): it reports that
// the SDK is not in this build.
package com.yandex.mobile.ads.impl

import android.content.Context

internal class IntegrationChecker {

    class Issue(val message: String)

    sealed class CheckResult {
        class Failed(private val issues: List<Issue>) : CheckResult() {
            fun issues(): List<Issue> = issues
        }

        object Ok : CheckResult()
    }

    fun check(context: Context): CheckResult =
        CheckResult.Failed(listOf(Issue("The Yandex Mobile Ads SDK is not in this build")))
}
