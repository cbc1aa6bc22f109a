/*
 * Wires AndroidExecuteAdViewerRequest to the CoroutineDispatcher registered as "io_dispatcher" and
 * to the registry's HttpClient, building a new request executor per invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient
import kotlin.jvm.functions.Function0
import t8.j0_2 as CoroutineDispatcher

internal class ExecuteAdViewerRequestFactory(
    private val registry: ServicesRegistry
) : Function0<ExecuteAdViewerRequest> {
    override fun invoke(): ExecuteAdViewerRequest {
        // The dispatcher is resolved before the HttpClient. A failed cast on either stops
        // construction with ClassCastException.
        return AndroidExecuteAdViewerRequest(
            registry.resolveService(
                ServiceKey(
                    "io_dispatcher",
                    CoroutineDispatcher::class
                )
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey(
                    "",
                    HttpClient::class
                )
            ) as HttpClient
        )
    }
}
