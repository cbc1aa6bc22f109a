/*
 * Supplies an OpenMeasurementRepository built from the CoroutineDispatcher named "main_dispatcher"
 * and the registry's OmidManager, creating a new AndroidOpenMeasurementRepository per invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import kotlin.jvm.functions.Function0
import t8.j0_2 as CoroutineDispatcher

internal class OpenMeasurementRepositoryFactory(
    private val registry: ServicesRegistry
) : Function0<OpenMeasurementRepository> {
    override fun invoke(): OpenMeasurementRepository {
        // This repository takes the "main_dispatcher" key, not the "io_dispatcher" used by several
        // sibling factories. The dispatcher is passed first and the OmidManager second to match
        // the constructor.
        return AndroidOpenMeasurementRepository(
            registry.resolveService(
                ServiceKey(
                    "main_dispatcher",
                    CoroutineDispatcher::class
                )
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey(
                    "",
                    OmidManager::class
                )
            ) as OmidManager
        )
    }
}
