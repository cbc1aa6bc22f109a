/*
 * Assembles a SessionRepository from seven registry services. Four are ByteStringDataSource
 * instances told apart only by key name ("gateway_cache.pb", "privacy.pb", "privacy_fsm.pb",
 * "native_configuration.pb"); the others are SessionDefaults, the "io_dispatcher"
 * CoroutineDispatcher and SendDiagnosticEvent. Each invoke builds a new AndroidSessionRepository
 * from them.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.jvm.functions.Function0
import r6.e2_2 as SessionDefaults
import t8.j0_2 as CoroutineDispatcher

/**
 * The "gateway_cache.pb" key is also requested by BoldExperimentHandlerFactory, so both consumers
 * ask the registry for the same named data source.
 */
internal class SessionRepositoryFactory(
    private val registry: ServicesRegistry
) : Function0<SessionRepository> {
    override fun invoke(): SessionRepository {
        // All four data sources share one class, so the compiler cannot catch swapped arguments.
        // The order gateway cache, privacy, privacy_fsm, native configuration must match the
        // AndroidSessionRepository constructor.
        return AndroidSessionRepository(
            registry.resolveService(
                ServiceKey(
                    "gateway_cache.pb",
                    ByteStringDataSource::class
                )
            ) as ByteStringDataSource,
            registry.resolveService(
                ServiceKey(
                    "privacy.pb",
                    ByteStringDataSource::class
                )
            ) as ByteStringDataSource,
            registry.resolveService(
                ServiceKey(
                    "privacy_fsm.pb",
                    ByteStringDataSource::class
                )
            ) as ByteStringDataSource,
            registry.resolveService(
                ServiceKey(
                    "native_configuration.pb",
                    ByteStringDataSource::class
                )
            ) as ByteStringDataSource,
            registry.resolveService(
                ServiceKey(
                    "",
                    SessionDefaults::class
                )
            ) as SessionDefaults,
            registry.resolveService(
                ServiceKey(
                    "io_dispatcher",
                    CoroutineDispatcher::class
                )
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey(
                    "",
                    SendDiagnosticEvent::class
                )
            ) as SendDiagnosticEvent
        )
    }
}
