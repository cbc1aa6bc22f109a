/*
 * Exposes the module's SDKMetricsSender by returning UnityAdsModule.sdkMetrics() on each invoke,
 * with no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlin.jvm.functions.Function0

internal class SdkMetricsProvider(
    private val module: UnityAdsModule
) : Function0<SDKMetricsSender> {
    override fun invoke(): SDKMetricsSender {
        return module.sdkMetrics()
    }
}
