/*
 * Creates the SendDiagnosticEvent use case from the registry's DiagnosticEventRepository and
 * GetDiagnosticEventRequest, returning a new AndroidSendDiagnosticEvent per invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import kotlin.jvm.functions.Function0

/**
 * CacheFileFactory, SessionRepositoryFactory, ShowFactory and
 * SendWebViewClientErrorDiagnosticsFactory all request SendDiagnosticEvent from the registry.
 */
internal class SendDiagnosticEventFactory(
    private val registry: ServicesRegistry
) : Function0<SendDiagnosticEvent> {
    override fun invoke(): SendDiagnosticEvent {
        // Arguments go repository first, then request builder, matching the constructor. A
        // ClassCastException from either cast aborts creation.
        return AndroidSendDiagnosticEvent(
            registry.resolveService(
                ServiceKey(
                    "",
                    DiagnosticEventRepository::class
                )
            ) as DiagnosticEventRepository,
            registry.resolveService(
                ServiceKey(
                    "",
                    GetDiagnosticEventRequest::class
                )
            ) as GetDiagnosticEventRequest
        )
    }
}
