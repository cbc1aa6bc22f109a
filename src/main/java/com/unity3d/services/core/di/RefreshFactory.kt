/*
 * Builds the Refresh use case on each invoke. AndroidRefresh receives the "default_dispatcher"
 * CoroutineDispatcher, a GetAdDataRefreshRequest, the GetRequestPolicy named "ad_req" and the
 * GatewayClient, all resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlin.jvm.functions.Function0
import t8.j0_2 as CoroutineDispatcher

internal class RefreshFactory(
    private val registry: ServicesRegistry
) : Function0<Refresh> {
    override fun invoke(): Refresh {
        // The four lookups run in this order. CoroutineDispatcher and GetRequestPolicy are
        // requested by name, because ServiceKey pairs a name with the class, so changing a name
        // selects a different registration.
        return AndroidRefresh(
            registry.resolveService(
                ServiceKey(
                    "default_dispatcher",
                    CoroutineDispatcher::class
                )
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey(
                    "",
                    GetAdDataRefreshRequest::class
                )
            ) as GetAdDataRefreshRequest,
            registry.resolveService(
                ServiceKey(
                    "ad_req",
                    GetRequestPolicy::class
                )
            ) as GetRequestPolicy,
            registry.resolveService(
                ServiceKey(
                    "",
                    GatewayClient::class
                )
            ) as GatewayClient
        )
    }
}
