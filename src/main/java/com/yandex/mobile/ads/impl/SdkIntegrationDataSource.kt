/*
 * Runs the integration checker against the stored context and turns its result into an
 * IntegrationReport. Ok gives a passing report with no messages, and Failed gives a failing report
 * that lists the message of each reported issue.
 */
package com.yandex.mobile.ads.impl

import android.content.Context
import com.yandex.mobile.ads.impl.IntegrationChecker.CheckResult

internal class SdkIntegrationDataSource(
    private val context: Context,
    private val integrationChecker: IntegrationChecker,
) {

    fun checkIntegration(): IntegrationReport {
        // The checker's result is bound to result so that the Failed branch can read issues()
        // after the smart cast.
        return when (val result = integrationChecker.check(context)) {
            is CheckResult.Failed -> IntegrationReport(
                integrationPassed = false,
                integrationMessages = result.issues().map { it.message },
            )

            CheckResult.Ok -> IntegrationReport(
                integrationPassed = true,
                integrationMessages = emptyList(),
            )
        }
    }
}
