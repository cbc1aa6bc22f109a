/*
 * Builds a new AndroidSendWebViewClientErrorDiagnostics on each invoke, giving it the
 * SendDiagnosticEvent resolved from the registry as its only dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlin.jvm.functions.Function0

internal class SendWebViewClientErrorDiagnosticsFactory(
    private val registry: ServicesRegistry
) : Function0<SendWebViewClientErrorDiagnostics> {
    override fun invoke(): SendWebViewClientErrorDiagnostics {
        // Resolution happens per invoke, so the sender passed in is whatever the registry returns
        // at that moment.
        return AndroidSendWebViewClientErrorDiagnostics(
            registry.resolveService(
                ServiceKey(
                    "",
                    SendDiagnosticEvent::class
                )
            ) as SendDiagnosticEvent
        )
    }
}
