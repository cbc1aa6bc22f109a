/*
 * Builds a BoldExperimentHandler for the service registry. On each invoke it resolves the
 * ByteStringDataSource registered under "gateway_cache.pb" and the CoroutineDispatcher under
 * "io_dispatcher", then passes both to a new AndroidBoldExperimentHandler.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.domain.AndroidBoldExperimentHandler
import com.unity3d.ads.core.domain.BoldExperimentHandler
import kotlin.jvm.functions.Function0
import t8.j0_2 as CoroutineDispatcher

internal class BoldExperimentHandlerFactory(
    private val registry: ServicesRegistry
) : Function0<BoldExperimentHandler> {
    override fun invoke(): BoldExperimentHandler {
        // Arguments are resolved left to right. Each `as` cast throws ClassCastException if the
        // registry yields another type, and then no handler is built.
        return AndroidBoldExperimentHandler(
            registry.resolveService(
                ServiceKey(
                    "gateway_cache.pb",
                    ByteStringDataSource::class
                )
            ) as ByteStringDataSource,
            registry.resolveService(
                ServiceKey(
                    "io_dispatcher",
                    CoroutineDispatcher::class
                )
            ) as CoroutineDispatcher
        )
    }
}
