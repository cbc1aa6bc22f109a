/*
 * Creates a DiagnosticEventRepository whose only dependency is the CoroutineTimer taken from the
 * registry, returning a new AndroidDiagnosticEventRepository per invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlin.jvm.functions.Function0

internal class DiagnosticEventRepositoryFactory(
    private val registry: ServicesRegistry
) : Function0<DiagnosticEventRepository> {
    override fun invoke(): DiagnosticEventRepository {
        // The resolved object must be a CoroutineTimer, or the cast throws ClassCastException
        // before construction.
        return AndroidDiagnosticEventRepository(
            registry.resolveService(
                ServiceKey(
                    "",
                    CoroutineTimer::class
                )
            ) as CoroutineTimer
        )
    }
}
