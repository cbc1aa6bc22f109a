/*
 * Provides the SDK CoroutineScope by delegating to UnityAdsModule.initCoroutineScope. That call
 * receives the ISDKDispatchers, the CoroutineExceptionHandler named "sdk" and the Job named
 * "public_job", all resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import t8.c2_2 as Job
import t8.k0_2 as CoroutineExceptionHandler
import t8.o0_2 as CoroutineScope

internal class CoroutineScopeProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The module, not this class, decides how the dispatchers, handler and job combine. All
        // three are resolved, in order, before initCoroutineScope runs.
        return module.initCoroutineScope(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers,
            registry.resolveService(
                ServiceKey(
                    "sdk",
                    CoroutineExceptionHandler::class
                )
            ) as CoroutineExceptionHandler,
            registry.resolveService(
                ServiceKey(
                    "public_job",
                    Job::class
                )
            ) as Job
        )
    }
}
