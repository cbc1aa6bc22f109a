/*
 * Supplies a CacheFile by resolving a CacheRepository and a SendDiagnosticEvent from the registry
 * and wrapping them in a new CommonCacheFile on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.jvm.functions.Function0

internal class CacheFileFactory(
    private val registry: ServicesRegistry
) : Function0<CacheFile> {
    override fun invoke(): CacheFile {
        // The repository is resolved first and the event sender second, in constructor order. A
        // wrongly typed registration surfaces here as ClassCastException, before CommonCacheFile
        // is ever constructed.
        return CommonCacheFile(
            registry.resolveService(
                ServiceKey(
                    "",
                    CacheRepository::class
                )
            ) as CacheRepository,
            registry.resolveService(
                ServiceKey(
                    "",
                    SendDiagnosticEvent::class
                )
            ) as SendDiagnosticEvent
        )
    }
}
