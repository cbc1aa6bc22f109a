/*
 * Creates the Show use case on each invoke. It resolves the AdRepository, the GameServerIdReader
 * and SendDiagnosticEvent from the registry and passes them, in that order, to a new AndroidShow.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import kotlin.jvm.functions.Function0

internal class ShowFactory(
    private val registry: ServicesRegistry
) : Function0<Show> {
    override fun invoke(): Show {
        // If any resolved object has the wrong type, its cast throws ClassCastException and no
        // Show is returned to the caller.
        return AndroidShow(
            registry.resolveService(
                ServiceKey(
                    "",
                    AdRepository::class
                )
            ) as AdRepository,
            registry.resolveService(
                ServiceKey(
                    "",
                    GameServerIdReader::class
                )
            ) as GameServerIdReader,
            registry.resolveService(
                ServiceKey(
                    "",
                    SendDiagnosticEvent::class
                )
            ) as SendDiagnosticEvent
        )
    }
}
